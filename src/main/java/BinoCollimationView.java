import java.awt.Color;
import java.awt.Graphics;
import java.util.ArrayList;

public class BinoCollimationView extends BinoGraphicView{
	
	BinoCollim m_BinoCollim;
	
	// echelle du spot diagramme de la vue sur l'écran
	double m_EchellePlanFocal;										
	int m_xCentreSpotDiagramOD;
	int m_yCentreSpotDiagramOD;
	
	double m_EchellePlanFocalZoom;										// même chose mais du spot diagramme en mode zoom
	int m_xCentreSpotDiagramODzoom;
	int m_yCentreSpotDiagramODzoom;
	int m_xCentreSpotDiagramODzoom2;
	int m_yCentreSpotDiagramODzoom2;
	int m_xCentreSpotDiagramODzoom3;
	int m_yCentreSpotDiagramODzoom3;
	int m_xCentreSpotDiagramODzoom4;
	int m_yCentreSpotDiagramODzoom4;
	
	
	boolean m_AfficheSpotsLateraux = false;								// Affiche les spots latéraux à +/- 12 ?
	boolean m_LargeSpots = true;										// affiche des spots plus volumineux ou du simple pixels ?
	
	public BinoCollimationView(){
		super();
		m_BinoCollim = new BinoCollim();
	}
	
