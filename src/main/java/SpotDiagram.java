/*
 * Computes spot diagrams, where rays from a distant star land on a focal plane. StarImage and
 * StarImageDecollim work analytically on one paraboloid z = r²/(4F), reflecting a grid-sampled
 * parallel beam off the surface normal and intersecting it with z = iF. StarImageDecollim_v4
 * traces the beam through the mirror set's primary, secondary and tertiary to the focal plane.
 * StarImage_PositionFocalPlane and LaserSpot first trace a ray backwards from the focal plane to
 * the primary.
 */
import java.util.ArrayList;

public class SpotDiagram {

	
	/**
	 * Writes each hit for grid points strictly inside radius iE1/2 into listX and listY, which
	 * must be long enough, and returns the count. iAlpha tilts the star in the x-z plane, in
	 * arcseconds. centerX[0] and centerY[0] get the last hit, in loop order, within radius 1; if
	 * none, they stay untouched.
	 */
	static public int StarImage(double iF, double iE1, int NbrRayPerLine, double iAlpha, double listX[], double listY[], double centerX[], double centerY[]) {
				 
     	int CompteurPoint = 0;
     	    	  
     	// An even count puts a grid point on the axis: N = 5 becomes 6, and i = 3 gives (3 - 3)/6
     	// × iE1 = 0.
     	if (NbrRayPerLine % 2 != 0) NbrRayPerLine++; 
     	
     	for (int i = 0; i < NbrRayPerLine; i++) {
     		for (int j = 0; j < NbrRayPerLine; j++) {
     			
     			// Spacing iE1/N from -iE1/2: N = 4, iE1 = 100 gives -50, -25, 0, 25, and -50 fails
     			// the strict radius test.
     			double xBino = (i - NbrRayPerLine/2.0) / NbrRayPerLine * iE1;
     			double yBino = (j - NbrRayPerLine/2.0) / NbrRayPerLine * iE1;
             		
     			double zBino = (xBino*xBino + yBino*yBino)/(4.0*iF);

     			if ( Math.sqrt(xBino*xBino + yBino*yBino) < iE1/2.0){
     				       													
     				Point3D vectInit = new Point3D(-xBino/(2.0*iF), -yBino/(2.0*iF), 1.0 ); 
     				vectInit.normalise();

     				// incoming direction, tilted by iAlpha (arcseconds) in the x-z plane
     				Point3D InitialRay = new Point3D(Math.sin(iAlpha/3600.0 * Math.PI/180.0),0.0,Math.cos(iAlpha/3600.0 * Math.PI/180.0));

     				// Snell law for reflecting surfaces
     				double cosi = InitialRay.x() * vectInit.x() + InitialRay.y() * vectInit.y() + InitialRay.z() * vectInit.z();

     				
     				// Formed image (Fz=limage virtuel)
     				double mx = -InitialRay.x() + 2.0*cosi*vectInit.x();
     				double my = -InitialRay.y() + 2.0*cosi*vectInit.y();
     				double mz = -InitialRay.z() + 2.0*cosi*vectInit.z();           
     				
     				// Ray parameter from the mirror point up to z = iF. On axis with iAlpha = 0,
     				// normal and star are (0,0,1), so cosi = 1, the coefficient is iF and the hit
     				// is (0,0).
     				double coefFocalPlane = (iF - zBino) / mz ;
     				double mFx = coefFocalPlane * mx + xBino;
     				double mFy = coefFocalPlane * my + yBino;

     				// image formee par le point en sortie Binocollimo 
     				listX[CompteurPoint]=mFx;
     				listY[CompteurPoint]=mFy;
     				
     				CompteurPoint++;
     				 
     				    if (Math.sqrt(xBino*xBino + yBino*yBino) < 1.0){     				    					
     					 centerX[0] = mFx; centerY[0] = mFy;
     				 }

     			};

     		};

     	};
     	
     	
     	return CompteurPoint;
     	
     	

	}

	
	
	
	/**
	 * Same grid and intersection as StarImage, but each mirror point and normal is rotated about y
	 * by iAlpha and the point shifted along x by iOffsetDecollim, with the star on the z axis.
	 * iAlpha goes straight to Math.cos, so it is in radians. If no grid point lies inside the
	 * aperture, as with NbrRayPerLine of 0, the final set(0, ...) throws
	 * IndexOutOfBoundsException.
	 */
	static public ArrayList<Point2D> StarImageDecollim (double iF, double iE1, int NbrRayPerLine, double iOffsetDecollim, double iAlpha ) {
         					
     	ArrayList<Point2D> myList = new ArrayList<Point2D>();
				
     	double centerX = 0.0 ;
		double centerY = 0.0 ;
		
     	if (NbrRayPerLine % 2 != 0) NbrRayPerLine++; 
     	
     	for (int i = 0; i < NbrRayPerLine; i++) {
     		for (int j = 0; j < NbrRayPerLine; j++) {
     			
     			double xBino = (i - NbrRayPerLine/2.0) / NbrRayPerLine * iE1;
     			double yBino = (j - NbrRayPerLine/2.0) / NbrRayPerLine * iE1;             		
     			double zBino = (xBino*xBino + yBino*yBino)/(4.0*iF);

     			Point3D MyPoint = new Point3D(xBino,yBino,zBino);

     			if ( Math.sqrt(MyPoint.x()*MyPoint.x() + MyPoint.y()*MyPoint.y()) < iE1/2.0){

     				Point3D vectInit = new Point3D(-MyPoint.x()/(2.0*iF), -MyPoint.y()/(2.0*iF), 1.0 );      				     				      				
     				vectInit.normalise();
     				
     				Point3D MyNewPoint = MirrorFrame2BinoFrame_point(MyPoint, iOffsetDecollim, iAlpha);
     				
     				Point3D MyNewVector = MirrorFrame2BinoFrame_vector(vectInit, iOffsetDecollim, iAlpha);
						     				
     				Point3D InitialRay = new Point3D(0.0,0.0,1.0);

     				// Snell law for reflecting surfaces
     				double cosi = MyNewVector.x() * InitialRay.x() + MyNewVector.y() * InitialRay.y() + MyNewVector.z() * InitialRay.z();

     				
     				// Formed image (Fz=limage virtuel)
     				double mx = -InitialRay.x() + 2.0*cosi*MyNewVector.x();
     				double my = -InitialRay.y() + 2.0*cosi*MyNewVector.y();
     				double mz = -InitialRay.z() + 2.0*cosi*MyNewVector.z();           
     				
     				// The focal plane is z = iF in the moved frame, so the moved point's height is
     				// used.
     				double coefFocalPlane = (iF - MyNewPoint.z()) / mz ;
     				double mFx = MyNewPoint.x() + coefFocalPlane * mx;
     				double mFy = MyNewPoint.y() + coefFocalPlane * my;

     				// image formee par le point en sortie Binocollimo 
     				myList.add(new Point2D(mFx,mFy));
     				 
     				    // The last ray within radius 1 of the unmoved axis wins; if none, entry 0
     				    // becomes (0,0).
     				    if (Math.sqrt(MyPoint.x()*MyPoint.x() + MyPoint.y()*MyPoint.y()) < 1.0){     				    					
     				      centerX = mFx; centerY = mFy;
     				} 

     			};

     		};

     	};
     	
     	// the first entry is replaced by the image of the central ray
     	myList.set(0,  new Point2D(centerX,centerY));
     	
     	return  myList;
     	
	}
	
	
	// from Mirror Frame to Binoscope Frame 
	public static Point3D MirrorFrame2BinoFrame_point(Point3D iPoint, double iOffset, double iAlpha){		
		// Rotation about y by iAlpha, then a shift of iOffset along x.
		double x = Math.cos(iAlpha) * iPoint.x() + Math.sin(iAlpha) * iPoint.z() + iOffset;
		double y = iPoint.y();
		double z = -Math.sin(iAlpha) * iPoint.x() + Math.cos(iAlpha) * iPoint.z();		
		return new Point3D(x,y,z);
	}
	

