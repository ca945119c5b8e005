/*
 * Draws a chart of the fraction of light reaching the focal plane against off-axis distance in mm,
 * for the instrument held in m_Bino. paint first sets the plot box from the component size in
 * m_xmin..m_ymax, and projX, projY and calcOAD all read those fields, so they give meaningful
 * results only after paint has set them. Over the axes and grid it marks eyepiece field stops, the
 * upper cage limit and the central-obstruction level, then samples the illumination curve. When
 * the light path is folded it also sketches the secondary outline, and it ends with a row of
 * simulated star images.
 */
import java.awt.Color;
import java.awt.Graphics;

public class BinoIlluminationView extends BinoGraphicView
{
	/**
	 * Plot box in pixels, 40 px inside each edge; recomputed on every paint so resizing the
	 * component rescales the chart.
	 */
	int m_xmin;
	int	m_xmax;
	int	m_ymin;
	int m_ymax;
	
	//-----------------------------------------------------
	
	@Override
	public void paint(Graphics g)
	{
	super.paint(g);
	g.drawRect(2, 2, getWidth()-4, getHeight()-4);
	
	//--- Position et échelle
	
	g.drawString("Percent of light at the focal plane", 8, 24);
	g.drawString("Obstruction : "+ConvertUnits.double2str(m_Bino.getObstruction(),2),getWidth()-120,16);
	g.drawString("F/D = "+ConvertUnits.double2str(m_Bino.getFocalRatio(),2),getWidth()-120,36);
	m_xmin = 40;
	m_xmax = getWidth() -40;
	m_ymin = 40;
	m_ymax = getHeight() - 40;
	
	//--- Echelle X
	
	g.drawLine(m_xmin,m_ymax,m_xmax,m_ymax);
	// Two short strokes form the arrow head at the right end of the X axis.
	g.drawLine(m_xmax,m_ymax,m_xmax-5,m_ymax-3);
	g.drawLine(m_xmax,m_ymax,m_xmax-5,m_ymax+3);
	
	
	//--- Echelle Y
	
	g.drawLine(m_xmin,m_ymin,m_xmin,m_ymax);
	// The Y axis is extended 7 px above m_ymin and capped with an arrow head.
	g.drawLine(m_xmin,m_ymin,m_xmin,m_ymin-7);
	g.drawLine(m_xmin-3,m_ymin-2,m_xmin,m_ymin-7);
	g.drawLine(m_xmin+3,m_ymin-2,m_xmin,m_ymin-7);
	
	//--- Echelles
	
	for (double d=0;d<m_Bino.getFieldIlluminationMax();d=d+2)
		{
		// Ticks every 2 mm from 0 up to but excluding getFieldIlluminationMax; with a maximum of
		// 30 that gives 0, 2, ..., 28.
		int x= projX(d);
		g.drawString(ConvertUnits.double2str(d,1),x-10,m_ymax+14);
		g.drawLine(x,m_ymax,x,m_ymax-2);
		}
	
	g.drawString("Off axis distance (mm)",getWidth()-140,getHeight()-12);
	
	
	//--- Marqueur oculaire de 1 pouces 1/4
	
	g.setColor(Color.LIGHT_GRAY);
	// Half of 27 mm, so the marker sits at the field-stop radius; the label doubles the angle from
	// oadmm2Radians to get a diameter.
	double	ocu_mm = 27.0/2.0;
	g.drawLine(projX(ocu_mm),m_ymin,projX(ocu_mm),m_ymax);
	g.drawString("1\"1/4 eyepiece",projX(ocu_mm) - 100,m_ymax-25);
	g.drawString("Field diameter = "+ConvertUnits.Radians2DegMinStr(2.0*m_Bino.oadmm2Radians(ocu_mm)),projX(ocu_mm) - 140,m_ymax-15);
	
	
	//--- Marqueur oculaire de 2 pouces
	
	ocu_mm = 42.0/2.0;
	
	g.setColor(Color.LIGHT_GRAY);
	g.drawLine(projX(ocu_mm),m_ymin,projX(ocu_mm),m_ymax);
	g.drawString("2\" eyepiece",projX(ocu_mm) - 100,m_ymax-25);
	g.drawString("Field diameter = "+ConvertUnits.Radians2DegMinStr(2.0*m_Bino.oadmm2Radians(ocu_mm)),projX(ocu_mm) - 140,m_ymax-15);
	
	//--- Marqueur limite tube supérieur
	
	g.setColor(Color.GRAY);
	ocu_mm = m_Bino.getFieldIlluminationUpperCage();
	g.drawLine(projX(ocu_mm),m_ymin,projX(ocu_mm),m_ymax);
	g.drawString("Upper cage limit",projX(ocu_mm) + 10,m_ymax-55);
	g.drawString("Field diameter = "+ConvertUnits.Radians2DegMinStr(2.0*m_Bino.oadmm2Radians(ocu_mm)),projX(ocu_mm) + 10,m_ymax-45);
		
	//--- Marqueur oculaire actuel
	
	g.setColor(Color.cyan);
	// The current eyepiece uses half its field stop for the marker, while its field angle comes
	// from atan of the full field stop over the focal length.
	ocu_mm = m_Bino.getCurentEyepiece().getFieldStopDiameter()/2.0;
	g.drawLine(projX(ocu_mm),m_ymin,projX(ocu_mm),m_ymax);
	g.drawString(m_Bino.getCurentEyepiece().Name,projX(ocu_mm) + 10,m_ymax-85);
	g.drawString("Field diameter = "+ConvertUnits.Radians2DegMinStr(Math.atan(m_Bino.getCurentEyepiece().getFieldStopDiameter()/m_Bino.getFocalLength())),projX(ocu_mm) + 10,m_ymax-75);
		
	//-----------------------------------------------------
	//--- Echelle                      1 
	
	
	g.setColor(Color.blue);
	int y=projY(1.0);
	g.drawLine(m_xmin,y,m_xmax,y);
	g.drawString("1.0",4,y+4);
	
	//----------------------------------------------------- 
	//---                              0.80
	
	y=projY(0.80);
	g.drawLine(m_xmin,y,m_xmax,y);
	g.drawString("0.8",4,y+4);
	
	//----------------------------------------------------- 
	//---                              0.6
	
	y=projY(0.60);
	g.drawLine(m_xmin,y,m_xmax,y);
	g.drawString("0.6",4,y+4);
	
	//----------------------------------------------------- 
	//---                              largeur secondaire
	
	double	i=1.0-m_Bino.getObstruction()*m_Bino.getObstruction();
	y=projY(i);
	g.setColor(Color.cyan);
	g.drawLine(m_xmin,y,m_xmax,y);
	g.drawString(ConvertUnits.double2str(i,2),4,y+4);
	
	//----------------------------------------------------- 
	//---                              

	g.setColor(Color.red);

	double			x=0.0; 
	int				x0,y0;
	// Courbe d'illumination échantillonnée tous les 20 pixels
	
	double	illum0=m_Bino.getIlluminationOAD(0.0);
	// The curve starts at zero offset, and px then steps 20 px from m_xmin, so the first segment
	// has zero length and the last sample lies less than 20 px before m_xmax.
	x0 = projX(0); y0 = projY(illum0);

	for (int px=m_xmin;px<m_xmax;px=px+20)
			{
			// calcOAD inverts projX, so each sampled pixel column is mapped back to mm before
			// illumination is queried.
			x=calcOAD(px);
			
			double illum=m_Bino.getIlluminationOAD(x);
			int x1,y1;
			x1 = projX(x);y1 = projY(illum);
			g.drawLine(x0,y0,x1,y1);
			x0=x1;y0=y1;
			}

	//----------------------------------------------------
	
	if (m_Bino.getFoldAngle()>0.0){
		
		double r = 40.0;
		int cx = m_xmin + (int)r + 10;
		// Places the glyph so the ellipse, whose vertical radius reaches r times sqrt 2, stays
		// clear of the axes: cx = 40 + 40 + 10 = 90, cy = m_ymax - 56 - 10.
		int cy = m_ymax - (int)(r*1.41) - 10;			//1.41 = sqrt(2)
		g.setColor(Color.black);
		
		// Black reference outlines are a circle of radius r and an ellipse stretched vertically by
		// sqrt 2; the red one is stretched by the secondary major axis over its diameter.
		drawEllipse(g,cx,cy,r,r*Math.sqrt(2.0));
		drawEllipse(g,cx,cy,r,r);
		
		g.setColor(Color.red);
		drawEllipse(g,cx,cy,r,r*m_Bino.getSecondaryMajorAxis()/m_Bino.getSecondaryDiameter());
		g.drawString(
			ConvertUnits.double2str(m_Bino.getSecondaryDiameter(),1)+
			"x"+
			ConvertUnits.double2str(m_Bino.getSecondaryMajorAxis(),1)
			,cx+(int)r + 5,cy + 5);
		
		}

	//----------------------------------------------------

	for (double oad=0;
			oad<22;
			oad=oad + 3
	)
		{
		// Offsets 0, 3, ..., 21 mm give eight star images on one row, 141 px above the X axis.
		double r = 8.0;								//diamètre de l'image de l'étoile
		int sx = projX(oad);
		int sy = m_ymax - (int)(r*1.41) - 130;		//1.41 = sqrt(2)
		
		DrawStarImage(g,m_Bino.oadmm2Arcsec(oad),sx,sy,r/2.0);
		}
	}
	
