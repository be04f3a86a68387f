/*
 * Starts the game activity under Robolectric and follows its start-up. It checks the splash state,
 * then the fade after one quarter-splash step, then the text screen with its sweeping lines after
 * another. After that it steps by 1/60 until the menu shows, noting each scene type once in the
 * order seen. The helpers used here come from GameTestBase.
 */
package com.norvino.game.PoolBall;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.View;

import com.norvino.game.PoolBall.manager.SceneManager.SceneType;
import com.norvino.game.PoolBall.scene.MainMenuScene;
import com.norvino.mr.game.BilliardsGameSolo.R;

import java.util.ArrayList;
import java.util.List;

import org.andengine.entity.IEntity;
import org.andengine.entity.primitive.Rectangle;
import org.andengine.entity.sprite.Sprite;
import org.junit.Test;
import org.robolectric.Robolectric;

public class StartTest extends GameTestBase {
	@Test
	public void splashFadesToTextThenAdSceneClosesItsAdAndTheMenuPlaysItsMusic() {
		controller = Robolectric.buildActivity(GameActivity.class).setup();
		activity = controller.get();
		View banner = activity.findViewById(R.id.adView);
		Sprite splash = sprite(resources.splashRegion);
		assertEquals(SceneType.SCENE_SPLASH, scene().getSceneType());
		assertEquals(View.INVISIBLE, banner.getVisibility());
		assertTrue(splash.isVisible());
		assertFalse(texts().contains("Northwind Play Works"));

		run(GameActivity.splashTime / 4 + 1);
		// The last child is read as the top cover; an alpha strictly between 0.1 and 1 means its
		// fade has begun and not finished.
		float coverAlpha = scene().getChildByIndex(scene().getChildCount() - 1).getAlpha();
		assertTrue(coverAlpha > 0.1f && coverAlpha < 1);

		run(GameActivity.splashTime / 4);
		assertFalse(splash.isVisible());
		assertTrue(texts().contains("Northwind Play Works"));
		// two lines, each 200 px wider than the screen, sweep in from either side
		List<IEntity> lines = new ArrayList<IEntity>();
		for (IEntity entity : entities(scene())) {
			if (entity instanceof Rectangle && ((Rectangle) entity).getWidth() == 1000 && entity.isVisible()) {
				lines.add(entity);
			}
		}
		assertEquals(2, lines.size());
		// On the 800-wide screen, x above -1000 means the first 1000-wide line reaches into view,
		// and x below 800 means the second starts left of the right edge.
		assertTrue(lines.get(0).getX() > -1000 && lines.get(1).getX() < 800);
		assertTrue(activity.isAdLoaded);

		List<SceneType> shown = new ArrayList<SceneType>(List.of(SceneType.SCENE_SPLASH));
		// At most 600 steps, ten seconds; a type is added only when it changes, so the list is the
		// order of distinct scenes.
		for (int frame = 0; frame < 10 * 60 && scene().getSceneType() != SceneType.SCENE_MENU; frame++) {
			run(1 / 60f);
			if (shown.get(shown.size() - 1) != scene().getSceneType()) {
				shown.add(scene().getSceneType());
			}
		}
		assertEquals(List.of(SceneType.SCENE_SPLASH, SceneType.SCENE_AD, SceneType.SCENE_MENU), shown);
		assertEquals(View.VISIBLE, banner.getVisibility());
		assertFalse(activity.isAdLoaded);
		assertTrue(scene() instanceof MainMenuScene);
		assertTrue(resources.menuMusic.isPlaying());
	}
}
