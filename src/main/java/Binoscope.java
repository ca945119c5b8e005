/*
 * Models a twin telescope in which each side folds light from a primary mirror by a secondary and
 * then a tertiary to a shared eyepiece position. Its dimensions are kept in mm and degrees in the
 * m_ fields. Every derived getter recomputes from those fields on each call, so a setter takes
 * effect at once and nothing is cached. The derived values are optical ratios, mirror distances,
 * 3D mirror points and axes, field illumination and cage sizes. load and save move the fields to
 * and from a key = value properties file, and getDimensionsText turns the derived values and the
 * loaded eyepiece list into a report.
 */
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.PrintStream;
import java.util.ArrayList;
import java.util.Properties;

/**
 * All 3D points share one frame: x runs across the two tubes with the primaries at
 * ±PrimaryDistance/2, z runs up the optical axis from the primary surface at z = 0, and y is the
 * sideways offset of the tertiaries.
 */
public class Binoscope 
{
// Instrument description:

// ------- Optical mirrors ---------------
double m_PrimaryDiameter = 400.0;   // Diametre (mm) of CIL primary mirror
/**
 * Used as a circle diameter in getIlluminationOAD, and stretched by 1/cos of the mirror tilt in
 * getSecondaryMajorAxis.
 */
double m_SecondaryDiameter = 88.0;  // Small axis (mm) of CIL secondary mirror
double m_TertiaryDiameter = 32.0;   // Diametre of CIL tertiary mirror

// --------- Focuser ----------
double m_FocuserInnerDiameter = 31.75; //Inner diameter of the focuser tube (eyepiece)
/**
 * These two are only read by load and written by save; no calculation here uses them.
 */
double m_FocuserOutsideDiameter = 40.0; //Outside diameter of the focuser tube (eyepiece)

// --------- Binoscope dimensions ---------
// Top view:
double m_PrimaryDistance = 485.0;   // distance between the 2 CIL primary mirrors
/**
 * m_IPDmoy fixes the tertiary positions and therefore every mirror distance; m_IPDmin and m_IPDmax
 * only feed getAlphaMinDeg and getAlphaMaxDeg.
 */
double m_IPDmin = 50.0;
double m_IPDmoy = 64.0;
double m_IPDmax = 80.0;
/**
 * With PrimaryDistance and IPDmoy this sets the tertiary offset in y: (485/2 − 64/2)·tan 55° ≈
 * 300.6 mm with the defaults.
 */
double m_Alpha0 = 55.0;             // angle between optical axis of primary mirrors and tertiary axis (degree)

// Side view:
double m_FocalLength = 2000.0;      // Focal length (mm)
/**
 * Distance along z from the tertiary to the focal plane; it is taken off the focal length when
 * placing the secondary.
 */
double m_TertiaryFocusDistance = 60.0;

// ------------- Field stops --------
double m_FieldIlluminationMax = 24.0; //Max value of the field stop illumination diametre OAD
/**
 * Turned into an angle by oadmm2Radians in getUpperCageInsideDiameterMin; 14 mm is also what load
 * falls back to for file versions below 2.
 */
double m_FieldIlluminationUpperCage = 14.0; //Limit the illumination field angle OAD to avoid glin on the upper cage
// ------------- Fold angle (degree) ---------
double m_FoldAngle = 0.0;

//--------------- Miscelleanous ----
double m_HeadDiameter = 300.0;
/**
 * Only stored, loaded and saved; load resets it to 200.0 for file versions below 5.
 */
double m_CenterOfGravityZ = 200.0;

// ------------------- Eyepieces --------------
EyepieceList m_Eyepieces = new EyepieceList(); 
/**
 * Stays null until loadEyepieces or setCurentEyepiece runs.
 */
Eyepiece m_CurentEyepiece;

	public void	loadEyepieces(String EyepiecesFile)
	{
		m_Eyepieces.load(EyepiecesFile);
		// An empty loaded list makes get(0) throw, so the current eyepiece is set only when at
		// least one combination exists.
		m_CurentEyepiece = m_Eyepieces.getCombinations().get(0); //Activate the first by default.
	}
	public Binoscope()
	{
	}


	public void setPrimaryDiameter(double PrimaryDiameter)
	{
		m_PrimaryDiameter = PrimaryDiameter;
	}
	public double getPrimaryDiameter()
	{
		return m_PrimaryDiameter;
	}

