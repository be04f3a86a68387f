package com.norvino.game.PoolBall;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.norvino.game.PoolBall.scene.GameScene;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.andengine.entity.IEntity;
import org.andengine.entity.sprite.AnimatedSprite;
import org.andengine.entity.sprite.Sprite;
import org.junit.Test;

/**
 * Job 7, shoot, in stroke mode (hard, 15 strokes): the go button strikes after the cue's
 * animation and is dead while balls roll; the cue ball sunk alone comes back to its spot; a
 * break moves, bounces and stops the balls and, with shots at the nearest ball if need be,
 * pockets object balls, which leave the table and are counted; each finished shot enables the
 * next and takes a stroke.
 */
public class ShootTest extends GameTestBase {
	private AnimatedSprite cue;
	/**
	 * Indexed 1 to 16, with 16 the cue ball; index 0 is unused.
	 */
	private final Sprite[] balls = new Sprite[17];

	@Test
	public void goStrikesBallsRollSinkStopAndStrokesCountDown() throws Exception {
		startToMenu();
		openTable(resources.hardBtnRegion, resources.fixedStrokePlayBtnRegion);
		cue = (AnimatedSprite) sprite(resources.cueRegion);
		for (int i = 1; i <= 16; i++) {
			balls[i] = sprite(resources.BALLS_REGION[i]);
		}
		Sprite go = sprite(resources.goBtnRegion);
		Sprite cueBall = balls[16];
		float[] spot = cueBall.getSceneCenterCoordinates();

		// shot 1: the cue ball alone, from its spot straight into the bottom middle pocket
		float[] pocket = pockets().get(4).getSceneCenterCoordinates();
		tap(pocket[0], pocket[1]);
		tap(go);
		// The animation comes first; half a second later the ball is still exactly on its spot.
		assertTrue(cue.isAnimationRunning());
		run(0.5f);
		assertNear(spot, cueBall.getSceneCenterCoordinates(), 0);
		waitFor(() -> !cue.isVisible(), 2);
		run(0.1f);
		// Once the cue hides, the ball must have moved over 5 px.
		assertFalse(near(spot, cueBall.getSceneCenterCoordinates(), 5));
		// the go button is dead while the ball rolls
		tap(go);
		assertFalse(cue.isAnimationRunning());
		// The sunk cue ball is hidden, then comes back on its spot when the cue shows again.
		waitFor(() -> !cueBall.isVisible(), 3);
		waitFor(() -> cue.isVisible(), 3);
		run(0.1f);
		assertTrue(cueBall.isVisible());
		assertNear(spot, cueBall.getSceneCenterCoordinates(), 5);
		// One stroke used, so 14 are left.
		assertTrue(texts().contains(hits(14)));

		// shot 2: a break at full power; balls scatter, bounce, stop and stay on the table
		float[][] rack = new float[17][];
		for (int i = 1; i <= 15; i++) {
			rack[i] = balls[i].getSceneCenterCoordinates();
		}
		float[] apex = balls[1].getSceneCenterCoordinates();
		tap(apex[0], apex[1]);
		tap(go);
		waitFor(() -> !cue.isVisible(), 2);
		boolean bounced = false;
		float[][] last = new float[17][], step = new float[17][];
		// Up to 20 s of 60-a-second frames; the loop ends once the cue shows again after all balls
		// stop.
		for (int frame = 0; frame < 20 * 60 && !cue.isVisible(); frame++) {
			run(1 / 60f);
			for (int i = 1; i <= 15; i++) {
				float[] now = balls[i].getSceneCenterCoordinates();
				// Pocketed balls are skipped. step keeps only the last move over 0.5 px, so
				// slowing to a stop never counts as a reversal.
				if (balls[i].hasParent() && last[i] != null) {
					float[] d = { now[0] - last[i][0], now[1] - last[i][1] };
					if (step[i] != null && (reverses(step[i][0], d[0]) || reverses(step[i][1], d[1]))) {
						bounced = true;
					}
					if (Math.abs(d[0]) > 0.5f || Math.abs(d[1]) > 0.5f) {
						step[i] = d;
					}
				}
				last[i] = now;
			}
		}
		assertTrue("all balls stopped", cue.isVisible());
		run(0.1f);
		assertTrue("no ball bounced back", bounced);
		int moved = 0;
		for (int i = 1; i <= 15; i++) {
			// A ball counts as moved if it was pocketed or lies over 10 px from its rack spot.
			if (!balls[i].hasParent() || !near(rack[i], balls[i].getSceneCenterCoordinates(), 10)) {
				moved++;
			}
		}
		assertTrue("moved " + moved, moved >= 5);
		assertTrue(texts().contains(hits(13)));
		// Stopped positions must hold exactly for one more second.
		float[][] stopped = positions();
		run(1);
		for (int i = 1; i <= 16; i++) {
			if (balls[i].hasParent()) {
				assertNear(stopped[i], balls[i].getSceneCenterCoordinates(), 0);
				float[] c = balls[i].getSceneCenterCoordinates();
				// inside the cushions' outer edges
				assertTrue("off the table: " + i, c[0] > 78 && c[0] < 653 && c[1] > 78 && c[1] < 413);
			}
		}

		// a pocketed ball leaves the table and is counted; if the break sank none, shoot at the
		// nearest ball
		int shots = 2;
		// Allows at most five more shots (3 to 7); each takes a stroke, so after shot 3 the count
		// reads 12.
		while (sunk() == 0 && shots < 7) {
			// Never null here, because the loop runs only while no object ball is sunk.
			float[] target = nearestBall();
			tap(target[0], target[1]);
			shoot(go);
			shots++;
			assertTrue(texts().contains(hits(15 - shots)));
		}
		assertTrue("no ball sunk", sunk() > 0);
		// the sink count shows only on the result screen, after the strokes run out (EndTest's path)
		Field sinkCount = GameScene.class.getDeclaredField("sinkCount");
		sinkCount.setAccessible(true);
		assertEquals(sunk(), sinkCount.getInt(scene()));
	}

