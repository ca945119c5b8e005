/*
 * Drives each job of the designer through the real window: spinners into the model, eyepiece
 * choice, the top, side, optics, collimation and tertiary views, the dimensions text, saving,
 * loading and the about tab. Views are painted into a recorder and judged by their drawing calls.
 * Mouse-wheel and key events are handed straight to the panels' listeners. Each test builds its
 * own frame, and closeFrame disposes of it afterwards. The eyepiece file is shared through the
 * working directory, so the first test deletes it before starting and again after each change.
 */
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import java.awt.Color;
import java.awt.Frame;
import java.awt.Window;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.awt.event.MouseEvent;
import java.awt.event.MouseWheelEvent;
import java.awt.event.MouseWheelListener;
import java.io.File;
import java.io.FileInputStream;
import java.lang.reflect.Method;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.List;
import java.util.Properties;
import java.util.function.ToDoubleFunction;
import java.util.stream.Collectors;

import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JComponent;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JSpinner;
import javax.swing.JTabbedPane;
import javax.swing.JTextPane;

import org.junit.After;
import org.junit.Test;

/**
 * One test for each job of the designer, through the window as main builds it.
 */
public class DesignerJobsTest extends DesignerFixture {

	/**
	 * The window reads and writes this file relative to the working directory.
	 */
	static final String EP_FILE = "bino_eyepieces.ep";
	mainFrame frame;

	@After
	public void closeFrame() {
		// Disposing here runs even after a failed assertion, so frames do not pile up across
		// tests.
		if (frame != null)
			frame.dispose();
	}

	JSpinner spinner(String name) {
		return field(frame, name);
	}

	void selectEyepiece(String name) {
		JComboBox<?> box = field(frame, "ComboBoxEyepieceChoice");
		box.setSelectedItem(name);
	}

	static void wheel(JPanel panel, int rotation) {
		// This is a one-unit wheel event at (10, 10), where a rotation of +1 or −1 picks the
		// direction. The listeners are called directly, so neither focus nor the event queue is
		// involved.
		MouseWheelEvent e = new MouseWheelEvent(panel, MouseEvent.MOUSE_WHEEL, 0, 0, 10, 10, 0, false,
				MouseWheelEvent.WHEEL_UNIT_SCROLL, 1, rotation);
		for (MouseWheelListener l : panel.getMouseWheelListeners())
			l.mouseWheelMoved(e);
	}

	@Test
	public void startWritesTheEyepieceFileOnlyWhenAbsentAndFillsTheBox() throws Exception {
		File ep = new File(EP_FILE);
		ep.delete();
		// main builds and shows the window itself, so the test finds it among the visible frames.
		mainFrame.main(new String[0]);
		for (Frame f : Frame.getFrames())
			if (f instanceof mainFrame && f.isVisible())
				frame = (mainFrame) f;
		assertEquals("The Newtonian binocular designer", frame.getTitle());
		List<String> lines = Files.readAllLines(ep.toPath());
		// With no file present, the standard list is written: 15 eyepieces and one corrector.
		assertEquals(15, lines.stream().filter(l -> l.startsWith("Eyepiece$")).count());
		assertEquals(1, lines.stream().filter(l -> l.startsWith("Corrector$")).count());
		JComboBox<?> box = field(frame, "ComboBoxEyepieceChoice");
		// The box holds every eyepiece alone, then each one again behind the corrector, 15 + 15 =
		// 30. The corrected entries carry the corrector's name and a + in front.
		assertEquals(30, box.getItemCount());
		assertEquals("Nagler 26 T5", box.getItemAt(0));
		assertEquals("Paracorr2+Nagler 26 T5", box.getItemAt(15));
		frame.dispose();

		String edited = "Eyepiece$Mine 10@10@60@12@31.75@50@20@40@0\nCorrector$Half@2@10@50.8@60@75@70@14\n";
		Files.write(ep.toPath(), edited.getBytes());
		try {
			frame = newFrame();
			// An existing file is read, not rewritten: its bytes stay the same, and its one
			// eyepiece gives two choices.
			assertEquals(edited, new String(Files.readAllBytes(ep.toPath())));
			box = field(frame, "ComboBoxEyepieceChoice");
			assertEquals(Arrays.asList("Mine 10", "Half+Mine 10"), Arrays.asList(box.getItemAt(0), box.getItemAt(1)));
			assertEquals(2, box.getItemCount());
		} finally {
			ep.delete();
		}

		// A link to a folder that does not exist stands for a working directory that cannot be
		// written: the standard list is used all the same.
		Files.createSymbolicLink(ep.toPath(), new File("missing", EP_FILE).toPath());
		try {
			frame.dispose();
			frame = newFrame();
			assertEquals(30, ((JComboBox<?>) field(frame, "ComboBoxEyepieceChoice")).getItemCount());
		} finally {
			ep.delete();
		}
	}

