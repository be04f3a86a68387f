/*
 * Shows the help screen as one background sprite centred in the camera, and returns to the menu
 * when the back key is pressed. loadMenuScene disposes this scene and unloads the help resources.
 */
package com.norvino.game.PoolBall.scene;

import com.norvino.game.PoolBall.base.BaseScene;
import com.norvino.game.PoolBall.manager.SceneManager;

import org.andengine.entity.sprite.Sprite;

public class HelpScene extends BaseScene
	{
		private Sprite backSprite;

		@Override
		public void createScene()
			{
				createBackground();
			}

		@Override
		public void onBackKeyPressed()
			{
				SceneManager.getInstance().loadMenuScene(engine);
			}

		@Override
		public SceneManager.SceneType getSceneType()
			{
				return SceneManager.SceneType.SCENE_HELP;
			}

		@Override
		public void disposeScene()
			{
			}

		private void createBackground()
			{
				// The texture region must be loaded by ResourceManager before this runs;
				// loadHelpScene loads it just before building the scene.
				backSprite = new Sprite(0f, 0f, resourceManager.backgroundHelpSceneRegion,
						vertexBufferObjectManager);
				// Centred: with the 800-wide camera and a 700-wide sprite, x = 50.
				backSprite.setPosition((camera.getWidth() - backSprite.getWidth()) / 2, (camera
						.getHeight() - backSprite.getHeight()) / 2);
				attachChild(backSprite);
			}
	}
