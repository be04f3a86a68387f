package com.norvino.game.PoolBall;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;


import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.andengine.entity.IEntity;
import org.andengine.entity.sprite.Sprite;
import org.andengine.opengl.texture.region.ITextureRegion;
import org.junit.Test;

/**
 * Job 10: losing window focus pauses the game (physics and clock stop, music pauses, the continue
 * button shows); the continue button resumes it.
 */
public class FocusPauseTest extends GameTestBase {

	@Test
	public void focusLossPausesAndContinueResumes() {
		startToMenu();
		openTable(resources.easyBtnRegion, resources.fixedTimePlayBtnRegion);
		// The break at the default power; the cue hides when it strikes.
		tap(sprite(resources.goBtnRegion));
		Sprite cue = sprite(resources.cueRegion);
		waitFor(() -> !cue.isVisible(), 2);
		// 0.3 s into the break, so the balls are still rolling when focus goes.
		run(0.3f);
		assertTrue(resources.galleryMusic.isPlaying());

		// Focus lost: the continue button shows; balls and clock hold still; the music pauses.
		activity.onWindowFocusChanged(false);
		// Lets the pause take effect before the continue button is looked up.
		run(0.1f);
		assertTrue(sprite(resources.resumeRegion).isVisible());
		// Collected once and then re-read, so a ball pocketed later would still be compared
		// through the same sprites.
		List<IEntity> balls = balls();
		// A flat list of x, y pairs, compared as a whole.
		List<Float> held = positions(balls);
		List<String> clock = texts();
		run(2);
		assertEquals(held, positions(balls));
		assertEquals(clock, texts());
		assertFalse(resources.galleryMusic.isPlaying());

		// Focus back: still paused until continue is tapped.
		activity.onWindowFocusChanged(true);
		// Focus alone does not resume: balls and music stay held.
		run(0.5f);
		assertEquals(held, positions(balls));
		assertFalse(resources.galleryMusic.isPlaying());

		// Continue: the button goes, the balls roll on, the clock runs and the music plays.
		tap(sprite(resources.resumeRegion));
		assertFalse(scene().hasChildScene());
		run(1.5f);
		// 1.5 s of rolling must change at least one coordinate.
		assertNotEquals(held, positions(balls));
		assertNotEquals(clock, texts());
		assertTrue(resources.galleryMusic.isPlaying());
	}

	/** The ball sprites on the table (a ball the break pocketed is gone from it). */
	private List<IEntity> balls() {
		// Ball sprites are matched by texture region; a pocketed ball is detached and so is
		// absent.
		List<ITextureRegion> regions = Arrays.<ITextureRegion>asList(resources.BALLS_REGION);
		List<IEntity> balls = new ArrayList<IEntity>();
		for (IEntity entity : entities(scene())) {
			if (entity instanceof Sprite && regions.contains(((Sprite) entity).getTextureRegion())) {
				balls.add(entity);
			}
		}
		return balls;
	}

	private static List<Float> positions(List<IEntity> balls) {
		List<Float> positions = new ArrayList<Float>();
		for (IEntity ball : balls) {
			positions.add(ball.getX());
			positions.add(ball.getY());
		}
		return positions;
	}
}