	/**
	 * Directions rotate like points but are not translated, so iOffset is unused.
	 */
	public static Point3D MirrorFrame2BinoFrame_vector(Point3D iPoint, double iOffset, double iAlpha){		
		double x = Math.cos(iAlpha) * iPoint.x() + Math.sin(iAlpha) * iPoint.z();
		double y = iPoint.y();
		double z = -Math.sin(iAlpha) * iPoint.x() + Math.cos(iAlpha) * iPoint.z();		
		return new Point3D(x,y,z);
	}
	
	
	
		
	
	
	
	/**
	 * The primary samples a beam along iDirection; the secondary, then the tertiary, reflect the
	 * ray list before it meets the focal plane. Only x and y of each hit are kept.
	 */
	static public ArrayList<Point2D> StarImageDecollim_v4 (Binoscope iBinoscope, BinoCollim iBinoCollim, Point3D iDirection, int iNbrRaysPerLine) 
			{
		
		ArrayList<Point2D> myListPoints = new ArrayList<Point2D>();
		
		
		// extract the set of mirror required    		   		    		
		
		MirrorSet myMirrorSet = iBinoCollim.getMirrorSet(iBinoscope);
				
		ArrayList<Ray> myListRay0 = myMirrorSet.m_primary.ReflectedRays(    iDirection,    iNbrRaysPerLine);
		
		ArrayList<Ray> myListRay1 =	myMirrorSet.m_secondary.ReflectedRays(myListRay0);
		
		ArrayList<Ray> myListRay2 =	myMirrorSet.m_tertiary.ReflectedRays(myListRay1);
		
		ArrayList<Point3D> myListPoints3D = myMirrorSet.m_focalPlane.IntersectionsFP(myListRay2);
		
		// Convertit Arraylist<Point3> en Array List<Point2D>
			for (int i=0; i<myListPoints3D.size();i++){
				myListPoints.add(new Point2D((myListPoints3D.get(i).x()),myListPoints3D.get(i).y()));	
			}
		
		return myListPoints;
	}
	
	
	
	
	
