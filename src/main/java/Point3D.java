import java.util.ArrayList;

/**
 * Mutable 3D value used both as a point and as a vector.
 */
public class Point3D {

	double m_x = 0; 
	double m_y = 0; 
	double m_z = 0; 
	
	public Point3D(){
		m_x = 0;
		m_y = 0;
		m_z = 0;
	}
	
	public Point3D(Point3D iP){
		m_x = iP.m_x;
		m_y = iP.m_y;
		m_z = iP.m_z;
	}
	
	
	public Point3D(double iX, double iY, double iZ){
		m_x = iX;
		m_y = iY;
		m_z = iZ;
	}
	
	public double x(){return m_x;}
	public double y(){return m_y;}
	public double z(){return m_z;}
	
	
	public void setX(double x){ m_x=x; }
	public void setY(double y){ m_y=y; }
	public void setZ(double z){ m_z=z; }
	public void setXYZ(double x, double y, double z){ m_x=x; m_y=y; m_z=z;}

		  
	// Methods
	public void printDebug(String ID){
		System.out.println(ID + " = (" + Double.toString(m_x) + " , " + Double.toString(m_y) + " , " + Double.toString(m_z) + ")");
	}
	
	
	// distance entre P=this et un autre point M
	public double computeDistance(Point3D M){
			return (Math.sqrt(   ( this.x() - M.x()) * (this.x() - M.x()) +
			(this.y() - M.y()) * (this.y() - M.y()) +
			(this.z() - M.z()) * (this.z() - M.z())  ));
	}
    
	// retourne la norme du vecteur m_x, m_y, m_z
	public double norme(){
		return (Math.sqrt(  ( m_x ) * (m_x) + (m_y) * (m_y) + (m_z) * (m_z) ));
	}
	
	// normalise le vecteur
	public void normalise(){
		double mynorme = this.norme();  
		m_x /= mynorme; m_y /= mynorme; m_z /= mynorme;
	}

	/**
	 * Returns [P, T, iVector] as an orthonormal triad. iVector is normalised in place, so the
	 * caller's object changes.
	 */
	static public ArrayList<Point3D> OrthoBasis(Point3D iVector){
		
		iVector.normalise();
		
		Point3D AxeX = new Point3D(1.0, 0.0, 0.0);
		Point3D AxeY = new Point3D(0.0, 1.0, 0.0);

		Point3D P1 = Point3D.crossProduct(iVector, AxeX);
		Point3D P2 = Point3D.crossProduct(iVector, AxeY);
		                                     
		// P is taken from the axis least parallel to iVector, so it never vanishes; P2 wins on
		// ties.
		double produit1 = Point3D.dotProduct(iVector, AxeX);
		double produit2 = Point3D.dotProduct(iVector, AxeY);

		Point3D P;

		if (Math.abs(produit1)<Math.abs(produit2)) P = P1;
		else P = P2;
		P.normalise();

		// T = metavecteur perpendiculaire au vecteur P
		Point3D T = (Point3D.crossProduct(iVector, P));
		
		// vecteur de travail pour l'algo
		ArrayList<Point3D> MyList = new ArrayList<Point3D>();

		MyList.add(P);
		MyList.add(T);
		MyList.add(iVector);
		return MyList;
	}




	/**
	 * Returns a new vector; the input is not modified.
	 */
	public static Point3D mul(double iFactor, Point3D iVector){
		Point3D myVectorToReturn = new Point3D();
		myVectorToReturn.setXYZ(iFactor*iVector.x(), iFactor*iVector.y(), iFactor*iVector.z());
		return myVectorToReturn;
	}
	


	// dot product 	
	static public double dotProduct(Point3D a, Point3D b){
		return (a.x()*b.x() + a.y()*b.y() + a.z()*b.z()); 		
	}
	
 
	public static Point3D crossProduct(Point3D a, Point3D b) { 
		return new Point3D(a.y() * b.z() - a.z() * b.y(),
				a.z() * b.x() - a.x() * b.z(),
				a.x() * b.y() - a.y() * b.x());
	}


	public static Point3D add(Point3D Pt1, Point3D Pt2){		 
		 return new Point3D(Pt1.x()+Pt2.x(), Pt1.y()+Pt2.y(), Pt1.z()+Pt2.z());
	}
     	
}