	public void setSecondaryDiameter(double SecondaryDiameter)
	{
		m_SecondaryDiameter = SecondaryDiameter;
	}
	public double getSecondaryDiameter()
	{
		return m_SecondaryDiameter;
	}
	public void setTertiaryDiameter(double TertiaryDiameter)
	{
		m_TertiaryDiameter = TertiaryDiameter;
	}
	public double getTertiaryDiameter()
	{
		return m_TertiaryDiameter;
	}

	public void setPrimaryDistance(double PrimaryDistance)
	{
		m_PrimaryDistance = PrimaryDistance;
	}
	public double getPrimaryDistance()
	{
		return m_PrimaryDistance;
	}
	public void setAlpha0(double Alpha0)
	{
		m_Alpha0 = Alpha0;
	}
	public double getAlpha0()
	{
		return m_Alpha0;
	}
	public double getAlpha0Rad()
	{
		// Degrees to radians: the default 55° gives about 0.960 rad.
		return (m_Alpha0/180.0)*Math.PI;
	}

	public void setFoldAngle(double FoldAngle)
	{
		m_FoldAngle = FoldAngle;

	}
	public double getFoldAngle()
	{
		return m_FoldAngle;
	}
	public double getFoldAngleRad()
	{
		return (m_FoldAngle/180)*Math.PI;
	}


	public void setIPD(double IPDmin, double IPDmoy, double IPDmax)
	{
		m_IPDmin = IPDmin;
		m_IPDmoy = IPDmoy;
		m_IPDmax = IPDmax;
	}
	public void setIPDmin(double IPDmin)
	{
		m_IPDmin = IPDmin;
	}
	public void setIPDmoy(double IPDmoy)
	{
		m_IPDmoy = IPDmoy;
	}
	public void setIPDmax(double IPDmax)
	{
		m_IPDmax = IPDmax;
	}
	public double getIPDmin()
	{
		return m_IPDmin;
	}
	public double getIPDmoy()
	{
		return m_IPDmoy;
	}
	public double getIPDmax()
	{
		return m_IPDmax;
	}

	public void setHeadDiameter(double HeadDiameter)
	{
		m_HeadDiameter = HeadDiameter;
	}
	public double getHeadDiameter()
	{
		return m_HeadDiameter;
	}

	public void setFocalLength(double FocalLength)
	{
		m_FocalLength = FocalLength;
	}
	public double getFocalLength()
	{
		return m_FocalLength;
	}


	public void setTertiaryFocusDistance(double TertiaryFocusDistance)
	{
		m_TertiaryFocusDistance = TertiaryFocusDistance;
	}
	public double getTertiaryFocusDistance()
	{
		return m_TertiaryFocusDistance;
	}
	public void setFieldIlluminationUpperCage(double FieldIlluminationUpperCage)
	{
		 m_FieldIlluminationUpperCage = FieldIlluminationUpperCage;
	}
	public double getFieldIlluminationUpperCage()
	{
		return m_FieldIlluminationUpperCage;
	}
	public ArrayList<Eyepiece> getEyepieceList()
	{
		return m_Eyepieces.getCombinations();
	}
	public void setCurentEyepiece(Eyepiece Eyepiece)
	{
		m_CurentEyepiece = Eyepiece;
	}
	public Eyepiece getCurentEyepiece()
	{
		return m_CurentEyepiece;
	}

	public double getPrimarySeparation()
	{
		// Gap between the inner edges of the two primaries: 485 − 400 = 85 mm by default; a
		// negative value means the mirrors overlap.
		return m_PrimaryDistance - m_PrimaryDiameter ; 
	}

	public double getPrimariesWidth()
	{
		// Outer edge to outer edge: 485 + 400 = 885 mm by default.
		return m_PrimaryDistance + m_PrimaryDiameter ; 
	}

