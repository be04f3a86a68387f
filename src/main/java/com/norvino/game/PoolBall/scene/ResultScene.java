/*
 * Builds the end-of-game screen. It picks one of two backgrounds by the stored win status, writes
 * three counters from TempStore onto it as child texts, adds a retry button, and then slides the
 * whole panel up from below while it grows. createScene runs these steps in a fixed order because
 * the retry button is attached to the background that createBackground makes, and the opening
 * animation moves that same background with every child on it. Retry reloads the game scene and
 * Back returns to the menu.
 */
package com.norvino.game.PoolBall.scene;

import com.google.android.gms.ads.InterstitialAd;
import com.norvino.game.PoolBall.base.BaseScene;
import com.norvino.game.PoolBall.extra.GameOptions;
import com.norvino.game.PoolBall.extra.TempStore;
import com.norvino.game.PoolBall.manager.SceneManager;

import org.andengine.entity.modifier.MoveYModifier;
import org.andengine.entity.modifier.ParallelEntityModifier;
import org.andengine.entity.modifier.ScaleModifier;
import org.andengine.entity.sprite.Sprite;
import org.andengine.entity.text.Text;
import org.andengine.input.touch.TouchEvent;

public class ResultScene extends BaseScene {
	// ---------------------------------------------
	// VARIABLES
	// ---------------------------------------------

	private Sprite backgroundResultScene, retrySprite;
	private Text totalHitCountText ,pocketHitCountText ,sinkCountText;

	private InterstitialAd interstitial;

	// ---------------------------------------------
	// BASESCENE FUNCTIONS
	// ---------------------------------------------
	@Override
	public void createScene() {
		createAd();
		createBackground();
		createResultScene();
		openResultScene();
	}

	@Override
	public void onBackKeyPressed() {
		SceneManager.getInstance().loadMenuScene(engine);
	}

	@Override
	public SceneManager.SceneType getSceneType() {
		return SceneManager.SceneType.SCENE_FINISH;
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

	private void createAd() {
		interstitial = new InterstitialAd(gameActivity);
		interstitial.setAdUnitId("ca-app-pub-0000000000000000/0000000000");
	}

	private void createBackground() {
		// True selects the first background region and false the second; the same flag later hides
		// the sink count.
		if (TempStore.getInstance().getGameWinStatus()) {
			backgroundResultScene = new Sprite(0, 0,
					resourceManager.backgroundResultSceneRegion,
					vertexBufferObjectManager);
		} else {
			backgroundResultScene = new Sprite(0, 0,
					resourceManager.backgroundResultSceneRegion2,
					vertexBufferObjectManager);
		}
		
		// The 10 is the glyph capacity, so each count with its leading space must fit in it, which
		// allows up to nine digits.
		totalHitCountText = new Text(0, 0, resourceManager.font, " " ,10, vertexBufferObjectManager);
		pocketHitCountText = new Text(0, 0, resourceManager.font, " " ,10, vertexBufferObjectManager);
		sinkCountText = new Text(0, 0, resourceManager.font, " " ,10, vertexBufferObjectManager);
		
		totalHitCountText.setText(" "+TempStore.getInstance().getTotalHitCount());
		pocketHitCountText.setText(" "+TempStore.getInstance().getPocketHitCount());
		sinkCountText.setText(" "+TempStore.getInstance().getSinkCount());
		
		
		// These coordinates are local to the background because the texts are attached to it, so
		// they travel with its slide-in animation.
		totalHitCountText.setPosition(455,215);
		pocketHitCountText.setPosition(455,250);
		sinkCountText.setPosition(455,290);
				
		
		totalHitCountText.setScale(0.7f);
		pocketHitCountText.setScale(0.7f);
		sinkCountText.setScale(0.7f);
		
		backgroundResultScene.attachChild(totalHitCountText);
		backgroundResultScene.attachChild(pocketHitCountText);
		backgroundResultScene.attachChild(sinkCountText);
		
		// On a win, only the total and pocket counts stay visible.
		if(TempStore.getInstance().getGameWinStatus()){
			sinkCountText.setVisible(false);
		}

		attachChild(backgroundResultScene);
	}

	private void createResultScene() {

		retrySprite = new Sprite(0, 0, resourceManager.retryRegion,
				vertexBufferObjectManager) {

			@Override
			public boolean onAreaTouched(TouchEvent pSceneTouchEvent,
					float pTouchAreaLocalX, float pTouchAreaLocalY) {
				// Only the finger lift starts a new game, so one tap loads the scene once;
				// returning true marks every touch event on the button as handled.
				if (pSceneTouchEvent.isActionUp()) {
					GameOptions.getInstance().getSoundPrefs();
					SceneManager.getInstance().loadGameScene(engine);
				}
				return true;
			}
		};

		// The scene delivers touches only to registered areas, so without this onAreaTouched would
		// never run.
		registerTouchArea(retrySprite);

		// The position is set in background-local coordinates, since the button is attached to the
		// background just below.
		setResultSceneComponentPosition();

		backgroundResultScene.attachChild(retrySprite);
	}

	private void openResultScene() {
		// The panel starts one screen height down, off the bottom edge, and getY below reads this
		// value as the start of the move.
		backgroundResultScene.setPosition(0, camera.getHeight());

		// Over half a second the panel rises from camera height to y 0 while it scales from 0.1 to
		// full size, both at the same time.
		backgroundResultScene.registerEntityModifier(new ParallelEntityModifier(
				new MoveYModifier(0.5f, backgroundResultScene.getY(), 0),
				new ScaleModifier(0.5f, 0.1f, 1)));
	}

	private void setResultSceneComponentPosition() {

		// This puts the button in the bottom-right corner with a 30-pixel margin. For example,
		// with an 800×480 camera and a 100×60 button it sits at (670, 390) on the background,
		// which matches the screen once the panel has risen to 0.
		retrySprite.setPosition(camera.getWidth() - retrySprite.getWidth()
				- 30, camera.getHeight() - retrySprite.getHeight() - 30);

	}

}
