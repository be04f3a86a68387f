/*
 * Checks three GameActivity rules under Robolectric: which sound and music preferences a fresh
 * start writes, that back goes unhandled while the activity is paused, and that with no ad loaded
 * the start reaches the menu within the splash time plus one second.
 */
package com.norvino.game.PoolBall;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.SharedPreferences;
import android.view.KeyEvent;

import com.norvino.game.PoolBall.extra.GameOptions;
import com.norvino.game.PoolBall.manager.SceneManager.SceneType;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

public class ActivityRulesTest extends GameTestBase {
	@Test
	public void defaultPreferencesAreWrittenOnlyWhenNeitherIsStored() {
		SharedPreferences prefs = RuntimeEnvironment.getApplication().getSharedPreferences("GAME_SNOOKER_PREFS", 0);
		Robolectric.buildActivity(GameActivity.class).create();
		assertTrue(prefs.getBoolean("sound", false) && prefs.getBoolean("music", false));

		// With only music stored, as false, a new start must leave sound unwritten while
		// GameOptions still reports sound on and music off.
		prefs.edit().clear().putBoolean("music", false).commit();
		Robolectric.buildActivity(GameActivity.class).create();
		assertFalse(prefs.contains("sound"));
		assertTrue(GameOptions.getInstance().getSoundPrefs());
		assertFalse(GameOptions.getInstance().getMusicPrefs());
	}

	@Test
	public void backIsLeftToTheSystemWhileTheEngineIsStopped() {
		startToMenu();
		controller.pause();
		// Returning false leaves the key to the system, and no exit dialog opens.
		assertFalse(activity.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK)));
		assertFalse(scene().hasChildScene());
		controller.resume();
		back();
		assertTrue(scene().hasChildScene());
	}

	@Test
	public void withNoInterstitialLoadedTheAdSceneGoesStraightToTheMenu() {
		controller = Robolectric.buildActivity(GameActivity.class).setup();
		activity = controller.get();
		// Set before any frame runs, so the splash and ad scenes run with the flag already false.
		activity.isAdLoaded = false;
		runUntil(SceneType.SCENE_MENU, GameActivity.splashTime + 1);
		assertEquals(SceneType.SCENE_MENU, scene().getSceneType());
	}
}
