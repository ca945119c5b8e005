/*
 * Base Swing panel for binoscope drawings: it holds the binoscope and a px-per-mm scale, offers
 * scale accessors and a length projection, and writes the main dimensions as text.
 */
import java.awt.Color;
import java.awt.Graphics;

import javax.swing.JPanel;

public class BinoGraphicView extends JPanel{

	Binoscope m_Bino;
	/**
	 * zoomIn multiplies this scale, so two calls with 2 turn 0.5 px/mm into 2 px/mm.
	 */
	double m_Echelle = 0.5; 					// en px par mm
	int m_xCentre, m_yCentre;			// les coordonnées du centre de la représentation graphique (position en px sur l'écran
	
	public BinoGraphicView(){
		super();
		this.setBackground(new Color(255,255,255));
	}
	/**
	 * Unlike the no-arg constructor, this one keeps the default background instead of setting it
	 * to white.
	 */
	public BinoGraphicView(Binoscope Bino1){
		super();
		this.m_Bino = Bino1;	
	}
	public void setBinoscope(Binoscope bino){m_Bino=bino;}
	
	public void zoomIn(double e){m_Echelle*=e;}
	public double getEchelle(){return(m_Echelle);}
	public void setEchelle(double e){m_Echelle=e;}
	
	/**
	 * The cast truncates toward zero, so at 0.5 px/mm a 3 mm length gives 1 px.
	 */
	public int projS(double x){										// projection en px d'une distance x
		return ((int) (x*m_Echelle));
	}
	
	/**
	 * m_Bino must be set first; each value is drawn at x = 4 on its own fixed baseline.
	 */
	public void afficheDimensions(Graphics g){
		
        g.drawString("Primary to secondary distance  : "+ConvertUnits.double2str(m_Bino.getPrimarySecondaryDistance(),1), 4, 15);
        g.drawString("Secondary to tertiary distance : "+ConvertUnits.double2str(m_Bino.getSecondaryTertiaryDistance(),1), 4, 30);
        g.drawString("Alpha min : "+ConvertUnits.double2str(m_Bino.getAlphaMinDeg(),1), 4,50);
        g.drawString("Alpha max : "+ConvertUnits.double2str(m_Bino.getAlphaMaxDeg(),1), 4,65);
        g.drawString("Width : "+ConvertUnits.double2str(m_Bino.getPrimariesWidth(),1), 4, 85);
        g.drawString("Minimum secondary cage inside diameter : "+ConvertUnits.double2str(m_Bino.getUpperCageInsideDiameterMin(),1), 4, 105);
        
        g.drawString("Eyepiece height : "+ConvertUnits.double2str(m_Bino.getEyepieceHeigth(), 0), 4, 125);
        
	}
	
}
