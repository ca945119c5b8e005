import java.util.ArrayList;

/**
 * Flat mirror whose plane passes through the frame center with normal W.
 */
public class PlanarMirror {

		
	Frame3D m_frame  = new Frame3D();  
	
	public void setCenter(Point3D iPos){ m_frame.setCenter(iPos); }	
	
	// initialises the frame from its normal vector (W)
	public void setAxis(Point3D iW) {
		m_frame.initFromW(iW);
	}	

	
	
	double  m_minorAxis;
	double  m_majorAxis;

	/**
	 * Does nothing; the frame is set only through setCenter and setAxis.
	 */
	public void setNormalMajor (Point3D iNormal, Point3D iMajorAxis){
				
	}
	
	/**
	 * Sizes are stored only; the reflection never clips to them.
	 */
	public void setDimensions(double iMinorAxis, double iMajorAxis){
		m_minorAxis = iMinorAxis;
		m_majorAxis = iMajorAxis;
	}
	
	
	public Frame3D getFrame (){ return m_frame; }
	
	public double getMinorAxis(){ return m_minorAxis; }
	public double getMajorAxis(){ return m_majorAxis; }
	
	public ArrayList<Ray> ReflectedRays(ArrayList<Ray> iListRayIn){
		
		ArrayList<Ray> myListOut = new ArrayList<Ray>();
		
		for (int i=0; i<iListRayIn.size(); i++){
			myListOut.add(ReflectedRay (iListRayIn.get(i)));
		}
		
		return myListOut;
	}
	
	
	/**
	 * Intersects the ray with the plane and mirrors its direction across the plane.
	 */
	public Ray ReflectedRay (Ray iRay){
		
		Ray Result = new Ray();
		
		//Intersection between the ray and the plane
		// x,y,z of the frame must be in the world coordinates
		double a = m_frame.getW().x();
	    double b = m_frame.getW().y();
	    double c = m_frame.getW().z();
	    
	    // d = -C.W, so points X on the plane satisfy W.X + d = 0.
	    double d =-m_frame.getCenter().x()*m_frame.getW().x()-m_frame.getCenter().y()*m_frame.getW().y()-m_frame.getCenter().z()*m_frame.getW().z();
	    
	    // ax+by+cz+d = 0; x = x0+ux*m ; y = y0+uy*m ; z = z0+uz*m
	    // m = -(ax0+by0+cz0+d)/(aux+buy+cuz)
	    double m = -(a*iRay.getPoint().x() + b*iRay.getPoint().y() +
	       c*iRay.getPoint().z()+d)/(a*iRay.getVector().x()+b*iRay.getVector().y()+c*iRay.getVector().z());
	 	
	 	// x = x0 + ux*m ; y = y0 + uy*m ; z = z0 + uz*m
	 	// x= x1,y=y1,z=z1 intersection point
	 	Point3D intersection = Point3D.add(iRay.getPoint(), Point3D.mul(m, iRay.getVector()));
	 	
	 	// reflected vector: components along U and V are kept, the one along the normal W is reversed
	 	double alongU = Point3D.dotProduct(iRay.getVector(), m_frame.getU());
	 	double alongV = Point3D.dotProduct(iRay.getVector(), m_frame.getV());
	 	double alongW = Point3D.dotProduct(iRay.getVector(), m_frame.getW());

	 	Result.setPoint(intersection);	 
	 	Result.setVector( Point3D.add( Point3D.add( Point3D.mul(alongU, m_frame.getU()) , Point3D.mul(alongV, m_frame.getV())  ), Point3D.mul(-alongW, m_frame.getW()) ) );
	 
	 	return Result;
	}	
	
	
}
