package com.norvino.game.PoolBall;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;

import com.badlogic.gdx.physics.box2d.Body;
import com.norvino.game.PoolBall.base.BaseScene;
import com.norvino.game.PoolBall.extra.TempStore;
import com.norvino.game.PoolBall.manager.SceneManager.SceneType;
import com.norvino.game.PoolBall.scene.GameScene;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.andengine.entity.IEntity;
import org.andengine.entity.sprite.Sprite;
import org.junit.Test;

/**
 * Job 8: running out of strokes or of time loses, pocketing all fifteen balls wins; the result
 * screen shows which and the counts; retry starts a new game and back returns to the menu.
 */
public class EndTest extends GameTestBase {

	@Test
	public void strokesOrTimeRunningOutLosesAndAllBallsPocketedWins() throws Exception {
		// Hard, fixed strokes: 15 strokes, so the 16th shot loses. Each shot at the meter's bottom
		// is too weak to move the cue ball, so nothing is pocketed.
		startToMenu();
		openTable(resources.hardBtnRegion, resources.fixedStrokePlayBtnRegion);
		// Fifteen weak shots use every stroke, yet the game is still running; the next shot is the
		// 16th.
		weakShots(15);
		assertEquals(SceneType.SCENE_GAME, scene().getSceneType());
		tap(sprite(resources.goBtnRegion));
		runUntil(SceneType.SCENE_FINISH, 5);
		assertEquals(SceneType.SCENE_FINISH, scene().getSceneType());
		assertFalse(TempStore.getInstance().getGameWinStatus());
		sprite(resources.backgroundResultSceneRegion2);
		// Three count texts, each with a leading space: 16 shots and nothing pocketed.
		assertEquals(Arrays.asList(" 16", " 0", " 0"), texts());

		// Retry: a new game, from the level window; hard, fixed time: the 3:00 clock runs out.
		tap(sprite(resources.retryRegion));
		runUntil(SceneType.SCENE_GAME, 2);
		// Kept so the second retry can prove that a fresh game scene was built.
		BaseScene lossGame = scene();
		tap(sprite(resources.hardBtnRegion));
		tap(sprite(resources.fixedTimePlayBtnRegion));
		assertTrue(texts().contains("Time: 03:00"));
		// The clock counts down to 00:00 on the table before the game ends.
		waitFor(() -> texts().contains("Time: 00:00"), 185);
		runUntil(SceneType.SCENE_FINISH, 2);
		assertEquals(SceneType.SCENE_FINISH, scene().getSceneType());
		assertFalse(TempStore.getInstance().getGameWinStatus());
		sprite(resources.backgroundResultSceneRegion2);
		assertEquals(Arrays.asList(" 0", " 0", " 0"), texts());

		// Retry again; hard, fixed strokes; after fifteen weak shots all fifteen balls go onto the
		// pocket sensors while the last allowed shot runs: that shot wins.
		tap(sprite(resources.retryRegion));
		runUntil(SceneType.SCENE_GAME, 2);
		assertNotSame(lossGame, scene());
		tap(sprite(resources.hardBtnRegion));
		tap(sprite(resources.fixedStrokePlayBtnRegion));
		weakShots(15);
		tap(sprite(resources.goBtnRegion));
		// The cue hides when the cue animation ends and the shot's stop checker starts.
		Sprite cue = sprite(resources.cueRegion);
		waitFor(() -> !cue.isVisible(), 2);
		// No touch pockets fifteen balls deterministically: their private bodies go onto the pocket sensors.
		Field field = GameScene.class.getDeclaredField("BALLS_BODY");
		field.setAccessible(true);
		// Read by reflection because the field is private; only indices 1 to 15 are moved below.
		Body[] bodies = (Body[]) field.get(scene());
		List<float[]> pockets = new ArrayList<float[]>();
		for (IEntity entity : entities(scene())) {
			if (entity instanceof Sprite && ((Sprite) entity).getTextureRegion() == resources.holeRegion) {
				pockets.add(((Sprite) entity).getSceneCenterCoordinates());
			}
		}
		assertEquals(6, pockets.size());
		for (int ball = 1; ball <= 15; ball++) {
			// ball % 6 spreads the fifteen balls over the six pockets, two or three each; for
			// example, balls 6 and 12 go to pocket 0.
			float[] pocket = pockets.get(ball % 6);
			// Scene pixels are divided by 32 to give physics metres.
			bodies[ball].setTransform(pocket[0] / 32f, pocket[1] / 32f, 0);
			// One frame per ball lets each contact register before the next ball moves.
			run(1 / 60f);
		}
		runUntil(SceneType.SCENE_FINISH, 5);
		assertEquals(SceneType.SCENE_FINISH, scene().getSceneType());
		assertTrue(TempStore.getInstance().getGameWinStatus());
		sprite(resources.backgroundResultSceneRegion);
		// Shots and pocketing shots show; the sink count is kept but hidden on a win.
		assertEquals(Arrays.asList(" 16", " 1"), texts());
		assertEquals(15, TempStore.getInstance().getSinkCount());

		back();
		runUntil(SceneType.SCENE_MENU, 2);
		assertEquals(SceneType.SCENE_MENU, scene().getSceneType());
		sprite(resources.playMenuRegion);
	}

	/** Sets the meter to its bottom, too weak to move the cue ball, and plays that many shots. */
	private void weakShots(int count) {
		Sprite meter = sprite(resources.meterRegion);
		// 1 px above the bottom edge sets the weakest power.
		tap(meter.getX() + meter.getWidth() / 2, meter.getY() + meter.getHeight() - 1);
		for (int shot = 1; shot <= count; shot++) {
			tap(sprite(resources.goBtnRegion));
			// 2.5 s covers the cue animation and the stop check for a shot that moves nothing.
			run(2.5f);
		}
		// All strokes used: the count reads 0, with two spaces before a single digit.
		assertTrue(texts().contains("Hits:  0/" + count));
	}
}
