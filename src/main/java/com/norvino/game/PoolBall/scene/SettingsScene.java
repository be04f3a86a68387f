/*
 * Shows a settings panel with two two-frame toggle icons, one for music and one for sound effects,
 * each reading its start frame from GameOptions and writing the new setting back on every tap. For
 * both icons frame 0 means on and frame 1 means off, so the frame and the stored preference are
 * kept in step. createScene builds the background first because the icons are attached to it, then
 * builds the icons, then starts the panel's slide-in from the right. Back returns to the menu.
 */
package com.norvino.game.PoolBall.scene;

import com.norvino.game.PoolBall.base.BaseScene;
import com.norvino.game.PoolBall.extra.GameOptions;
import com.norvino.game.PoolBall.extra.SoundHandler;
import com.norvino.game.PoolBall.manager.SceneManager;

import org.andengine.entity.modifier.MoveXModifier;
import org.andengine.entity.modifier.ParallelEntityModifier;
import org.andengine.entity.modifier.ScaleModifier;
import org.andengine.entity.sprite.AnimatedSprite;
import org.andengine.entity.sprite.Sprite;
import org.andengine.input.touch.TouchEvent;

public class SettingsScene extends BaseScene {
	// ---------------------------------------------
	// VARIABLES
	// ---------------------------------------------

	private SettingsScene self;
	private Sprite settingsBackgroundSprite;
	private AnimatedSprite musicAnimatedSprite, soundAnimatedSprite;

	// ---------------------------------------------
	// BASESCENE FUNCTIONS
	// ---------------------------------------------
	@Override
	public void createScene() {
		createBackground();
		createSettingsScene();
		openSettingsScene();
	}

	@Override
	public void onBackKeyPressed() {
		SceneManager.getInstance().loadMenuScene(engine);
	}

	@Override
	public SceneManager.SceneType getSceneType() {
		return SceneManager.SceneType.SCENE_SETTING;
	}

	@Override
	public void disposeScene() {
		gameActivity.runOnUpdateThread(new Runnable() {
			@Override
			public void run() {

			}
		});
	}

	// ---------------------------------------------
	// FUNCTION
	// ---------------------------------------------

	private void createBackground() {
		settingsBackgroundSprite = new Sprite(0, 0,
				resourceManager.backgroundSettingsSceneRegion,
				vertexBufferObjectManager);
		attachChild(settingsBackgroundSprite);
	}

	private void openSettingsScene() {
		// The panel is placed at the right screen edge first so the move below reads camera width
		// as its start X.
		settingsBackgroundSprite.setPosition(camera.getWidth(), 0);
		// Scaling from 0.1 to full size and the move of X to 0 run together over half a second.
		settingsBackgroundSprite.registerEntityModifier(new ParallelEntityModifier(
				new ScaleModifier(0.5f, 0.1f, 1), new MoveXModifier(0.5f,
						settingsBackgroundSprite.getX(), 0)));
		// This centres the panel. X is then driven by the running MoveXModifier toward 0, while
		// the centred Y stays because that modifier changes only X.
		settingsBackgroundSprite.setPosition(
				camera.getWidth() / 2 - (settingsBackgroundSprite.getWidth()) / 2,
				camera.getHeight() / 2 - (settingsBackgroundSprite.getHeight())
				/ 2);
	}

	private void createSettingsScene() {

		musicAnimatedSprite = new AnimatedSprite(0, 0, 
				resourceManager.musicIconRegion, vertexBufferObjectManager){

					@Override
					public boolean onAreaTouched(TouchEvent pSceneTouchEvent,
							float pTouchAreaLocalX, float pTouchAreaLocalY) {

						// The click plays only when sound effects are on.
						if (pSceneTouchEvent.isActionUp()) {
							if (GameOptions.getInstance().getSoundPrefs()) {
								SoundHandler.getInstance().playBtnClickSound();
							}
						}
						// Frame 0 means music is on, so this tap turns it off: it shows the off
						// frame, saves false and pauses the music.
						if(pSceneTouchEvent.isActionUp()&&musicAnimatedSprite.getCurrentTileIndex()==0){

							musicAnimatedSprite.setCurrentTileIndex(1);
							GameOptions.getInstance().setMusicPrefs(false);
							SoundHandler.getInstance().pauseAllMusic();
						}

						else if(pSceneTouchEvent.isActionUp()){

							// Any other lift means music was off, so it is switched back on, saved
							// and resumed.
							musicAnimatedSprite.setCurrentTileIndex(0);
							GameOptions.getInstance().setMusicPrefs(true);
							SoundHandler.getInstance().resumeMusic();
						}
						return true;
					}
		};

		soundAnimatedSprite = new AnimatedSprite(0, 0, 
				resourceManager.soundIconRegion, vertexBufferObjectManager){

					@Override
					public boolean onAreaTouched(TouchEvent pSceneTouchEvent,
							float pTouchAreaLocalX, float pTouchAreaLocalY) {

						if (pSceneTouchEvent.isActionUp()) {
							// Sound is off before this tap only when the tap is about to turn it
							// on, so the click is heard as sound returns and stays silent when
							// sound is being muted.
							if (GameOptions.getInstance().getSoundPrefs()==false) {
								SoundHandler.getInstance().playBtnClickSound();
							}
						}

						// The same frame rule as the music icon applies: frame 0 turns sound off
						// and stops whatever is playing.
						if(pSceneTouchEvent.isActionUp()&&soundAnimatedSprite.getCurrentTileIndex()==0){

							soundAnimatedSprite.setCurrentTileIndex(1);
							GameOptions.getInstance().setSoundPrefs(false);
							SoundHandler.getInstance().stopAllSound();
						}

						else if(pSceneTouchEvent.isActionUp()){

							// Turning sound back on only saves the flag; nothing is resumed.
							soundAnimatedSprite.setCurrentTileIndex(0);
							GameOptions.getInstance().setSoundPrefs(true);
						}
						return true;
					}
		};	    
		//stackOnSoundState
		if(GameOptions.getInstance().getSoundPrefs()){
			// The frames are synced with the saved settings before any tap, because the tap
			// handlers decide on or off from the frame, not from GameOptions.
			soundAnimatedSprite.setCurrentTileIndex(0);
		}else{
			soundAnimatedSprite.setCurrentTileIndex(1);
		}
		//stackOnMusicState
		if(GameOptions.getInstance().getMusicPrefs()){
			musicAnimatedSprite.setCurrentTileIndex(0);
		}else{
			musicAnimatedSprite.setCurrentTileIndex(1);
		}

		// Both icons must be registered with the scene to receive touches.
		registerTouchArea(musicAnimatedSprite);
		registerTouchArea(soundAnimatedSprite);

		setSettingsComponentPosition();

		settingsBackgroundSprite.attachChild(musicAnimatedSprite);
		settingsBackgroundSprite.attachChild(soundAnimatedSprite);
	}

	private void setSettingsComponentPosition() {

		// These positions are local to the panel: both icons share x 520 and are stacked
		// vertically.
		musicAnimatedSprite.setPosition(520, 110);
		soundAnimatedSprite.setPosition(520, 265);

	}

}