	// Distance between the mirrors:
	public double getSecondaryTertiaryDistance()
	{
		double dist = getSecondaryTertiaryDistanceXY();
		// The in-plane leg is lengthened by 1/cos(fold); at fold 0 both are equal, and as the fold
		// nears 90° the result grows without bound.
		return dist/Math.cos(getFoldAngleRad());
	}
	public double getSecondaryTertiaryDistanceXY()
	{
		// z1 and z2 here play the role of the 3D x coordinate: the secondary lies on the primary
		// axis at PrimaryDistance/2 and the tertiary at IPDmoy/2. With defaults the legs are 210.5
		// and 300.6 mm, giving about 367 mm, which is 210.5 / cos 55°.
		double z1 = (getIPDmoy())/2;
		double y1 = ((getPrimaryDistance())/2 -  (getIPDmoy())/2) * Math.tan(getAlpha0Rad()); 
		double z2 = (getPrimaryDistance())/2;
		double y2 = 0;
		return Math.sqrt((z1-z2)*(z1-z2) + (y1-y2)*(y1-y2));
	}
	public double getPrimarySecondaryDistance()
	{
		// The focal length is unfolded into three legs: 2000 − 367 − 60 ≈ 1573 mm with defaults; a
		// negative result means the secondary would sit below the primary.
		return getFocalLength() - getSecondaryTertiaryDistance() - getTertiaryFocusDistance();
	}
	public double getFocalRatio()
	{
		// 2000 / 400 = 5 with defaults.
		return getFocalLength()/getPrimaryDiameter();
	}
	public double getAiryDiscRadius_mm()
	{
		// Grows linearly with the focal ratio: at F/5 this is 0.671e-3 × 5 ≈ 0.0034 mm.
		return 0.671E-3 * getFocalRatio();
	}
	public double getObstruction()
	{
		// Linear ratio, 88 / 400 = 0.22 by default; getIlluminationOAD squares it to get the area
		// shadowed.
		return getSecondaryDiameter()/getPrimaryDiameter();
	}

	public double oadmm2Radians(double OADmm)
	{
		// Converts an off-axis distance in the focal plane to an angle: 24 mm gives atan(24/2000)
		// ≈ 0.0120 rad.
		return Math.atan(OADmm/getFocalLength());
	}

	public double oadmm2Arcsec(double OADmm)
	{
		// 0.0120 rad × 180/π × 3600 ≈ 2475 arcsec.
		return (oadmm2Radians(OADmm)/Math.PI)*180*3600;
	}

	public double getFieldIlluminationMax()
	{
		return m_FieldIlluminationMax;
	}

	/*-------------------------------------------------
	| getIlluminationOAD
	| field is in mm 
	| return the field illumination ratio (0.0 to 1.0)
	-------------------------------------------------*/
	public double getIlluminationOAD(double field)
	{
		// Rays are traced from a grid of points on the primary toward the field point at height
		// focal length, ignoring the folds. A point is counted when its ray passes inside both the
		// secondary and tertiary circles at their unfolded heights. The hit fraction is scaled by
		// 1 − obstruction², which is 1 − 0.22² = 0.9516 by default.
		double obstruction = getObstruction();

		//illumination due to the exit pupil
		double illum =  (1-obstruction*obstruction);

		//Field point (with origin on the primary mirror center)
		double xField = field;
		double yField = 0;
		double focalLength = getFocalLength();

		// Index x − 25 runs from −25 to 24, so coordinates step by 400/50 = 8 mm from −200 to 192;
		// the grid is not symmetric about the centre.
		int sampling_size = 50;
		int samples = 0;
		int hits = 0;

		for (int x = 0 ; x < sampling_size ; x++)
		 {
			for (int y = 0 ; y < sampling_size ; y++)
			 {
				int ok1 = 0;
				int ok2 = 0;
				//Coordinate on the primary mirror
				double xx3D = (double)(x - sampling_size/2)/sampling_size * getPrimaryDiameter();
				double yy3D = (double)(y - sampling_size/2)/sampling_size * getPrimaryDiameter();
				double zz3D = 0;

				// Strict < keeps only points inside the rim; for a positive diameter the centre
				// point always qualifies, but with a zero diameter samples stays 0 and the final
				// ratio is NaN.
				if(	Math.sqrt(xx3D*xx3D+yy3D*yy3D) < getPrimaryDiameter()/2)
				{
					samples++;

					//Direction from the primary mirror point to the field point
					double dx = xField - xx3D;
					double dy = yField - yy3D;
					double dz = focalLength - zz3D;

					//Finding the intersection between the respective foci and the second mirror.
					double t = (getPrimarySecondaryDistance()-zz3D)/dz;
					double x_secondary = xx3D+(t*dx);
					double y_secondary = yy3D+(t*dy);
					double r_secondary = Math.sqrt(x_secondary*x_secondary+y_secondary*y_secondary);
					if( r_secondary < getSecondaryDiameter()/2) ok1 = 1;

						// The tertiary plane lies a further secondary–tertiary leg up. On axis t ≈
						// 1940/2000 = 0.97, so the edge ray is at about 6 mm, inside the 16 mm
						// half-diameter.
						t = (getPrimarySecondaryDistance() + getSecondaryTertiaryDistance()-zz3D)/dz;
						double x_tertiary = xx3D+(t*dx);
						double y_tertiary = yy3D+(t*dy);
					if(Math.sqrt(x_tertiary*x_tertiary+y_tertiary*y_tertiary) < getTertiaryDiameter()/2) ok2 = 1;

					// A sample counts only if its ray clears both mirrors.
					if( (ok1 != 0) && (ok2 != 0) )	hits++;
				}

			}
		}
		double ratio = (double)hits/samples;

		ratio = illum*ratio;
		return(ratio);
	}

