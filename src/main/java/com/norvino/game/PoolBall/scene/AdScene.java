/*
 * Shows the activity's interstitial ad when one is loaded, listening for it to close, and
 * otherwise returns straight to the menu. Closing the ad clears the loaded flag before loading the
 * menu, so the next AdScene goes directly to the menu unless the activity marks a new ad as
 * loaded.
 */
package com.norvino.game.PoolBall.scene;

import com.norvino.game.PoolBall.base.BaseScene;
import com.norvino.game.PoolBall.extra.AdStatusListener;
import com.norvino.game.PoolBall.manager.SceneManager;

public class AdScene extends BaseScene implements AdStatusListener
	{

		@Override
		public void createScene()
			{
				if (gameActivity.isAdLoaded)
					{
						// The listener is registered before the ad is shown so onAdClosed can
						// reach this scene.
						gameActivity.setAdStatusListener(this);
						gameActivity.showInterstitial();
					} else
					{
						// go back to menu
						loadMenu();
					}
			}

		@Override
		public void onBackKeyPressed()
			{
				loadMenu();
			}

		@Override
		public SceneManager.SceneType getSceneType()
			{
				return SceneManager.SceneType.SCENE_AD;
			}

		@Override
		public void disposeScene()
			{
				gameActivity.runOnUpdateThread(new Runnable()
					{
						@Override
						public void run()
							{
							}
					});
			}

		@Override
		public void onAdClosed()
			{
				gameActivity.isAdLoaded = false;
				loadMenu();
			}

		private void loadMenu()
			{
				SceneManager.getInstance().loadMenuScene(engine);
			}

	}