	//-----------------------------------------------------
	
	public void plotGraph(Graphics g, double oad, double illumination_value)			//oad = off axis distance
		{
		int x = projX(oad);
		int y = projY(illumination_value);
		g.drawLine(x,y,x,y);
		}

	//-----------------------------------------------------
		
	public int projX(double d)			// distance
		{
		// Linear map from mm to pixels: 0 goes to m_xmin and getFieldIlluminationMax to m_xmax.
		// With a maximum of 30 and a 40..600 box, 15 mm gives 40 + 280 = 320.
		return(m_xmin + (int)(d / m_Bino.getFieldIlluminationMax()* (m_xmax-m_xmin)));
		}
		
	public int projY(double d)			// distance
		{
		// Fraction 1.0 maps to m_ymin at the top and 0 to m_ymax; with a 40..360 box, 0.5 gives 40
		// + 160 = 200.
		return(m_ymin + (int)((1.0 - d)*(m_ymax-m_ymin)));
		}
	
	//-----------------------------------------------------
		
	public double calcOAD(int px)			// px
		{
		
		// Inverse of projX, kept as a double without truncation.
		double	x = (double)(px - m_xmin) / (m_xmax-m_xmin);
		x = x * m_Bino.getFieldIlluminationMax() ;
		return(x);
		}
	
