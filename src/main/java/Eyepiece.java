/*
 * Describes one eyepiece by its optical values and barrel dimensions, plus an optional focal point
 * corrector that changes what the getters report. An instance is built from explicit values, from
 * the built-in catalogue, or from an @-separated string that toString writes and fromString reads
 * back in the same field order. When a corrector is attached, the focal length and field stop
 * getters divide by its multiplier and the focal point position getter adds its shift. The stored
 * raw values stay unchanged.
 */
import java.util.ArrayList;

public class Eyepiece {
	public String Name;
	
	/**
	 * This is the raw focal length without any corrector; callers read it through getFocalLength.
	 */
	double m_f;
	public double ApparentFieldDegrees;
	double m_FieldStopDiameter;
	
	public double BarrelDiameter;
	public double UpperHeight;
	public double LowerHeight;
	public double OutsideDiameter;
	
	// Décalage virtuel du plan focal pour les focales très courtes (affecte le position de l'axe oculaire)
	double m_FocalPointPosition;
	
	//
	// si null alors pas de correcteur
	//
	FocalPointCorrector m_FocalPointCorrector;
	
	/**
	 * Builds the eyepiece from the toString format; no corrector is set, so it stays null.
	 */
	public Eyepiece(String in_s)
	{
		fromString(in_s);
	}

	//
	// Sans correcteur
	//
	public Eyepiece(String name, double f, double ApparentFieldDegrees, double FieldStopDiameter, double BarrelDiameter, double  UpperHeight, double LowerHeight, double OutsideDiameter, double FocalPointPosition)
	{
		this.Name=name;
		this.m_f=f;
		this.ApparentFieldDegrees = ApparentFieldDegrees;
		this.m_FieldStopDiameter = FieldStopDiameter;
		this.BarrelDiameter = BarrelDiameter;
		this.UpperHeight = UpperHeight;
		this.LowerHeight = LowerHeight;
		this.OutsideDiameter = OutsideDiameter;
		this.m_FocalPointPosition = FocalPointPosition;		
	}
	public String toString() {
		String ret = this.Name + "@" + Double.toString(m_f) + "@" + Double.toString(ApparentFieldDegrees) + "@" + Double.toString(m_FieldStopDiameter) + "@" + Double.toString(BarrelDiameter) + "@" + Double.toString(UpperHeight) + "@" + Double.toString(LowerHeight) + "@" + Double.toString(OutsideDiameter) + "@" + Double.toString(m_FocalPointPosition);
		return ret;
	}
	public void fromString(String in) {
		
		// Runs of @ count as one separator. Fewer than nine tokens throws
		// ArrayIndexOutOfBoundsException, and a non-numeric field throws NumberFormatException.
		String [] tokens = in.split("[@]+");

		this.Name=tokens[0];
		this.m_f=Double.parseDouble(tokens[1]);
		this.ApparentFieldDegrees = Double.parseDouble(tokens[2]);
		this.m_FieldStopDiameter = Double.parseDouble(tokens[3]);
		this.BarrelDiameter = Double.parseDouble(tokens[4]);
		this.UpperHeight = Double.parseDouble(tokens[5]);
		this.LowerHeight = Double.parseDouble(tokens[6]);
		this.OutsideDiameter = Double.parseDouble(tokens[7]);
		this.m_FocalPointPosition = Double.parseDouble(tokens[8]);
	}
	/**
	 * Builds a new list on each call, so callers may modify it. The last argument of each entry is
	 * the focal point position.
	 */
	public static ArrayList<Eyepiece> getStandardEyepieceList()
	{
		ArrayList<Eyepiece> ret = new ArrayList<Eyepiece>();
		
		// name, f, fiel div, stop field diameter, barrel diameter, upper height, lower height, outsizediam, focal plane dist
		ret.add(new Eyepiece("Nagler 26 T5",	26,	82, 35, 50.8,  76.19999999999999,	38.099999999999994,	71.11999999999999, -1.27));
		ret.add(new Eyepiece("Panoptic 24 ",	24, 68, 27, 31.75, 53.339999999999996, 	20.32, 	48.26, 6.35));
		ret.add(new Eyepiece("Nagler 22 T4",	22,	82, 31.1, 50.8, 60.959999999999994,	38.099999999999994,	60.959999999999994, -7.365999999999999));		
		ret.add(new Eyepiece("Nagler 20 T5",	20,	82, 27.4, 50.8, 53.339999999999996,	33.019999999999996,	53.339999999999996, 3.8099999999999996));
		
		ret.add(new Eyepiece("Delos 17.3  ",	17.3,	72, 21.2, 31.75, 78.74,	27.94,  55.88,  -5.842));
		ret.add(new Eyepiece("Ethos 17    ",	17,	100, 29.6, 50.8, 114.3,	35.559999999999995,	60.959999999999994,  -9.906));

		ret.add(new Eyepiece("Nagler 17 T4",	17,	82, 24.3, 50.8, 66.03999999999999,	38.099999999999994,	60.959999999999994, -0.7619999999999999));
		ret.add(new Eyepiece("Nagler 16 T5",	16,	82, 22.1, 31.75, 38.099999999999994,	30.479999999999997,	43.18, 7.112));
		ret.add(new Eyepiece("Nagler 13 T6",	13,	82, 17.6, 31.75, 40.64,	33.019999999999996,	40.64, 6.35));
		ret.add(new Eyepiece("Ethos 13    ",	13,	100, 22.3, 50.8, 101.6, 40.64,	63.5, 6.858));
		ret.add(new Eyepiece("Ethos 10    ",	10,	100, 17.7, 50.8, 96.52, 40.64,	58.419999999999995, 6.858));
		ret.add(new Eyepiece("Ethos 8     ",	8,	100, 13.9, 50.8, 83.82, 43.18,	53.339999999999996, 17.779999999999998));
		ret.add(new Eyepiece("Ethos 6     ",	6,	100, 10.4, 50.8, 88.89999999999999, 	38.099999999999994,	53.339999999999996, 17.779999999999998));
		ret.add(new Eyepiece("Ethos SX 4.7",	4.7,	110, 8.94, 50.8, 137.16,22.86,	55.88, 6.35));
		ret.add(new Eyepiece("Ethos SX 3.7",	3.7,	110, 7.04, 50.8, 127,   27.94,	55.88, 6.35));
		
		
		return ret;
	}
	
