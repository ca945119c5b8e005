/*
 * Draws a side elevation of the instrument's mirrors, focal point and centre of gravity in mm,
 * scaled and centred in the component, with a ground line and a standing observer for scale.
 * Points from m_Bino pass through rotY and rotZ, which tilt them about the centre of gravity by
 * the current altitude, then through projX and projY to pixels. m_cogz must be set in
 * paint_realistic before any rotation. When the path is folded, the drawing is repeated in grey,
 * shifted 200 px left, with the fold angle set to zero for the duration, and the eyepiece heights
 * are compared in text.
 */
import java.awt.Color;
import java.awt.Graphics;

public class BinoSideView extends BinoGraphicView
{
	
	/**
	 * 0 means horizon and 90 zenith; rotY and rotZ turn this into a tilt of altitude minus 90
	 * degrees.
	 */
	double		m_Altitude_deg = 90;		//altitude en degrés (0 = horizon; 90 = zénith)
	
	/**
	 * Absolute height of the centre of gravity, used as the pivot by rotY and rotZ.
	 */
	double		m_cogz;
	/**
	 * Pixel shift added to X by drawLine, drawLine_t and drawCircle; set to a nonzero value only
	 * inside paint_realistic_color.
	 */
	int			m_drawline_xOffset = 0;
	
	/**
	 * Stores the value as given, with no range check.
	 */
	public void SetAltitude_deg(double altitude_deg)
		{
		m_Altitude_deg = altitude_deg;
		}
	
	public void AltitudePlus(double dalt_deg)
		{
		// Adds the step, then clamps the result to 0..90 degrees.
		m_Altitude_deg += dalt_deg;
		if (m_Altitude_deg > 90.0) m_Altitude_deg = 90.0;
		if (m_Altitude_deg < 0.0)  m_Altitude_deg = 0.0;
		}
	
	//-----------------------------------------------------
	
	
	@Override
	public void paint(Graphics g)
	{
		paint_realistic(g);
	}
	