	public double getSecondaryMajorAxis()
	{
		// The flat stands at 45° − fold/2 to the axis, so the minor axis is divided by its cosine:
		// with fold 0, 88 / cos 45° ≈ 124.5 mm.
		double beta = Math.PI/4 - getFoldAngleRad()/2;
		return getSecondaryDiameter()/Math.cos(beta);
	}
	public double getTertiaryMajorAxis()
	{
		double beta = Math.PI/4 - getFoldAngleRad()/2;
		// Same tilt as the secondary: with fold 0, 32 / cos 45° ≈ 45.3 mm.
		return getTertiaryDiameter()/Math.cos(beta);
	}

	//Angle alpha (in degrees) for a given IPD
	public double getAlphaDeg_IPD(double ipd)
	{
		double dist = getSecondaryTertiaryDistanceXY();
		// Inverts the tertiary placement, cos α = (PrimaryDistance − ipd)/(2·dist), with dist
		// fixed by IPDmoy. ipd 64 gives 421/734 ≈ 0.574, i.e. 55°; ipd 50 gives about 53.7° and
		// ipd 80 about 56.5°. A ratio beyond ±1 makes Math.acos return NaN.
		return (Math.acos((getPrimaryDistance()-ipd)/(2*dist))/Math.PI)*180;
	}

	public double getAlphaMinDeg()
	{
		return getAlphaDeg_IPD(getIPDmin());
	}

	public double getAlphaMaxDeg()
	{
		return getAlphaDeg_IPD(getIPDmax());
	}

	/*-------------------------------------------------
	 * 3D modelling primary mirrors 
	-------------------------------------------------*/
	public Point3D getPrimaryMirrorL3D()
	{
		// Primary centres lie on the x axis at the z = 0 surface.
		return new Point3D(-getPrimaryDistance()/2, 0, 0);
	}
	public Point3D getPrimaryMirrorR3D()
	{
		return new Point3D(getPrimaryDistance()/2, 0, 0);
	}

	/*-------------------------------------------------
	 * 3D modelling secondary mirrors 
	-------------------------------------------------*/
	public Point3D getSecondaryMirrorL3D()
	{
		double x = -getPrimaryDistance()/2;
		double y = 0;
		// Each secondary sits straight above its primary, at the primary–secondary distance.
		double z = getPrimarySecondaryDistance();
		return new Point3D(x, y, z);
	}
	public Point3D getSecondaryMirrorR3D()
	{
		double x = getPrimaryDistance()/2;
		double y = 0;
		double z = getPrimarySecondaryDistance();
		return new Point3D(x, y, z);
	}

	public Point3D getSecondaryMirrorR3DNormal()
	{
		//Secondary Mirror normal 
		// The unit vectors towards the tertiary and towards the primary are added so that their
		// bisector is the mirror normal, as the reflection law requires. Both must be normalised
		// before adding, or the longer leg would tilt the bisector.
		Point3D TertiaryMirrorR3DOriented = Point3D.add(getTertiaryMirrorR3D(), Point3D.mul(-1, getSecondaryMirrorR3D()));

		// Points from the secondary back down to its primary.
		Point3D PrimaryMirrorR3DOriented = Point3D.add(getPrimaryMirrorR3D(), Point3D.mul(-1, getSecondaryMirrorR3D()));

		TertiaryMirrorR3DOriented.normalise();
		PrimaryMirrorR3DOriented.normalise();

		Point3D normal = Point3D.add(TertiaryMirrorR3DOriented, PrimaryMirrorR3DOriented);
		normal.normalise();

		return normal;
	}

