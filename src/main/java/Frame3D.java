/*
 * Holds a local coordinate frame, made of a center point and three axis vectors, and converts
 * points, vectors and rays between that frame and world coordinates. initFromW sets the axes and
 * setCenter sets the origin. Point conversions use the center; vector conversions ignore it.
 */
import java.util.ArrayList;

public class Frame3D {
	Point3D m_Center;
	Point3D m_u;
	Point3D m_v;
	Point3D m_w;
	
	public void Frame3D()
	{
		m_Center = new Point3D();
		m_u = new Point3D();
		m_v = new Point3D();
		m_w = new Point3D();
	}
	
	public void setCenter(Point3D point)
	{
		// Keeps the reference rather than a copy, so later changes to the passed point move this
		// frame's center.
		m_Center = point;
	}
	
	public Point3D getCenter() {
		return m_Center;
	}

	public Point3D getU() {
		return m_u;
	}
	
	public Point3D getV() {
		return m_v;
	}
	
	public Point3D getW() {
		return m_w;
	}

	
	public void printDebug(String in_s) {
		m_Center.printDebug(in_s + " m_Center ");
		m_u.printDebug(in_s + " m_u ");
		m_v.printDebug(in_s + " m_v ");
		m_w.printDebug(in_s + " m_w ");
		
		System.out.println("");
	}
	
	/**
	 * Takes u, v and w from the first three entries that Point3D.OrthoBasis returns.
	 */
	public void initFromW(Point3D in_w) {
		ArrayList<Point3D> Arr = Point3D.OrthoBasis(in_w);
		m_u = Arr.get(0);
		m_v = Arr.get(1);
		m_w = Arr.get(2);
	}
	
	public Point3D ThisFrame2WorldFrame_point(Point3D in_PointInThisFrame) {
		return (Point3D.add(m_Center , ThisFrame2WorldFrame_vector(in_PointInThisFrame)));
	}

	public Point3D ThisFrame2WorldFrame_vector(Point3D in_VectorInThisFrame) {
		// Matrice de passage : colonnes = u,v,w
		Matrix33 Pass = new Matrix33();
		// With u, v and w as columns, local (a, b, c) maps to a·u + b·v + c·w.
		Pass.setColumns(this.m_u , this.m_v , this.m_w);
		
		return (Matrix33.mul(Pass , in_VectorInThisFrame));
	}
	
	public Ray ThisFrame2WorldFrame(Ray in_rayInThisFrame) {
		return(new Ray(ThisFrame2WorldFrame_point(in_rayInThisFrame.getPoint()), ThisFrame2WorldFrame_vector(in_rayInThisFrame.getVector())));
	}
	
	public Point3D WorldFrame2ThisFrame_point(Point3D in_point) {
		// Subtracts the center first, then applies the inverse axis matrix, reversing
		// ThisFrame2WorldFrame_point.
		Point3D PointC2Point=Point3D.add(Point3D.mul(-1, m_Center),in_point);
		
		return (WorldFrame2ThisFrame_vector( PointC2Point ));
	}
	
	public Point3D WorldFrame2ThisFrame_vector(Point3D in_point) {
		// Matrice de passage : colonnes = u,v,w
		Matrix33 Pass = new Matrix33();
		Pass.setColumns(this.m_u , this.m_v , this.m_w);

		// Matrice de passage INV : 
		// A general matrix inverse; for an orthonormal basis it equals the transpose.
		Matrix33 PassINV = Pass.inverse();
		
		return (Matrix33.mul(PassINV , in_point));
	}
	
	public Ray WorldFrame2ThisFrame(Ray in_rayInWorld) {
		return(new Ray(WorldFrame2ThisFrame_point(in_rayInWorld.getPoint()), WorldFrame2ThisFrame_vector(in_rayInWorld.getVector()))); 
	}
	
}
