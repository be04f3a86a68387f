/* Stand-in for AndEngine's MusicManager: holds the Music objects and pauses/resumes them with the app. */
package org.andengine.audio.music;

import java.util.ArrayList;
import java.util.List;

public class MusicManager {
	private final List<Music> mMusics = new ArrayList<Music>();
	private final List<Music> mPausedMusics = new ArrayList<Music>();

	public MusicManager() {
	}

	public void add(final Music pMusic) {
		this.mMusics.add(pMusic);
	}

	public boolean remove(final Music pMusic) {
		this.mPausedMusics.remove(pMusic);
		return this.mMusics.remove(pMusic);
	}

	/** Pauses every Music that plays and remembers them for onResume. */
	public void onPause() {
		for (final Music music : this.mMusics) {
			if (music.isPlaying()) {
				music.pause();
				this.mPausedMusics.add(music);
			}
		}
	}

	/** Resumes what onPause paused, unless it was stopped, played or released since. */
	public void onResume() {
		for (final Music music : this.mPausedMusics) {
			if (music.isPaused()) {
				music.resume();
			}
		}
		this.mPausedMusics.clear();
	}
}
