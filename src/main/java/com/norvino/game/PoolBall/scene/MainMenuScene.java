/*
 * Builds the main menu on a background sprite that carries the help, settings, quit and play
 * buttons as children, so they move with the background when it slides in. Back or quit opens an
 * exit confirmation as a child CameraScene that freezes the menu and pauses its music. The two
 * dialog buttons either finish the activity or close the dialog and resume the music. Menu music
 * state is shared with SoundHandler: openMenuScene starts the music only when the state is not
 * STATE_RESUMED, and pauseGame and resumeGame switch it between paused and resumed.
 */
package com.norvino.game.PoolBall.scene;

import com.norvino.game.PoolBall.base.BaseScene;
import com.norvino.game.PoolBall.extra.GameOptions;
import com.norvino.game.PoolBall.extra.MenuSprite;
import com.norvino.game.PoolBall.extra.SoundHandler;
import com.norvino.game.PoolBall.manager.SceneManager;

import org.andengine.entity.modifier.MoveModifier;
import org.andengine.entity.modifier.ParallelEntityModifier;
import org.andengine.entity.modifier.ScaleModifier;
import org.andengine.entity.scene.CameraScene;
import org.andengine.entity.sprite.Sprite;
import org.andengine.input.touch.TouchEvent;

public class MainMenuScene extends BaseScene
	{
		/**
		 * Set in createScene and used by disposeScene to detach and dispose this scene from inside
		 * its Runnable.
		 */
		private MainMenuScene self;
		private Sprite menuBackgroundSprite;
		private Sprite playMenuSprite, quitMenuSprite, settingsMenuSprite, helpMenuSprite;
		private CameraScene confirmExitScene;
		private Sprite exitConfirmDialogBG;
		private Sprite dialogBtnPositive, dialogBtnNegative;

		@Override
		public void createScene()
			{
				self = this;
				createBackground();
				createMenuScene();
				openMenuScene();
			}

		@Override
		public void onBackKeyPressed()
			{
				// The dialog opens only when no child scene is showing, so pressing back while it
				// is open does not stack a second dialog.
				if (!hasChildScene())
					{
						confirmGameExit();
					}
			}

		@Override
		public SceneManager.SceneType getSceneType()
			{
				return SceneManager.SceneType.SCENE_MENU;
			}

		@Override
		public void disposeScene()
			{
				// Detaching is queued onto the update thread, while dispose runs at once in the
				// calling thread.
				gameActivity.runOnUpdateThread(new Runnable()
					{
						@Override
						public void run()
							{
								self.detachSelf();
							}
					});

				self.dispose();
			}

		private void createBackground()
			{
				menuBackgroundSprite = new Sprite(0f, 0f, resourceManager.backgroundMenuSceneRegion,
						vertexBufferObjectManager);
				menuBackgroundSprite.setPosition(camera.getWidth() / 2 - menuBackgroundSprite.getWidth() / 2, camera.getHeight() / 2 - menuBackgroundSprite.getHeight() / 2);
				attachChild(menuBackgroundSprite);
			}

		private void createMenuScene()
			{

				// The dialog sprites are created once here, attached to a new CameraScene each
				// time pauseGame runs, and detached again in resumeGame so they can be reused.
				exitConfirmDialogBG = new Sprite(0f, 0f, resourceManager.menu_confirmDialogBGRegion,
						vertexBufferObjectManager);
				dialogBtnPositive = new Sprite(0f, 0f, resourceManager.menu_dialogPositiveBtnRegion,
						vertexBufferObjectManager)
					{
						@Override
						public boolean onAreaTouched(TouchEvent pSceneTouchEvent,
								float pTouchAreaLocalX,
								float pTouchAreaLocalY)
							{
								// Both dialog buttons act only on action up but return true for
								// every event, so each touch is consumed by the button.
								if (pSceneTouchEvent.isActionUp())
									{
										// DO WHATEVER IS NEEDED TO CLOSE THE GAME

										playClickSound();
										gameActivity.finish();
									}
								return true;
							}

					};

				dialogBtnNegative = new Sprite(0f, 0f, resourceManager.menu_dialogNegativeBtnRegion,
						vertexBufferObjectManager)
					{
						@Override
						public boolean onAreaTouched(TouchEvent pSceneTouchEvent,
								float pTouchAreaLocalX,
								float pTouchAreaLocalY)
							{
								if (pSceneTouchEvent.isActionUp())
									{
										playClickSound();
										resumeGame();
									}
								return true;
							}

					};

				playMenuSprite = new MenuSprite(0f, 0f, resourceManager.playMenuRegion,
						vertexBufferObjectManager, engine);
				settingsMenuSprite = new MenuSprite(0f, 0f, resourceManager.settingsMenuRegion,
						vertexBufferObjectManager, engine);
				helpMenuSprite = new MenuSprite(0f, 0f, resourceManager.helpMenuRegion,
						vertexBufferObjectManager, engine);
				// Only the quit button overrides onAreaTouched here, and it reacts to every touch
				// event rather than only to action up.
				quitMenuSprite = new MenuSprite(0f, 0f, resourceManager.quitMenuRegion,
						vertexBufferObjectManager, engine)
					{
						@Override
						public boolean onAreaTouched(TouchEvent pSceneTouchEvent,
								float pTouchAreaLocalX,
								float pTouchAreaLocalY)
							{
								if (GameOptions.getInstance().getSoundPrefs())
									SoundHandler.getInstance().playBtnClickSound();
								confirmGameExit();
								return true;
							}

					};

				// The buttons are registered with this scene for touch but attached to the
				// background sprite, so the positions set in setMenuComponentPosition are relative
				// to the background.
				registerTouchArea(playMenuSprite);
				registerTouchArea(settingsMenuSprite);
				registerTouchArea(helpMenuSprite);
				registerTouchArea(quitMenuSprite);

				setMenuComponentPosition();

				menuBackgroundSprite.attachChild(playMenuSprite);
				menuBackgroundSprite.attachChild(settingsMenuSprite);
				menuBackgroundSprite.attachChild(helpMenuSprite);
				menuBackgroundSprite.attachChild(quitMenuSprite);

			}

		private void openMenuScene()
			{
				// play menu music unless it is already playing
				if (SoundHandler.getInstance().getMenuMusicState() != SoundHandler.getInstance().STATE_RESUMED)
					playMenuBGMusic();

				// open scene anminiation based on last scene
				switch (SceneManager.getInstance().lastSceneType)
					{
						// The background starts one width to the left and over 0.5 s moves to (0,
						// 0) while scaling from 0.1 to 1; a 700-wide background would start at x =
						// -700. Other previous scenes leave it where createBackground placed it.
						case SCENE_GAME:
							menuBackgroundSprite.setPosition(-menuBackgroundSprite.getWidth(), 0);
							menuBackgroundSprite.registerEntityModifier(new ParallelEntityModifier(new ScaleModifier(0.5f, 0.1f, 1),
									new MoveModifier(0.5f, menuBackgroundSprite.getX(), 0f, menuBackgroundSprite.getY(), 0f)));
							break;
						case SCENE_SETTING:
							menuBackgroundSprite.setPosition(-menuBackgroundSprite.getWidth(), 0);
							menuBackgroundSprite.registerEntityModifier(new ParallelEntityModifier(new ScaleModifier(0.5f, 0.1f, 1),
									new MoveModifier(0.5f, menuBackgroundSprite.getX(), 0f, menuBackgroundSprite.getY(), 0f)));
							break;
						default:
							break;
					}

			}

		private void setMenuComponentPosition()
			{
				// Centres four buttons with three 40 px gaps. For example, with the 800-wide camera
				// and 150-wide buttons: (800 - 600 - 120) / 2 = 40.
				float menuLineX = (camera.getWidth() - (4f * playMenuSprite.getWidth())
						- (40f * 3)) / 2f;

				// The row sits 70 px below vertical centre. Following the example above (menuLineX
				// = 40), help is at x = 90, settings at 90 + 150 + 40 = 280 and quit at 470, while
				// play is placed on its own at (270, 100).
				float menuLineY = (camera.getHeight() - playMenuSprite.getHeight()) / 2f + 70f;

				playMenuSprite.setPosition(270f, 100f);
				helpMenuSprite.setPosition(50f + menuLineX, menuLineY);
				settingsMenuSprite.setPosition(helpMenuSprite.getX() + helpMenuSprite.getWidth() + 40f,
						menuLineY);
				quitMenuSprite.setPosition(settingsMenuSprite.getX() + settingsMenuSprite.getWidth()
						+ 40f, menuLineY);
				exitConfirmDialogBG.setPosition(camera.getWidth() / 2 - exitConfirmDialogBG.getWidth() / 2, camera.getHeight() / 2 - exitConfirmDialogBG.getHeight() / 2);
				menuBackgroundSprite.setPosition(camera.getWidth() / 2 - menuBackgroundSprite.getWidth() / 2, camera.getHeight() / 2 - menuBackgroundSprite.getHeight() / 2);
				// The positive button sits 25 px in from the dialog's left edge and the negative
				// one 30 px in from its right edge, both 25 px above its bottom.
				dialogBtnPositive.setPosition(exitConfirmDialogBG.getX() + 25f, exitConfirmDialogBG.getY() + exitConfirmDialogBG.getHeight() - dialogBtnPositive.getHeight() - 25f
						);
				dialogBtnNegative.setPosition(exitConfirmDialogBG.getX() + exitConfirmDialogBG.getWidth() - dialogBtnNegative.getWidth() - 30f, exitConfirmDialogBG.getY() + exitConfirmDialogBG.getHeight() - dialogBtnNegative.getHeight() - 25f
						);
			}

		private void confirmGameExit()
			{
				pauseGame();
			}

		private void pauseGame()
			{
				// A new CameraScene is built each time; with its background disabled, the menu
				// stays visible under the dialog.
				confirmExitScene = new CameraScene(camera);
				confirmExitScene.registerTouchArea(dialogBtnNegative);
				confirmExitScene.registerTouchArea(dialogBtnPositive);
				confirmExitScene.attachChild(exitConfirmDialogBG);
				confirmExitScene.attachChild(dialogBtnNegative);
				confirmExitScene.attachChild(dialogBtnPositive);
				confirmExitScene.setBackgroundEnabled(false);
				// Stops the menu's own updates, including any running slide-in, until resumeGame
				// clears it.
				setIgnoreUpdate(true);

				// pause the menu music if it is playing
				if (SoundHandler.getInstance().getMenuMusicState() == SoundHandler.getInstance().STATE_RESUMED)
					{
						resourceManager.menuMusic.pause();
						SoundHandler.getInstance().setMenuMusicState(SoundHandler.getInstance().STATE_PAUSED);
					}

				// pause all sound
				SoundHandler.getInstance().pauseAllSound();

				// AndEngine's flags here make drawing non-modal, so the menu is still drawn, while
				// update and touch are modal, so only the dialog gets them.
				setChildScene(confirmExitScene, false, true, true);

			}

		private void resumeGame()
			{
				if (hasChildScene())
					{
						clearChildScene();
					}

				setIgnoreUpdate(false);

				// The shared dialog sprites are detached on the update thread so the next
				// pauseGame can attach them to a fresh CameraScene.
				engine.runOnUpdateThread(new Runnable()
					{
						@Override
						public void run()
							{
								dialogBtnNegative.detachSelf();
								dialogBtnPositive.detachSelf();
								exitConfirmDialogBG.detachSelf();
							}
					});

				// With music turned off the state stays STATE_PAUSED, so the next openMenuScene
				// calls playMenuBGMusic, which returns at once while music stays off.
				if (GameOptions.getInstance().getMusicPrefs())
					{
						// STATE_PAUSED means paused by pauseGame, so playback resumes where it stopped.
						// Any other state starts the track from its beginning.
						if (SoundHandler.getInstance().getMenuMusicState() == SoundHandler.getInstance().STATE_PAUSED)
							resourceManager.menuMusic.resume();
						else
							resourceManager.menuMusic.play();

						// STATE_RESUMED is what openMenuScene checks so it does not restart music
						// that is already playing.
						SoundHandler.getInstance().setMenuMusicState(SoundHandler.getInstance().STATE_RESUMED);
					}
			}

		private void playClickSound()
			{
				if (GameOptions.getInstance().getSoundPrefs())
					{
						// play button hit sound
						SoundHandler.getInstance().playBtnClickSound();
					}
			}

		public void playMenuBGMusic()
			{
				if (GameOptions.getInstance().getMusicPrefs())
					{
						// Unlike resumeGame, a paused track is rewound to 0 before resuming, so
						// opening the menu always starts the music from the beginning.
						if (SoundHandler.getInstance().getMenuMusicState() == SoundHandler.getInstance().STATE_PAUSED)
							{
								resourceManager.menuMusic.seekTo(0);
								resourceManager.menuMusic.resume();
							} else
							{
								resourceManager.menuMusic.play();
							}

						SoundHandler.getInstance().setMenuMusicState(SoundHandler.getInstance().STATE_RESUMED);
					}
			}

	}