	public Point3D getSecondaryMirrorR3DMajorAxis()
	{
		//Secondary Mirror normal 
		Point3D AxisOfRotation = getSecondaryMirrorR3DNormal();

		// The direction toward the tertiary is the one kept in the mirror plane to orient the long
		// axis.
		Point3D TertiaryMirrorDirection = Point3D.add(getTertiaryMirrorR3D(), Point3D.mul(-1, getSecondaryMirrorR3D()));
		TertiaryMirrorDirection.normalise();

		//Secondary mirror major axis is got by calculating N X (TD X N)
		// Taking N x (T x N) keeps only the part of the tertiary direction that lies in the mirror
		// plane, which is the direction of the ellipse's long axis.
		Point3D Nroot = Point3D.crossProduct(TertiaryMirrorDirection, AxisOfRotation);

		// If the tertiary direction were parallel to the normal, both cross products would be zero
		// and no axis direction would remain.
		Point3D Nhead = Point3D.crossProduct(AxisOfRotation, Nroot);
		Nhead.normalise();

		//Now we got everything we need to calculate the up/down points
		return Nhead;
	}

	public Point3D getSecondaryMirrorR3DUp()
	{
		//Cr = Mc + (M.T/2) * M.Nhead
		//Calculate the Up position in 3D:
		Point3D SecondaryMirrorR3DUp = Point3D.add(getSecondaryMirrorR3D(), Point3D.mul(getSecondaryMajorAxis()/2, getSecondaryMirrorR3DMajorAxis()));

		return SecondaryMirrorR3DUp;
	}

	public Point3D getSecondaryMirrorR3DDown()
	{
		//Cr = Mc + (M.T/2) * M.Nhead
		//Calculate the down position in 3D:
		Point3D SecondaryMirrorR3DDown = Point3D.add(getSecondaryMirrorR3D(), Point3D.mul(-getSecondaryMajorAxis()/2, getSecondaryMirrorR3DMajorAxis()));

		return SecondaryMirrorR3DDown;
	}

	/*-------------------------------------------------
	 * 3D modelling tertiary mirror
	-------------------------------------------------*/
	public Point3D getTertiaryMirrorL3D()
	{
		double x = -getIPDmoy()/2;
		// 300.6 mm with defaults; this y is the same on both sides.
		double y = ((getPrimaryDistance()/2) - getIPDmoy()/2) * Math.tan(getAlpha0Rad());
		// The tertiary drops by leg × sin(fold) from the secondary height; at fold 0 both
		// tertiaries are level with the secondaries, at about 1573 mm.
		double z = getPrimarySecondaryDistance()- getSecondaryTertiaryDistance()*Math.sin(getFoldAngleRad());
		return new Point3D(x, y, z);
	}
	public Point3D getTertiaryMirrorR3D()
	{
		double x = getIPDmoy()/2;
		double y = ((getPrimaryDistance()/2) - getIPDmoy()/2) * Math.tan(getAlpha0Rad());
		// Reuses the left tertiary's z so both tertiaries always stay level.
		double z = getTertiaryMirrorL3D().z();
		return new Point3D(x, y, z);
	}


	//Calculate the Normal to the tertiary mirror				
	public Point3D getTertiaryMirrorR3DNormal()
	{
		//Tertiary Mirror normal 
		Point3D SecondaryMirrorR3DOriented = Point3D.add(getSecondaryMirrorR3D(), Point3D.mul(-1, getTertiaryMirrorR3D()));

		// The focus point sits straight above the tertiary along z.
		Point3D FocusR3DOriented = Point3D.add(getFocusPointR3D(), Point3D.mul(-1, getTertiaryMirrorR3D()));

		SecondaryMirrorR3DOriented.normalise();
		FocusR3DOriented.normalise();

		Point3D normal = Point3D.add(SecondaryMirrorR3DOriented, FocusR3DOriented);
		normal.normalise();

		return normal;
	}

	public Point3D getTertiaryMirrorR3DMajorAxis()
	{
		//Tertiary Mirror normal 
		Point3D AxisOfRotation = getTertiaryMirrorR3DNormal();

		// Uses the incoming direction from secondary to tertiary, projected into the tertiary
		// plane as for the secondary.
		Point3D TertiaryMirrorDirection = Point3D.add(getTertiaryMirrorR3D(), Point3D.mul(-1, getSecondaryMirrorR3D()));
		TertiaryMirrorDirection.normalise();

		//Tertiary mirror major axis is got by calculating N X (TD X N)
		Point3D Nroot = Point3D.crossProduct(TertiaryMirrorDirection, AxisOfRotation);

		Point3D Nhead = Point3D.crossProduct(AxisOfRotation, Nroot);
		Nhead.normalise();

		//Now we got everything we need to calculate the up/down points
		return Nhead;
	}


