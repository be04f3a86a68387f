package com.norvino.game.PoolBall;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import com.norvino.game.PoolBall.manager.SceneManager.SceneType;

import java.util.List;

import org.junit.Test;

/**
 * Job 9: back during a game opens the exit dialog; no resumes the game, yes returns to the menu.
 */
public class BackInGameTest extends GameTestBase {

	@Test
	public void backOpensExitDialogNoResumesYesGoesToMenu() {
		startToMenu();
		openTable(resources.easyBtnRegion, resources.fixedTimePlayBtnRegion);
		// Gives the clock time to tick and the music time to start before they are checked.
		run(1.5f);
		assertTrue(resources.galleryMusic.isPlaying());

		// Back: the dialog shows over the table, the clock stops and the music pauses.
		back();
		assertTrue(sprite(resources.game_confirmDialogBGRegion).isVisible());
		// The visible texts hold the clock, so an unchanged list after 2 s means the clock
		// stopped.
		List<String> clock = texts();
		run(2);
		assertEquals(clock, texts());
		assertFalse(resources.galleryMusic.isPlaying());

		// No: the dialog goes, the clock runs again and the music plays.
		tap(sprite(resources.game_dialogNegativeBtnRegion));
		assertFalse(scene().hasChildScene());
		run(2);
		assertNotEquals(clock, texts());
		assertTrue(resources.galleryMusic.isPlaying());

		// Back again, yes: the menu, with its music.
		back();
		tap(sprite(resources.game_dialogPositiveBtnRegion));
		runUntil(SceneType.SCENE_MENU, 2);
		assertEquals(SceneType.SCENE_MENU, scene().getSceneType());
		// Throws unless the menu's play button is shown.
		sprite(resources.playMenuRegion);
		// Leaving the table stops the table music and starts the menu music.
		assertFalse(resources.galleryMusic.isPlaying());
		assertTrue(resources.menuMusic.isPlaying());
	}
}
