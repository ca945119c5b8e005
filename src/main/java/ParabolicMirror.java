import java.util.ArrayList;

/**
 * Parabolic mirror z = (x^2 + y^2) / (4f) in its own frame, apex at the frame origin, opening
 * toward +w.
 */
public class ParabolicMirror {
	
 	double 	m_focal;
	double 	m_diameter; // physical diameter
	
	Frame3D m_frame = new Frame3D(); 	// w axis normal to the mirror with the direction of the apex. 
										// Frame center located on the apex. 
	
	public void Init(double iFocal, double iDiameter, Point3D iCenter, Point3D iW){
		// Focal length must be nonzero; every sag and normal computation divides by 4f or 2f.
		setFocal(iFocal);
		setDiameter(iDiameter);
		setCenter(iCenter);
		setAxis(iW);		
	}
				
	public void setFocal(double ifocal){ m_focal = ifocal; }	
	public void setDiameter(double idiameter) { 
		m_diameter = idiameter; 
	}
	public void setCenter(Point3D icenter) {m_frame.setCenter(icenter);	}	
	public void setAxis(Point3D iW){m_frame.initFromW(iW);	}	
	
		
	public double getDiameter(){ return m_diameter; }
	
	public Frame3D getFrame(){ return m_frame; } 
	
	
	public void printDebug(String ID){
		System.out.println(ID + " (Parabolic mirror) f=" + ConvertUnits.double2str(m_focal, 2) + " D=" + ConvertUnits.double2str(m_diameter, 2));
		m_frame.printDebug(ID + " frame");		
	}
	
	
	// reflects a beam of parallel rays sampled on a square grid over the mirror surface
	public ArrayList<Ray> ReflectedRays(Point3D iVector, int iNbrRaysPerLine)
    {
    	ArrayList<Ray> Ltemp = new ArrayList<Ray>();
    	    	  
    	for (int i = 0; i < iNbrRaysPerLine; i++) {
    		for (int j = 0; j < iNbrRaysPerLine; j++) {
    						    			
				// Grid runs from -D/2 to D/2 - D/N. Example: N=4, D=100 gives x in {-50, -25, 0,
				// 25}.
				double xReel = 	(i - iNbrRaysPerLine/2.0) / iNbrRaysPerLine * m_diameter;
				double yReel = 	(j - iNbrRaysPerLine/2.0) / iNbrRaysPerLine * m_diameter;

				// Grid point (0,0) sits on the rim (r = D/sqrt(2) > D/2) and would be dropped, so
				// it is moved to the apex; this puts the apex ray first in the list. With an even N
				// the grid's own apex point is then skipped, so the apex ray is traced once.
				if (i==0 && j==0){ xReel = 0.0; yReel = 0.0; }				
				else if (xReel==0.0 && yReel==0.0) continue;
				double zReel = (xReel*xReel + yReel*yReel)/(4.0*m_focal);
				Point3D MyPoint = new Point3D(xReel,yReel,zReel);
				
					    			
    			// Only points strictly inside the aperture radius are kept, so the list size is
    			// below N*N.
    			if (   Math.sqrt(   (MyPoint.x()) * (MyPoint.x()) + (MyPoint.y()) * (MyPoint.y())  ) 
    					< m_diameter/2.0){

					// Surface normal from the gradient of z - (x^2+y^2)/(4f), pointing toward +w.
					Point3D vectInit = new Point3D(-MyPoint.x()/(2.0*m_focal), -MyPoint.y()/(2.0*m_focal), 1.0 ); 
					vectInit.normalise();
					
					Point3D MyPoint2 = m_frame.ThisFrame2WorldFrame_point(MyPoint);    
					Point3D vect = m_frame.ThisFrame2WorldFrame_vector(vectInit);
					
					// Snell law for reflecting surfaces
					double cosi = iVector.x() * vect.x() + iVector.y() * vect.y() + iVector.z() * vect.z();
    		
					// Result is 2(d.n)n - d, so d is taken as pointing away from the mirror,
					// toward where the light comes from.
					double mx = -iVector.x() + 2.0*cosi*vect.x();
					double my = -iVector.y() + 2.0*cosi*vect.y();
					double mz = -iVector.z() + 2.0*cosi*vect.z();
					
					Point3D FinalVector = new Point3D(mx,my,mz);					

					Ltemp.add( new Ray(MyPoint2,FinalVector)); 
				}			    		
    		}   		
    	}    			
    	return Ltemp;
    }
	
/**
 * Intersects a ray with the paraboloid in mirror coordinates, then reflects it about the local
 * normal.
 */
public Ray ReflectedRay (Ray iRay){
		
		Ray myRay1  = new Ray();
		Ray myRay2 = m_frame.WorldFrame2ThisFrame(iRay);
					
		// Substituting P + tV into x^2 + y^2 = 4f z gives a t^2 + b t + c = 0.
		double a =  (myRay2.getVector().x() * myRay2.getVector().x() + myRay2.getVector().y() * myRay2.getVector().y())
		            /(4.0 * m_focal);
		
		double b =  (2.0 * myRay2.getVector().x() * myRay2.getPoint().x() + 2.0 * myRay2.getVector().y() * myRay2.getPoint().y())
		            / (4.0*m_focal)
		             - myRay2.getVector().z() ;

		double c = (  myRay2.getPoint().x() * myRay2.getPoint().x() + myRay2.getPoint().y() * myRay2.getPoint().y() )
		/ (4.0 * m_focal) 
		- myRay2.getPoint().z();
		
		
		
		
		// Point dans le nouveau repere corespondant au point entre le rayon et le miroir
		Point3D myPointfinal;
		// a is zero when the ray is parallel to w; the equation is then linear, t = -c/b.
		if (a == 0) 
		    {myPointfinal = Point3D.add( myRay2.getPoint(), Point3D.mul(-c / b, myRay2.getVector())); }
		else {
			// A negative discriminant (ray missing the surface) yields NaN coordinates.
			double deltaPoly = b*b - 4.0 * a * c;
			double sol1 = (-b + Math.sqrt(deltaPoly)) / (2.0*a);
			double sol2 = (-b - Math.sqrt(deltaPoly)) / (2.0*a);
			Point3D p1 = Point3D.add(myRay2.getPoint(),Point3D.mul(sol1, myRay2.getVector()));
			Point3D p2 = Point3D.add(myRay2.getPoint(),Point3D.mul(sol2, myRay2.getVector()));
			// Of the two roots the hit point closer to the apex is kept, not the one nearer the
			// ray origin.
			if (p1.norme()<p2.norme()){myPointfinal = p1;}
					else {myPointfinal = p2;}
		}
				
		// vecteur dans le nouveau repere au point d'intersection
		Point3D vectInit = new Point3D(-myPointfinal.x()/(2.0*m_focal), -myPointfinal.y()/(2.0*m_focal), 1.0 ); 
		vectInit.normalise();
		
		Point3D MyPoint2 = m_frame.ThisFrame2WorldFrame_point(myPointfinal); 		
		Point3D vect = m_frame.ThisFrame2WorldFrame_vector(vectInit);							    	    								
		
		// Snell law for reflecting surfaces		
		double cosi = iRay.getVector().x() * vect.x() + iRay.getVector().y() * vect.y() + iRay.getVector().z() * vect.z();
		    		
		// Reflection uses the world-frame direction and normal; no sign flip is applied to the
		// incoming direction here.
		double mx = -iRay.getVector().x() + 2.0*cosi*vect.x();
    	double my = -iRay.getVector().y() + 2.0*cosi*vect.y();
    	double mz = -iRay.getVector().z() + 2.0*cosi*vect.z();
				
		Point3D FinalVector = new Point3D(mx,my,mz);
		
		myRay1.setPoint(MyPoint2);
		myRay1.setVector(FinalVector);	
		return myRay1;
	}	
	
	
	

}