	public Point3D getTertiaryMirrorR3DUp()
	{
		//Cr = Mc + (M.T/2) * M.Nhead
		//Calculate the Up position in 3D:
		Point3D TertiaryMirrorR3DUp = Point3D.add(getTertiaryMirrorR3D(), Point3D.mul(getTertiaryMajorAxis()/2, getTertiaryMirrorR3DMajorAxis()));

		return TertiaryMirrorR3DUp ;
	}

	public Point3D getTertiaryMirrorR3DDown()
	{
		//Cr = Mc + (M.T/2) * M.Nhead
		//Calculate the down position in 3D:
		Point3D TertiaryMirrorR3DDown = Point3D.add(getTertiaryMirrorR3D(), Point3D.mul(-getTertiaryMajorAxis()/2, getTertiaryMirrorR3DMajorAxis()));

		return TertiaryMirrorR3DDown;
	}

	/*-------------------------------------------------
	 * 3D modelling Focus points
	-------------------------------------------------*/
	public Point3D getFocusPointL3D()
	{
		Point3D tertiary = getTertiaryMirrorL3D();
		double x = tertiary.x();
		double y = tertiary.y();
		// The focal plane lies TertiaryFocusDistance straight up from the tertiary: 1573 + 60 =
		// 1633 mm with defaults.
		double z = tertiary.z() + getTertiaryFocusDistance();
		return new Point3D(x, y, z);
	}
	public Point3D getFocusPointR3D()
	{
		Point3D tertiary = getTertiaryMirrorR3D();
		double x = tertiary.x();
		double y = tertiary.y();
		double z = tertiary.z() + getTertiaryFocusDistance();
		return new Point3D(x, y, z);
	}

	public Point3D getHeadCenter3D()
	{
		Point3D tertiaryL = getTertiaryMirrorL3D();
		Point3D tertiaryR = getTertiaryMirrorR3D();
		// Midpoint of the two tertiaries; by their mirror symmetry x comes out 0 and y and z equal
		// the tertiary values.
		double x = (tertiaryL.x() + tertiaryR.x())/2;
		double y = (tertiaryL.y() + tertiaryR.y())/2;
		double z = (tertiaryL.z() + tertiaryR.z())/2;
		return new Point3D(x, y, z);
	}
	//---------------------------
	// Cage thickness:
	//---------------------------
	//Upper=lower
	double getBinoThickness()
	{
		// The tertiary y offset plus half a primary and half a tertiary gives 300.6 + 200 + 16 ≈
		// 516.6 mm. The result is never smaller than the primary diameter.
		double dO = getTertiaryMirrorL3D().y() - getSecondaryMirrorL3D().y() + getPrimaryDiameter()/2 + getTertiaryDiameter()/2;
		return (dO>getPrimaryDiameter())?dO:getPrimaryDiameter();
	};

	double getEyepieceHeigth()
	{
	// Focal plane height above the primary surface, about 1633 mm with defaults.
	return getFocusPointL3D().z();
	};

	//---------------------------
	// Upper cage inner diameter to avoid the upper cage illumination field
	//---------------------------
	double getUpperCageInsideDiameterMin()
	{
		double angle = oadmm2Radians(getFieldIlluminationUpperCage());
		// The cone widens by tan(atan(14/2000)) × 1573 ≈ 11.0 mm on each side by the secondary
		// height, giving 400 + 22 ≈ 422 mm.
		double d_c = getPrimarySecondaryDistance()* Math.tan(angle);

		return getPrimaryDiameter()+2*d_c;
	};
	//---------------------------
	// Primary mirror sagitta
	//---------------------------
	double getPrimaryMirrorSagitta()
	{
		// Depth of the mirror curve, r²/(4F): 200² / 8000 = 5 mm with defaults.
		return ((getPrimaryDiameter()/2)*(getPrimaryDiameter()/2))/(4*getFocalLength());
	};


	public double getCenterOfGravityZ()
	{
		return m_CenterOfGravityZ;
	}

