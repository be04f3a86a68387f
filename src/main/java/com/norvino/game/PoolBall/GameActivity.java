package com.norvino.game.PoolBall;

import android.content.Context;
import android.graphics.Color;
import android.os.Vibrator;
import android.util.DisplayMetrics;
import android.view.KeyEvent;
import android.view.View;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.norvino.game.PoolBall.extra.AdStatusListener;
import com.norvino.game.PoolBall.extra.GameOptions;
import com.norvino.game.PoolBall.extra.SoundHandler;
import com.norvino.game.PoolBall.manager.ResourceManager;
import com.norvino.game.PoolBall.manager.SceneManager;
import com.norvino.mr.game.BilliardsGameSolo.R;

import org.andengine.engine.Engine;
import org.andengine.engine.LimitedFPSEngine;
import org.andengine.engine.camera.BoundCamera;
import org.andengine.engine.handler.timer.ITimerCallback;
import org.andengine.engine.handler.timer.TimerHandler;
import org.andengine.engine.options.EngineOptions;
import org.andengine.engine.options.ScreenOrientation;
import org.andengine.engine.options.resolutionpolicy.FillResolutionPolicy;
import org.andengine.entity.IEntity;
import org.andengine.entity.scene.Scene;
import org.andengine.ui.IGameInterface;
import org.andengine.ui.activity.LayoutGameActivity;

public class GameActivity extends LayoutGameActivity {

	/**
	 * These set the camera size in scene units; FillResolutionPolicy stretches them to the screen.
	 */
	private float CAMERA_WIDTH = 800;
	private float CAMERA_HEIGHT = 480;

	private BoundCamera camera;
	public static float splashTime = 12;
	public Vibrator vibrator;
	private InterstitialAd interstitial;
	public boolean isAdLoaded = false;
	public boolean isGamePaused = false;
	public DisplayMetrics displayMetrics;

	private AdView adView;
	
	/**
	 * This method set up the game engine
	 */
	@Override
	public EngineOptions onCreateEngineOptions() {
		
		// initialize the shared preferences of the game options class
		GameOptions.getInstance().initGameData(GameActivity.this);

		// initialize the interstitial ad
		interstitial = new InterstitialAd(GameActivity.this);
		// The interstitial needs its unit id set before loadAd requests it.
		interstitial.setAdUnitId("ca-app-pub-0000000000000000/0000000000");

		loadAd();

		// initialize variables
		displayMetrics = new DisplayMetrics();
		// The metrics are filled from the default display before any scene reads displayMetrics.
		getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);

		camera = new BoundCamera(0, 0, this.CAMERA_WIDTH, this.CAMERA_HEIGHT) {
			private IEntity mChaseEntity;
            
			/**
			 * This sets the chase entity
			 */
			@Override
			public void setChaseEntity(final IEntity pChaseEntity) {
				this.mChaseEntity = pChaseEntity;
			}
			
			
			/**
			 * This updates the chase entity
			 */
			@Override
			public void updateChaseEntity() {
				// With no chase entity set the camera stays where it is.
				if (this.mChaseEntity != null) {
					final float[] centerCoordinates = this.mChaseEntity.getSceneCenterCoordinates();
					final float x = centerCoordinates[0];
					final float y = centerCoordinates[1];
					
					// The view is held 230 units above the chased entity's scene centre, with no
					// horizontal offset.
					this.setCenter(x, y - 230);
				}
			}
			
		};

		// set the basic parameters of the camera projection
		final EngineOptions engineOptions = new EngineOptions(true, ScreenOrientation.LANDSCAPE_FIXED, new FillResolutionPolicy(), camera);