	@Test
	public void everySpinnerReachesTheModelAndTheViewsFollow() {
		frame = newFrame();
		// Each spinner is paired by index with the getter it must set. spinnerMaxOffAxisDistance
		// drives the upper cage's field illumination.
		String[] names = { "spinnerPrimaryDiameter", "spinnerPrimaryDistance", "spinnerIPDmin", "spinnerIPDmoy",
				"spinnerIPDmax", "spinnerAlpha0", "spinnerFoldAngle", "spinnerSecondaryDiameter",
				"spinnerTertiaryDiameter", "spinnerTertiaryFocusDistance", "spinnerFocalLength",
				"spinnerMaxOffAxisDistance" };
		List<ToDoubleFunction<Binoscope>> getters = Arrays.asList(Binoscope::getPrimaryDiameter,
				Binoscope::getPrimaryDistance, Binoscope::getIPDmin, Binoscope::getIPDmoy, Binoscope::getIPDmax,
				Binoscope::getAlpha0, Binoscope::getFoldAngle, Binoscope::getSecondaryDiameter,
				Binoscope::getTertiaryDiameter, Binoscope::getTertiaryFocusDistance, Binoscope::getFocalLength,
				Binoscope::getFieldIlluminationUpperCage);
		int[] values = { 380, 500, 52, 66, 78, 56, 12, 80, 30, 70, 1800, 16 };
		// Every change reaches the model at once, before the next spinner is set.
		for (int i = 0; i < names.length; i++) {
			spinner(names[i]).setValue(values[i]);
			assertEquals(names[i], values[i], getters.get(i).applyAsDouble(frame.m_Bino), 0);
		}
		JTextPane text = field(frame, "dimensionsTextPanel");
		// The pane shows the model's text, with figures grouped by commas as the US locale formats
		// them.
		assertEquals(frame.m_Bino.getDimensionsText(), text.getText());
		assertTrue(text.getText().contains("D = 380.0   F  = 1,800.0"));
		assertTrue(texts(paint(frame.m_BinoTopView, 1000, 480)).contains("Width : 880.0"));

		// A negative fold angle is clamped to 0 in the model and written back into the spinner.
		spinner("spinnerFoldAngle").setValue(-4);
		assertEquals(0.0, frame.m_Bino.getFoldAngle(), 0);
		assertEquals(0.0, ((Number) spinner("spinnerFoldAngle").getValue()).doubleValue(), 0);
	}

	@Test
	public void choosingAnEyepieceMakesItCurrent() {
		frame = newFrame();
		// Names carry trailing spaces and must match exactly, or the combo box keeps its
		// selection.
		selectEyepiece("Ethos 13    ");
		assertEquals("Ethos 13    ", frame.m_Bino.getCurentEyepiece().Name);
		assertEquals(13, frame.m_Bino.getCurentEyepiece().getFocalLength(), 0);

		selectEyepiece("Paracorr2+Ethos 13    ");
		Eyepiece e = frame.m_Bino.getCurentEyepiece();
		assertEquals("Paracorr2+Ethos 13    ", e.Name);
		// Behind the corrector, the focal length and the field stop are both divided by 1.15, so
		// 13 gives about 11.30 and 22.3 about 19.39.
		assertEquals(13 / 1.15, e.getFocalLength(), 1e-12);
		assertEquals(22.3 / 1.15, e.getFieldStopDiameter(), 1e-12);
	}

