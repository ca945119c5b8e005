/*
 * Draws a plan view of both sides of the binocular, framed and centred in the component: circles
 * for the primaries, the minimum upper-cage inside diameter, the secondaries and the tertiaries,
 * plus an oval at the head centre, followed by the dimension text from afficheDimensions.
 * Positions are scaled by m_Echelle around the view centre, and projS converts sizes.
 */
import java.awt.Color;
import java.awt.Graphics;

public class BinoTopView extends BinoGraphicView
{
    public BinoTopView()
    {
    }
    public void paint(Graphics g)
    {
        super.paint(g);
        g.drawRect(2,2,getWidth()-4,getHeight()-4);
        m_xCentre=getWidth()/2;
        m_yCentre=getHeight()/2;

        g.setColor(Color.black);
        drawCircle(g,m_Bino.getPrimaryMirrorL3D().x(),m_Bino.getPrimaryMirrorL3D().y(),m_Bino.getPrimaryDiameter());
        drawCircle(g,m_Bino.getPrimaryMirrorR3D().x(),m_Bino.getPrimaryMirrorR3D().y(),m_Bino.getPrimaryDiameter());
        g.setColor(Color.blue);
        drawCircle(g,m_Bino.getPrimaryMirrorL3D().x(),m_Bino.getPrimaryMirrorL3D().y(),m_Bino.getUpperCageInsideDiameterMin());
        drawCircle(g,m_Bino.getPrimaryMirrorR3D().x(),m_Bino.getPrimaryMirrorR3D().y(),m_Bino.getUpperCageInsideDiameterMin());
        g.setColor(Color.black);
        drawCircle(g,m_Bino.getSecondaryMirrorL3D().x(),m_Bino.getSecondaryMirrorL3D().y(),m_Bino.getSecondaryDiameter());
        drawCircle(g,m_Bino.getSecondaryMirrorR3D().x(),m_Bino.getSecondaryMirrorR3D().y(),m_Bino.getSecondaryDiameter());
        drawCircle(g,m_Bino.getTertiaryMirrorL3D().x(),m_Bino.getTertiaryMirrorL3D().y(),m_Bino.getTertiaryDiameter());
        drawCircle(g,m_Bino.getTertiaryMirrorR3D().x(),m_Bino.getTertiaryMirrorR3D().y(),m_Bino.getTertiaryDiameter());
        g.setColor(Color.red);
        // Fixed head outline, 230 by 300 before scaling, along x and y.
        drawOval(g,m_Bino.getHeadCenter3D().x(),m_Bino.getHeadCenter3D().y(),230,300);
        g.setColor(Color.black);
        afficheDimensions(g);
    }

    protected void drawCircle(Graphics g,double X,double Y,double D)
    {
        int x=projX(X);
        int y=projY(Y);
        int d=projS(D);
        g.drawOval(x-d/2,y-d/2,d,d);
    }
    protected void drawOval(Graphics g,double X,double Y,double A,double B)
    {
        int x=projX(X);
        int y=projY(Y);
        int a=projS(A);
        int b=projS(B);
        // A is the width and B the height, with the bounding box centred on the point.
        g.drawOval(x-a/2,y-b/2,a,b);
    }
    public int projX(double X)
    {
        return (int)(X*m_Echelle)+m_xCentre;
    }
    /**
     * Y is added rather than subtracted, so a larger model y is drawn lower; the scaled value is
     * cast to int before the centre is added.
     */
    public int projY(double Y)
    {
        return (int)(Y*m_Echelle)+m_yCentre;
    }
}