		// enable the music and sound of the game
		engineOptions.getAudioOptions().setNeedsMusic(true).setNeedsSound(true);
		engineOptions.getRenderOptions().setDithering(true);
		return engineOptions;
	}

	private AdStatusListener adStatusListener = null;

	public void setAdStatusListener(AdStatusListener listener) {
		this.adStatusListener = listener;
	}

	/**
	 * This method creates the resources for the game
	 */
	@Override
	public void onCreateResources(IGameInterface.OnCreateResourcesCallback pOnCreateResourcesCallback) throws Exception {
		// The ResourceManager must be prepared before any BaseScene is built, because BaseScene
		// copies engine, camera and activity from it as fields.
		ResourceManager.prepareManager(mEngine, this, camera, getVertexBufferObjectManager());
		vibrator = (Vibrator) getSystemService(Context.VIBRATOR_SERVICE);

		pOnCreateResourcesCallback.onCreateResourcesFinished(); // to report when the job of the function is finished
	}

	/**
	 * This method create the scene of the game at first
	 */
	@Override
	public void onCreateScene(IGameInterface.OnCreateSceneCallback pOnCreateSceneCallback) throws Exception {
		ResourceManager.getInstance().loadFontResources();
		SceneManager.getInstance().createSplashScene(pOnCreateSceneCallback);

	}

	/**
	 * This method load the game scenes and register different managers
	 */
	@Override
	public void onPopulateScene(Scene pScene, IGameInterface.OnPopulateSceneCallback pOnPopulateSceneCallback) throws Exception {
		// load all the resources
		ResourceManager.getInstance().loadFontResources();
		ResourceManager.getInstance().loadMenuSceneResources();
		ResourceManager.getInstance().loadGameSceneResources();
		ResourceManager.getInstance().loadAudios();

		// wait for the splash time, then show the banner and the ad scene
		mEngine.registerUpdateHandler(new TimerHandler(splashTime, new ITimerCallback() {
			@Override
			public void onTimePassed(TimerHandler pTimerHandler) {
				// Unregistering first makes the callback run only once.
				mEngine.unregisterUpdateHandler(pTimerHandler);
				showBanner();
				SceneManager.getInstance().createAdScene(mEngine);
				

			}
		}));

		// This is called right away, so the splash scene shows while the timer is still counting.
		pOnPopulateSceneCallback.onPopulateSceneFinished();
	}

	/**
	 * This method returns the ID of the layout that is used for game info, see res/layout/game_layout.xml
	 */
	@Override
	protected int getLayoutID() {
		return R.layout.game_layout;
	}

	/**
	 * This method returns the ID of the RenderSurfaceView
	 */
	@Override
	protected int getRenderSurfaceViewID() {
		return R.id.SurfaceViewId;
	}

	/**
	 * This method creates the Engine with 60 fps
	 */
	@Override
	public Engine onCreateEngine(EngineOptions pEngineOptions) {
		return new LimitedFPSEngine(pEngineOptions, 60); // 60fps
	}

	/**
	 * This method passes the back key to the current scene.
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean result = false;
		// Back is consumed only while the engine runs; otherwise false lets the system handle it.
		if (keyCode == KeyEvent.KEYCODE_BACK && mEngine.isRunning()) {
			SceneManager.getInstance().getCurrentScene().onBackKeyPressed();
			result = true;
		}
		return result;
	}

	/**
	 * This method called when the game is destroyed completely
	 */
	@Override
	protected void onDestroy() {
		// Game resources are unloaded before super.onDestroy tears down the engine; System.exit
		// then ends the process so no static singleton outlives the activity.
		ResourceManager.getInstance().unloadGameSceneResources();
		super.onDestroy();
		System.exit(0);
	}

	@Override
	protected synchronized void onResume() {
		super.onResume();
		isGamePaused = false;
	}

	@Override
	protected void onPause() {
		// The flag is set and all audio paused before the engine is paused by super.onPause.
		isGamePaused = true;
		SoundHandler.getInstance().pauseAllSound();
		SoundHandler.getInstance().pauseAllMusic();

		super.onPause();
	}

	@Override
	protected void onSetContentView() {
		super.onSetContentView();

		// The banner can only be found after super.onSetContentView has inflated the layout.
		adView = (AdView) this.findViewById(R.id.adView);
		adView.setBackgroundColor(Color.TRANSPARENT);

		AdRequest ar = new AdRequest.Builder().build();
		adView.loadAd(ar);

		// The banner loads now but stays hidden until the splash timer calls showBanner.
		hideBanner();

	}

	@Override
	public synchronized void onWindowFocusChanged(final boolean pHasWindowFocus) {
		super.onWindowFocusChanged(pHasWindowFocus);

		if (pHasWindowFocus) {
			isGamePaused = false;

			// Music resumes on focus only if the stored music preference is on; sounds are not
			// resumed.
			if (GameOptions.getInstance().getMusicPrefs()) {
				SoundHandler.getInstance().resumeMusic();
			}
		} else {
			isGamePaused = true;
			SoundHandler.getInstance().pauseAllSound();
			SoundHandler.getInstance().pauseAllMusic();
		}

	}

	/**
	 * This method loads the interstitial ad
	 */
	public void loadAd() {
		// isAdLoaded stays false until onAdLoaded fires for this request.
		isAdLoaded = false;
		AdRequest adRequest = new AdRequest.Builder().build();
		interstitial.loadAd(adRequest);
		interstitial.setAdListener(new AdListener() {

			@Override
			public void onAdLoaded() {
				isAdLoaded = true;
			}

			@Override
			public void onAdClosed() {
				// The listener may be null; the ad close is then ignored.
				if (adStatusListener != null) {
					adStatusListener.onAdClosed();
				}

				super.onAdClosed();
			}
		});
	}

	/**
	 * This method shows the interstitial ad if it is loaded
	 */
	public void showInterstitial() {
		// Ad views must be touched on the UI thread, so the engine thread posts here.
		GameActivity.this.runOnUiThread(new Runnable() {
			public void run() {
				// If no interstitial is loaded yet, nothing is shown.
				if (interstitial.isLoaded()) {
					interstitial.show();
				}
			}
		});
	}

	/**
	 * Methods shows the banner add
	 */
	public void showBanner() {
		GameActivity.this.runOnUiThread(new Runnable() {
			public void run() {
				// The visibility checks make repeated show and hide calls harmless.
				if (adView.getVisibility() == View.INVISIBLE) {
					adView.setVisibility(View.VISIBLE);
				}
			}
		});
	}

	public void hideBanner() {
		GameActivity.this.runOnUiThread(new Runnable() {
			public void run() {
				if (adView.getVisibility() == View.VISIBLE) {
					adView.setVisibility(View.INVISIBLE);
				}
			}
		});
	}

}