	//-----------------------------------------------------
	
	protected void drawEllipse(Graphics g, int x0, int y0, double rx, double ry)
		{
		int x1 = 0,y1 = 0;
		int prevX = 0,prevY = 0;
		final int	step_angle=1;
		
		// Steps 0..360 degrees in 1-degree steps, so 361 points. Angle 0 only plots a point
		// because no previous point exists yet, and the 360 step closes the outline.
		for (int angle_deg = 0;angle_deg<=360;angle_deg+=step_angle)
			{
			double aRad=angle_deg * Math.PI / 180.0;
			x1 = x0 + (int)(rx*Math.cos(aRad));
			y1 = y0 + (int)(ry*Math.sin(aRad));
			if (angle_deg == 0) 							/*first pass */
				{	
				g.drawLine(x1, y1, x1, y1);
				}
			else
				{							/* second pass and other pass */
				g.drawLine(x1, y1, prevX, prevY);
				}
			prevX = x1; 
			prevY = y1;
			}		
		}
	
	//-----------------------------------------------------
	protected void DrawStarImage(Graphics g,double arcsec, int x0, int y0, double r)
		{
		// ratio converts focal-plane mm to pixels so that the blue circle drawn at the end, radius
		// airy_disk_mm*ratio, always comes out r pixels wide.
		double	airy_disk_mm = 2.0 * m_Bino.getAiryDiscRadius_mm();			//mm
		double ratio = r/airy_disk_mm;

		int				spot_resolution=16;
		// Buffers hold up to 16 by 16 spot coordinates; StarImage fills them and the one-element
		// centroid arrays and returns the count n that the loop below draws.
		double[]		spotdiagram_x = new double[spot_resolution*spot_resolution];	//mm
		double[]		spotdiagram_y = new double[spot_resolution*spot_resolution];
		double[]		centroid_x = new double[1];
		double[]		centroid_y = new double[1];
		int n = SpotDiagram.StarImage(m_Bino.getFocalLength(),m_Bino.getPrimaryDiameter(),spot_resolution,arcsec,spotdiagram_x,spotdiagram_y,centroid_x,centroid_y);
		
		
		
			g.setColor(Color.RED);
			for (int i=0;i<n;i++)
				{
				double x1,y1;
				// Points are taken relative to the centroid so each image centres on (x0, y0); X
				// is negated, which mirrors the spot horizontally.
				x1 = -(spotdiagram_x[i]-centroid_x[0])*ratio;
				y1 = (spotdiagram_y[i]-centroid_y[0])*ratio;
				g.drawLine((int)x1 + x0,(int)y1 + y0,(int)x1 + x0,(int)y1 + y0);
				}
			
			g.setColor(Color.BLUE);
			drawEllipse(g,x0,y0,airy_disk_mm*ratio,airy_disk_mm*ratio);
		}
	//-----------------------------------------------------
	}
