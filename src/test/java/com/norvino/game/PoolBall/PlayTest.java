package com.norvino.game.PoolBall;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import com.norvino.game.PoolBall.manager.SceneManager;

import java.util.Arrays;

import org.junit.Test;

/**
 * Job 5, play: the play button opens the table with the level window; a level sets the limits
 * and opens the mode window; the time button starts the clock, the stroke button shows the
 * stroke count. One table takes one level and one mode, so the test leaves the first table by
 * the exit dialog and plays again for the stroke branch.
 */
public class PlayTest extends GameTestBase {

	@Test
	public void playOpensLevelWindowAndModeStartsClockOrStrokeCount() {
		startToMenu();
		tap(sprite(resources.playMenuRegion));
		runUntil(SceneManager.SceneType.SCENE_GAME, 2);

		// the table, under the level window with its three levels
		assertNotNull(scene().getChildScene());
		// sprite() throws if the region is absent, so these lines assert that the buttons show.
		sprite(resources.easyBtnRegion);
		sprite(resources.hardBtnRegion);
		tap(sprite(resources.mediumBtnRegion));

		// medium opens the mode window; its time button starts the clock at the medium limit
		sprite(resources.fixedStrokePlayBtnRegion);
		tap(sprite(resources.fixedTimePlayBtnRegion));
		assertFalse(scene().hasChildScene());
		assertTrue(texts().toString(), texts().contains("Time: 05:00"));
		// read half way between the clock's ticks, which come once a second
		run(3.5f);
		int shown = clockSeconds();
		assertTrue(texts().toString(), shown >= 4 * 60 + 55 && shown < 5 * 60);
		run(1);
		// One more second takes exactly one tick off.
		assertEquals(shown - 1, clockSeconds());

		// a second table: hard, stroke mode shows the hard stroke limit and no clock
		back();
		tap(sprite(resources.game_dialogPositiveBtnRegion));
		runUntil(SceneManager.SceneType.SCENE_MENU, 2);
		tap(sprite(resources.playMenuRegion));
		runUntil(SceneManager.SceneType.SCENE_GAME, 2);
		tap(sprite(resources.hardBtnRegion));
		tap(sprite(resources.fixedStrokePlayBtnRegion));
		assertFalse(scene().hasChildScene());
		run(2);
		// The text and its shadow both show the 15 hard strokes.
		assertEquals(Arrays.asList("Hits: 15/15", "Hits: 15/15"), texts());
	}

	/** The clock's "Time: mm:ss" in seconds (the text and its shadow must agree). */
	private int clockSeconds() {
		assertEquals(2, texts().size());
		String time = texts().get(0);
		assertEquals(time, texts().get(1));
		assertTrue(time, time.matches("Time: \\d\\d:\\d\\d"));
		// In "Time: mm:ss", the minutes sit at 6-7 and the seconds at 9-10; "05:00" gives 300.
		return Integer.parseInt(time.substring(6, 8)) * 60 + Integer.parseInt(time.substring(9, 11));
	}
}