	public void paint(Graphics g)        
    {
		super.paint(g);						// efface le tracé précédent
		
		//------------------- Informations sur a gauche
        g.setColor(Color.BLACK);
		Color col_rouge = new Color(192,0,0);	
		int yTexte=2;
		
		yTexte+=18;
		g.drawString("Primary", 8, yTexte);
		
		String StrDecalage="   Lateral offset : "+ConvertUnits.double2str(m_BinoCollim.Xoffset_RPM, 2)+" mm";
		yTexte+=18;
		g.drawString(StrDecalage, 8, yTexte);
		
		String StrTiltX_RPM="   Tilt : "+ConvertUnits.Radians2DegMinSecStr(m_BinoCollim.Ytilt_RPM);
		yTexte+=18;
		g.drawString(StrTiltX_RPM, 8, yTexte);
		
		yTexte+=28;
		g.drawString("Secondary", 8, yTexte);
		
		String StrTiltY_RSM="   Tilt : "+ConvertUnits.Radians2DegMinSecStr(m_BinoCollim.Ytilt_RSM);
		yTexte+=18;
		g.drawString(StrTiltY_RSM, 8, yTexte);
		
		yTexte+=28;
		g.drawString("Defocus", 8, yTexte);
		
		String StrOutsideFocus="   outside focus : "+ConvertUnits.double2str(m_BinoCollim.OutsideFocus_RM, 3)+" mm";
		yTexte+=18;
		g.drawString(StrOutsideFocus, 8, yTexte);
		
		


		//------------------- Informations sur les commandes à droite
		int yTexteCommandes=288+16;
		// Command help is anchored 350 px from the right edge, so it moves with the panel width.
		int xTexteCommandes=this.getWidth()-350;
		
		yTexteCommandes+=16;
		g.drawString("left/right : primary offset", xTexteCommandes, yTexteCommandes);
		
		yTexteCommandes+=16;
		g.drawString("up/down : primary tilt", xTexteCommandes, yTexteCommandes);
		
		yTexteCommandes+=16;
		g.drawString("page-up/down : secondary tilt", xTexteCommandes, yTexteCommandes);

		yTexteCommandes+=16;
		g.drawString("i/k : focus", xTexteCommandes, yTexteCommandes);
		
		yTexteCommandes+=20;
		g.drawString("e/d : collimation (primary tilt+primary translation)", xTexteCommandes, yTexteCommandes);
		
		yTexteCommandes+=16;
		g.drawString("r/f : collimation (primary tilt+secondary tilt)", xTexteCommandes, yTexteCommandes);
		
		yTexteCommandes+=16;
		g.drawString("t/g : star movement (primary tilt+primary translation)", xTexteCommandes, yTexteCommandes);
		
		yTexteCommandes+=16;
		g.drawString("y/h : star movement (primary tilt+secondary tilt)", xTexteCommandes, yTexteCommandes);

		yTexteCommandes+=16;
		g.drawString("u/j : exchange primary translation and secondary tilt)", xTexteCommandes, yTexteCommandes);
		
		yTexteCommandes+=20;
		g.drawString("* : start again", xTexteCommandes, yTexteCommandes);
			
		//------------------- dessine les miroirs sur le bas de l'écran
		
		int xMirror0=this.getWidth()/2-100;
		int xMirror1=xMirror0-150;
		int yMirror1=getHeight()-40; 							// monture
		int l=160;
		int e=20;
		g.setColor(Color.BLACK);
		g.drawRect(xMirror1-l/2, yMirror1, l, e);
		
		int xMirror2=xMirror0+150;
		int yMirror2=yMirror1; 									// tube
		this.DrawMirrors(g, xMirror2, yMirror2,160);
		
		//------------------- dessine le système optique sur le haut de l'écran
		
		// Dessine une représentation cirulaire du système optique : le champ de l'oculaire = le disque des miroirs
		int Dcolim=250; 
		int xSpotDiagram=xMirror1;
		int ySpotDiagram=50;
		g.setColor(Color.BLACK);
		g.drawOval(xSpotDiagram-Dcolim/2, ySpotDiagram, Dcolim, Dcolim);		// Miroir primaire
		g.setColor(Color.LIGHT_GRAY);
		g.drawLine(xSpotDiagram-Dcolim/2, ySpotDiagram+Dcolim/2, xSpotDiagram+Dcolim/2, ySpotDiagram+Dcolim/2);
		g.drawLine(xSpotDiagram, ySpotDiagram, xSpotDiagram, ySpotDiagram+Dcolim);
		// petit repère rouge au centre
		g.setColor(Color.RED);
		for (int i=-1; i<=1; i++){
			g.drawLine(xSpotDiagram-1, ySpotDiagram+Dcolim/2-i, xSpotDiagram+1, ySpotDiagram+Dcolim/2+i);
		}
		g.setColor(Color.BLACK);
		// grossissement et champ de l'oculaire
		g.drawString("24 mm, 68° AF eyepiece, Mag "+ConvertUnits.double2str(m_Bino.getFocalLength()/24, 0)+"x , field "+ConvertUnits.Radians2DegMinStr(68./180.*Math.PI/(m_Bino.getFocalLength()/24.)), xMirror2-Dcolim/2, ySpotDiagram-10);
		
		// Dessine une représentation cirulaire du système optique : représentation de l'image après les miroirs
		xSpotDiagram=xMirror2; // dessine cette représenattion à droite de la précédente
		g.setColor(Color.BLACK);
		g.drawOval(xSpotDiagram-Dcolim/2, ySpotDiagram, Dcolim, Dcolim);		// Miroir primaire
		g.setColor(Color.LIGHT_GRAY);
		g.drawLine(xSpotDiagram-Dcolim/2, ySpotDiagram+Dcolim/2, xSpotDiagram+Dcolim/2, ySpotDiagram+Dcolim/2);
		g.drawLine(xSpotDiagram, ySpotDiagram, xSpotDiagram, ySpotDiagram+Dcolim);
		
		// aspect géométrique du système : dessine un petit spot diagramme sur l'axe et à +/- 12,  	
		int nTan=32;
		// Star on the optical axis, light travelling along -Z.
		Point3D etoileAxe = new Point3D(0,0,-1);
		
		ArrayList<Point2D> spotDiag_etoileAxe = SpotDiagram.StarImageDecollim_v4(m_Bino, m_BinoCollim, etoileAxe, nTan);	// spot diag sur l'étoile sur l'axe
				
		m_xCentreSpotDiagramOD = xSpotDiagram;																					// echelle pour la représentation cirulaire en agrandissement
		m_yCentreSpotDiagramOD = ySpotDiagram+Dcolim/2;
		// Fixed pixels per mm for the full-field spot diagram; unlike the zoom scale it does not
		// follow the focal length.
		m_EchellePlanFocal = 9.25925925925926;
		// Zoom scale is chosen so the Airy radius maps to 16 px, e.g. a 0.005 mm radius gives 3200
		// px/mm; a zero radius would make this infinite. It is set before any zoom is drawn.
		m_EchellePlanFocalZoom = 16. / m_Bino.getAiryDiscRadius_mm();
		
		int décalageEtoileLaterale = 0;
		if (m_AfficheSpotsLateraux){
			décalageEtoileLaterale = 105;
			// Side spots sit one offset left and right of the axial zoom, which itself moves right
			// by the same offset so the three stay evenly spaced.
			m_xCentreSpotDiagramODzoom3 = m_xCentreSpotDiagramOD + Dcolim*3/4-10;																	// centre de la zoom3 sur l'écran
			m_yCentreSpotDiagramODzoom3 = m_yCentreSpotDiagramOD-  Dcolim/4;
			// The -12 and +12 are focal-plane positions passed as mm, per the method's parameter
			// names.
			this.DrawSpotDiagram_PositionFP(g, m_xCentreSpotDiagramODzoom3, m_yCentreSpotDiagramODzoom3, -12, 0); 	// @ = -12 du centre de l'image
			m_xCentreSpotDiagramODzoom4 = m_xCentreSpotDiagramOD + Dcolim*3/4-10+2*décalageEtoileLaterale;															// centre de la zoom4 sur l'écran
			m_yCentreSpotDiagramODzoom4 = m_yCentreSpotDiagramOD-  Dcolim/4;
			this.DrawSpotDiagram_PositionFP(g, m_xCentreSpotDiagramODzoom4, m_yCentreSpotDiagramODzoom4, 12, 0); 	// @ = +12 du centre de l'image
		}

		m_xCentreSpotDiagramODzoom2 = m_xCentreSpotDiagramOD + Dcolim*3/4-10+décalageEtoileLaterale;
		m_yCentreSpotDiagramODzoom2 = m_yCentreSpotDiagramOD-  Dcolim/4;
		this.DrawSpotDiagram_PositionFP(g, m_xCentreSpotDiagramODzoom2, m_yCentreSpotDiagramODzoom2, 0, 0);		// sur l'étoile axiale
	
		g.setColor(col_rouge);
		int rSpot=1; // demi-taille des spots en px
		// Each ray is drawn as a (2*rSpot+1) px square made of horizontal lines.
		for (int i=0; i<spotDiag_etoileAxe.size(); i++){
			int xOD = this.ProjODx(spotDiag_etoileAxe.get(i).x());
			int yOD = this.ProjODy(spotDiag_etoileAxe.get(i).y());
			
			for (int k=-rSpot;k<=rSpot;k++){
				g.drawLine(xOD-rSpot, yOD+k, xOD+rSpot, yOD+k);
			}	
		}
		m_xCentreSpotDiagramODzoom = xSpotDiagram + Dcolim*3/4-10;																	// centre de la zoom sur l'écran
		m_yCentreSpotDiagramODzoom = m_yCentreSpotDiagramOD+  Dcolim/4;
		// By construction this is 16 px (or 15 after truncation), whatever the instrument.
		int rAiryDiskPx = (int) ((m_Bino.getAiryDiscRadius_mm()*m_EchellePlanFocalZoom));
		g.setColor(Color.BLUE);
		g.drawOval(m_xCentreSpotDiagramODzoom-rAiryDiskPx, m_yCentreSpotDiagramODzoom-rAiryDiskPx, 2*rAiryDiskPx, 2*rAiryDiskPx);	// disque d'Airy bleu
		
		g.setColor(col_rouge);
		for (int i=0; i<spotDiag_etoileAxe.size(); i++){
			// Points are drawn relative to the first ray's landing point, so the zoom stays
			// centred on the image even when collimation shifts it; an empty list would throw
			// here.
			int xOD = this.ProjODx_zoom(spotDiag_etoileAxe.get(i).x()-spotDiag_etoileAxe.get(0).x());
			int yOD = this.ProjODy_zoom(spotDiag_etoileAxe.get(i).y()-spotDiag_etoileAxe.get(0).y());
			
			if (m_LargeSpots){
				for (int k=-rSpot;k<=rSpot;k++){
					g.drawLine(xOD-rSpot, yOD+k, xOD+rSpot, yOD+k);
				}
			}else{
				g.drawLine(xOD, yOD, xOD, yOD);	//One pixel
			}
		}
		g.setColor(Color.BLACK);
		g.drawString("Zoom (blue disk = airy disk)",  m_xCentreSpotDiagramODzoom-50, m_yCentreSpotDiagramOD+6);
		g.drawOval(m_xCentreSpotDiagramODzoom-50, m_yCentreSpotDiagramODzoom-50, 100, 100);
		
		// ****************** Affcihe la position du spot laser au FP, du spot laser par retour lumiere sur le primaire et de la reference mm ****************
		
		int xLaser = xMirror2;
		int yLaser = yMirror2-20;
		int nPxParMm=10;
		LaserSpotResult spotLaser = SpotDiagram.LaserSpot(m_Bino, m_BinoCollim);
		// Dessiner l'échelle
		g.setColor(Color.BLUE);
		// Scale spans -5 to +5 mm at 10 px/mm, with taller tics at the ends and centre.
		int nMm=5;
		g.drawLine(xLaser-nMm*nPxParMm, yLaser, xLaser+nMm*nPxParMm, yLaser);
		
		for(int i=-nMm; i<=nMm;i++){
			int hTic=1;
			if ((i==-nMm)||(i==nMm)||(i==0)) hTic=3;
			g.drawLine(xLaser+i*nPxParMm, yLaser-hTic, xLaser+i*nPxParMm, yLaser+hTic);	
		}
		
		// Dessiner sur l'échelle le spot du primaire, et légèrement au dessus la position du FP 
		int rPoint=3;
		g.setColor(Color.RED);
		for(int i=0; i<=rPoint;i++)
			g.drawOval(xLaser+(int) ((float) spotLaser.SpotPrimaire.x()*nPxParMm)-i, yLaser-i, 2*i,2*i);

		g.setColor(Color.ORANGE);
		for(int i=0; i<=rPoint;i++)
			g.drawOval(xLaser+(int) ((float) spotLaser.SpotFP.x()*nPxParMm)-i, yLaser-i-6, 2*i,2*i);

    }
	
