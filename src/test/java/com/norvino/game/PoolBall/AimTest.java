package com.norvino.game.PoolBall;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.MotionEvent;

import com.norvino.game.PoolBall.extra.TempStore;
import com.norvino.game.PoolBall.manager.SceneManager.SceneType;

import org.andengine.entity.IEntity;
import org.andengine.entity.primitive.Line;
import org.andengine.entity.primitive.Rectangle;
import org.andengine.entity.sprite.AnimatedSprite;
import org.andengine.entity.sprite.Sprite;
import org.andengine.opengl.texture.region.ITextureRegion;
import org.junit.Test;

/**
 * Job 6, aim: before the first shot the cue ball is dragged in its placement area; a touch on
 * the table aims the cue and redraws the aim line; the rotate buttons turn the cue while held;
 * the power meter sets the power (seen in how far a shot rolls the cue ball). After that
 * first shot the cue ball no longer follows a touch in its area. With two players the rotate
 * buttons do not turn the computer's cue.
 */
public class AimTest extends GameTestBase {

	@Test
	public void placeAimRotateAndSetPower() {
		startToMenu();
		openTable(resources.easyBtnRegion, resources.fixedTimePlayBtnRegion);
		Sprite ball = sprite(resources.BALLS_REGION[16]);
		AnimatedSprite cue = (AnimatedSprite) sprite(resources.cueRegion);

		// drag the cue ball down and left inside its area; the aim line follows it
		float[] spot = ball.getSceneCenterCoordinates();
		// 50 px left and 60 px down from the spot, still inside the placement area.
		float x = spot[0] - 50, y = spot[1] + 60;
		touch(MotionEvent.ACTION_DOWN, spot[0], spot[1]);
		touch(MotionEvent.ACTION_MOVE, x, y);
		run(0.1f);
		assertNear(x, y, ball.getSceneCenterCoordinates(), 1);
		aimLine(ball);
		// slid out of the area, the finger no longer carries the ball
		touch(MotionEvent.ACTION_MOVE, x + 150, y);
		touch(MotionEvent.ACTION_UP, x + 150, y);
		run(0.1f);
		assertNear(x, y, ball.getSceneCenterCoordinates(), 1);

		// a touch on the table points the cue and a new aim line at the touch
		Line before = aimLine(ball);
		// The offset (250, -170) points about -34 degrees, because y grows downward in the scene.
		tap(x + 250, y - 170);
		Line line = aimLine(ball);
		// The earlier line must be detached, not merely hidden; otherwise aimLine would also count
		// it.
		assertFalse(before.hasParent());
		float aim = direction(line.getX2() - line.getX(), line.getY2() - line.getY());
		assertAngle(direction(250, -170), aim, 1.5f);
		// The cue's rotation uses the same degrees as direction(), so the two must agree within
		// 1.5.
		assertAngle(aim, cue.getRotation(), 1.5f);

		// each rotate button turns the cue, and the aim line with it, while it is held
		turn(rotator(resources.rotationClockRegion), cue, ball, 1);
		turn(rotator(resources.rotationAnticlockRegion), cue, ball, -1);

		// the meter follows the finger: half way up lights half of its divisions
		Sprite meter = sprite(resources.meterRegion);
		Sprite indicator = sprite(resources.meterIndicatorRegion);
		// 20 lit divisions at the starting power, before any touch on the meter.
		assertEquals(20, litDivisions(meter));
		float middle = meter.getY() + meter.getHeight() / 2;
		touch(MotionEvent.ACTION_DOWN, meter.getX() + 30, middle);
		assertEquals(middle, indicator.getSceneCenterCoordinates()[1], 0.5f);
		int half = litDivisions(meter);
		assertTrue("lit " + half, half >= 8 && half <= 12);
		// slid down to 3 % power, a shot rolls the ball only a short way (at the starting 90 % it
		// crosses the table)
		float low = meter.getY() + meter.getHeight() * 0.97f;
		touch(MotionEvent.ACTION_MOVE, meter.getX() + 30, low);
		touch(MotionEvent.ACTION_UP, meter.getX() + 30, low);
		assertEquals(low, indicator.getSceneCenterCoordinates()[1], 0.5f);
		assertTrue(litDivisions(meter) < half);
		float[] from = ball.getSceneCenterCoordinates();
		tap(sprite(resources.goBtnRegion));
		// The cue hides on the strike and shows again when the balls stop; each step is bounded at
		// 2 s and 3 s.
		waitFor(() -> !cue.isVisible(), 2);
		waitFor(() -> cue.isVisible(), 3);
		float[] to = ball.getSceneCenterCoordinates();
		float rolled = (float) Math.hypot(to[0] - from[0], to[1] - from[1]);
		// Over 8 px shows the shot moved the ball; under 60 px shows the low power took effect.
		assertTrue("rolled " + rolled, rolled > 8 && rolled < 60);
		// after the first shot a touch in the placement area no longer moves the cue ball
		tap(to[0] - 30, to[1] + 30);
		// Tolerance 0: the tap must not move the cue ball at all.
		assertNear(to[0], to[1], ball.getSceneCenterCoordinates(), 0);

		// Two players: a weak break passes the turn, and a rotate button held while the
		// computer's cue shows leaves the computer's aim alone.
		back();
		tap(sprite(resources.game_dialogPositiveBtnRegion));
		runUntil(SceneType.SCENE_MENU, 2);
		TempStore.getInstance().setMultiPlayerMode(true);
		openTable(resources.easyBtnRegion, resources.fixedTimePlayBtnRegion);
		AnimatedSprite computerCue = (AnimatedSprite) sprite(resources.cueRegion);
		meter = sprite(resources.meterRegion);
		// 1 px above the meter's bottom edge is the weakest power, so the break passes the turn.
		tap(meter.getX() + meter.getWidth() / 2, meter.getY() + meter.getHeight() - 1);
		tap(sprite(resources.goBtnRegion));
		waitFor(() -> !computerCue.isVisible(), 2);
		waitFor(() -> computerCue.isVisible(), 3);
		float aimed = computerCue.getRotation();
		float[] button = rotator(resources.rotationClockRegion);
		touch(MotionEvent.ACTION_DOWN, button[0], button[1]);
		// Held this long, the player's cue would turn about 5 degrees (see turn); the computer's
		// must not move at all.
		run(0.5f);
		assertEquals(aimed, computerCue.getRotation(), 0);
		touch(MotionEvent.ACTION_UP, button[0], button[1]);
	}

