/*
 * Checks angle formatting: minutes and seconds are truncated, not rounded, they are padded to two
 * digits, and the minus sign is kept even when the degrees are 0.
 */
import static org.junit.Assert.assertEquals;

import org.junit.Test;

public class ConvertUnitsTest {

	@Test
	public void anglesReadAsDegreesMinutesAndSecondsWithSignAndPadding() {
		// 1 rad is 57.2958°, which is 57°17.75' and 44.8", shown as 17' and 44".
		assertEquals("57°17'", ConvertUnits.Radians2DegMinStr(1));
		assertEquals("-57°17'", ConvertUnits.Radians2DegMinStr(-1));
		assertEquals("0°05'", ConvertUnits.Radians2DegMinStr(Math.toRadians(5.5 / 60)));
		assertEquals("57°17'44\"", ConvertUnits.Radians2DegMinSecStr(1));
		assertEquals("-0°05'03\"", ConvertUnits.Radians2DegMinSecStr(-Math.toRadians(5 / 60.0 + 3.5 / 3600)));
		assertEquals("1°10'20\"", ConvertUnits.Radians2DegMinSecStr(Math.toRadians(1 + 10 / 60.0 + 20.5 / 3600)));
	}
}