	/**
	 * Draws one zoomed spot diagram centred on the given screen point for a star imaged at
	 * (xFP_mm, yFP_mm), then overlays the same rays on the full-field diagram.
	 */
	private void DrawSpotDiagram_PositionFP(Graphics g, int xSpotDiag, int ySpotDiag, double xFP_mm, double yFP_mm){
		int nTan=32;
		// aspect géométrique du système : spot diagramme à la position (xFP_mm, yFP_mm) du plan focal
		ArrayList<Point2D> spotDiag = SpotDiagram.StarImage_PositionFocalPlane( m_Bino, m_BinoCollim, xFP_mm, yFP_mm, nTan);

		// Reads m_EchellePlanFocalZoom, which paint sets before calling this.
		int rAiryDiskPx = (int) ((m_Bino.getAiryDiscRadius_mm()*m_EchellePlanFocalZoom));
		g.setColor(Color.BLUE);
		g.drawOval(xSpotDiag-rAiryDiskPx, ySpotDiag-rAiryDiskPx, 2*rAiryDiskPx, 2*rAiryDiskPx);	// disque d'Airy bleu
		
	
		g.setColor(new Color(0,192,0));
		int rSpot=1; // demi-taille des spots en px
		for (int i=0; i<spotDiag.size(); i++){
			int xOD2 = xSpotDiag + (int) ((spotDiag.get(i).x()-spotDiag.get(0).x()) * m_EchellePlanFocalZoom);
			// Y is negated because screen Y grows downward while focal-plane Y grows upward.
			int yOD2 = ySpotDiag + (int) (-(spotDiag.get(i).y()-spotDiag.get(0).y()) * m_EchellePlanFocalZoom);
			if (m_LargeSpots){
				for (int k=-rSpot;k<=rSpot;k++){
					g.drawLine(xOD2-rSpot, yOD2+k, xOD2+rSpot, yOD2+k);
				}
			}else{
				g.drawLine(xOD2, yOD2, xOD2, yOD2);	//One pixel
			}
			
		}
		// Second pass plots the same rays unshifted at the full-field scale, so side stars show
		// where they land in the field.
		for (int i=0; i<spotDiag.size(); i++){
			int xOD = this.ProjODx(spotDiag.get(i).x());
			int yOD = this.ProjODy(spotDiag.get(i).y());
			
			for (int k=-1;k<=1;k++){
				g.drawLine(xOD-1, yOD+k, xOD+1, yOD+k);
			}	
		}
		
		
		g.setColor(Color.BLACK);
		g.drawOval(xSpotDiag-50, ySpotDiag-50, 100, 100);
	}
	
	
	
	
	/**
	 * Reference mirrors come from a fresh BinoCollim, so they always show the state before any
	 * adjustment.
	 */
	void DrawMirrors(Graphics g, int xC, int yC, int d){
		// dessine les miroirs primaire et secondaire à partir du xC, yC, le centre en X et de y le centre sur l'axe optique (0,0,0)
		// d = diamètre du primaire à l'écran
		// miroirs avant collimation en gris clair, miroirs actuels en noir
		
		BinoCollim theBinoCollim = new BinoCollim();
		
		MirrorSet mirrors_before = theBinoCollim.getMirrorSet(m_Bino);	// miroirs avant collimation
		
		// dessin des miroirs
		DrawMirrorSet(g, mirrors_before, xC, yC, d, Color.LIGHT_GRAY);
		
		
		// Errors are amplified tenfold so tilts and offsets of a fraction of a mm remain visible
		// at screen scale.
		double K_tilt = 10.0, K_offset = 10.0;
					
		MirrorSet mirrors_grossi = m_BinoCollim.getMirrorSetWithMagnifiedErrors(m_Bino, K_tilt, K_offset);
		DrawMirrorSet(g, mirrors_grossi, xC, yC, d, Color.BLACK);
		
	}
	
	
	/**
	 * Primary is drawn as a rectangle a quarter-radius thick below its surface, scaled so its
	 * diameter spans d px.
	 */
	void DrawMirrorSet(Graphics g, MirrorSet mirrors, int xC, int yC, int d, Color coul){
		g.setColor(coul);
	
		// dessin du miroir primaire
		Point3D[] CoinsObj = new Point3D[4];
		for (int i=0; i<4; i++){
			CoinsObj[i] = new Point3D();
		}
		CoinsObj[0].setXYZ(-mirrors.m_primary.getDiameter()/2,0,0);
		CoinsObj[1].setXYZ(+mirrors.m_primary.getDiameter()/2,0,0);
		CoinsObj[2].setXYZ(+mirrors.m_primary.getDiameter()/2,0,-mirrors.m_primary.getDiameter()/2/4);
		CoinsObj[3].setXYZ(-mirrors.m_primary.getDiameter()/2,0,-mirrors.m_primary.getDiameter()/2/4);
				
		int[] xDxf = new int[4]; 
		int[] yDxf = new int[4]; 
		Point3D CoinWF;
			
      	for (int i=0; i<4; i++){																// dessine les quatres bords du primaire
      		CoinWF = mirrors.m_primary.getFrame().ThisFrame2WorldFrame_point(CoinsObj[i]);
   				
      		xDxf[i] = (int) (CoinWF.x()/mirrors.m_primary.getDiameter()*d)+xC;
			// Screen Y is negated world Z, so +Z points up on screen.
			yDxf[i] = (int) (-CoinWF.z()/mirrors.m_primary.getDiameter()*d) + yC;
      	}
      	g.drawLine(xDxf[0], yDxf[0], xDxf[1], yDxf[1]);											
      	g.drawLine(xDxf[1], yDxf[1], xDxf[2], yDxf[2]);				
      	g.drawLine(xDxf[2], yDxf[2], xDxf[3], yDxf[3]);												
      	g.drawLine(xDxf[3], yDxf[3], xDxf[0], yDxf[0]);
			
      	// dessin du miroir secondaire 
   		int reductionForSchema = (int) (d*0.3*1.4);
   		
		for (int i=0; i<4; i++){
			CoinsObj[i] = new Point3D();
		}
		// Secondary size is 0.3 x 1.4 = 0.42 of the primary diameter, matching reductionForSchema
		// so D maps to 0.42*d px.
		double D=mirrors.m_primary.getDiameter()*0.3 * 1.4;
		CoinsObj[0].setXYZ(-D/2,0,0);
		CoinsObj[1].setXYZ(+D/2,0,0);	
		CoinsObj[2].setXYZ(+D/2,0,D/2/4);
		CoinsObj[3].setXYZ(-D/2,0,D/2/4);
		
		Point3D CentreMiroir_in_Objectframe = new Point3D();
		Point3D CentreMiroir_in_Worldframe = mirrors.m_secondary.getFrame().ThisFrame2WorldFrame_point(CentreMiroir_in_Objectframe);
			
      	for (int i=0; i<4; i++){																// dessine les quatres bords du secondaire
      		CoinWF = mirrors.m_secondary.getFrame().ThisFrame2WorldFrame_point(CoinsObj[i])	;
   				
      		// Secondary corners are taken relative to its own centre, so only its tilt shows,
      		// drawn 100 px above the primary.
      		xDxf[i] = (int) ((CoinWF.x()-CentreMiroir_in_Worldframe.x())/D*reductionForSchema)+xC ;
			yDxf[i] = (int) (-(CoinWF.z()-CentreMiroir_in_Worldframe.z())/D*reductionForSchema) + yC - 100;
      	}
      	g.drawLine(xDxf[0], yDxf[0], xDxf[1], yDxf[1]);											
      	g.drawLine(xDxf[1], yDxf[1], xDxf[2], yDxf[2]);				
      	g.drawLine(xDxf[2], yDxf[2], xDxf[3], yDxf[3]);												
      	g.drawLine(xDxf[3], yDxf[3], xDxf[0], yDxf[0]);

	}
    
    
    //***************************  Les méthode de déplacement des miroirs    **************************************
    