	public void paint_classic(Graphics g)
		{
		super.paint(g);
		g.drawRect(2, 2, getWidth()-4, getHeight()-4);
		
		// Origin is the horizontal centre, 20 px above the bottom edge; this view draws unrotated
		// coordinates at the current scale.
		m_xCentre = getWidth()/2;
		m_yCentre = getHeight()-20;
		
		//--- Miroir primaire
		
		Point3D	primaryMirror 		= m_Bino.getPrimaryMirrorL3D();
		double	primaryMirrorDiameter	= m_Bino.getPrimaryDiameter();
		
		this.drawLine(g,primaryMirror.x()-primaryMirrorDiameter/2.0,primaryMirror.z(),
				  primaryMirror.x()+primaryMirrorDiameter/2.0,primaryMirror.z());
		
		//--- Miroir secondaire
		
		Point3D	secondaryMirror 	= m_Bino.getSecondaryMirrorL3D();
		double	secondaryMirrorDiameter	= m_Bino.getSecondaryDiameter()/Math.sqrt(2.0);
		// Half-length of diameter over sqrt 2 along 45 degrees minus half the fold angle; with no
		// fold each delta is half the diameter, so the line spans the full diameter horizontally.
		double	secondaryMirrorDeltaX 	= secondaryMirrorDiameter * Math.cos(Math.PI/4.0 - m_Bino.getFoldAngleRad()/2.0);
		double	secondaryMirrorDeltaZ 	= secondaryMirrorDiameter * Math.sin(Math.PI/4.0 - m_Bino.getFoldAngleRad()/2.0);
		
		drawLine(g,secondaryMirror.x() - secondaryMirrorDeltaX,secondaryMirror.z() - secondaryMirrorDeltaZ,
				   secondaryMirror.x() + secondaryMirrorDeltaX,secondaryMirror.z() + secondaryMirrorDeltaZ);
		
		//--- Miroir tertiaire
		
		Point3D	tertiaryMirror	= m_Bino.getTertiaryMirrorL3D();
		// Horizontal distance from the secondary to the tertiary in the X-Y plane, so the tertiary
		// can be placed on this view's single horizontal axis.
		double	tertiaryMirrorX = Math.sqrt((tertiaryMirror.x() - secondaryMirror.x())*(tertiaryMirror.x() - secondaryMirror.x())
					+(tertiaryMirror.y() - secondaryMirror.y())*(tertiaryMirror.y() - secondaryMirror.y()));
		double	tertiaryMirrorZ = m_Bino.getTertiaryMirrorL3D().z();
		double	tertiaryMirrorDiameter = m_Bino.getTertiaryDiameter()/Math.sqrt(2.0);
		double	tertiaryMirrorDeltaX = tertiaryMirrorDiameter * Math.cos(Math.PI/4.0 - m_Bino.getFoldAngleRad()/2.0);
		double	tertiaryMirrorDeltaZ = tertiaryMirrorDiameter * Math.sin(Math.PI/4.0 - m_Bino.getFoldAngleRad()/2.0);
		
		drawLine(g,tertiaryMirrorX - tertiaryMirrorDeltaX,tertiaryMirrorZ - tertiaryMirrorDeltaZ,
				   tertiaryMirrorX + tertiaryMirrorDeltaX,tertiaryMirrorZ + tertiaryMirrorDeltaZ);
		
		//--- Point focal
		
		Point3D	focus = m_Bino.getFocusPointL3D();
		drawLine(g,tertiaryMirrorX-1,focus.z(),
				   tertiaryMirrorX+1,focus.z());
		
		//--- Quelques distances
		
		afficheDimensions(g);			  
		}
	//-----------------------------------------------------
	public void paint_realistic(Graphics g)
		{
		super.paint(g);
		g.drawRect(2, 2, getWidth()-4, getHeight()-4);
		
		/*========================================================================*/
		
		m_xCentre = getWidth()/2;
		m_yCentre = getHeight()-100;
		
		// Scale so that focal length plus 200 mm, with a floor of 1800 mm, fills 300 px; a focal
		// length of 1000 gives 1800 and about 0.167 px per mm.
		double echelle = m_Bino.getFocalLength() + 200;
		if (echelle < 1800) echelle = 1800; 
		setEchelle(300.0/echelle);
		
		// Must be set before the first rotY or rotZ call below, since both pivot around it.
		m_cogz = m_Bino.getPrimaryMirrorL3D().z() + m_Bino.getCenterOfGravityZ();
		/*========================================================================*/
		
		//--- Mouche de transport
		
		double	small_diameter = 50;		//diamètre nominal de la mouche
		double 	base_height = 100;		//hauteur nominale de la mouche
		
		// Ground sits below the primary by half its diameter plus both nominal mount sizes; a 400
		// mm primary gives -(200 + 50 + 100) = -350.
		double	ground_z = -(m_Bino.getPrimaryDiameter()/2.0 + small_diameter + base_height); 
		
		double	bas = -m_Bino.getPrimaryDiameter();
		
		// Ground line spans three primary diameters on each side of the origin.
		drawLine(g,bas*3,ground_z,-bas*3,ground_z);
		
		//mouche de transport
		
		double	observer_height_mm = 1800;
		double	head_diameter = 300.0;
		
		// The observer stands one head diameter beyond the rotated focal point. The body line ends
		// at the bottom of the head, whose centre is 1650 mm above ground.
		double	x0 = head_diameter + rotY(m_Bino.getFocusPointL3D().y(),m_Bino.getFocusPointL3D().z());
		double	y0 = observer_height_mm + ground_z - head_diameter /2.0;
		
		drawLine(g,x0,ground_z,x0,ground_z + observer_height_mm - head_diameter);
		drawCircle(g,x0,y0,head_diameter/2.0);
		
		g.setColor(Color.black);
		// The black pass has no shift and returns the eyepiece height above ground at the current
		// altitude.
		double	baseHeight = paint_realistic_color(g,0,true,Color.black,ground_z,small_diameter,x0,y0,head_diameter);
		
		//----------------------------------------------------------------------------
		if (m_Bino.getFoldAngle() > 0.01)							//Hauteur de la configuration actuelle
			{													
			g.setColor(Color.LIGHT_GRAY);
			// The folded height is read before the fold angle changes, and the angle must be
			// restored before afficheDimensions and the text below read m_Bino again.
			double HeightSaved = m_Bino.getEyepieceHeigth();
			double	saved_foldangle = m_Bino.getFoldAngle(); 
			
			m_Bino.setFoldAngle(0);			//FoldAngle = 0
			double	foldangle_height = m_Bino.getEyepieceHeigth();
			
			// The grey pass draws the unfolded geometry 200 px to the left and returns its height
			// at the current altitude.
			double	baseHeightNot = paint_realistic_color(g,-200,true,Color.LIGHT_GRAY,ground_z,small_diameter,x0,y0,head_diameter);
			
			m_Bino.setFoldAngle(saved_foldangle);
			//Fin de Hauteur de la configuration actuelle
			
			g.setColor(Color.black);
			// The 90-degree difference comes from getEyepieceHeigth; the current-altitude
			// difference comes from the two drawn heights.
			g.drawString("Height reduction at 90° elevation due to folded configuration = "+ConvertUnits.double2str(foldangle_height - HeightSaved,0),20,getHeight()-10);
			g.drawString("Height reduction at "+ConvertUnits.double2str(m_Altitude_deg,0)+"° elevation due to folded configuration = "+ConvertUnits.double2str(baseHeightNot - baseHeight,0),20,getHeight()-30);
			}
		afficheDimensions(g);			  
		g.drawString("Altitude = "+ConvertUnits.double2str(m_Altitude_deg,0)+"°",getWidth()-120,20);
		g.drawString("Use mouse wheel to change altitude",getWidth()-260,36);
		}
	//-----------------------------------------------------
	private double paint_realistic_color(Graphics g,int drawLine_xOffset,boolean plot,Color col,double ground_z,double small_diameter,double x0,double y0,double head_diameter)
		{
		
		// The shift applies to every drawLine, drawLine_t and drawCircle call until it is reset to
		// 0 just before returning.
		m_drawline_xOffset = drawLine_xOffset;
		g.setColor(col);
	
		
		//--- Miroir primaire
			
		Point3D	primaryMirror 		= m_Bino.getPrimaryMirrorL3D();
		double	primaryMirrorDiameter	= m_Bino.getPrimaryDiameter();
	
		
		// Mirrors use their Y coordinate as the horizontal position and go through drawLine_t, so
		// they tilt with the altitude.
		drawLine_t(g,primaryMirror.y()-primaryMirrorDiameter/2.0,primaryMirror.z(),
				   primaryMirror.y()+primaryMirrorDiameter/2.0,primaryMirror.z());
		
		//--- Miroir secondaire
		
		Point3D	secondaryMirror 	= m_Bino.getSecondaryMirrorL3D();
		double	secondaryMirrorDiameter	= m_Bino.getSecondaryDiameter()/Math.sqrt(2.0);
		double	secondaryMirrorDeltaX 	= secondaryMirrorDiameter * Math.cos(Math.PI/4.0 - m_Bino.getFoldAngleRad()/2.0);
		double	secondaryMirrorDeltaZ 	= secondaryMirrorDiameter * Math.sin(Math.PI/4.0 - m_Bino.getFoldAngleRad()/2.0);
		
		drawLine_t(g,secondaryMirror.y() - secondaryMirrorDeltaX,secondaryMirror.z() - secondaryMirrorDeltaZ,
				   secondaryMirror.y() + secondaryMirrorDeltaX,secondaryMirror.z() + secondaryMirrorDeltaZ);
	
		//--- Miroir tertiaire
		
		Point3D	tertiaryMirror	= m_Bino.getTertiaryMirrorL3D();
		
		double	tertiaryMirrorZ = m_Bino.getTertiaryMirrorL3D().z();
		double	tertiaryMirrorDiameter = m_Bino.getTertiaryDiameter()/Math.sqrt(2.0);
		double	tertiaryMirrorDeltaX = tertiaryMirrorDiameter * Math.cos(Math.PI/4.0 - m_Bino.getFoldAngleRad()/2.0);
		double	tertiaryMirrorDeltaZ = tertiaryMirrorDiameter * Math.sin(Math.PI/4.0 - m_Bino.getFoldAngleRad()/2.0);
		
		drawLine_t(g,tertiaryMirror.y() - tertiaryMirrorDeltaX,tertiaryMirrorZ - tertiaryMirrorDeltaZ,
				     tertiaryMirror.y() + tertiaryMirrorDeltaX,tertiaryMirrorZ + tertiaryMirrorDeltaZ);
		
		
		//--- Point focal
		
		Point3D	focus = m_Bino.getFocusPointL3D();
		
		drawLine_t(g,focus.y()-1,focus.z(),
				     focus.y()+1,focus.z());
	
		//--- Center of Gravity
		
		drawLine_t(g,-30,m_cogz,30,m_cogz);
		drawLine_t(g,0,m_cogz-30,0,m_cogz+30);
		
		//-----------------------------------------------------------------------------------------------------------
		
		//--- Affichage de la hauteur en position "orientée" ( == hauteur point focal)
	
		double	FocusHeight = rotZ(m_Bino.getFocusPointL3D().y(),m_Bino.getFocusPointL3D().z());
		drawLine(g,x0 - head_diameter/2.0 - 20,ground_z,x0 - head_diameter/2.0 - 20, FocusHeight);
		// projX does not include the shift, so it is added here by hand; the label sits at the
		// bar's mid-height.
		g.drawString(ConvertUnits.double2str(FocusHeight-ground_z,0),projX(x0 - head_diameter/2.0 - 20) - 50 + m_drawline_xOffset, projY((FocusHeight+ground_z)/2));
		m_drawline_xOffset = 0;
		
		// Focal point height above the ground line, in mm.
		return(FocusHeight-ground_z);
	}
				   	   
