/* Stand-in for AndEngine's FontFactory: makes a Font from a font file in the assets. */
package org.andengine.opengl.font;

import android.content.res.AssetManager;
import android.graphics.Typeface;

import java.io.IOException;

import org.andengine.opengl.texture.ITexture;

public class FontFactory {
	private static String sAssetBasePath = "";

	private FontFactory() {
	}

	public static void setAssetBasePath(final String pAssetBasePath) {
		sAssetBasePath = pAssetBasePath;
	}

	/** A missing font file throws IllegalArgumentException. */
	public static Font createFromAsset(final FontManager pFontManager, final ITexture pTexture,
			final AssetManager pAssetManager, final String pAssetPath, final float pSize, final boolean pAntiAlias,
			final int pColor) {
		final String path = sAssetBasePath + pAssetPath;
		try {
			pAssetManager.open(path).close();
		} catch (final IOException e) {
			throw new IllegalArgumentException("Cannot open font asset: " + path, e);
		}
		// The FontManager argument is ignored here; AndEngine passes it on to the Font.
		return new Font(pTexture, Typeface.createFromAsset(pAssetManager, path), pSize, pAntiAlias, pColor);
	}
}
