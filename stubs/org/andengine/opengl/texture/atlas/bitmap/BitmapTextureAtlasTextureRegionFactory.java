/* Stand-in for AndEngine's BitmapTextureAtlasTextureRegionFactory: makes regions the size of image assets. */
package org.andengine.opengl.texture.atlas.bitmap;

import android.content.Context;
import android.graphics.BitmapFactory;

import java.io.IOException;
import java.io.InputStream;

import org.andengine.opengl.texture.region.ITextureRegion;
import org.andengine.opengl.texture.region.ITiledTextureRegion;
import org.andengine.opengl.texture.region.TextureRegion;
import org.andengine.opengl.texture.region.TiledTextureRegion;

public class BitmapTextureAtlasTextureRegionFactory {
	private static String sAssetBasePath = "";

	private BitmapTextureAtlasTextureRegionFactory() {
	}

	/**
	 * AndEngine's factory throws unless the base path is empty or ends with a slash; this stub
	 * takes any string and joins it as it is, so "gfx" and "a.png" give "gfxa.png".
	 */
	public static void setAssetBasePath(final String pAssetBasePath) {
		sAssetBasePath = pAssetBasePath;
	}

	public static ITextureRegion createFromAsset(final BitmapTextureAtlas pBitmapTextureAtlas, final Context pContext,
			final String pAssetPath, final int pTextureX, final int pTextureY) {
		// Unlike AndEngine, nothing is added to the atlas here, and there is no check that the
		// region fits inside it; only the image's size is read.
		final BitmapFactory.Options options = decodeBounds(pContext, pAssetPath);
		return new TextureRegion(pTextureX, pTextureY, options.outWidth, options.outHeight);
	}

	public static ITextureRegion createFromAsset(final BuildableBitmapTextureAtlas pBuildableBitmapTextureAtlas,
			final Context pContext, final String pAssetPath) {
		final BitmapFactory.Options options = decodeBounds(pContext, pAssetPath);
		final TextureRegion textureRegion = new TextureRegion(0, 0, options.outWidth, options.outHeight);
		pBuildableBitmapTextureAtlas.addTextureRegion(textureRegion, options.outWidth, options.outHeight);
		return textureRegion;
	}

	public static ITiledTextureRegion createTiledFromAsset(final BuildableBitmapTextureAtlas pBuildableBitmapTextureAtlas,
			final Context pContext, final String pAssetPath, final int pTileColumns, final int pTileRows) {
		final BitmapFactory.Options options = decodeBounds(pContext, pAssetPath);
		final TiledTextureRegion tiledTextureRegion = new TiledTextureRegion(0, 0, options.outWidth, options.outHeight,
				pTileColumns, pTileRows);
		pBuildableBitmapTextureAtlas.addTextureRegion(tiledTextureRegion, options.outWidth, options.outHeight);
		return tiledTextureRegion;
	}

	/** Reads only the image's size; a missing or unreadable asset throws IllegalArgumentException. */
	private static BitmapFactory.Options decodeBounds(final Context pContext, final String pAssetPath) {
		final String path = sAssetBasePath + pAssetPath;
		final BitmapFactory.Options options = new BitmapFactory.Options();
		options.inJustDecodeBounds = true;
		try (InputStream in = pContext.getAssets().open(path)) {
			BitmapFactory.decodeStream(in, null, options);
		} catch (final IOException e) {
			throw new IllegalArgumentException("Cannot open image asset: " + path, e);
		}
		if (options.outWidth <= 0 || options.outHeight <= 0) {
			throw new IllegalArgumentException("Not a readable image asset: " + path);
		}
		return options;
	}
}
