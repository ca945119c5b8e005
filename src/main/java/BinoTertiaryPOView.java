/*
 * Draws a side elevation of the right-hand tertiary optics in the vertical plane through the
 * secondary and tertiary mirror centres: the horizontal screen axis runs from secondary to
 * tertiary and the vertical axis is z. paint gathers labelled heights while it draws the mirror
 * faces, the light cone, the field extent, the eyepiece and any corrector outline, a height bar
 * and a ruler, then prints the heights. projX and projY scale by m_PrivateZoom, which paint sets
 * at its start, so they should only be used after that. DrawLine and DrawFilledCircle pass every
 * 3D point through these two projections.
 */
import java.awt.Color;
import java.awt.Graphics;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;

public class BinoTertiaryPOView extends BinoGraphicView
{
    public BinoTertiaryPOView()
    {
    }
    /**
     * Pixels per millimetre that make the horizontal secondary-to-tertiary distance fill the view
     * width before m_Echelle applies. Each paint resets it, and it stays 0.0 until the first
     * paint.
     */
    double m_PrivateZoom;
    public void paint(Graphics g)
    {
        super.paint(g);
        ArrayList Points=new ArrayList();
        Points.add(new PointHeight(m_Bino.getTertiaryMirrorR3D().z(),"Tertiary mirror"));
        Points.add(new PointHeight(m_Bino.getFocusPointR3D().z(),"Primary mirror focus (without corrector)"));

        // Horizontal direction from secondary to tertiary with z dropped, so the zoom and every
        // segment laid along this axis stay horizontal.
        Point3D axis=new Point3D(m_Bino.getTertiaryMirrorR3D().x()-m_Bino.getSecondaryMirrorR3D().x(),
                                 m_Bino.getTertiaryMirrorR3D().y()-m_Bino.getSecondaryMirrorR3D().y(),0);
        double n=axis.norme();
        axis.normalise();
        // Example: a width of 800 px with the mirrors 200 mm apart horizontally gives 4 px per mm.
        m_PrivateZoom=getWidth()/n;

        m_xCentre=getWidth()/2;
        m_yCentre=getHeight()/2;

        g.setColor(new Color(255,0,0));
        Point3D Focus=m_Bino.getFocusPointR3D();
        Point3D Pinf=new Point3D(Focus.x(),Focus.y(),Focus.z());
        Point3D Psup=new Point3D(Focus.x(),Focus.y(),Focus.z());
        // Pinf and Psup are the ends of the illuminated field at the focal plane,
        // getFieldIlluminationUpperCage away from the focus on either side along axis; the blue
        // cone lines below end at them.
        Pinf=Point3D.add(Pinf,Point3D.mul(m_Bino.getFieldIlluminationUpperCage(),axis));
        Psup=Point3D.add(Psup,Point3D.mul(-m_Bino.getFieldIlluminationUpperCage(),axis));
        DrawLine(g,Pinf,Psup);

        DrawFilledCircle(g,Focus,8);

        g.setColor(Color.BLACK);
        Point3D T3D=m_Bino.getTertiaryMirrorR3D();
        Point3D Tertiary1=m_Bino.getTertiaryMirrorR3DUp();
        Point3D Tertiary2=m_Bino.getTertiaryMirrorR3DDown();
        DrawLine(g,Tertiary1,Tertiary2);
        Point3D S3D=m_Bino.getSecondaryMirrorR3D();
        Point3D Secondary1=m_Bino.getSecondaryMirrorR3DUp();
        Point3D Secondary2=m_Bino.getSecondaryMirrorR3DDown();
        DrawLine(g,Secondary1,Secondary2);
        g.setColor(Color.RED);
        DrawLine(g,T3D,Focus);
        DrawLine(g,S3D,T3D);
        g.setColor(Color.BLUE);

        // Blue lines join matching edges of the secondary and tertiary, then each tertiary edge to
        // a field end, outlining the light cone.
        DrawLine(g,Secondary1,Tertiary1);
        DrawLine(g,Secondary2,Tertiary2);

        DrawLine(g,Tertiary1,Pinf);
        DrawLine(g,Tertiary2,Psup);
        double UpperHeight=m_Bino.getCurentEyepiece().UpperHeight;
        double LowerHeight=m_Bino.getCurentEyepiece().LowerHeight;
        double OkularFocusPlanePosition=m_Bino.getCurentEyepiece().getFocalPointPosition();
        double OutsideDiameter=m_Bino.getCurentEyepiece().OutsideDiameter;
        double BarrelDiameter=m_Bino.getCurentEyepiece().BarrelDiameter;

        // Eyepiece heights are measured from the focus z: the flange is getFocalPointPosition
        // above it, the barrel reaches LowerHeight below the flange and the body UpperHeight above
        // it.
        Points.add(new PointHeight(m_Bino.getFocusPointR3D().z()+OkularFocusPlanePosition-LowerHeight,"bottom of the eyepiece"));
        Points.add(new PointHeight(m_Bino.getFocusPointR3D().z()+OkularFocusPlanePosition,"eyepiece flange"));
        Points.add(new PointHeight(m_Bino.getFocusPointR3D().z()+OkularFocusPlanePosition+UpperHeight,"top of the eyepiece"));

        Point3D AxeZ=new Point3D(0,0,1);
        Point3D P1=new Point3D();
        Point3D P2=new Point3D();
        Point3D P3=new Point3D();
        Point3D P4=new Point3D();

        // Body outline: start half OutsideDiameter back along axis at the top, go across, down
        // UpperHeight to the flange, and back. With focus z 0, position 10 and UpperHeight 50, it
        // spans z 10 to 60.
        P1=Point3D.add(Focus,Point3D.mul(-OutsideDiameter/2,axis));
        P1=Point3D.add(P1,Point3D.mul(UpperHeight+OkularFocusPlanePosition,AxeZ));
        P2=Point3D.add(P1,Point3D.mul(OutsideDiameter,axis));
        P3=Point3D.add(P2,Point3D.mul(-UpperHeight,AxeZ));
        P4=Point3D.add(P3,Point3D.mul(-OutsideDiameter,axis));
        g.setColor(new Color(0,128,0));

        DrawLine(g,P1,P2);
        DrawLine(g,P2,P3);
        DrawLine(g,P3,P4);
        DrawLine(g,P4,P1);

        // Barrel outline, BarrelDiameter wide, from the flange down LowerHeight.
        P1=Point3D.add(Focus,Point3D.mul(-BarrelDiameter/2,axis));
        P1=Point3D.add(P1,Point3D.mul(OkularFocusPlanePosition,AxeZ));
        P2=Point3D.add(P1,Point3D.mul(BarrelDiameter,axis));
        P3=Point3D.add(P2,Point3D.mul(-LowerHeight,AxeZ));
        P4=Point3D.add(P3,Point3D.mul(-BarrelDiameter,axis));
        DrawLine(g,P1,P2);
        DrawLine(g,P2,P3);
        DrawLine(g,P3,P4);
        DrawLine(g,P4,P1);

        g.setColor(Color.CYAN);

        // Pinf and Psup are reused for the ends of the intrinsic field stop; both stay at the
        // focus height because axis has no z part, and ZMax below reads this Pinf.
        Pinf=Point3D.add(Focus,Point3D.mul(m_Bino.getCurentEyepiece().getIntrinsicFieldStopDiameter()/2,axis));
        Psup=Point3D.add(Focus,Point3D.mul(-m_Bino.getCurentEyepiece().getIntrinsicFieldStopDiameter()/2,axis));


        // Drawn one pixel higher than DrawLine would place it, so it does not land on the red
        // field line at the same height.
        g.drawLine(projX(Pinf),projY(Pinf)-1,projX(Psup),projY(Psup)-1);

        // Compares getFieldStopDiameter, not the intrinsic diameter drawn above, with the
        // illuminated half-field.
        if (m_Bino.getCurentEyepiece().getFieldStopDiameter()/2.0>m_Bino.getFieldIlluminationUpperCage())
            g.drawString("The selected eyepiece field stop is larger than the specified off-axis distance",20,20);


        if (m_Bino.getCurentEyepiece().hasFocalPointCorrector())
        {
            FocalPointCorrector FPC=m_Bino.getCurentEyepiece().getFocalPointCorrector();
            double UpperHeight_FPC=FPC.UpperHeight;
            double LowerHeight_FPC=FPC.LowerHeight;
            double OkularFocusPlanePosition_FPC=FPC.FocalPointPosition;
            double OutsideDiameter_FPC=FPC.OutsideDiameter;
            double BarrelDiameter_FPC=FPC.BarrelDiameter;
            // The corrector moves the focus by m_FocalPointPositionShift along z, and its flange
            // sits FocalPointPosition below the original focus, unlike the eyepiece flange, which
            // sits above it.
            double NewFocusPosition=m_Bino.getFocusPointR3D().z()+FPC.m_FocalPointPositionShift;
            Points.add(new PointHeight(NewFocusPosition,"New focus with corrector"));
            Points.add(new PointHeight(m_Bino.getFocusPointR3D().z()-OkularFocusPlanePosition_FPC,"Corrector flange"));
            g.setColor(new Color(255,0,255));
            DrawFilledCircle(g,Point3D.add(Focus,Point3D.mul(FPC.m_FocalPointPositionShift,AxeZ)),8);
            // Body runs from the corrector flange up UpperHeight_FPC: P1 is at focus +
            // UpperHeight_FPC − position and P3 is at focus − position.
            P1=Point3D.add(Focus,Point3D.mul(-OutsideDiameter_FPC/2,axis));
            P1=Point3D.add(P1,Point3D.mul(UpperHeight_FPC-OkularFocusPlanePosition_FPC,AxeZ));
            P2=Point3D.add(P1,Point3D.mul(OutsideDiameter_FPC,axis));
            P3=Point3D.add(P2,Point3D.mul(-UpperHeight_FPC,AxeZ));
            P4=Point3D.add(P3,Point3D.mul(-OutsideDiameter_FPC,axis));
            g.setColor(new Color(0,0,128));
            DrawLine(g,P1,P2);
            DrawLine(g,P2,P3);
            DrawLine(g,P3,P4);
            DrawLine(g,P4,P1);
            // Barrel runs from the corrector flange down LowerHeight_FPC.
            P1=Point3D.add(Focus,Point3D.mul(-BarrelDiameter_FPC/2,axis));
            P1=Point3D.add(P1,Point3D.mul(-OkularFocusPlanePosition_FPC,AxeZ));
            P2=Point3D.add(P1,Point3D.mul(BarrelDiameter_FPC,axis));
            P3=Point3D.add(P2,Point3D.mul(-LowerHeight_FPC,AxeZ));
            P4=Point3D.add(P3,Point3D.mul(-BarrelDiameter_FPC,axis));
            DrawLine(g,P1,P2);
            DrawLine(g,P2,P3);
            DrawLine(g,P3,P4);
            DrawLine(g,P4,P1);
        }

        g.setColor(Color.CYAN);
        // Height bar from the highest of the secondary top, the tertiary top and the field-stop
        // level down to the lower of the two mirrors' lower edges, offset 100 mm in x from the
        // secondary's lower edge and labelled at its midpoint with one decimal.
        double ZMax=Math.max(Math.max(Secondary1.z(),Tertiary1.z()),Pinf.z());
        double ZMin=Math.min(Secondary2.z(),Tertiary2.z());
        P1=new Point3D(Secondary2.x()+100,Secondary1.y(),ZMax);
        P2=new Point3D(Secondary2.x()+100,Secondary1.y(),ZMin);
        DrawLine(g,P1,P2);
        P3=Point3D.mul(.5,Point3D.add(P1,P2));
        g.drawString( ConvertUnits.double2str(ZMax-ZMin,1),projX(P3),projY(P3));


        g.setColor(new Color(128,128,128));
        T3D=m_Bino.getTertiaryMirrorR3D();
        // Tick spacing follows m_Echelle: 10 mm from 0.7 up, 25 mm above 0.6, 50 mm above 0.25 and
        // 100 mm at 0.25 or below; exactly 0.6 matches no test and keeps the 50 mm default.
        double StepMm=50;
        if (m_Echelle>=.7) StepMm=10;
        if ((m_Echelle>.6) && (m_Echelle<.7)) StepMm=25;
        if ((m_Echelle>.25) && (m_Echelle<.6)) StepMm=50;
        if (m_Echelle<=.25) StepMm=100;
        // Ticks run from −1000 mm to 1050 mm relative to the tertiary height. Each is a 30 mm
        // stroke 120 to 150 mm in x from the tertiary, labelled with no decimals. With a 100 mm
        // step the last tick is 1000.
        for (double i=-1000;i<1050+1;i+=StepMm)
        {
            P1=new Point3D(T3D.x(),T3D.y(),T3D.z());
            P2=new Point3D(-120,0,i);
            P3=new Point3D(-150,0,i);

            P1=Point3D.add(P1,P2);
            P2=Point3D.add(new Point3D(T3D.x(),T3D.y(),T3D.z()),P3);
            DrawLine(g,P1,P2);
            g.drawString(ConvertUnits.double2str(i,0),projX(P1)+40,projY(P1)+5);
        }

        g.setColor(Color.BLACK);
        // All listed heights are printed relative to the tertiary mirror, one line every 20
        // pixels, from the highest down as PointHeight orders them.
        Collections.sort(Points);
        double z0=m_Bino.getTertiaryMirrorR3D().z();
        int Y=0;
        for (Iterator itr=Points.iterator();itr.hasNext();)
        {
            PointHeight PH=(PointHeight)itr.next();
            g.drawString(ConvertUnits.double2str(PH.h-z0,1)+"  "+PH.s,2,Y*20+40);
            Y++;
        }
    }
    /**
     * Projects a point onto the horizontal secondary-to-tertiary axis,
     * centered halfway between the two mirrors.
     */
    protected int projX(Point3D P)
    {
        double Xsec=m_Bino.getSecondaryMirrorR3D().x();
        double Ysec=m_Bino.getSecondaryMirrorR3D().y();
        double Xt3d=m_Bino.getTertiaryMirrorR3D().x()-m_Bino.getSecondaryMirrorR3D().x();
        double Yt3d=m_Bino.getTertiaryMirrorR3D().y()-m_Bino.getSecondaryMirrorR3D().y();
        double n=Math.sqrt(Xt3d*Xt3d+Yt3d*Yt3d);

        double NX=Xt3d/n;
        double NY=Yt3d/n;
        // Signed distance along the axis from the secondary; subtracting n/2 centres the midpoint
        // between the mirrors. Example: secondary at x 0 and tertiary at x 200 with equal y, the
        // tertiary gives a = 200 − 100 = 100.
        double a=NX*(P.x()-Xsec)+NY*(P.y()-Ysec);
        a-=n/2;

        return (int)(m_PrivateZoom*m_Echelle*a+m_xCentre);
    }
    protected int projY(Point3D P)
    {
        // Heights are measured from the mirrors' mean z and subtracted, so a larger z is drawn
        // higher on screen.
        double z0=(m_Bino.getSecondaryMirrorR3D().z()+m_Bino.getTertiaryMirrorR3D().z())/2;
        return (int)(m_PrivateZoom*m_Echelle*(z0-P.z())+m_yCentre);
    }
    protected void DrawLine(Graphics g , Point3D P1,Point3D P2)
    {
        g.drawLine(projX(P1),projY(P1),projX(P2),projY(P2));
    }
    /**
     * diameter is in pixels and is not scaled with the zoom.
     */
    protected void DrawFilledCircle(Graphics g, Point3D Center, int diameter)
    {
        int x=projX(Center);
        int y=projY(Center);
        g.fillOval(x-diameter/2,y-diameter/2,diameter,diameter);
    }

}
