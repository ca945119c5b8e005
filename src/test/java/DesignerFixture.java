import java.awt.Color;
import java.awt.Graphics;
import java.awt.image.BufferedImage;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import javax.swing.DebugGraphics;
import javax.swing.JComponent;
import javax.swing.SwingUtilities;

/**
 * Test helper: builds the designer window as main does, reaches its private controls by
 * reflection and records what a view draws.
 */
class DesignerFixture {

	/** The figures are formatted in the default locale; the tests read them in US English. */
	static mainFrame newFrame() {
		// The default locale stays set for the rest of the JVM run.
		Locale.setDefault(Locale.US);
		return new mainFrame();
	}

	@SuppressWarnings("unchecked")
	static <T> T field(Object owner, String name) {
		try {
			// getDeclaredField looks only at the object's own class. A field declared in a
			// superclass is not found and fails the test.
			Field f = owner.getClass().getDeclaredField(name);
			f.setAccessible(true);
			return (T) f.get(owner);
		} catch (ReflectiveOperationException e) {
			throw new AssertionError(e);
		}
	}

	/**
	 * Paints the view at the given size and returns its drawing calls, one string each. It runs on
	 * the event thread, so that a pending layout of the window cannot resize the view meanwhile.
	 */
	static List<String> paint(JComponent view, int width, int height) {
		// The image gives the recorder a real Graphics to forward to, so every recorded call is
		// also drawn.
		Recorder g = new Recorder(new BufferedImage(width, height, BufferedImage.TYPE_INT_RGB).getGraphics());
		try {
			// invokeAndWait throws if called on the event thread, so paint must not be called from
			// there.
			SwingUtilities.invokeAndWait(() -> {
				view.setSize(width, height);
				view.paint(g);
			});
		} catch (Exception e) {
			throw new AssertionError(e);
		}
		return g.calls;
	}

	static String call(String op, Color c, int... v) {
		// The colour is written in lower-case hex without alpha or leading zeros. Red gives
		// "ff0000", black gives "0", and Color(0, 0, 128) gives "80".
		StringBuilder s = new StringBuilder(op + " " + Integer.toHexString(c.getRGB() & 0xffffff));
		for (int i : v)
			s.append(" ").append(i);
		return s.toString();
	}

	static List<String> texts(List<String> calls) {
		List<String> ret = new ArrayList<String>();
		for (String c : calls)
			if (c.startsWith("text "))
				ret.add(c.substring(5));
		return ret;
	}

	static boolean drawsIn(List<String> calls, String op, Color c) {
		for (String s : calls)
			if (s.startsWith(call(op, c) + " "))
				return true;
		return false;
	}

	/** Forwards every call to the image and notes the lines, ovals and texts with their colour. */
	static class Recorder extends DebugGraphics {
		final List<String> calls = new ArrayList<String>();

		Recorder(Graphics g) {
			super(g);
		}
		public void drawLine(int x1, int y1, int x2, int y2) {
			calls.add(call("line", getColor(), x1, y1, x2, y2));
			super.drawLine(x1, y1, x2, y2);
		}
		public void drawOval(int x, int y, int w, int h) {
			calls.add(call("oval", getColor(), x, y, w, h));
			super.drawOval(x, y, w, h);
		}
		public void fillOval(int x, int y, int w, int h) {
			calls.add(call("fill", getColor(), x, y, w, h));
			super.fillOval(x, y, w, h);
		}
		public void drawString(String s, int x, int y) {
			// Texts are noted without colour or position.
			calls.add("text " + s);
			super.drawString(s, x, y);
		}
	}
}
