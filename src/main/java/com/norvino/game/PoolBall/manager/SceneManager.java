/*
 * Keeps one shared SceneManager that holds a field for each game scene and switches the engine
 * between them. Each load method first disposes the scenes it is leaving, unloads their
 * ResourceManager assets where it has them, and records in lastSceneType which scene it freed.
 * Most load methods then register a one-shot TimerHandler that builds the new scene and passes it
 * to setScene, loading its assets first for the menu, settings and help scenes. loadResultScene
 * does this at once, with no timer. The splash scene is handed to the engine's scene-creation
 * callback and is disposed once the menu or ad scene is showing.
 */
package com.norvino.game.PoolBall.manager;

import android.util.Log;

import com.norvino.game.PoolBall.base.BaseScene;
import com.norvino.game.PoolBall.scene.AdScene;
import com.norvino.game.PoolBall.scene.GameScene;
import com.norvino.game.PoolBall.scene.HelpScene;
import com.norvino.game.PoolBall.scene.MainMenuScene;
import com.norvino.game.PoolBall.scene.ResultScene;
import com.norvino.game.PoolBall.scene.SettingsScene;
import com.norvino.game.PoolBall.scene.SplashScene;

import org.andengine.engine.Engine;
import org.andengine.engine.handler.timer.ITimerCallback;
import org.andengine.engine.handler.timer.TimerHandler;
import org.andengine.ui.IGameInterface;

