/* Stand-in for AndEngine's SoundFactory: makes a Sound for a sound file in the assets. */
package org.andengine.audio.sound;

import android.content.Context;

import java.io.IOException;

public class SoundFactory {
	private static String sAssetBasePath = "";

	private SoundFactory() {
	}

	public static void setAssetBasePath(final String pAssetBasePath) {
		// No trailing-slash check here, unlike AndEngine.
		sAssetBasePath = pAssetBasePath;
	}

	/** Throws IOException when the asset is missing; otherwise adds the new Sound to pSoundManager. */
	public static Sound createSoundFromAsset(final SoundManager pSoundManager, final Context pContext,
			final String pAssetPath) throws IOException {
		pContext.getAssets().open(sAssetBasePath + pAssetPath).close();
		final Sound sound = new Sound();
		pSoundManager.add(sound);
		return sound;
	}
}