	/*---------------------------
	 |Load & Save
	 |---------------------------*/
	public int load(String filename)
	{
		// A missing key makes getProperty return null and the parse throw. The exception is
		// printed, and fields set before it keep their new values. The method returns 0 in every
		// case, so a caller cannot detect a failed load.
		try (FileInputStream in = new FileInputStream(filename)) {

	    	Properties prop = new Properties();
	        prop.load(in);
			
	        // FileVersion must be present, because every later key is gated on it.
	        int FileVersion = Integer.parseInt(prop.getProperty("FileVersion")); 
			setPrimaryDiameter(Double.parseDouble(prop.getProperty("PrimaryDiameter"))); 
			setSecondaryDiameter(Double.parseDouble(prop.getProperty("SecondaryDiameter")));
			setTertiaryDiameter(Double.parseDouble(prop.getProperty("TertiaryDiameter")));
			m_FocuserInnerDiameter = Double.parseDouble(prop.getProperty("FocuserInnerDiameter"));
			m_FocuserOutsideDiameter = Double.parseDouble(prop.getProperty("FocuserOutsideDiameter"));
			setPrimaryDistance(Double.parseDouble(prop.getProperty("PrimaryDistance")));
			setIPDmin(Double.parseDouble(prop.getProperty("IPDmin")));
			setIPDmoy(Double.parseDouble(prop.getProperty("IPDmoy")));
			setIPDmax(Double.parseDouble(prop.getProperty("IPDmax")));
			setAlpha0(Double.parseDouble(prop.getProperty("Alpha0")));
			m_HeadDiameter = Double.parseDouble(prop.getProperty("HeadDiameter"));
			setTertiaryFocusDistance(Double.parseDouble(prop.getProperty("TertiaryFocusDistance")));
			setFocalLength(Double.parseDouble(prop.getProperty("FocalLength")));
			m_FieldIlluminationMax = Double.parseDouble(prop.getProperty("FieldIlluminationMax"));
			// Older files lack the newer keys, so each key is read only from the version that
			// writes it, and a fixed default is used otherwise.
			if(FileVersion >= 2)
				setFieldIlluminationUpperCage(Double.parseDouble(prop.getProperty("FieldIlluminationUpperCage")));
			else
				setFieldIlluminationUpperCage(14.0);
			if(FileVersion >= 3)
				setFoldAngle(Double.parseDouble(prop.getProperty("FoldAngle")));
			else
				setFoldAngle(0.0);
			// Version 4 gets the same treatment as version 3 here.
			if(FileVersion >= 5)
				m_CenterOfGravityZ = Double.parseDouble(prop.getProperty("CenterOfGravityZ"));
			else
				m_CenterOfGravityZ = 200.0;
			
		} catch (Exception e) {
		    System.out.println(e);
		}
		return(0);
	}

	public int save(String filename)
	{
		// Writes FileVersion 5 and every key load reads, so a saved file reloads with no
		// fallbacks; eyepieces are not written.
		try (PrintStream ofs = new PrintStream(new FileOutputStream(filename))) {

			ofs.println("#This file was created by the binewt designer");
			ofs.println("FileVersion = 5");
			ofs.println("PrimaryDiameter = " + Double.toString(getPrimaryDiameter()));
			ofs.println("SecondaryDiameter = " + Double.toString(getSecondaryDiameter()));
			ofs.println("TertiaryDiameter = " + Double.toString(getTertiaryDiameter()));
			ofs.println("FocuserInnerDiameter = " + Double.toString(m_FocuserInnerDiameter));
			ofs.println("FocuserOutsideDiameter = " + Double.toString(m_FocuserOutsideDiameter));
			ofs.println("PrimaryDistance = " + Double.toString(getPrimaryDistance()));
			ofs.println("IPDmin = " + Double.toString(getIPDmin()));
			ofs.println("IPDmoy = " + Double.toString(getIPDmoy()));
			ofs.println("IPDmax = " + Double.toString(getIPDmax()));
			ofs.println("Alpha0 = " + Double.toString(getAlpha0()));
			ofs.println("HeadDiameter = " + Double.toString(getHeadDiameter()));
			ofs.println("FocalLength = " + Double.toString(getFocalLength()));
			ofs.println("TertiaryFocusDistance = " + Double.toString(getTertiaryFocusDistance()));
			ofs.println("FieldIlluminationMax = " + Double.toString(getFieldIlluminationMax()));
			ofs.println("FieldIlluminationUpperCage = " + Double.toString(getFieldIlluminationUpperCage()));	
			ofs.println("FoldAngle = " + Double.toString(getFoldAngle()));	
			ofs.println("CenterOfGravityZ = " + Double.toString(getCenterOfGravityZ()));	
			// PrintStream keeps write errors to itself; they are asked for here.
			if (ofs.checkError())
				return(-1);
			
		} catch (Exception e) {
		    System.out.println(e);
		    return(-1);
		}
		return(0);
	}