	/** Holds the button a second: the cue turns about 10 degrees that way, and stops on release. */
	private void turn(float[] button, AnimatedSprite cue, Sprite ball, int sign) {
		// Each turn starts from wherever the cue points, so the two calls can run in either order.
		float start = cue.getRotation();
		touch(MotionEvent.ACTION_DOWN, button[0], button[1]);
		run(1);
		// normalize stops a turn across ±180 from reading as nearly 360. For example, 175 to -178
		// gives -353, then 7. The sign makes anticlockwise turns come out positive.
		float turned = sign * normalize(cue.getRotation() - start);
		assertTrue("turned " + turned, turned > 5 && turned < 15);
		Line line = aimLine(ball);
		assertAngle(cue.getRotation(), direction(line.getX2() - line.getX(), line.getY2() - line.getY()), 1.5f);
		touch(MotionEvent.ACTION_UP, button[0], button[1]);
		float released = cue.getRotation();
		// After release there must be no further change for half a second.
		run(0.5f);
		assertEquals(released, cue.getRotation(), 0);
	}

	private float[] rotator(ITextureRegion region) {
		return sprite(region).getSceneCenterCoordinates();
	}

	/** The shown aim line: the line that starts at the cue ball. */
	private Line aimLine(Sprite ball) {
		float[] c = ball.getSceneCenterCoordinates();
		Line found = null;
		// A line counts as the aim line when it is visible and its start lies within 1 px of the
		// ball's centre. A second match fails, so a stale visible line is caught.
		for (IEntity entity : entities(scene())) {
			if (entity instanceof Line && entity.isVisible()
					&& Math.hypot(entity.getX() - c[0], entity.getY() - c[1]) < 1) {
				assertTrue("two aim lines", found == null);
				found = (Line) entity;
			}
		}
		assertTrue("no aim line at the cue ball", found != null);
		return found;
	}

	/** The lit divisions of the meter, drawn as rectangles over it. */
	private int litDivisions(Sprite meter) {
		int lit = 0;
		// Counts every visible rectangle whose x lies strictly inside the meter's width.
		for (IEntity entity : entities(scene())) {
			if (entity instanceof Rectangle && entity.isVisible() && entity.getX() > meter.getX()
					&& entity.getX() < meter.getX() + meter.getWidth()) {
				lit++;
			}
		}
		return lit;
	}

	private static float direction(float dx, float dy) {
		// Result in [-180, 180]. With y pointing down, positive angles turn clockwise on screen.
		return (float) Math.toDegrees(Math.atan2(dy, dx));
	}

	private static float normalize(float degrees) {
		// Java's % keeps the sign, so d lies in (-360, 360), and one shift brings it into [-180,
		// 180]. For example, 350 becomes -10 and -190 becomes 170.
		float d = degrees % 360;
		return d > 180 ? d - 360 : d < -180 ? d + 360 : d;
	}

	private static void assertAngle(float expected, float actual, float tolerance) {
		// Differences are normalized, so 179 and -179 count as 2 degrees apart.
		assertTrue(expected + " vs " + actual, Math.abs(normalize(actual - expected)) <= tolerance);
	}

	private static void assertNear(float x, float y, float[] actual, float tolerance) {
		assertEquals(x, actual[0], tolerance);
		assertEquals(y, actual[1], tolerance);
	}
}