	// position d'impact au plan focal 
	
	static public ArrayList<Point2D> StarImage_PositionFocalPlane (Binoscope iBinoscope, BinoCollim iBinoCollim, 
			 double iX, double iY, int iN) {
		
		
		MirrorSet myMirrorSet = iBinoCollim.getMirrorSet(iBinoscope);
		
		
		// Target point: focal-plane centre plus iX along U and iY along V.
		Point3D xcenterFP = Point3D.add(Point3D.add(myMirrorSet.m_focalPlane.getFrame().getCenter(), Point3D.mul(iX, myMirrorSet.m_focalPlane.getFrame().getU())  ), Point3D.mul(iY, myMirrorSet.m_focalPlane.getFrame().getV())    );
		
		Ray myRayRev0 = new Ray( xcenterFP, myMirrorSet.m_focalPlane.getFrame().getW());
		
		
		
		// reverse trajectory
		Ray myRayRev1 =	myMirrorSet.m_tertiary.ReflectedRay(myRayRev0);		
		
		Ray myRayRev2 =	myMirrorSet.m_secondary.ReflectedRay(myRayRev1);
		
		// Reflection is reversible, so the ray leaving the primary on this backward path gives the
		// star direction whose light reaches the target point; the forward trace uses it.
		Ray myRayRev3 =	myMirrorSet.m_primary.ReflectedRay(myRayRev2);
		
		Point3D MyDirection = new Point3D( myRayRev3.getVector());
		
		ArrayList<Point2D> myList2DPositionFP = StarImageDecollim_v4(iBinoscope, iBinoCollim, MyDirection, iN);
				
		
		// retourne le résultat de la propagation des rayons
		return myList2DPositionFP;
		}

	
	
	
	static public ArrayList<Point2D> StarImage_CenterFocalPlane (Binoscope iBinoscope, BinoCollim iBinoCollim, int iN) {
		 
		return StarImage_PositionFocalPlane(iBinoscope, iBinoCollim, 0.0, 0.0, iN);
		}

		
	/**
	 * Traces one ray from the focal-plane centre along W back to the primary, then sends the ray
	 * leaving the primary through secondary and tertiary to the focal plane again.
	 */
	static public LaserSpotResult LaserSpot (Binoscope iBinoscope, BinoCollim iBinoCollim) {
		
		
		
		MirrorSet myMirrorSet = iBinoCollim.getMirrorSet(iBinoscope);	
		
		Ray myRayRev0 = new Ray( myMirrorSet.m_focalPlane.getFrame().getCenter(), myMirrorSet.m_focalPlane.getFrame().getW());
		
		// reverse trajectory
		Ray myRayRev1 =	myMirrorSet.m_tertiary.ReflectedRay(myRayRev0);
		
		Ray myRayRev2 =	myMirrorSet.m_secondary.ReflectedRay(myRayRev1);

		Ray myRayRev3 =	myMirrorSet.m_primary.ReflectedRay(myRayRev2);
				
		
		// Spot on the primary mirror
		
		Point3D SpotPrimaire3D = myMirrorSet.m_primary.getFrame().WorldFrame2ThisFrame_point(myRayRev3.getPoint());		

		// The primary's frame is centred on its apex, so these are offsets across the mirror face.
		Point2D SpotPrimaire2D = new Point2D(SpotPrimaire3D.x(), SpotPrimaire3D.y());				
		
		// Spot on the focal plane
		
		
		Ray SpotFP0 = myMirrorSet.m_tertiary.ReflectedRay(myMirrorSet.m_secondary.ReflectedRay(myRayRev3));
		
		Point3D SpotFP3D = myMirrorSet.m_focalPlane.IntersectionFP(SpotFP0);
		
		Point2D SpotFP2D = new Point2D(SpotFP3D.x(), SpotFP3D.y());
		
		LaserSpotResult MyResult = new LaserSpotResult();
		
		MyResult.SpotPrimaire = SpotPrimaire2D;
		MyResult.SpotFP = SpotFP2D;

		return MyResult;
		
	}	
	
}
