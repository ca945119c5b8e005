/*
 * Checks the eyepiece file reader and the eyepiece–corrector combinations, and that eyepieces and
 * correctors read back unchanged from their own string forms.
 */
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import java.io.File;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.stream.Collectors;

import org.junit.Test;

/**
 * The eyepiece file and the eyepiece-corrector combinations.
 */
public class EyepieceListTest {

	@Test
	public void otherLinesAreIgnoredAndPlainEyepiecesComeFirst() throws Exception {
		File f = File.createTempFile("eyepieces", ".ep");
		f.deleteOnExit();
		// Only Eyepiece$ and Corrector$ lines count: the comment, version, blank and Barlow$ lines
		// are skipped.
		Files.write(f.toPath(), Arrays.asList("#comment", "FileVersion = 1", "", "Eyepiece$A@10@60@12@31.75@50@20@40@1",
				"Barlow$B@2@0@31.75@60@75@70@14", "Corrector$C@2@10@50.8@60@75@70@14", "Eyepiece$B@20@60@24@31.75@50@20@40@2"));
		EyepieceList list = new EyepieceList();
		list.load(f.getPath());
		// Plain eyepieces come first in file order, then the corrector joined to each of them.
		assertEquals(Arrays.asList("A", "B", "C+A", "C+B"),
				list.getCombinations().stream().map(e -> e.Name).collect(Collectors.toList()));
		assertFalse(list.getCombinations().get(0).hasFocalPointCorrector());
		Eyepiece ca = list.getCombinations().get(2);
		// A's focal length 10 and field stop 12 are both divided by C's 2.
		assertEquals(5, ca.getFocalLength(), 0);
		assertEquals(6, ca.getFieldStopDiameter(), 0);
		assertEquals(11, ca.getFocalPointPosition(), 0);
	}

	@Test
	public void stringFormsReadBack() {
		// Each standard item's toString is parsed by the constructor and must print the same text
		// again.
		for (Eyepiece e : Eyepiece.getStandardEyepieceList())
			assertEquals(e.toString(), new Eyepiece(e.toString()).toString());
		for (FocalPointCorrector c : FocalPointCorrector.getStandardFocalPointCorrectorList())
			assertEquals(c.toString(), new FocalPointCorrector(c.toString()).toString());
	}
}
