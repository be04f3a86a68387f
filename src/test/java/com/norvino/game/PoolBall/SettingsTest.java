/*
 * Toggles the music and sound icons in the settings scene, checking that each tap flips the icon's
 * tile, the saved preference and what plays. Reopening settings from the menu must show the saved
 * off state again.
 */
package com.norvino.game.PoolBall;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.norvino.game.PoolBall.extra.GameOptions;
import com.norvino.game.PoolBall.manager.SceneManager.SceneType;

import org.andengine.entity.sprite.AnimatedSprite;
import org.junit.Test;

public class SettingsTest extends GameTestBase {
	@Test
	public void togglesSaveTheirPreferencesDriveTheMusicAndShowTheSavedStateAgain() {
		startToMenu();
		tap(sprite(resources.settingsMenuRegion));
		run(1);
		assertEquals(SceneType.SCENE_SETTING, scene().getSceneType());
		AnimatedSprite music = (AnimatedSprite) sprite(resources.musicIconRegion);
		AnimatedSprite sound = (AnimatedSprite) sprite(resources.soundIconRegion);
		// Tile 0 is the on state and tile 1 the off state.
		assertEquals(0, music.getCurrentTileIndex());
		assertTrue(resources.menuMusic.isPlaying());

		tap(music);
		assertEquals(1, music.getCurrentTileIndex());
		assertFalse(GameOptions.getInstance().getMusicPrefs());
		assertFalse(resources.menuMusic.isPlaying());
		tap(music);
		assertTrue(GameOptions.getInstance().getMusicPrefs());
		assertTrue(resources.menuMusic.isPlaying());
		// A third tap leaves music off for the reopen check at the end.
		tap(music);

		// Started first, so the tap that turns sound off can be seen to stop a sound that is
		// already playing.
		resources.cueHitSound.play();
		int clicks = resources.btnClickSound.getPlayCount();
		tap(sound);
		assertEquals(1, sound.getCurrentTileIndex());
		assertFalse(GameOptions.getInstance().getSoundPrefs());
		assertFalse(resources.cueHitSound.isPlaying());
		assertEquals("the click is heard only as sound comes back on", clicks, resources.btnClickSound.getPlayCount());

		back();
		assertEquals(SceneType.SCENE_MENU, scene().getSceneType());
		tap(sprite(resources.settingsMenuRegion));
		run(1);
		// Both icons read off in the reopened scene, matching what was saved.
		assertEquals(1, ((AnimatedSprite) sprite(resources.musicIconRegion)).getCurrentTileIndex());
		assertEquals(1, ((AnimatedSprite) sprite(resources.soundIconRegion)).getCurrentTileIndex());
		assertFalse(resources.menuMusic.isPlaying());
	}
}