    protected void InitBinoCollim(){
    	m_BinoCollim.Init();
    }
    protected void Xoffset_RPM_Inc(){
    	m_BinoCollim.Xoffset_RPM_Inc();
    }
    protected void Xoffset_RPM_Dec(){
    	m_BinoCollim.Xoffset_RPM_Dec();
    }
    
    protected void Xtilt_RPM_Inc(){
    	m_BinoCollim.Xtilt_RPM_Inc();
    }
    protected void Xtilt_RPM_Dec(){
    	m_BinoCollim.Xtilt_RPM_Dec();
    }
    
    protected void Ytilt_RPM_Inc(){
    	m_BinoCollim.Ytilt_RPM_Inc();
    }
    protected void Ytilt_RPM_Dec(){
    	m_BinoCollim.Ytilt_RPM_Dec();
    }
     
    protected void RPM_X_CircularInc(){
    	m_BinoCollim.RPM_X_CircularInc(m_Bino.getFocalLength());
    }
    protected void RPM_X_CircularDec(){
    	m_BinoCollim.RPM_X_CircularDec(m_Bino.getFocalLength());
    }

    protected void RPM_X_MoveStarInc(){
    	m_BinoCollim.RPM_X_MoveStarInc(m_Bino.getFocalLength());
    }
    protected void RPM_X_MoveStarDec(){
    	m_BinoCollim.RPM_X_MoveStarDec(m_Bino.getFocalLength());
    }
    
