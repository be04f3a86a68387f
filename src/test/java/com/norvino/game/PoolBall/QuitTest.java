/*
 * The menu's quit button opens the exit dialog and pauses the menu music; no closes it and
 * restarts the music; yes finishes the activity.
 */
package com.norvino.game.PoolBall;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

public class QuitTest extends GameTestBase {
	@Test
	public void quitAndBackOpenTheExitDialogWhoseNoResumesAndYesFinishes() {
		startToMenu();
		tap(sprite(resources.quitMenuRegion));
		assertTrue(scene().hasChildScene());
		assertFalse(resources.menuMusic.isPlaying());

		tap(sprite(resources.menu_dialogNegativeBtnRegion));
		assertFalse(scene().hasChildScene());
		assertTrue(resources.menuMusic.isPlaying());

		// Two presses of back in a row must still end with the dialog shown.
		back();
		back();
		assertTrue(scene().hasChildScene());
		tap(sprite(resources.menu_dialogPositiveBtnRegion));
		assertTrue(activity.isFinishing());
	}
}
