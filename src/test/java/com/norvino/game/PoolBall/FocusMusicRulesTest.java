/*
 * Checks, scene by scene, whether regaining window focus restarts the music that losing focus
 * paused: the menu and the level window over the table bring it back, and the mode window does
 * not.
 */
package com.norvino.game.PoolBall;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import com.norvino.game.PoolBall.manager.SceneManager.SceneType;

import org.andengine.audio.music.Music;
import org.junit.Test;

/** Which windows let the music come back with the focus. */
public class FocusMusicRulesTest extends GameTestBase {
	/**
	 * Focus loss must always stop the music, and the back flag says whether regaining focus must
	 * restart it.
	 */
	private void assertFocusBringsBack(Music music, boolean back) {
		activity.onWindowFocusChanged(false);
		assertFalse(music.isPlaying());
		activity.onWindowFocusChanged(true);
		assertEquals(back, music.isPlaying());
	}

	@Test
	public void focusResumesTheMusicOnTheMenuAndOverTheLevelWindowButNotOverTheModeWindow() {
		startToMenu();
		assertFocusBringsBack(resources.menuMusic, true);

		tap(sprite(resources.playMenuRegion));
		runUntil(SceneType.SCENE_GAME, 2);
		assertFocusBringsBack(resources.galleryMusic, true);

		tap(sprite(resources.easyBtnRegion));
		assertFocusBringsBack(resources.galleryMusic, false);
	}
}