	/**
	 * This builds the call a view makes for a circle of diameter d centred at (x, y). The size is
	 * projected to p and the corner shifted by p / 2 with integer division, so the string matches
	 * to the pixel.
	 */
	static String circle(BinoTopView v, Color c, double x, double y, double d) {
		int p = v.projS(d);
		return call("oval", c, v.projX(x) - p / 2, v.projY(y) - p / 2, p, p);
	}

	@Test
	public void topViewDrawsBothSidesAndZoomsWithTheWheel() {
		frame = newFrame();
		BinoTopView v = frame.m_BinoTopView;
		Binoscope b = frame.m_Bino;
		List<String> calls = paint(v, 1000, 480);
		// Both sides show the 400 primary and, in blue, the upper cage's smallest inside diameter
		// around it. The secondaries are 88 across and the tertiaries 32.
		for (Point3D p : new Point3D[] { b.getPrimaryMirrorL3D(), b.getPrimaryMirrorR3D() }) {
			assertTrue(calls.contains(circle(v, Color.black, p.x(), p.y(), 400)));
			assertTrue(calls.contains(circle(v, Color.blue, p.x(), p.y(), b.getUpperCageInsideDiameterMin())));
		}
		for (Point3D p : new Point3D[] { b.getSecondaryMirrorL3D(), b.getSecondaryMirrorR3D() })
			assertTrue(calls.contains(circle(v, Color.black, p.x(), p.y(), 88)));
		for (Point3D p : new Point3D[] { b.getTertiaryMirrorL3D(), b.getTertiaryMirrorR3D() })
			assertTrue(calls.contains(circle(v, Color.black, p.x(), p.y(), 32)));
		assertTrue(drawsIn(calls, "oval", Color.red));
		// The labels use US grouping, and the eyepiece height is shown without decimals.
		assertTrue(texts(calls).containsAll(Arrays.asList("Primary to secondary distance  : 1,573.0",
				"Alpha min : 53.7", "Alpha max : 56.5", "Eyepiece height : 1,633")));

		double scale = v.getEchelle();
		// One wheel notch up enlarges the scale by 1.1, and one notch down brings it back to where
		// it was, within 1e-12.
		wheel(field(frame, "panelTopView"), 1);
		assertEquals(scale * 1.1, v.getEchelle(), 1e-12);
		wheel(field(frame, "panelTopView"), -1);
		assertEquals(scale, v.getEchelle(), 1e-12);
	}

	@Test
	public void sideViewShowsTheUnfoldedCopyAndTurnsWithTheWheel() {
		frame = newFrame();
		BinoSideView v = frame.m_BinoSideView;
		List<String> calls = paint(v, 1000, 480);
		// Without a fold, the view draws no light-grey unfolded copy and no height-reduction line.
		assertFalse(drawsIn(calls, "line", Color.LIGHT_GRAY));
		assertFalse(texts(calls).stream().anyMatch(t -> t.startsWith("Height reduction")));

		spinner("spinnerFoldAngle").setValue(20);
		// A separate model folded by 20° gives the expected height saving, rounded to whole units
		// as the view prints it.
		Binoscope folded = new Binoscope();
		folded.setFoldAngle(20);
		calls = paint(v, 1000, 480);
		assertEquals(20, frame.m_Bino.getFoldAngle(), 0);
		assertTrue(drawsIn(calls, "line", Color.LIGHT_GRAY));
		String reduction = ConvertUnits.double2str(new Binoscope().getEyepieceHeigth() - folded.getEyepieceHeigth(), 0);
		assertTrue(texts(calls).contains("Height reduction at 90° elevation due to folded configuration = " + reduction));

		JPanel panel = field(frame, "panelSideView");
		// The altitude cannot rise above 90°. Steps are 5°, so one notch down reads 85°, and the
		// reduction is then reported for 85°.
		wheel(panel, 1);
		assertEquals(90, v.m_Altitude_deg, 0);
		wheel(panel, -1);
		List<String> texts = texts(paint(v, 1000, 480));
		assertTrue(texts.contains("Altitude = 85°"));
		assertTrue(texts.stream().anyMatch(t -> t.startsWith("Height reduction at 85° elevation")));
		// Twenty more notches would reach −15°, but the altitude stops at 0.
		for (int i = 0; i < 20; i++)
			wheel(panel, -1);
		assertEquals(0, v.m_Altitude_deg, 0);
	}

