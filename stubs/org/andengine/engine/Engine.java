/*
 * Stand-in for AndEngine's Engine. It has no thread of its own: while started it is ticked from
 * the main thread's Looper at its frame rate, so the Looper's clock drives the game. A tick runs
 * the runnables queued by runOnUpdateThread, the engine's update handlers, the scene's update
 * and the camera's updateChaseEntity. Nothing is drawn.
 */
package org.andengine.engine;

import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

import org.andengine.audio.music.MusicManager;
import org.andengine.audio.sound.SoundManager;
import org.andengine.engine.camera.Camera;
import org.andengine.engine.handler.IUpdateHandler;
import org.andengine.engine.options.EngineOptions;
import org.andengine.entity.scene.Scene;
import org.andengine.input.touch.TouchEvent;
import org.andengine.opengl.font.FontManager;
import org.andengine.opengl.texture.TextureManager;
import org.andengine.opengl.vbo.VertexBufferObjectManager;

public class Engine {
	private final Camera mCamera;
	private final long mFrameMillis;
	private final Handler mHandler = new Handler(Looper.getMainLooper());
	private final List<Runnable> mUpdateThreadRunnables = new ArrayList<Runnable>();
	private final List<IUpdateHandler> mUpdateHandlers = new ArrayList<IUpdateHandler>();
	private final TextureManager mTextureManager = new TextureManager();
	private final FontManager mFontManager = new FontManager();
	private final VertexBufferObjectManager mVertexBufferObjectManager = new VertexBufferObjectManager();
	private final MusicManager mMusicManager = new MusicManager();
	private final SoundManager mSoundManager = new SoundManager();
	private Scene mScene;
	private boolean mRunning;
	private long mLastTickMillis;

	private final Runnable mTick = new Runnable() {
		@Override
		public void run() {
			final long now = SystemClock.uptimeMillis();
			final float secondsElapsed = (now - Engine.this.mLastTickMillis) / 1000f;
			Engine.this.mLastTickMillis = now;
			Engine.this.onUpdate(secondsElapsed);
			if (Engine.this.mRunning) {
				Engine.this.mHandler.postDelayed(this, Engine.this.mFrameMillis);
			}
		}
	};

	/**
	 * AndEngine's Engine has a public constructor taking EngineOptions alone. This stub's
	 * constructor is protected and also takes a frame rate, which sets the tick interval to 1000 /
	 * fps whole milliseconds, so 60 fps gives 16.
	 */
	protected Engine(final EngineOptions pEngineOptions, final int pFramesPerSecond) {
		this.mCamera = pEngineOptions.getCamera();
		this.mFrameMillis = 1000 / pFramesPerSecond;
	}

	public synchronized void start() {
		if (!this.mRunning) {
			this.mRunning = true;
			this.mLastTickMillis = SystemClock.uptimeMillis();
			this.mHandler.postDelayed(this.mTick, this.mFrameMillis);
		}
	}

	public synchronized void stop() {
		this.mRunning = false;
		this.mHandler.removeCallbacks(this.mTick);
	}

	public boolean isRunning() {
		return this.mRunning;
	}

	protected void onUpdate(final float pSecondsElapsed) {
		final List<Runnable> runnables = new ArrayList<Runnable>(this.mUpdateThreadRunnables);
		this.mUpdateThreadRunnables.removeAll(runnables);
		for (final Runnable runnable : runnables) {
			runnable.run();
		}
		for (final IUpdateHandler handler : new ArrayList<IUpdateHandler>(this.mUpdateHandlers)) {
			if (this.mUpdateHandlers.contains(handler)) {
				handler.onUpdate(pSecondsElapsed);
			}
		}
		if (this.mScene != null) {
			this.mScene.onUpdate(pSecondsElapsed);
		}
		this.mCamera.updateChaseEntity();
	}

	/** Runs the runnable at the start of the next tick. */
	public void runOnUpdateThread(final Runnable pRunnable) {
		this.mUpdateThreadRunnables.add(pRunnable);
	}

	public void registerUpdateHandler(final IUpdateHandler pUpdateHandler) {
		this.mUpdateHandlers.add(pUpdateHandler);
	}

	public void unregisterUpdateHandler(final IUpdateHandler pUpdateHandler) {
		this.mUpdateHandlers.remove(pUpdateHandler);
	}

	/**
	 * A touch on the surface view, stretched from the view's size onto the camera's, goes to the
	 * scene while the engine runs.
	 */
	public boolean onTouch(final View pView, final MotionEvent pMotionEvent) {
		if (!this.mRunning || this.mScene == null) {
			return false;
		}
		final float x = this.mCamera.getXMin() + pMotionEvent.getX() * this.mCamera.getWidth() / pView.getWidth();
		final float y = this.mCamera.getYMin() + pMotionEvent.getY() * this.mCamera.getHeight() / pView.getHeight();
		this.mScene.onSceneTouchEvent(new TouchEvent(x, y, pMotionEvent.getActionMasked()));
		return true;
	}

	public Camera getCamera() {
		return this.mCamera;
	}

	public Scene getScene() {
		return this.mScene;
	}

	public void setScene(final Scene pScene) {
		this.mScene = pScene;
	}

	public TextureManager getTextureManager() {
		return this.mTextureManager;
	}

	public FontManager getFontManager() {
		return this.mFontManager;
	}

	public VertexBufferObjectManager getVertexBufferObjectManager() {
		return this.mVertexBufferObjectManager;
	}

	public MusicManager getMusicManager() {
		return this.mMusicManager;
	}

	public SoundManager getSoundManager() {
		return this.mSoundManager;
	}
}
