/*
 * Checks the design model's derived geometry at its defaults and after a fold, and how saved
 * design files are read back. Test design files are made by saving a model, then rewriting the
 * version line and dropping one key. This lets load be tried on each older version and on an
 * incomplete file. changed() supplies a model whose values differ from both the file and the
 * defaults, which shows what load overwrote.
 */
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.nio.file.Files;
import java.util.List;
import java.util.stream.Collectors;

import org.junit.Test;

/**
 * The design's geometry and the reading of design files.
 */
public class BinoscopeTest {

	@Test
	public void geometryAtTheDefaults() {
		Binoscope b = new Binoscope();
		assertEquals(1573.0, b.getPrimarySecondaryDistance(), 0.05);
		assertEquals(367.0, b.getSecondaryTertiaryDistance(), 0.05);
		assertEquals(53.7, b.getAlphaMinDeg(), 0.05);
		assertEquals(56.5, b.getAlphaMaxDeg(), 0.05);
		// The mirror angle computed for the mean interpupillary distance must equal alpha0
		// exactly.
		assertEquals(b.getAlpha0(), b.getAlphaDeg_IPD(b.getIPDmoy()), 1e-9);
		assertEquals(1633, b.getEyepieceHeigth(), 0.5);
		assertEquals(885, b.getPrimariesWidth(), 0);
		assertEquals(422.0, b.getUpperCageInsideDiameterMin(), 0.05);
		assertEquals(5.0, b.getPrimaryMirrorSagitta(), 1e-12);
		// With no fold, the secondary and tertiary sit at the same height.
		assertEquals(b.getSecondaryMirrorL3D().z(), b.getTertiaryMirrorL3D().z(), 1e-9);
	}

	@Test
	public void foldLowersTheTertiaryAndShortensTheSecondary() {
		Binoscope b = new Binoscope();
		double major = b.getSecondaryMajorAxis();
		// A 20° fold lowers the tertiary by the secondary-to-tertiary distance times sin 20°, the
		// same on both sides.
		b.setFoldAngle(20);
		double drop = b.getSecondaryTertiaryDistance() * Math.sin(Math.toRadians(20));
		assertEquals(b.getSecondaryMirrorL3D().z() - drop, b.getTertiaryMirrorL3D().z(), 1e-9);
		assertEquals(b.getTertiaryMirrorL3D().z(), b.getTertiaryMirrorR3D().z(), 0);
		// The secondary's major axis goes from 124.5 at the default, which is 88 / cos 45°, to 88
		// / cos 35°.
		assertEquals(88 / Math.cos(Math.toRadians(35)), b.getSecondaryMajorAxis(), 1e-9);
		assertTrue(b.getSecondaryMajorAxis() < major);
	}

	/** A design file written by save, then turned into the given version with a key left out. */
	static String designFile(int version, String missingKey) throws Exception {
		Binoscope b = new Binoscope();
		b.setPrimaryDiameter(300);
		b.setAlpha0(57);
		b.setFieldIlluminationUpperCage(20);
		b.setFoldAngle(10);
		b.m_CenterOfGravityZ = 250;
		File f = File.createTempFile("design", ".bino");
		f.deleteOnExit();
		b.save(f.getPath());
		// The key "none" matches no line, so nothing is dropped and only the version line, written
		// as 5, changes.
		List<String> lines = Files.readAllLines(f.toPath()).stream()
				.filter(l -> !l.startsWith(missingKey + " "))
				.map(l -> l.replace("FileVersion = 5", "FileVersion = " + version))
				.collect(Collectors.toList());
		Files.write(f.toPath(), lines);
		return f.getPath();
	}

	/**
	 * These values differ from both the saved file (20, 10, 250) and the defaults, so each
	 * assertion shows whether load overwrote the field.
	 */
	static Binoscope changed() {
		Binoscope b = new Binoscope();
		b.setFieldIlluminationUpperCage(18);
		b.setFoldAngle(5);
		b.m_CenterOfGravityZ = 300;
		return b;
	}

	@Test
	public void olderVersionsTakeTheDefaultsForTheKeysTheyLack() throws Exception {
		// The columns are file version, expected field illumination, fold angle and
		// centre-of-gravity height. Keys a version lacks fall back to the defaults 14, 0 and 200,
		// not to the 18, 5 and 300 set by changed(). Field illumination is read from version 2,
		// the fold angle from version 3 and the centre of gravity only from version 5.
		double[][] expected = { { 1, 14, 0, 200 }, { 2, 20, 0, 200 }, { 3, 20, 10, 200 }, { 4, 20, 10, 200 }, { 5, 20, 10, 250 } };
		for (double[] e : expected) {
			Binoscope b = changed();
			assertEquals(0, b.load(designFile((int) e[0], "none")));
			String v = "version " + (int) e[0];
			assertEquals(v, 300, b.getPrimaryDiameter(), 0);
			assertEquals(v, e[1], b.getFieldIlluminationUpperCage(), 0);
			assertEquals(v, e[2], b.getFoldAngle(), 0);
			assertEquals(v, e[3], b.getCenterOfGravityZ(), 0);
		}
	}

	@Test
	public void aMissingKeyStopsLoadingAndAMissingFileChangesNothing() throws Exception {
		Binoscope b = changed();
		b.setIPDmax(77);
		// Loading stops at the missing IPDmax key yet still returns 0. The diameter, read before
		// that key, is applied. IPDmax, alpha0 (still the default 55, not the file's 57) and the
		// fold angle keep the values they had.
		assertEquals(0, b.load(designFile(5, "IPDmax")));
		assertEquals(300, b.getPrimaryDiameter(), 0);
		assertEquals(77, b.getIPDmax(), 0);
		assertEquals(55, b.getAlpha0(), 0);
		assertEquals(5, b.getFoldAngle(), 0);

		b = changed();
		// A file that does not exist also returns 0 and leaves the checked values as they were,
		// including the default diameter 400.
		assertEquals(0, b.load(new File("no such design.bino").getAbsolutePath()));
		assertEquals(400, b.getPrimaryDiameter(), 0);
		assertEquals(5, b.getFoldAngle(), 0);
	}
}