    protected void RPSM_X_CompensateInc(){
    	m_BinoCollim.RPSM_X_CompensateInc(m_Bino.getFocalLength(), m_Bino.getPrimarySecondaryDistance());
    }
    protected void RPSM_X_CompensateDec(){
    	m_BinoCollim.RPSM_X_CompensateDec(m_Bino.getFocalLength(), m_Bino.getPrimarySecondaryDistance());
    }

    protected void RPSM_X_CollimInc(){
    	m_BinoCollim.RPSM_X_CollimInc(m_Bino.getFocalLength(), m_Bino.getPrimarySecondaryDistance());
    }
    protected void RPSM_X_CollimDec(){
    	m_BinoCollim.RPSM_X_CollimDec(m_Bino.getFocalLength(), m_Bino.getPrimarySecondaryDistance());
    }
    
    protected void RPSM_X_MoveStarInc(){
    	m_BinoCollim.RPSM_X_MoveStarInc(m_Bino.getFocalLength(), m_Bino.getPrimarySecondaryDistance());
    }
    protected void RPSM_X_MoveStarDec(){
    	m_BinoCollim.RPSM_X_MoveStarDec(m_Bino.getFocalLength(), m_Bino.getPrimarySecondaryDistance());
    }

    protected void Ytilt_RSM_Inc(){
    	m_BinoCollim.Ytilt_RSM_Inc();
    }
    protected void Ytilt_RSM_Dec(){
    	m_BinoCollim.Ytilt_RSM_Dec();
    }
    
