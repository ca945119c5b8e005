/**
 * Holds a plain x, y pair with getters, setters and a debug print; the no-argument constructor
 * starts both at zero.
 */
class Point2D {

	double m_x =0;
	double m_y =0;
	
	public Point2D(){
		m_x = 0.0;
		m_y = 0.0;
	}	
	
	public Point2D(double iX, double iY){
		m_x = iX;
		m_y = iY;
	}	
	
	public double x(){return m_x;}
	public double y(){return m_y;}
	public void setX(double x){m_x = x;} 
	public void setY(double y){m_y = y;}
	public void setXY(double x,double y){m_x = x; m_y = y;}

	
	// Methods
	public void printDebug(String ID){
		System.out.println(ID + " = (" + Double.toString(m_x) + " , " + Double.toString(m_y)  + ")");
	}	
		
}