	@Test
	public void opticsViewDrawsIlluminationMarkersStarsAndFoldEllipse() {
		frame = newFrame();
		BinoIlluminationView v = frame.m_BinoIlluminationView;
		Binoscope b = frame.m_Bino;
		List<String> calls = paint(v, 748, 400);
		double onAxis = b.getIlluminationOAD(0);
		// On axis, the illumination is 1 minus the obstruction squared, 1 − 0.22² = 0.9516. It is
		// lower at the maximum field.
		assertEquals(1 - 0.22 * 0.22, onAxis, 1e-12);
		assertTrue(b.getIlluminationOAD(b.getFieldIlluminationMax()) < onAxis);
		// The red illumination curve starts at the projected on-axis point.
		assertTrue(calls.stream().anyMatch(c -> c.startsWith(call("line", Color.red, v.projX(0), v.projY(onAxis)) + " ")));
		int x = v.projX(35 / 2.0);
		// A cyan vertical marker at 17.5 spans the plot from m_ymin to m_ymax.
		assertTrue(calls.contains(call("line", Color.cyan, x, v.m_ymin, x, v.m_ymax)));
		assertTrue(texts(calls).containsAll(Arrays.asList("Nagler 26 T5", "Obstruction : 0.22", "F/D = 5.00")));
		// This is a red line whose end equals its start, drawn as a single point.
		assertTrue(calls.stream().anyMatch(c -> c.matches("line ff0000 (\\d+) (\\d+) \\1 \\2")));
		// The secondary's ellipse size is printed only once the design is folded. At 20° it reads
		// 88.0 by the shortened major axis, to one decimal.
		assertFalse(texts(calls).contains("88.0x124.5"));

		spinner("spinnerFoldAngle").setValue(20);
		String ellipse = "88.0x" + ConvertUnits.double2str(b.getSecondaryMajorAxis(), 1);
		assertTrue(texts(paint(v, 748, 400)).contains(ellipse));
	}

	@Test
	public void dimensionsTextListsOpticsSizesAndEyepieces() {
		frame = newFrame();
		String text = ((JTextPane) field(frame, "dimensionsTextPanel")).getText();
		// Each fragment must appear somewhere in the text. Eyepiece lines hold the name padded to
		// a column, then the tab-separated magnification, field and exit pupil.
		for (String line : new String[] { "D = 400.0   F  = 2,000.0   F/D  = 5.00", "Obstruction  = 0.22",
				"   Secondary  = 88.0 (major axis = 124.5)", "Primary to secondary distance = 1,573.0",
				"Secondary to tertiary distance = 367.0", "Width = 885.0  (distance", "Third dimension = 516.6",
				"Minimal eyepiece height = 1,633.0", "Primary mirror sagitta = 5.000",
				"   Nagler 26 T5            \t77x\t1°00'\t pupil 5.2 mm",
				"   Paracorr2+Ethos 13      \t177x\t0°33'\t pupil 2.3 mm" })
			assertTrue(line, text.contains(line));
	}