	/**
	 * With a corrector multiplier of 1.15, a focal length of 26 reports 26 / 1.15 ≈ 22.61.
	 */
	public double getFocalLength()
	{
		if (this.hasFocalPointCorrector())
		{
			return (m_f/(m_FocalPointCorrector.m_fMultiply));
		}
		else
		{
			return (m_f);
		}
	}

	/**
	 * Uses the same division as getFocalLength: a field stop of 35 with multiplier 1.15 reports
	 * about 30.43.
	 */
	public double getFieldStopDiameter()
	{
		if (this.hasFocalPointCorrector())
		{
			return (m_FieldStopDiameter/(m_FocalPointCorrector.m_fMultiply));
		}
		else
		{
			return (m_FieldStopDiameter);
		}
	}
	
	/**
	 * Ignores any corrector and returns the stored value.
	 */
	public double getIntrinsicFieldStopDiameter()
	{
		return (m_FieldStopDiameter);
	}	
	
	public double getFocalPointPosition()
	{
		if (this.hasFocalPointCorrector())
		{
			// Adds the corrector's shift: for the first catalogue eyepiece with Paracorr2, -1.27 +
			// 46 = 44.73.
			return (m_FocalPointPosition + m_FocalPointCorrector.m_FocalPointPositionShift);
		}
		else
		{
			return (m_FocalPointPosition);
		}
	}
	
	
	/**
	 * Stores the reference, so one corrector can be shared by many eyepieces. Passing null removes
	 * it, because hasFocalPointCorrector only tests for null.
	 */
	public void addFocalPointCorrector(FocalPointCorrector FocalPointCorrector_in)
	{
		m_FocalPointCorrector = FocalPointCorrector_in;
	}
	
	public boolean hasFocalPointCorrector()
	{
		if(m_FocalPointCorrector!=null)
		{
			return true;
		}
		
		return false;
	}

	public FocalPointCorrector getFocalPointCorrector()
	{
		return this.m_FocalPointCorrector;
	}
}
