import java.text.NumberFormat;

public class ConvertUnits {
	public static String Radians2DegMinStr(double Angle_in_Radians)
	{
		String Sign_String;
		
		double Angle_in_Degree;
		
		int M_degree;
		int N_min;
		
		String Prefix_M_string;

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
		
		// Works on the magnitude only; the sign was stripped above so the int casts below truncate
		// toward zero the same way for either sign.
		Angle_in_Degree 		= (Angle_in_Radians/java.lang.Math.PI*180.0);
		
		M_degree 					= (int)Angle_in_Degree;							//degrée
		// Truncates, not rounds: 1 rad gives 57.2958 degrees, so 57 degrees and 17.75 minutes,
		// shown as 57°17'.
		N_min 						= (int)((Angle_in_Degree-M_degree)*60.0);	//Minutes

		// Préfixe Minutes
		
		Prefix_M_string 	= "";
		       
		// Pads minutes to two digits, so 5 minutes prints as 05'.
		if (N_min<10)
		{
			Prefix_M_string = "0";
		}
		
		
		// Final String assembly
		Angle_String 			= Sign_String + Integer.toString(M_degree) + "\u00B0" + Prefix_M_string + Integer.toString(N_min) + "'";
		
		return Angle_String;
	}
	

	public static String Radians2DegMinSecStr(double Angle_in_Radians)
	{
		String Sign_String;
		
		double Angle_in_Degree;
		double Angle_in_Min;
		
		int M_degree;
		int N_min;
		int S_sec;
		
		String Prefix_M_string;
		String Prefix_N_string;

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
		
		// Same sign handling as the degree-minute form, with one more level of truncation for
		// seconds.
		Angle_in_Degree = (Angle_in_Radians/java.lang.Math.PI*180.0);
		
		M_degree 		= (int)Angle_in_Degree;							//degrée
		Angle_in_Min 	= ((Angle_in_Degree-M_degree)*60.0);
		N_min 			= (int)Angle_in_Min;								//Minutes
		
		// Seconds come from the fractional minutes: 1 rad gives 17.747 minutes, so 0.747*60 = 44
		// seconds, shown as 57°17'44".
		S_sec 			= (int)((Angle_in_Min-N_min)*60.0);	//Secondes

		// Préfixes Minutes / Secondes
		
		Prefix_M_string 	= "";
		Prefix_N_string 	= "";		
		       
		if (N_min<10)
		{
			Prefix_M_string = "0";
		}
		if (S_sec<10)
		{
			Prefix_N_string = "0";
		}
		
		
		// Final String assembly
		Angle_String = Sign_String + Integer.toString(M_degree) + "\u00B0" + Prefix_M_string + Integer.toString(N_min) + "'" + Prefix_N_string + Integer.toString(S_sec) + "\"";
		 
		return Angle_String;
	}	


	/**
	 * Fixed number of decimals in the default locale, so the decimal separator may be a comma
	 * rather than a point.
	 */
	public static String double2str(double value, int digits_max) {
		NumberFormat nf = NumberFormat.getInstance();
		nf.setMaximumFractionDigits(digits_max);
		nf.setMinimumFractionDigits(digits_max);
		return nf.format(value);
	}

}
