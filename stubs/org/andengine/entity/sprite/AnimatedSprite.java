/* Stand-in for AndEngine's AnimatedSprite: a sprite showing one tile of its tiled region, stepped through on the update clock. */
package org.andengine.entity.sprite;

import java.util.Arrays;

import org.andengine.opengl.texture.region.ITiledTextureRegion;
import org.andengine.opengl.vbo.VertexBufferObjectManager;

public class AnimatedSprite extends Sprite {
	public static final int LOOP_CONTINUOUS = -1;

	private final int mTileCount;
	private int mCurrentTileIndex;

	private boolean mAnimationRunning, mAnimationStartedFired;
	private long[] mFrameDurations;
	private int mInitialLoopCount, mRemainingLoopCount, mCurrentFrameIndex;
	private float mFrameSecondsElapsed;
	private IAnimationListener mAnimationListener;

	public AnimatedSprite(final float pX, final float pY, final ITiledTextureRegion pTiledTextureRegion,
			final VertexBufferObjectManager pVertexBufferObjectManager) {
		super(pX, pY, pTiledTextureRegion, pVertexBufferObjectManager);
		this.mTileCount = pTiledTextureRegion.getTileCount();
	}

	public int getCurrentTileIndex() {
		return this.mCurrentTileIndex;
	}

	public void setCurrentTileIndex(final int pCurrentTileIndex) {
		this.mCurrentTileIndex = pCurrentTileIndex;
	}

	public boolean isAnimationRunning() {
		return this.mAnimationRunning;
	}

	/** Loops over every tile, each shown for the given milliseconds. */
	public void animate(final long pFrameDurationEach) {
		final long[] frameDurations = new long[this.mTileCount];
		Arrays.fill(frameDurations, pFrameDurationEach);
		this.animate(frameDurations);
	}

	/** Loops over tiles 0 to n - 1, tile i shown for pFrameDurations[i] milliseconds. */
	public void animate(final long[] pFrameDurations) {
		this.animate(pFrameDurations, LOOP_CONTINUOUS, null);
	}

	public void animate(final long[] pFrameDurations, final boolean pLoop, final IAnimationListener pAnimationListener) {
		this.animate(pFrameDurations, pLoop ? LOOP_CONTINUOUS : 0, pAnimationListener);
	}

	/** Plays the frames once and then pLoopCount more times (LOOP_CONTINUOUS: for ever). */
	public void animate(final long[] pFrameDurations, final int pLoopCount, final IAnimationListener pAnimationListener) {
		this.mFrameDurations = pFrameDurations;
		this.mInitialLoopCount = pLoopCount;
		this.mRemainingLoopCount = pLoopCount;
		this.mAnimationListener = pAnimationListener;
		this.mCurrentFrameIndex = 0;
		this.mFrameSecondsElapsed = 0;
		this.mAnimationStartedFired = false;
		this.mAnimationRunning = true;
		this.mCurrentTileIndex = 0;
	}

	public void stopAnimation() {
		this.mAnimationRunning = false;
	}

	@Override
	protected void onManagedUpdate(final float pSecondsElapsed) {
		super.onManagedUpdate(pSecondsElapsed);
		if (!this.mAnimationRunning) {
			return;
		}
		final IAnimationListener listener = this.mAnimationListener;
		if (!this.mAnimationStartedFired) {
			this.mAnimationStartedFired = true;
			if (listener != null) {
				listener.onAnimationStarted(this, this.mInitialLoopCount);
			}
		}
		this.mFrameSecondsElapsed += pSecondsElapsed;
		while (this.mAnimationRunning
				&& this.mFrameSecondsElapsed >= this.mFrameDurations[this.mCurrentFrameIndex] / 1000f) {
			this.mFrameSecondsElapsed -= this.mFrameDurations[this.mCurrentFrameIndex] / 1000f;
			final int oldFrameIndex = this.mCurrentFrameIndex;
			int newFrameIndex = oldFrameIndex + 1;
			if (newFrameIndex == this.mFrameDurations.length) {
				newFrameIndex = 0;
				if (this.mRemainingLoopCount != LOOP_CONTINUOUS && --this.mRemainingLoopCount < 0) {
					this.mAnimationRunning = false;
					if (listener != null) {
						listener.onAnimationFinished(this);
					}
					return;
				}
				if (listener != null) {
					listener.onAnimationLoopFinished(this, this.mRemainingLoopCount, this.mInitialLoopCount);
				}
			}
			this.mCurrentFrameIndex = newFrameIndex;
			this.mCurrentTileIndex = newFrameIndex;
			if (listener != null) {
				listener.onAnimationFrameChanged(this, oldFrameIndex, newFrameIndex);
			}
		}
	}

	public interface IAnimationListener {
		void onAnimationStarted(AnimatedSprite pAnimatedSprite, int pInitialLoopCount);

		void onAnimationFrameChanged(AnimatedSprite pAnimatedSprite, int pOldFrameIndex, int pNewFrameIndex);

		void onAnimationLoopFinished(AnimatedSprite pAnimatedSprite, int pRemainingLoopCount, int pInitialLoopCount);

		void onAnimationFinished(AnimatedSprite pAnimatedSprite);
	}
}
