/**
 * Holds a start point and a direction; the constructor and setVector both normalise the given
 * direction in place, so the caller's Point3D object changes too.
 */
public class Ray {
	
	Point3D m_Vector; // direction de visee
	Point3D m_Point; // reference point
	double m_Distance;

	/**
	 * Leaves both point and direction null until set.
	 */
	public Ray(){}

	public Ray(Point3D iPoint, Point3D iVector )
	{	
		m_Point=iPoint; 
		m_Vector=iVector;   
		m_Vector.normalise();
	}

	public Point3D getPoint(){
    	return m_Point;
    }
	
	public Point3D getVector(){
    	return m_Vector;
    }
	
	public void setPoint(Point3D iPoint){
    	m_Point=iPoint;
    }
	
	public void setVector(Point3D iVector){
		m_Vector=iVector;
		m_Vector.normalise();
    }
	
	
	
	// Methods
	public void printDebug(String ID){
		m_Vector.printDebug(ID + " vecteur ");
		m_Point.printDebug(ID + " point ");
		System.out.println("");
	}
}
