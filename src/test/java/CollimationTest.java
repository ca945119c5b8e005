/*
 * Checks the collimation ray trace. With nothing moved, the on-axis star and the laser land on the
 * centre. Each BinoCollim step moves them by the amount its formula gives, and Init restores the
 * nominal state. The compound moves combine a primary offset with primary and secondary tilts, and
 * their results are checked against angles built from the focal length and the
 * primary-to-secondary distance.
 */
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

/**
 * The collimation ray trace through the three mirrors and the adjustments that move them.
 */
public class CollimationTest {

	final Binoscope bino = new Binoscope();
	final BinoCollim collim = new BinoCollim();

	/** Farthest landing point of the on-axis star from the focal-plane centre. */
	double spread() {
		// The star comes along the axis, direction (0, 0, -1). The largest distance of its spot
		// points from the origin measures how far collimation is off.
		double max = 0;
		for (Point2D p : SpotDiagram.StarImageDecollim_v4(bino, collim, new Point3D(0, 0, -1), 32))
			max = Math.max(max, Math.hypot(p.x(), p.y()));
		return max;
	}

	void assertNominal() {
		assertEquals(0, spread(), 1e-9);
		// The laser must hit the centre of both the primary and the focal plane.
		LaserSpotResult laser = SpotDiagram.LaserSpot(bino, collim);
		assertEquals(0, Math.hypot(laser.SpotPrimaire.x(), laser.SpotPrimaire.y()), 1e-9);
		assertEquals(0, Math.hypot(laser.SpotFP.x(), laser.SpotFP.y()), 1e-9);
	}

	@Test
	public void nominalStarLandsOnTheCentreAndMovesFollowTheMirrors() {
		assertNominal();
		collim.Xoffset_RPM_Inc();
		// One X-offset step of the primary moves the star by 0.05 in the focal plane and the laser
		// on the primary by more than 0.04.
		assertEquals(0.05, spread(), 1e-6);
		assertTrue(Math.abs(SpotDiagram.LaserSpot(bino, collim).SpotPrimaire.x()) > 0.04);
		collim.Init();
		assertNominal();
		collim.Ytilt_RPM_Inc();
		// A tilt step spreads the star by more than 0.2, far more than an offset step does.
		assertTrue(spread() > 0.2);
		assertTrue(Math.abs(SpotDiagram.LaserSpot(bino, collim).SpotFP.x()) > 0.2);
		collim.Ytilt_RSM_Inc();
		collim.OutsideFocus_RM_Inc();
		// Init undoes the secondary tilt and the focus move as well as the primary moves.
		collim.Init();
		assertNominal();
	}

	@Test
	public void aFlatMirrorReflectsAboutItsNormalWhateverItsDirection() {
		for (Point3D n : new Point3D[] { new Point3D(0, 1, 0), new Point3D(1, 2, 2) }) {
			PlanarMirror m = new PlanarMirror();
			m.setCenter(new Point3D(0, 0, 0));
			m.setAxis(n);
			Point3D d = new Point3D(0.6, 0, -0.8);
			Point3D r = m.ReflectedRay(new Ray(new Point3D(-6, 1, 8), new Point3D(d))).getVector();
			Point3D expected = Point3D.add(d, Point3D.mul(-2 * Point3D.dotProduct(d, n), n));
			assertEquals(0, Point3D.add(r, Point3D.mul(-1, expected)).norme(), 1e-12);
		}
	}

	@Test
	public void compoundMovesKeepOrChangeTheOffset() {
		double f = bino.getFocalLength(), d = bino.getPrimarySecondaryDistance();
		// At the defaults f = 2000 and d = 1573, so star = atan(0.05 / 4000) ≈ 1.25e-5 rad and
		// secondary = 2·atan(0.05 / 1573) ≈ 6.36e-5 rad.
		double star = Math.atan(0.05 / (2 * f)), secondary = 2 * Math.atan(0.05 / d);

		// A circular step offsets the primary by +0.05 and tilts it by −star.
		collim.RPM_X_CircularInc(f);
		assertEquals(0.05, collim.Xoffset_RPM, 1e-12);
		assertEquals(-star, collim.Ytilt_RPM, 1e-15);
		collim.Init();
		// Moving the star the other way offsets the primary by −0.05 and tilts it by +2·star.
		collim.RPM_X_MoveStarDec(f);
		assertEquals(-0.05, collim.Xoffset_RPM, 1e-12);
		assertEquals(2 * star, collim.Ytilt_RPM, 1e-15);
		collim.Init();
		// Compensating offsets the primary by +0.05 and turns the secondary by +secondary.
		collim.RPSM_X_CompensateInc(f, d);
		assertEquals(0.05, collim.Xoffset_RPM, 1e-12);
		assertEquals(secondary, collim.Ytilt_RSM, 1e-15);

		collim.Init();
		// The collimation move leaves the offset at 0, tilts the primary by −star and turns the
		// secondary by −secondary.
		collim.RPSM_X_CollimInc(f, d);
		assertEquals(0, collim.Xoffset_RPM, 1e-12);
		assertEquals(-star, collim.Ytilt_RPM, 1e-15);
		assertEquals(-secondary, collim.Ytilt_RSM, 1e-15);
		collim.Init();
		collim.RPSM_X_MoveStarDec(f, d);
		assertEquals(0, collim.Xoffset_RPM, 1e-12);
		assertEquals(2 * star, collim.Ytilt_RPM, 1e-15);
		assertEquals(secondary, collim.Ytilt_RSM, 1e-15);
	}
}
