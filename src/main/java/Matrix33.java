/**
 * Provides a 3×3 double matrix stored row by row in m_data. The static add, scalar product, matrix
 * product and matrix–vector product each return a new result. setColumns places three vectors as
 * columns, which Frame3D uses as its change-of-basis matrix. Antisym builds the cross-product
 * matrix K of a vector, and initRotationMatrix combines it as I + sin(θ)K + (1 − cos θ)K², a
 * rotation by θ about the normalised axis. inverse divides the cofactor-based adjugate by the
 * determinant, so a zero determinant gives infinite or NaN entries.
 */
public class Matrix33 {
	double[][] m_data = new double[3][3];

	public Matrix33() {
	}
	public Matrix33(double m00,double m01,double m02, double m10,double m11,double m12, double m20,double m21,double m22){
		m_data[0][0] = m00;
		m_data[0][1] = m01;
		m_data[0][2] = m02;

		m_data[1][0] = m10;
		m_data[1][1] = m11;
		m_data[1][2] = m12;

		m_data[2][0] = m20;
		m_data[2][1] = m21;
		m_data[2][2] = m22;
	}
	
	public void setIdentity() {
		m_data[0][0] = 1;
		m_data[0][1] = 0;
		m_data[0][2] = 0;
		
		m_data[1][0] = 0;
		m_data[1][1] = 1;
		m_data[1][2] = 0;
		
		m_data[2][0] = 0;
		m_data[2][1] = 0;
		m_data[2][2] = 1;
	}

	public double get(int in_row, int in_col) {
		return (m_data[in_row][in_col]);
	}

	public void set(int in_row, int in_col, double in_val) {
		m_data[in_row][in_col] = in_val;
	}

	public void setColumns(Point3D in_u, Point3D in_v, Point3D in_w) {
		this.m_data[0][0] = in_u.x();
		this.m_data[0][1] = in_v.x();
		this.m_data[0][2] = in_w.x();

		this.m_data[1][0] = in_u.y();
		this.m_data[1][1] = in_v.y();
		this.m_data[1][2] = in_w.y();

		this.m_data[2][0] = in_u.z();
		this.m_data[2][1] = in_v.z();
		this.m_data[2][2] = in_w.z();
	}
	
	public void initRotationMatrix(Point3D in_axis, double in_rad) {
		 Matrix33 I = new Matrix33(); 
		 Matrix33 Ant = new Matrix33();
		 
		 I.setIdentity();
		 
		 in_axis.normalise();
		 
		 Ant.Antisym(in_axis);
		 
         Matrix33 R = Matrix33.add( Matrix33.add(I, Matrix33.mul(Math.sin(in_rad) , Ant) ) , Matrix33.mul((1-Math.cos(in_rad)) , Matrix33.mul(Ant,Ant)));
         
		 for(int i=0;i<3;i++) {
			 for(int j=0;j<3;j++) {
				 this.m_data[i][j]=R.get(i, j);
			 }
		 }
	}

	public void Antisym(Point3D in_point) {
		 
		// Skew-symmetric (cross product) matrix of in_point
		this.m_data[0][0] = 0;
		this.m_data[0][1] = -in_point.z();
		this.m_data[0][2] = in_point.y();
		
		this.m_data[1][0] = in_point.z();
		this.m_data[1][1] = 0;
		this.m_data[1][2] = -in_point.x();
		
		this.m_data[2][0] = -in_point.y();
		this.m_data[2][1] = in_point.x();
		this.m_data[2][2] = 0;		
	}
	
	public double determinant() {
        double a = m_data[0][0];
        double b = m_data[0][1];
        double c = m_data[0][2];

        double d = m_data[1][0];
        double e = m_data[1][1];
        double f = m_data[1][2];

        double g = m_data[2][0];
        double h = m_data[2][1];
        double i = m_data[2][2];

        return a*(e*i-f*h)-b*(d*i-g*f)+c*(d*h-e*g);
    }

	public Matrix33 inverse() {
        double d = determinant();
        double a = m_data[0][0];
        double b = m_data[0][1];
        double c = m_data[0][2];

        double e = m_data[1][0];
        double f = m_data[1][1];
        double g = m_data[1][2];

        double h = m_data[2][0];
        double i = m_data[2][1];
        double I = m_data[2][2];
        
        double _a = -((-f*I+g*i));
        double _b =  -((b*I-c*i));
        double _c =  -((-b*g+c*f));
        double _d =  -((e*I-g*h));
        double _e =  -((-a*I+c*h));
        double _f =  -((a*g-c*e));
        double _g =  -((-e*i+f*h));
        double _h =  -((a*i-b*h));
        double _i =  -((-a*f+b*e));

        _a/=d; _b/=d; _c/=d;
        _d/=d; _e/=d; _f/=d;
        _g/=d; _h/=d; _i/=d;
        
        Matrix33 ret = new Matrix33(_a,_b,_c, _d,_e,_f, _g,_h,_i);
        
        return ret;
    }

	public static Matrix33 add(Matrix33 in_a, Matrix33 in_b) {
		Matrix33 ret = new Matrix33();
		
		for(int i=0;i<3;i++) {
			for(int j=0;j<3;j++) {
				ret.m_data[i][j] = in_a.get(i, j) + in_b.get(i, j);
			}
		}
		
		return ret;
	}

	public static Matrix33 mul(double k, Matrix33 in_M) {
		Matrix33 ret = new Matrix33();
		
		for(int i=0;i<3;i++) {
			for(int j=0;j<3;j++) {
				ret.m_data[i][j] = k* in_M.m_data[i][j];
			}
		}
		
		return ret;
	}

	public static Matrix33 mul(Matrix33 in_a, Matrix33 in_b) {
		Matrix33 ret = new Matrix33();
		
		for(int i=0;i<3;i++) {
			for(int j=0;j<3;j++) {
				double sum = 0;
				for(int k=0;k<3;k++) {
					sum+=in_a.get(i, k) * in_b.get(k, j);
				}				
				ret.m_data[i][j] = sum;
			}
		}
		
		return ret;
	}

	public static Point3D mul(Matrix33 in_a, Point3D in_b) {
		Point3D ret = new Point3D();
		
		ret.setXYZ(
				in_a.get(0,0)*in_b.x() + in_a.get(0,1)*in_b.y() + in_a.get(0,2)*in_b.z(), 
				in_a.get(1,0)*in_b.x() + in_a.get(1,1)*in_b.y() + in_a.get(1,2)*in_b.z(), 
				in_a.get(2,0)*in_b.x() + in_a.get(2,1)*in_b.y() + in_a.get(2,2)*in_b.z());
		
		return ret;
	}

}