	/*---------------------------
	 | Text description
	 |---------------------------*/
	public String getDimensionsText()
	{
		StringBuffer text = new StringBuffer();
		// Uses the platform line separator, so the text matches the host's line endings.
		String crlf = System.getProperty("line.separator");

		//--------  Optics --------
		text.append("Optics :" + crlf);
		text.append("D = " + ConvertUnits.double2str(getPrimaryDiameter(),1) );
		text.append("   F  = " + ConvertUnits.double2str(getFocalLength(),1) );
		text.append("   F/D  = " + ConvertUnits.double2str(getFocalRatio(),2) + crlf );
		text.append("Obstruction  = " + ConvertUnits.double2str(getObstruction(),2) + crlf );
		text.append("Fold angle = " + ConvertUnits.double2str(getFoldAngle(),1) + "   (0 for a classical configuration, positive value if the instrument is folded to reduce eyepiece height)" + crlf );

		//--------  Mirrors --------
		text.append("Small axis : " + crlf );
		// The secondary's major axis is shown next to its small axis because the tilted flat must
		// be cut longer along one direction.
		text.append("   Secondary  = " + ConvertUnits.double2str(getSecondaryDiameter(),1) + " (major axis = " + ConvertUnits.double2str(getSecondaryMajorAxis(),1) + ")" + crlf);
		text.append("   Tertiary  = " + ConvertUnits.double2str(getTertiaryDiameter(),1) + crlf);
		text.append("Secondary major axis/minor axis = " + ConvertUnits.double2str(getSecondaryMajorAxis() /getSecondaryDiameter(),3) + crlf);
		text.append(crlf);

		//--------  Distances --------
		text.append("Primary to secondary distance = " + ConvertUnits.double2str(getPrimarySecondaryDistance(),1) + crlf);
		text.append("Secondary to tertiary distance = " + ConvertUnits.double2str(getSecondaryTertiaryDistance(),1) + crlf);
		text.append("Tertiary to focus distance = " + ConvertUnits.double2str(getTertiaryFocusDistance(),1) + crlf);
		text.append(crlf);

		//--------  Dimensions --------
		text.append("Instrument size :" + crlf);
		text.append("Width = " + ConvertUnits.double2str(getPrimariesWidth(),1) + "  (distance between exterior sides of the primaries)" + crlf);

		double w = getBinoThickness();
		// This value comes from getBinoThickness and is reported as the instrument's third
		// dimension.
		text.append("Third dimension = " + ConvertUnits.double2str(w,1) + crlf);

		text.append("Minimal eyepiece height = " + ConvertUnits.double2str(getEyepieceHeigth(),1) + "  (Primary mirror surface to focal plane, real world value will be higher)" + crlf);
		text.append(crlf);
		text.append(crlf);
		text.append(crlf);
		text.append("Primary mirror sagitta = " + ConvertUnits.double2str(getPrimaryMirrorSagitta(),3) );
		text.append(crlf);
		text.append(crlf);
		text.append(crlf);

		text.append("Eyepiece list:" + crlf);
		//Calculate max length for the eyepiece list
		int maxlen = 0;
		// A first pass finds the longest name so the second pass can pad every name to the same
		// width.
		for (Eyepiece s : getEyepieceList()) 
		{
			if(s.Name.length() > maxlen) maxlen = s.Name.length();
		}
		//Display eyepiece list
		for (Eyepiece s : getEyepieceList()) 
		 {
			int l = s.Name.length();
			text.append("   " + s.Name + "  ");
			for(int i = 0 ; i < maxlen-l ; i++)
				text.append(" ");
			text.append("\t");
			// Magnification is the telescope focal length over the eyepiece focal length: 2000/20
			// = 100x. The field shown is atan(field stop / focal length). The exit pupil is D/F ×
			// eyepiece focal length, which is 20/5 = 4 mm.
			double magn = getFocalLength()/s.getFocalLength();
			text.append(ConvertUnits.double2str(magn,0) + "x\t" + ConvertUnits.Radians2DegMinStr(Math.atan(s.getFieldStopDiameter()/getFocalLength())) +"\t pupil " + ConvertUnits.double2str(getPrimaryDiameter()/getFocalLength()*s.getFocalLength(),1) +" mm" +crlf);
		}

		return text.toString();
	}


}