    protected void Ztilt_RSM_Inc(){
    	m_BinoCollim.Ztilt_RSM_Inc();
    }
    protected void Ztilt_RSM_Dec(){
    	m_BinoCollim.Ztilt_RSM_Dec();
    }

    protected void OutsideFocus_RM_Inc(){
    	m_BinoCollim.OutsideFocus_RM_Inc();
    }
    protected void OutsideFocus_RM_Dec(){
    	m_BinoCollim.OutsideFocus_RM_Dec();
    }

    protected void SpecialMovement(){
    	m_BinoCollim.SpecialMovement();
    }

    
    /**
     * Full-field projection: focal-plane mm to screen px about the diagram centre, Y flipped for
     * screen orientation.
     */
    protected int ProjODx(double x){return (m_xCentreSpotDiagramOD + (int) (x*m_EchellePlanFocal));}
    protected int ProjODy(double y){return (m_yCentreSpotDiagramOD + (int) (-y*m_EchellePlanFocal));}
    
    /**
     * Zoom projection uses the same flip but the Airy-based scale.
     */
    protected int ProjODx_zoom(double x){return (m_xCentreSpotDiagramODzoom + (int) (x*m_EchellePlanFocalZoom));}
    protected int ProjODy_zoom(double y){return (m_yCentreSpotDiagramODzoom + (int) (-y*m_EchellePlanFocalZoom));}
    
    protected int ProjODx_zoom2(double x){return (m_xCentreSpotDiagramODzoom2 + (int) (x*m_EchellePlanFocalZoom));}
    protected int ProjODy_zoom2(double y){return (m_yCentreSpotDiagramODzoom2 + (int) (-y*m_EchellePlanFocalZoom));}
    
}