	//-----------------------------------------------------
		
	protected void drawLine(Graphics g, double d1, double z1, double d2, double z2)	// (d1,z1) premier point en mm coordonnées non tournées (sans altitude)
		{
		int x0,y0,x1,y1;
		
		x0 = projX(d1);
		y0 = projY(z1);
		x1 = projX(d2);
		y1 = projY(z2);
		
		// Only X receives the shift, and no rotation is applied here.
		g.drawLine(x0+m_drawline_xOffset,y0,x1+m_drawline_xOffset,y1);
		}

	//-----------------------------------------------------
	protected void drawCircle(Graphics g, double d1, double z1, double r)	// (d1,z1) centre en mm coordonnées non tournées (sans altitude)
		{
		int x0,y0;
		
		x0 = projX(d1);
		y0 = projY(z1);

		// projS scales the radius without the centre offset.
		int r0 = projS(r);
		g.drawOval(x0-r0+m_drawline_xOffset,y0-r0,2*r0,2*r0);
		}
	//-----------------------------------------------------
	protected void drawLine_t(Graphics g, double d1, double z1, double d2, double z2)	// (d1,z1) premier point en mm coordonnées non tournées (sans altitude)
		{
		int		x0,y0,x1,y1;
		double	x0_t,z0_t,x1_t,z1_t;
		
		x0_t = rotY(d1,z1);
		z0_t = rotZ(d1,z1);
		x1_t = rotY(d2,z2);
		z1_t = rotZ(d2,z2);
		
		x0 = projX(x0_t);
		y0 = projY(z0_t);
		x1 = projX(x1_t);
		y1 = projY(z1_t);
		
		g.drawLine(x0+m_drawline_xOffset,y0,x1+m_drawline_xOffset,y1);
		}
		
