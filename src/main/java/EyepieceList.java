/*
 * Keeps a set of eyepieces and correctors and derives from them the combinations list that callers
 * read. The lists come from the built-in catalogue, from a file, or from the add methods.
 * initStandardList and load rebuild the combinations; the add methods leave them as they were.
 */
import java.io.BufferedReader;
import java.io.FileOutputStream;
import java.io.FileReader;
import java.io.PrintStream;
import java.util.ArrayList;

public class EyepieceList {
	protected ArrayList<Eyepiece> m_Eyepieces = new ArrayList<Eyepiece>();
	protected ArrayList<FocalPointCorrector> m_Correctors = new ArrayList<FocalPointCorrector>();
	
	/**
	 * Holds every eyepiece as is, followed by every corrector paired with every eyepiece.
	 */
	protected ArrayList<Eyepiece> m_Combinations = new ArrayList<Eyepiece>();
	
	public ArrayList<Eyepiece> getCombinations(){
		return m_Combinations;
	}
	
	public void addEyepiece(Eyepiece ep) {
		m_Eyepieces.add(ep);
	}
	
	public void addCorrector(FocalPointCorrector cr) {
		m_Correctors.add(cr);
	}

	public void initStandardList() {
		m_Eyepieces=Eyepiece.getStandardEyepieceList();
		m_Correctors=FocalPointCorrector.getStandardFocalPointCorrectorList();
		
		makeCombinations();
	}

	/**
	 * Each line is split on runs of $, and only lines starting with Eyepiece or Corrector are
	 * used, so header and FileVersion lines are skipped. The lists are cleared only after the file
	 * opens, so a missing file keeps the old contents. Any error is printed, and the combinations
	 * are rebuilt from whatever was read.
	 */
	public void load(String in_filename) {
		 try (BufferedReader br = new BufferedReader(new FileReader(in_filename))) {  

			 m_Eyepieces.clear();
			 m_Correctors.clear();
			 
			 String line;
			 
			 while ((line = br.readLine()) != null) {
				 
				 String [] tokens = line.split("[$]+");
				 
				 if (tokens[0].equals("Eyepiece")) {
					 Eyepiece ep = new Eyepiece(tokens[1]);
					 addEyepiece(ep);
				 } else if (tokens[0].equals("Corrector")) {
					 FocalPointCorrector fp = new FocalPointCorrector(tokens[1]);
					 addCorrector(fp);
				 }
			 }
			 
		 }catch(Exception e){System.out.println(e);}  

		 makeCombinations();
	}
	
	
	/**
	 * Writes a format that load reads back: header lines first, then one line per eyepiece and per
	 * corrector. Returns false when the file could not be written.
	 */
	public boolean save( String out_filename ) {
		try (PrintStream out = new PrintStream(new FileOutputStream(out_filename))) {			

			out.println("#This file was created by the binewt designer");
			out.println("#Eyepiece list");
			out.println("FileVersion = 1");
			
			for (Eyepiece currentEp : m_Eyepieces) {
				out.println("Eyepiece$" + currentEp.toString());
			}

			for (FocalPointCorrector currentCor : m_Correctors) {			
				out.println("Corrector$" + currentCor.toString());
			}				
			return !out.checkError();
		} catch(Exception e) {System.out.println(e);}
		return false;
	}
	
	protected void makeCombinations() {
		m_Combinations.clear();
		
		for (Eyepiece currentEp : this.m_Eyepieces) {
			m_Combinations.add(currentEp);
		}

		for (FocalPointCorrector currentCor : this.m_Correctors) {
			for (Eyepiece currentEp : this.m_Eyepieces) {

				// Copying through the string format means the plain entry added above gets no
				// corrector, while the corrector object itself is shared. With 15 eyepieces and
				// one corrector, the list holds 30 entries.
				Eyepiece EyepieceCombined = new Eyepiece(currentEp.toString());
				EyepieceCombined.Name = currentCor.Name + "+" + currentEp.Name;
				EyepieceCombined.addFocalPointCorrector( currentCor );
				
				m_Combinations.add(EyepieceCombined);
			}			
		}
	}
	
	/**
	 * Saves the two catalogue lists without building combinations, since save writes only the base
	 * lists.
	 */
	public static boolean generateStandardFile(String out_filename) {
		EyepieceList el = new EyepieceList();
		
		 el.m_Eyepieces = Eyepiece.getStandardEyepieceList();
		 el.m_Correctors = FocalPointCorrector.getStandardFocalPointCorrectorList();
		 
		 return el.save(out_filename);
	}

	public void printDebug( String in_s ) {
		System.out.println("Eyepiece List " + in_s + " : ");
		System.out.println("  eyepieces");
		for (Eyepiece currentEp : m_Eyepieces) {
			System.out.println("    " + currentEp.toString());
		}

		System.out.println("  correctors");
		for (FocalPointCorrector currentCor : m_Correctors) {			
			System.out.println("    " + currentCor.toString());
		}

	}
}
