/* Stand-in for AndEngine's Music: no sound device, it only keeps whether it plays. */
package org.andengine.audio.music;

public class Music {
	private boolean mPlaying;
	private boolean mReleased;

	public Music() {
	}

	/** Starts playing; a released Music stays silent. */
	public void play() {
		// AndEngine throws MusicReleasedException here instead.
		if (!this.mReleased) {
			this.mPlaying = true;
		}
	}

	public void pause() {
		this.mPlaying = false;
	}

	public void resume() {
		this.play();
	}

	public void stop() {
		this.mPlaying = false;
	}

	public void seekTo(final int pMilliseconds) {
		/* No playback position is kept. */
	}

	public void setVolume(final float pVolume) {
		/* No sound device: the volume changes nothing. */
	}

	public void setLooping(final boolean pLooping) {
		/* No sound device: a track never ends, so looping changes nothing. */
	}

	public void release() {
		this.stop();
		this.mReleased = true;
	}

	public boolean isPlaying() {
		return this.mPlaying;
	}
}
