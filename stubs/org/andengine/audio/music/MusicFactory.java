/* Stand-in for AndEngine's MusicFactory: makes a Music for a sound file in the assets. */
package org.andengine.audio.music;

import android.content.Context;

import java.io.IOException;

public class MusicFactory {
	private static String sAssetBasePath = "";

	private MusicFactory() {
	}

	public static void setAssetBasePath(final String pAssetBasePath) {
		// No trailing-slash check here, unlike AndEngine.
		sAssetBasePath = pAssetBasePath;
	}

	/** Throws IOException when the asset is missing; otherwise adds the new Music to pMusicManager. */
	public static Music createMusicFromAsset(final MusicManager pMusicManager, final Context pContext,
			final String pAssetPath) throws IOException {
		pContext.getAssets().open(sAssetBasePath + pAssetPath).close();
		final Music music = new Music();
		pMusicManager.add(music);
		return music;
	}
}
