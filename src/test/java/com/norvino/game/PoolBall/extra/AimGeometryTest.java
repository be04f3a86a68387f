/*
 * Checks the Geometry and ComputerShot singletons against hand-worked numbers, from single line
 * and point rules up to a full computer shot on a set table.
 */
package com.norvino.game.PoolBall.extra;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.graphics.PointF;

import org.junit.Test;

/** The line and point rules the aim line and its guide lines are drawn with, and the computer's aim. */
public class AimGeometryTest {
	private final Geometry geometry = Geometry.getInstance();
	private final ComputerShot shot = ComputerShot.getInstance();

	private static void assertPoint(float x, float y, PointF point) {
		assertEquals(x, point.x, 1e-4f);
		assertEquals(y, point.y, 1e-4f);
	}

	@Test
	public void pointsAreProjectedExtendedAndReducedAlongTheLine() {
		GeometryLine line = new GeometryLine(new PointF(0, 0), new PointF(3, 4));
		// From (0,0) to (3,4) is length 5 with direction (0.6, 0.8): extending the end by 5 gives
		// (6, 8), reducing by 1 gives (2.4, 3.2), and reducing by 6, more than the length, runs
		// past the start to (-0.6, -0.8).
		assertPoint(6, 8, geometry.getExtendedEndOfLine(line, 5));
		assertPoint(2.4f, 3.2f, geometry.getReducedEndOfLine(line, 1));
		assertPoint(-0.6f, -0.8f, geometry.getReducedEndOfLine(line, 6));
		assertPoint(3, 0, geometry.getClosestPointOnLine(new PointF(3, 5), new GeometryLine(new PointF(0, 0), new PointF(10, 0))));
		// The projection is not clamped to the ends: (12, -1) falls to (12, 0), past the end at
		// 10.
		assertPoint(12, 0, geometry.getClosestPointOnLine(new PointF(12, -1), new GeometryLine(new PointF(0, 0), new PointF(10, 0))));
		assertPoint(6, 8, shot.extndedPointofABatBwithDistD(0, 0, 3, 4, 5));
	}

	@Test
	public void theReactionLineGoesToTheSideOfTheTurn() {
		GeometryLine line = new GeometryLine(new PointF(0, 0), new PointF(1, 0));
		// The offset is taken from the line's start: positive goes left of the direction (1, 0),
		// negative goes right.
		assertPoint(0, 2, geometry.getPerpendicularPointAtDistance(2, line));
		assertPoint(0, -2, geometry.getPerpendicularPointAtDistance(-2, line));
		// The cross product of (1,0) and (1,1) is 1, so a counter-clockwise turn is positive; a
		// clockwise turn or a straight row gives false.
		assertTrue(geometry.isTriangleAreaPositive(new PointF(0, 0), new PointF(1, 0), new PointF(1, 1)));
		assertFalse(geometry.isTriangleAreaPositive(new PointF(0, 0), new PointF(1, 0), new PointF(1, -1)));
		assertFalse(geometry.isTriangleAreaPositive(new PointF(0, 0), new PointF(1, 0), new PointF(2, 0)));
	}

	@Test
	public void aStraightHitIs180DegreesAndACutLess() {
		assertEquals(180, geometry.getAngleOfThreePoints(new PointF(0, 0), new PointF(1, 0), new PointF(2, 0)), 1e-3f);
		assertEquals(90, geometry.getAngleOfThreePoints(new PointF(0, 0), new PointF(1, 0), new PointF(1, 1)), 1e-3f);
	}

	@Test
	public void onlyPointsStrictlyBetweenTheEndsLieOverTheLine() {
		// (3, 7) is the midpoint of (4, 8) and (2, 6), which here run right to left; the ends
		// themselves do not count as over the line.
		assertTrue(shot.isPointOverLine(4, 8, 2, 6, 3, 7));
		assertFalse(shot.isPointOverLine(0, 0, 10, 0, -1, 0));
		assertFalse(shot.isPointOverLine(0, 0, 10, 0, 11, 0));
		assertFalse(shot.isPointOverLine(0, 0, 10, 0, 10, 0));
		assertEquals(5, shot.point2pointDist(0, 0, 3, 4), 1e-6f);
	}

	@Test
	public void theComputerAimsAtItsOwnBallWhenEveryOneIsBlocked() {
		// The computer plays stripes (9 to 15); a wall of solids hides each from the cue ball.
		PointF[] balls = new PointF[17];
		// Solids sit at x = 200, y = 183 to 297 every 19, screening the cue ball at (100, 240)
		// from stripes at x = 300, y = 195 to 285 every 15.
		for (int i = 1; i <= 7; i++) {
			balls[i] = new PointF(200, 240 + (i - 4) * 19);
		}
		balls[8] = new PointF(500, 100);
		for (int i = 9; i <= 15; i++) {
			balls[i] = new PointF(300, 240 + (i - 12) * 15);
		}
		balls[16] = new PointF(100, 240);
		PointF[] holes = { null, new PointF(90, 50), new PointF(400, 50), new PointF(710, 50),
				new PointF(710, 430), new PointF(400, 430), new PointF(90, 430) };
		shot.setComputerBallType(false);
		shot.runAI_forBestShot(balls, holes);
		double angle = Math.toRadians(shot.getShotAngle());
		boolean onStripe = false;
		for (int i = 9; i <= 15; i++) {
			float dx = balls[i].x - 100, dy = balls[i].y - 240;
			// A stripe is hit when it lies ahead along the shot and within two ball radii of the
			// aim line, so the cue ball's path would touch it.
			onStripe |= dx * Math.cos(angle) + dy * Math.sin(angle) > 0
					&& Math.abs(dx * Math.sin(angle) - dy * Math.cos(angle)) < 2 * shot.getBallRadius();
		}
		assertTrue("aimed at " + shot.getShotAngle(), onStripe);
	}
}