	@Test
	public void collimationKeysMoveTheMirrorsAndStarStartsAgain() {
		frame = newFrame();
		BinoCollimationView v = frame.m_BinoCollimationView;
		List<String> first = paint(v, 1000, 480);
		// The radius is the Airy radius times 16 over itself, about 16 pixels, but the product can
		// fall just short of 16 and truncate to 15.
		int r = (int) (frame.m_Bino.getAiryDiscRadius_mm() * (16. / frame.m_Bino.getAiryDiscRadius_mm()));
		assertTrue(r >= 15);
		// The same blue Airy circle is drawn around the centres of both zoomed spot diagrams.
		assertTrue(first.contains(call("oval", Color.BLUE, v.m_xCentreSpotDiagramODzoom2 - r,
				v.m_yCentreSpotDiagramODzoom2 - r, 2 * r, 2 * r)));
		assertTrue(first.contains(call("oval", Color.BLUE, v.m_xCentreSpotDiagramODzoom - r,
				v.m_yCentreSpotDiagramODzoom - r, 2 * r, 2 * r)));

		JPanel panel = field(frame, "panelCollimation");
		List<String> before = first;
		// Every key must change the drawing compared with the one before it.
		for (int key : new int[] { KeyEvent.VK_LEFT, KeyEvent.VK_UP, KeyEvent.VK_DOWN, KeyEvent.VK_RIGHT,
				KeyEvent.VK_PAGE_UP, KeyEvent.VK_PAGE_DOWN, KeyEvent.VK_I, KeyEvent.VK_K, KeyEvent.VK_E, KeyEvent.VK_D,
				KeyEvent.VK_R, KeyEvent.VK_F, KeyEvent.VK_T, KeyEvent.VK_G, KeyEvent.VK_Y, KeyEvent.VK_H, KeyEvent.VK_U, KeyEvent.VK_J }) {
			press(panel, key);
			List<String> after = paint(v, 1000, 480);
			assertFalse(KeyEvent.getKeyText(key), before.equals(after));
			before = after;
		}
		press(panel, KeyEvent.VK_RIGHT);
		assertEquals(0.05, v.m_BinoCollim.Xoffset_RPM, 1e-12);
		// After an UP press, both the numeric-pad multiply key and the main-keyboard asterisk
		// bring back the very first drawing.
		for (int key : new int[] { KeyEvent.VK_MULTIPLY, KeyEvent.VK_ASTERISK }) {
			press(panel, KeyEvent.VK_UP);
			press(panel, key);
			assertTrue(KeyEvent.getKeyText(key), first.equals(paint(v, 1000, 480)));
		}
	}

	static void press(JComponent c, int key) {
		// A pressed-key event goes straight to the panel's key listeners, so no focus is needed.
		KeyEvent e = new KeyEvent(c, KeyEvent.KEY_PRESSED, 0, 0, key, KeyEvent.CHAR_UNDEFINED);
		for (KeyListener l : c.getKeyListeners())
			l.keyPressed(e);
	}

	@Test
	public void tertiaryViewListsHeightsFromTheTopAndZooms() {
		frame = newFrame();
		// With the corrector chosen, the height list gains its new focus and its flange.
		selectEyepiece("Paracorr2+Ethos 13    ");
		BinoTertiaryPOView v = frame.m_BinoTertiaryPOView;
		List<String> calls = paint(v, 1000, 480);
		// Heights are listed in mm above the tertiary, from the highest down. Only texts made of a
		// number, two spaces and a label are kept, which leaves out plain figures.
		assertEquals(Arrays.asList("214.5  top of the eyepiece", "112.9  eyepiece flange",
				"106.0  New focus with corrector", "72.2  bottom of the eyepiece",
				"60.0  Primary mirror focus (without corrector)", "46.0  Corrector flange", "0.0  Tertiary mirror"),
				texts(calls).stream().filter(t -> t.matches("-?[\\d.,]+  \\D.*")).collect(Collectors.toList()));
		assertTrue(drawsIn(calls, "fill", Color.red));
		assertTrue(drawsIn(calls, "fill", new Color(255, 0, 255)));
		assertTrue(drawsIn(calls, "line", new Color(0, 128, 0)));
		assertTrue(drawsIn(calls, "line", new Color(0, 0, 128)));

		double scale = v.getEchelle();
		wheel(field(frame, "panelTertiaryPO"), -1);
		// Here a notch down enlarges the scale by 1.1, the opposite direction to the top view.
		assertEquals(scale * 1.1, v.getEchelle(), 1e-12);

		// The tertiary's upper end, 50 above its centre, is now the highest point.
		spinner("spinnerTertiaryDiameter").setValue(100);
		spinner("spinnerTertiaryFocusDistance").setValue(40);
		assertTrue(texts(paint(v, 1000, 480)).contains("100.0"));
	}

