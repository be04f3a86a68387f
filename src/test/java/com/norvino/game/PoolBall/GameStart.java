package com.norvino.game.PoolBall;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.norvino.game.PoolBall.manager.SceneManager;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * The program's start on its host here: GameActivity under Robolectric, with the main looper's
 * clock run frame by frame through the splash and the ad scene until the main menu shows,
 * printing each scene that SceneManager shows on the way. Run with the README's start command.
 */
@RunWith(RobolectricTestRunner.class)
public class GameStart {
	@Test
	public void start() {
		Robolectric.buildActivity(GameActivity.class).setup();
		Object shown = null;
		// The loop is bounded by splashTime plus 5 s of 60 frames each.
		for (int frame = 0; frame < (GameActivity.splashTime + 5) * 60 && shown != SceneManager.SceneType.SCENE_MENU; frame++) {
			// Prints only when the current scene changes, so each scene shown appears once in the
			// output.
			if (SceneManager.getInstance().getCurrentScene() != shown) {
				shown = SceneManager.getInstance().getCurrentScene();
				System.out.println("Scene shown: " + shown.getClass().getSimpleName());
			}
			// 16 ms per step, about 60 frames a second.
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(16));
		}
	}
}
