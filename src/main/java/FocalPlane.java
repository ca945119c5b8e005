import java.util.ArrayList;

/**
 * Plane through the frame centre, with the frame's w axis as its normal.
 */
public class FocalPlane {
	Frame3D m_frame = new Frame3D();

	public void setCenter(Point3D center) {
		m_frame.setCenter(center);
	}
	public void setAxis(Point3D axis)
	{
		m_frame.initFromW(axis);
	}

	public Frame3D getFrame() {
		return m_frame;
	}

	/**
	 * 
	 *  a) intersection with setted plane
	 *  b) D given by the caller (d of the world coords plane equation)
	 *  
	 * @param in_ray 
	 * @param in_D "D" of the (not the setted but the world) focal plane equation
	 */
	public Point3D IntersectionW(Ray in_ray, double in_D) {
		double a,b,c, d;
		double dx, dy, dz;
		double x0, y0, z0;
		double t;
		
		a=m_frame.getW().x();
		b=m_frame.getW().y();
		c=m_frame.getW().z();
		d=in_D;
		
		x0=in_ray.getPoint().x();
		y0=in_ray.getPoint().y();
		z0=in_ray.getPoint().z();
		
		dx=in_ray.getVector().x();
		dy=in_ray.getVector().y();
		dz=in_ray.getVector().z();
		
		// Solves the plane equation for the ray parameter t; a ray parallel to the plane gives a
		// zero denominator and a non-finite point.
		t=-(a*x0+b*y0+c*z0+d)/(a*dx+b*dy+c*dz);
		
		
		return (Point3D.add( in_ray.getPoint() , Point3D.mul(t, in_ray.getVector() )));
	}

	/**
	 * 
	 *  a) intersection with setted plane
	 *  b) D given by the caller (d of the world coords plane equation)
	 *  
	 * @param in_ray 
	 * @param in_D "D" of the (not the setted but the world) focal plane equation
	 */
	public Point3D IntersectionFP(Ray in_ray, double in_D) {
		return( m_frame.WorldFrame2ThisFrame_point(IntersectionW(in_ray , in_D)) );
	}

	/**
	 * D computed from the focal plane (see FocalPlaneEquation_d)
	 * 
	 * @param in_ray incoming ray
	 *   
	 * @return 2D point (3D point with z=0) in the setted image frame
	 * 
	 */
	public Point3D IntersectionFP(Ray in_ray) {
		// D comes from the current centre and normal, so set both before calling.
		return(IntersectionFP(in_ray , this.FocalPlaneEquation_d()));
	}
	
	

	/**
	 * 
	 *  a) intersection with setted plane
	 *  b) D computed once for all rays
	 *  
	 * @param in_rayArray 
	 */
	public ArrayList<Point3D> IntersectionsFP(ArrayList<Ray> in_rayArray) {
		ArrayList<Point3D> Arr = new ArrayList<Point3D>();
		
		double d;
		
		// D is computed once and reused for every ray.
		d=FocalPlaneEquation_d();
		
		for (Ray r : in_rayArray) {
			Arr.add(IntersectionFP(r,d));
		}

		return (Arr);
	}
	
	
	/**
	 * With normal w and centre C the plane is w·P + d = 0, so d = -w·C.
	 */
	public double FocalPlaneEquation_d() {
		return (  (
				-m_frame.getCenter().x()*m_frame.getW().x()   
				   - m_frame.getCenter().y()*m_frame.getW().y() 
				   - m_frame.getCenter().z()*m_frame.getW().z()   ) 
				   );
	}
	
}