	/** Taps go and runs until the cue has struck and all balls have stopped. */
	private void shoot(Sprite go) {
		tap(go);
		waitFor(() -> !cue.isVisible(), 2);
		waitFor(() -> cue.isVisible(), 20);
	}

	/** The stroke count as shown: one space more before a single digit. */
	private static String hits(int left) {
		// For example, hits(9) gives "Hits:  9/15" and hits(14) gives "Hits: 14/15".
		return (left < 10 ? "Hits:  " : "Hits: ") + left + "/15";
	}

	/** The object balls taken off the table. */
	private int sunk() {
		int sunk = 0;
		for (int i = 1; i <= 15; i++) {
			if (!balls[i].hasParent()) {
				sunk++;
			}
		}
		return sunk;
	}

	private float[] nearestBall() {
		float[] c = balls[16].getSceneCenterCoordinates(), nearest = null;
		for (int i = 1; i <= 15; i++) {
			float[] b = balls[i].getSceneCenterCoordinates();
			// Only balls still on the table compete; this returns null if all are pocketed.
			if (balls[i].hasParent() && (nearest == null
					|| Math.hypot(b[0] - c[0], b[1] - c[1]) < Math.hypot(nearest[0] - c[0], nearest[1] - c[1]))) {
				nearest = b;
			}
		}
		return nearest;
	}

	private float[][] positions() {
		float[][] positions = new float[17][];
		for (int i = 1; i <= 16; i++) {
			positions[i] = balls[i].getSceneCenterCoordinates();
		}
		return positions;
	}

	/** The pockets' sprites, in the order the table attaches them: UL, UM, UR, DL, DM, DR. */
	private List<Sprite> pockets() {
		List<Sprite> pockets = new ArrayList<Sprite>();
		for (IEntity entity : entities(scene())) {
			if (entity instanceof Sprite && ((Sprite) entity).getTextureRegion() == resources.holeRegion) {
				pockets.add((Sprite) entity);
			}
		}
		assertEquals(6, pockets.size());
		return pockets;
	}

	/** A move of over 0.5 px one way, then one the other way. */
	private static boolean reverses(float before, float now) {
		// The 0.5 px threshold on both moves keeps jitter and stops from counting as bounces.
		return Math.abs(before) > 0.5f && Math.abs(now) > 0.5f && Math.signum(before) != Math.signum(now);
	}

	private static boolean near(float[] a, float[] b, float tolerance) {
		return Math.hypot(a[0] - b[0], a[1] - b[1]) <= tolerance;
	}

	private static void assertNear(float[] expected, float[] actual, float tolerance) {
		assertTrue(Arrays.toString(expected) + " vs " + Arrays.toString(actual), near(expected, actual, tolerance));
	}
}
