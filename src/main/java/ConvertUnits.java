/*
 * Formats an angle in radians as a degree-minute or degree-minute-second string, and formats a
 * number with a fixed count of fraction digits. Both angle methods move the sign into a prefix,
 * convert to degrees, then truncate each unit and carry the remainder times 60 into the next.
 */
import java.text.NumberFormat;

public class ConvertUnits {
	public static String Radians2DegMinStr(double Angle_in_Radians)
	{
		String Sign_String;
		
		double Angle_in_Degree;
		
		int Degrees;
		int Minutes;
		
		String Prefix_Min_string;

		String Angle_String;
		
		// Coordonnées SIGNE ??
		
		if ( Angle_in_Radians>=0.0 )
		{
			Sign_String = "";
		}
		else
		{
			Sign_String = "-";
			// Corection du signe
			Angle_in_Radians=-Angle_in_Radians;
		}
		
		// The sign has already been removed, so the int casts below truncate the magnitude. For
		// example, 0.5 rad gives 28.6479 degrees.
		Angle_in_Degree 		= (Angle_in_Radians/java.lang.Math.PI*180.0);
		
		Degrees 					= (int)Angle_in_Degree;							//degrée
		// The minutes are truncated, not rounded: 0.6479 × 60 = 38.87 gives 38, so 0.5 rad prints
		// as 28°38'.
		Minutes 						= (int)((Angle_in_Degree-Degrees)*60.0);	//Minutes

		// Préfixe Minutes
		
		Prefix_Min_string 	= "";
		       
		// Pads a single-digit value, so 5 prints as 05.
		if (Minutes<10)
		{
			Prefix_Min_string = "0";
		}
		
		
		// Final String assembly
		Angle_String 			= Sign_String + Integer.toString(Degrees) + "\u00B0" + Prefix_Min_string + Integer.toString(Minutes) + "'";
		
		return Angle_String;
	}
	

	public static String Radians2DegMinSecStr(double Angle_in_Radians)
	{
		String Sign_String;
		
		double Angle_in_Degree;
		double Angle_in_Min;
		
		int Degrees;
		int Minutes;
		int Seconds;
		
		String Prefix_Min_string;
		String Prefix_Sec_string;

		String Angle_String;
		
		// Coordonnées SIGNE ??
		
		if ( Angle_in_Radians>=0.0 )
		{
			Sign_String = "";
		}
		else
		{
			Sign_String = "-";
			// Corection du signe
			Angle_in_Radians=-Angle_in_Radians;
		}
		
		Angle_in_Degree = (Angle_in_Radians/java.lang.Math.PI*180.0);
		
		Degrees 		= (int)Angle_in_Degree;							//degrée
		Angle_in_Min 	= ((Angle_in_Degree-Degrees)*60.0);
		Minutes 			= (int)Angle_in_Min;								//Minutes
		
		// The leftover minutes are truncated to seconds: for 0.5 rad, 0.873 × 60 = 52.4 gives 52,
		// so the result is 28°38'52".
		Seconds 			= (int)((Angle_in_Min-Minutes)*60.0);	//Secondes

		// Préfixes Minutes / Secondes
		
		Prefix_Min_string 	= "";
		Prefix_Sec_string 	= "";		
		       
		if (Minutes<10)
		{
			Prefix_Min_string = "0";
		}
		if (Seconds<10)
		{
			Prefix_Sec_string = "0";
		}
		
		
		// Final String assembly
		Angle_String = Sign_String + Integer.toString(Degrees) + "\u00B0" + Prefix_Min_string + Integer.toString(Minutes) + "'" + Prefix_Sec_string + Integer.toString(Seconds) + "\"";
		 
		return Angle_String;
	}	


	/**
	 * Always prints exactly digits_max fraction digits in the default locale's format, so the
	 * decimal separator follows that locale.
	 */
	public static String double2str(double value, int digits_max) {
		NumberFormat nf = NumberFormat.getInstance();
		nf.setMaximumFractionDigits(digits_max);
		nf.setMinimumFractionDigits(digits_max);
		return nf.format(value);
	}

}
