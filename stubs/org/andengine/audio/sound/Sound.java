/* Stand-in for AndEngine's Sound: no sound device, it only keeps whether it plays and how often play() ran. */
package org.andengine.audio.sound;

public class Sound {
	private boolean mLoaded = true;
	private boolean mPlaying;
	private boolean mPaused;
	private int mPlayCount;

	public Sound() {
	}

	/** Plays once more; a released Sound stays silent and is not counted. */
	public void play() {
		// AndEngine throws on a released Sound instead.
		if (this.mLoaded) {
			this.mPlaying = true;
			this.mPaused = false;
			this.mPlayCount++;
		}
	}

	public void stop() {
		this.mPlaying = false;
		this.mPaused = false;
	}

	public void setVolume(final float pVolume) {
		/* No sound device: the volume changes nothing. */
	}

	public void release() {
		this.stop();
		this.mLoaded = false;
	}

	/** True until release. */
	public boolean isLoaded() {
		return this.mLoaded;
	}

	/** True from play() until stop(), release() or SoundManager.onPause(). */
	public boolean isPlaying() {
		return this.mPlaying;
	}

	public int getPlayCount() {
		return this.mPlayCount;
	}

	/** For SoundManager.onPause. */
	void pause() {
		if (this.mPlaying) {
			this.mPlaying = false;
			this.mPaused = true;
		}
	}

	/** For SoundManager.onResume: only a Sound still paused plays again; this is not counted as a play(). */
	void resume() {
		if (this.mPaused) {
			this.mPlaying = true;
			this.mPaused = false;
		}
	}
}
