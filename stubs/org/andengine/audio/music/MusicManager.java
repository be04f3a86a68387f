/* Stand-in for AndEngine's MusicManager: holds the Music objects made by MusicFactory. */
package org.andengine.audio.music;

import java.util.ArrayList;
import java.util.List;

public class MusicManager {
	private final List<Music> mMusics = new ArrayList<Music>();

	public void add(final Music pMusic) {
		this.mMusics.add(pMusic);
	}

	public boolean remove(final Music pMusic) {
		return this.mMusics.remove(pMusic);
	}
}