	//-----------------------------------------------------
		
	public double rotY(double d,double z)
		{
		// Rotates (d, z) by altitude minus 90 degrees about (0, m_cogz); at 90 degrees the angle
		// is 0 and d comes back unchanged. At 0 degrees sin is -1, so a point 1000 mm above the
		// pivot ends 1000 mm out horizontally.
		double	altitude_radian = (m_Altitude_deg -90)/180 * Math.PI;
		
		return(
		d*Math.cos(altitude_radian) 
		-
		(z-m_cogz)*Math.sin(altitude_radian)
		);
		}
		
	//-----------------------------------------------------
	public double rotZ(double d,double z)
		{
		// Companion of rotY; at 0 degrees a point at d = 1000 drops to m_cogz - 1000, since m_cogz
		// is added back to give an absolute height.
		double	altitude_radian = (m_Altitude_deg -90)/180 * Math.PI;
		return(
		d*Math.sin(altitude_radian)
		+
		(z-m_cogz)*Math.cos(altitude_radian)
		+m_cogz
		);
		}
		
	//-----------------------------------------------------
		
	public int projX(double d)
		{
		// mm to pixels about m_xCentre at the current scale, with the fraction truncated toward
		// zero.
		return((int)(d*m_Echelle)+m_xCentre);
		}
		
	//-----------------------------------------------------
		
	public int projY(double z)
		{
		// z is negated because screen Y grows downward, so higher points are drawn nearer the top.
		return((int)(-z*m_Echelle)+m_yCentre);
		}
	
	//-----------------------------------------------------
	@Override
	public int projS(double s)
		{
		// Length only, with no centre offset, for radii and sizes.
		return((int)(s*m_Echelle));
		}
	//-----------------------------------------------------
	}