	@Test
	public void saveWritesEveryParameterAndTitlesTheWindow() throws Exception {
		frame = newFrame();
		spinner("spinnerPrimaryDiameter").setValue(380);
		File f = File.createTempFile("design", ".bino");
		// Setting the active file name makes the save button write there directly.
		frame.m_NomFichierActif = f.getPath();
		((JButton) field(frame, "buttonSave")).doClick();
		assertEquals("The Newtonian binocular designer : " + f.getPath(), frame.getTitle());
		Properties p = new Properties();
		try (FileInputStream in = new FileInputStream(f)) {
			p.load(in);
		}
		assertEquals("5", p.getProperty("FileVersion"));
		assertEquals("380.0", p.getProperty("PrimaryDiameter"));
		// The file is in properties form with 18 entries, the version among them, and the numbers
		// are written with one decimal.
		assertEquals(18, p.size());
		f.delete();

		frame.m_NomFichierActif = new File(f.getPath() + ".missing", "design.bino").getPath();
		// The save runs on its own thread because the error message is a modal dialog that blocks
		// its caller until it is closed.
		Thread save = new Thread(((JButton) field(frame, "buttonSave"))::doClick);
		save.start();
		JDialog dialog = null;
		// This polls up to 100 times at 50 ms, about 5 s, for the dialog to show.
		for (int i = 0; i < 100 && dialog == null; i++) {
			Thread.sleep(50);
			for (Window w : Window.getWindows())
				if (w instanceof JDialog && w.isShowing())
					dialog = (JDialog) w;
		}
		assertNotNull(dialog);
		assertEquals("The design could not be saved to " + frame.m_NomFichierActif,
				((JOptionPane) dialog.getContentPane().getComponent(0)).getMessage());
		// Closing the dialog lets the save return, so join ends.
		dialog.dispose();
		save.join();
	}

	@Test
	public void loadSetsTheModelAndTheSpinners() throws Exception {
		frame = newFrame();
		Binoscope other = new Binoscope();
		other.setPrimaryDiameter(300);
		other.setFocalLength(1500);
		other.setFoldAngle(10);
		File f = File.createTempFile("design", ".bino");
		other.save(f.getPath());
		frame.m_Bino.load(f.getPath());
		// initValues is private. It copies the loaded model into the spinners, so they show the
		// loaded design.
		Method init = mainFrame.class.getDeclaredMethod("initValues");
		init.setAccessible(true);
		init.invoke(frame);
		assertEquals(300, frame.m_Bino.getPrimaryDiameter(), 0);
		assertEquals(1500, frame.m_Bino.getFocalLength(), 0);
		// Spinner values are Integers, so they are compared with whole numbers.
		assertEquals(300, spinner("spinnerPrimaryDiameter").getValue());
		assertEquals(1500, spinner("spinnerFocalLength").getValue());
		assertEquals(10, spinner("spinnerFoldAngle").getValue());
		assertEquals(10, frame.m_Bino.getFoldAngle(), 0);
		f.delete();
	}

	@Test
	public void aboutTabNamesTheProgram() {
		frame = newFrame();
		JTabbedPane tabs = field(frame, "jTabbedPane1");
		String[] titles = new String[tabs.getTabCount()];
		for (int i = 0; i < titles.length; i++)
			titles[i] = tabs.getTitleAt(i);
		// The eight tabs must appear in this order.
		assertEquals(Arrays.asList("Top view", "Side view", "Optics", "Dimensions", "Collimation",
				"Tertiary and focuser", "File", "About..."), Arrays.asList(titles));
		assertEquals("Binewt designer", ((JLabel) field(frame, "jLabel9")).getText());
		assertEquals("version 1.3 beta4", ((JLabel) field(frame, "jLabel10")).getText());
		assertEquals("Jean Dupont, 2004-2012", ((JLabel) field(frame, "jLabel11")).getText());
	}
}
