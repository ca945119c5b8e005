/*
 * Describes a focal point corrector: a focal length multiplier, a focal point shift and its own
 * barrel dimensions. Eyepiece reads m_fMultiply and m_FocalPointPositionShift directly to adjust
 * the values it reports. The @-separated text from toString is read back by fromString in the same
 * order.
 */
import java.util.ArrayList;

public class FocalPointCorrector {
	
	public String Name;
	
	public double m_fMultiply;
	public double m_FocalPointPositionShift;
	
	public double BarrelDiameter;
	public double UpperHeight;
	public double LowerHeight;
	public double OutsideDiameter;

	public double FocalPointPosition;
	
	/**
	 * The parameter order differs from the field order: the second argument is the multiplier and
	 * the shift comes third.
	 */
	public FocalPointCorrector(String name, double f, double FocalPointPositionShift, double BarrelDiameter, double  UpperHeight, double LowerHeight, double OutsideDiameter, double FocalPointPosition)
	{
		this.Name=name;
		this.m_fMultiply=f;
		this.BarrelDiameter = BarrelDiameter;
		this.UpperHeight = UpperHeight;
		this.LowerHeight = LowerHeight;
		this.OutsideDiameter = OutsideDiameter;
		this.FocalPointPosition = FocalPointPosition;
		
		this.m_FocalPointPositionShift = FocalPointPositionShift;
	}
	
	public FocalPointCorrector(String in_s)
	{
		fromString(in_s);
	}
	
	public String toString() {
		String ret = this.Name + "@" + Double.toString(m_fMultiply) + "@" + Double.toString(m_FocalPointPositionShift) + "@" + Double.toString(BarrelDiameter) + "@" + Double.toString(UpperHeight) + "@" + Double.toString(LowerHeight) + "@" + Double.toString(OutsideDiameter) + "@" + Double.toString(FocalPointPosition);
		return ret;
	}
	public void fromString(String in) {
		
		// Needs eight tokens; runs of @ count as one separator.
		String [] tokens = in.split("[@]+");

		this.Name=tokens[0];
		this.m_fMultiply=Double.parseDouble(tokens[1]);
		this.m_FocalPointPositionShift=Double.parseDouble(tokens[2]);
		this.BarrelDiameter = Double.parseDouble(tokens[3]);
		this.UpperHeight = Double.parseDouble(tokens[4]);
		this.LowerHeight = Double.parseDouble(tokens[5]);
		this.OutsideDiameter = Double.parseDouble(tokens[6]);
		this.FocalPointPosition = Double.parseDouble(tokens[7]);
	}
	
	public static ArrayList<FocalPointCorrector> getStandardFocalPointCorrectorList()
	{
		ArrayList<FocalPointCorrector> ret = new ArrayList<FocalPointCorrector>();
		
		// Multiplier 1.15 and shift 46, followed by barrel diameter, heights, outside diameter and
		// focal point position.
		ret.add(new FocalPointCorrector("Paracorr2",1.15,	46,		50.8, 	60,  	75, 	70,		14));
		
		return ret;
	}

}
