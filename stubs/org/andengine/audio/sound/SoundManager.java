/* Stand-in for AndEngine's SoundManager: holds the Sound objects and pauses/resumes them with the app. */
package org.andengine.audio.sound;

import java.util.ArrayList;
import java.util.List;

public class SoundManager {
	private final List<Sound> mSounds = new ArrayList<Sound>();

	public SoundManager() {
	}

	public void add(final Sound pSound) {
		this.mSounds.add(pSound);
	}

	public boolean remove(final Sound pSound) {
		return this.mSounds.remove(pSound);
	}

	/** Pauses every Sound that plays. */
	public void onPause() {
		for (final Sound sound : this.mSounds) {
			sound.pause();
		}
	}

	/** Resumes what onPause paused, unless it was stopped, played or released since. */
	public void onResume() {
		for (final Sound sound : this.mSounds) {
			sound.resume();
		}
	}
}
