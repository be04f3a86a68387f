/*
 * Opens the help scene from the menu's help button and returns to the menu with back.
 */
package com.norvino.game.PoolBall;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.norvino.game.PoolBall.manager.SceneManager.SceneType;

import org.junit.Test;

public class HelpTest extends GameTestBase {
	@Test
	public void helpButtonOpensHelpAndBackReturnsToTheMenu() {
		startToMenu();
		tap(sprite(resources.helpMenuRegion));
		// With tap's own 0.1 s, this gives the scene switch 0.3 s in all before the type is read.
		run(0.2f);
		assertEquals(SceneType.SCENE_HELP, scene().getSceneType());
		assertTrue(sprite(resources.backgroundHelpSceneRegion).isVisible());

		back();
		assertEquals(SceneType.SCENE_MENU, scene().getSceneType());
	}
}
