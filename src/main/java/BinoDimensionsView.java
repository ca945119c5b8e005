/*
 * A placeholder Swing panel that outlines its own bounds with a rectangle and prints one fixed
 * line of text; the stored binoscope is never read by paint.
 */
import java.awt.Graphics;

import javax.swing.JPanel;

public class BinoDimensionsView extends JPanel{

	Binoscope m_Bino;
	
	public BinoDimensionsView(){
		super();
	}
	public BinoDimensionsView(Binoscope Bino1){
		super();
		this.m_Bino = Bino1;	
	}
	public void setBinoscope(Binoscope bino){m_Bino=bino;}
	
	public void paint(Graphics g){        
        super.paint(g);             											// efface le tracé précédent
        g.drawRect(2, 2, this.getWidth()-4, this.getHeight()-4);
        g.drawString("Here, there will a summary of the dimensions of the instrument", 4, 24);
	}
}