public class SceneManager
	{

		public enum SceneType
		{
			SCENE_SPLASH, SCENE_AD, SCENE_MENU, SCENE_GAME, SCENE_SETTING, SCENE_FINISH, SCENE_HELP
		}

		private static final SceneManager INSTANCE = new SceneManager();
		/**
		 * Starts as SCENE_SPLASH because createSplashScene sets currentScene without going through
		 * setScene, so the type would otherwise never be recorded for the splash.
		 */
		private SceneType currentSceneType = SceneType.SCENE_SPLASH;
		/**
		 * The scene most recently freed by a create or load method, read by MainMenuScene to
		 * choose its opening animation; null until the first of those methods runs.
		 */
		public SceneType lastSceneType;
		/**
		 * Each scene field holds the live instance or null after disposal; the load methods test
		 * for non-null to decide what to free.
		 */
		private BaseScene splashScene;
		private BaseScene adScene;
		private BaseScene menuScene;
		private BaseScene gameScene;
		private BaseScene settingsScene;
		private BaseScene resultScene;
		private BaseScene helpScene;
		private BaseScene currentScene;


		public SceneManager()
			{
			}

		/**
		 * Makes the engine show the scene and records it and its own reported type as current, so
		 * getCurrentSceneType follows whatever scene is passed.
		 */
		public void setScene(BaseScene scene)
			{
				if (scene == null)
					Log.e("SCENE IS NULL", "ROBIN IT IS NULL FROM SCENEMANAGER.JAVA");

				if (ResourceManager.getInstance().engine == null)
					Log.e("Enginle IS NULL", "ROBIN IT IS NULL FROM SCENEMANAGER.JAVA");

				ResourceManager.getInstance().engine.setScene(scene);

				currentScene = scene;
				currentSceneType = scene.getSceneType();

			}

		/**
		 * Only looks up the stored instance and does not build anything, so it works only for
		 * scene types whose field has been created and not yet disposed.
		 */
		public void setScene(SceneType sceneType)
			{
				switch (sceneType)
					{
						case SCENE_SPLASH:
							setScene(splashScene);
							break;
						case SCENE_AD:
							setScene(adScene);
							break;
						case SCENE_MENU:
							setScene(menuScene);
							break;
						case SCENE_GAME:
							setScene(gameScene);
							break;
						case SCENE_SETTING:
							setScene(settingsScene);
							break;
						case SCENE_FINISH:
							setScene(resultScene);
							break;
						case SCENE_HELP:
							setScene(helpScene);
						default:
							break;

					}
			}

		public static SceneManager getInstance()
			{
				return INSTANCE;
			}

		public SceneType getCurrentSceneType()
			{
				return currentSceneType;
			}

		public BaseScene getCurrentScene()
			{
				return currentScene;
			}

		/**
		 * The splash is returned through the engine's creation callback rather than
		 * engine.setScene; its resources must be loaded before the constructor runs.
		 */
		public void createSplashScene(IGameInterface.OnCreateSceneCallback pOnCreateSceneCallback)
			{

				ResourceManager.getInstance().loadSplashSceneResources();

				splashScene = new SplashScene();
				currentScene = splashScene;

				pOnCreateSceneCallback.onCreateSceneFinished(splashScene);
			}

		/**
		 * Must follow createSplashScene and run only once, since it clears splashScene and a
		 * second call would find the field null.
		 */
		public void disposeSplashScene()
			{

				ResourceManager.getInstance().unloadSplashSceneResources();

				splashScene.disposeScene();
				splashScene = null;
			}

		/**
		 * Only the menu is freed here, so lastSceneType becomes SCENE_MENU when coming from the
		 * menu and is left unchanged otherwise.
		 */
		public void loadAdScene(final Engine mEngine)
			{

				// Menu resources are unloaded before the ad scene is shown; loadMenuScene reloads
				// them later.
				if (menuScene != null)
					{
						// free all resources in MENU SCENE
						lastSceneType = SceneType.SCENE_MENU;
						ResourceManager.getInstance().unloadMenuSceneResources();

						menuScene.disposeScene();
						menuScene = null;
					}

				// The ad scene is built 0.1 s later from the engine's update loop; the handler
				// unregisters itself first so it fires only once.
				mEngine.registerUpdateHandler(new TimerHandler(0.1f, new ITimerCallback()
					{
						@Override
						public void onTimePassed(TimerHandler pTimerHandler)
							{
								mEngine.unregisterUpdateHandler(pTimerHandler);

								adScene = new AdScene();

								setScene(adScene);
							}
					}));
			}

		/**
		 * lastSceneType is assigned before the menu is created so its opening switch sees
		 * SCENE_SPLASH and plays no slide-in. Unlike loadMenuScene, no menu resources are loaded
		 * here.
		 */
		public void createMenuScene(final Engine mEngine)
			{
				// free resources in splash scene
				lastSceneType = SceneType.SCENE_SPLASH;
				menuScene = new MainMenuScene();
				// The new scene is shown before the splash is disposed, so the engine is never
				// left pointing at a disposed scene.
				getInstance().setScene(menuScene);

				disposeSplashScene();

			}

		public void createAdScene(final Engine mEngine)
			{
				// free resources in splash scene
				lastSceneType = SceneType.SCENE_SPLASH;
				adScene = new AdScene();
				getInstance().setScene(adScene);

				disposeSplashScene();
			}

		/**
		 * Frees the result, menu and ad scenes in that order, so lastSceneType ends as the last
		 * one found; with both menu and ad live it becomes SCENE_AD. The ad scene has no resources
		 * of its own to unload.
		 */
		public void loadGameScene(final Engine mEngine)
			{

				if (resultScene != null)
					{
						// free all resources in RESULT SCENE
						lastSceneType = SceneType.SCENE_FINISH;
						ResourceManager.getInstance().unloadResultSceneResources();

						resultScene.disposeScene();
						resultScene = null;
					}

				if (menuScene != null)
					{
						// free all resources in MENU SCENE
						lastSceneType = SceneType.SCENE_MENU;
						ResourceManager.getInstance().unloadMenuSceneResources();

						menuScene.disposeScene();
						menuScene = null;
					}

				if (adScene != null)
					{
						// free all resources in AD SCENE
						lastSceneType = SceneType.SCENE_AD;

						adScene.disposeScene();
						adScene = null;
					}



				mEngine.registerUpdateHandler(new TimerHandler(0.1f, new ITimerCallback()
					{
						@Override
						public void onTimePassed(TimerHandler pTimerHandler)
							{
								mEngine.unregisterUpdateHandler(pTimerHandler);

								gameScene = new GameScene();

								setScene(gameScene);
							}
					}));

			}

		/**
		 * Frees every scene that can lead back to the menu. Example: returning straight from a
		 * game leaves only gameScene live, so lastSceneType is SCENE_GAME and the menu slides in;
		 * returning from the result scene gives SCENE_FINISH, since loadResultScene already freed
		 * the game, and the menu appears with no animation.
		 */
		public void loadMenuScene(final Engine mEngine)
			{

				if (gameScene != null)
					{
						// free all resources in GAME SCENE
						lastSceneType = SceneType.SCENE_GAME;

						gameScene.disposeScene();
						gameScene = null;
					}

				if (resultScene != null)
					{
						// free all resources in RESULT SCENE
						lastSceneType = SceneType.SCENE_FINISH;
						ResourceManager.getInstance().unloadResultSceneResources();
						
						resultScene.disposeScene();
						resultScene = null;
					}

				if (settingsScene != null)
					{
						// free all resources in SETTINGS SCENE
						lastSceneType = SceneType.SCENE_SETTING;
						ResourceManager.getInstance().unloadSettingsSceneResources();

						settingsScene.disposeScene();
						settingsScene = null;
					}

				if (helpScene != null)
					{
						// free all resources in HELP SCENE
						lastSceneType = SceneType.SCENE_HELP;
						ResourceManager.getInstance().unloadHelpSceneResources();
						helpScene.disposeScene();
						helpScene = null;
					}

				if (adScene != null)
					{
						// free all resources in AD SCENE
						lastSceneType = SceneType.SCENE_AD;

						adScene.disposeScene();
						adScene = null;
					}



				mEngine.registerUpdateHandler(new TimerHandler(0.05f, new ITimerCallback()
					{
						@Override
						public void onTimePassed(TimerHandler pTimerHandler)
							{
								mEngine.unregisterUpdateHandler(pTimerHandler);

								// Menu assets are reloaded inside the timer, after the previous
								// scenes' assets were released above.
								ResourceManager.getInstance().loadMenuSceneResources();

								menuScene = new MainMenuScene();

								setScene(menuScene);
							}
					}));

			}

		/**
		 * Settings and help are reached only from the menu, so the menu is the only scene they
		 * free.
		 */
		public void loadSettingsScene(final Engine mEngine)
			{
				if (menuScene != null)
					{
						// free resources in MENU SCENE
						lastSceneType = SceneType.SCENE_MENU;
						ResourceManager.getInstance().unloadMenuSceneResources();

						menuScene.disposeScene();
						menuScene = null;
					}

				mEngine.registerUpdateHandler(new TimerHandler(0.05f, new ITimerCallback()
					{
						@Override
						public void onTimePassed(TimerHandler pTimerHandler)
							{
								mEngine.unregisterUpdateHandler(pTimerHandler);

								ResourceManager.getInstance().loadSettingsSceneResources();

								settingsScene = new SettingsScene();

								setScene(settingsScene);
							}
					}));
			}

		public void loadHelpScene(final Engine mEngine)
			{
				if (menuScene != null)
					{
						// free resources in MENU SCENE
						lastSceneType = SceneType.SCENE_MENU;
						ResourceManager.getInstance().unloadMenuSceneResources();
						menuScene.disposeScene();
						menuScene = null;
					}
				mEngine.registerUpdateHandler(new TimerHandler(0.05f, new ITimerCallback()
					{
						@Override
						public void onTimePassed(TimerHandler pTimerHandler)
							{
								mEngine.unregisterUpdateHandler(pTimerHandler);
								ResourceManager.getInstance().loadHelpSceneResources();
								helpScene = new HelpScene();
								setScene(helpScene);
							}
					}));
			}

		/**
		 * Disposes the game scene without unloading any resources, then builds and shows the
		 * result scene in the same call.
		 */
		public void loadResultScene(final Engine mEngine)
			{
				if (gameScene != null)
					{
						lastSceneType = SceneType.SCENE_GAME;
						gameScene.disposeScene();
						gameScene = null;
					}

				ResourceManager.getInstance().loadResultSceneResources();

				resultScene = new ResultScene();

				setScene(resultScene);
			}

	}
