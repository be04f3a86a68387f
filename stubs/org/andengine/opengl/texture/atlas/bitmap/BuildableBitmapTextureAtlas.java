/* Stand-in for AndEngine's BuildableBitmapTextureAtlas: collects regions and lets a builder place them in the atlas. */
package org.andengine.opengl.texture.atlas.bitmap;

import java.util.ArrayList;
import java.util.List;

import org.andengine.opengl.texture.TextureManager;
import org.andengine.opengl.texture.TextureOptions;
import org.andengine.opengl.texture.atlas.bitmap.source.IBitmapTextureAtlasSource;
import org.andengine.opengl.texture.atlas.buildable.builder.ITextureAtlasBuilder;
import org.andengine.opengl.texture.atlas.buildable.builder.ITextureAtlasBuilder.TextureAtlasBuilderException;
import org.andengine.opengl.texture.region.TextureRegion;

public class BuildableBitmapTextureAtlas {
	private final BitmapTextureAtlas mBitmapTextureAtlas;
	private final List<IBitmapTextureAtlasSource> mSources = new ArrayList<IBitmapTextureAtlasSource>();

	public BuildableBitmapTextureAtlas(final TextureManager pTextureManager, final int pWidth, final int pHeight,
			final TextureOptions pTextureOptions) {
		this.mBitmapTextureAtlas = new BitmapTextureAtlas(pTextureManager, pWidth, pHeight, pTextureOptions);
	}

	/** Called by BitmapTextureAtlasTextureRegionFactory: the region is placed when build runs. */
	void addTextureRegion(final TextureRegion pTextureRegion, final int pImageWidth, final int pImageHeight) {
		this.mSources.add(new RegionSource(pTextureRegion, pImageWidth, pImageHeight));
	}

	/**
	 * Unlike AndEngine, which clears its list of sources after a build and returns the atlas, this
	 * returns nothing and keeps every source, so a second build places all regions again.
	 */
	public void build(final ITextureAtlasBuilder<IBitmapTextureAtlasSource, BitmapTextureAtlas> pTextureAtlasBuilder)
			throws TextureAtlasBuilderException {
		pTextureAtlasBuilder.build(this.mBitmapTextureAtlas, this.mSources);
	}

	public void load() {
		this.mBitmapTextureAtlas.load();
	}

	public void unload() {
		this.mBitmapTextureAtlas.unload();
	}

	private static class RegionSource implements IBitmapTextureAtlasSource {
		private final TextureRegion mTextureRegion;
		private final int mWidth;
		private final int mHeight;

		RegionSource(final TextureRegion pTextureRegion, final int pWidth, final int pHeight) {
			this.mTextureRegion = pTextureRegion;
			this.mWidth = pWidth;
			this.mHeight = pHeight;
		}

		@Override
		public int getTextureWidth() {
			return this.mWidth;
		}

		@Override
		public int getTextureHeight() {
			return this.mHeight;
		}

		@Override
		public void setTexturePosition(final int pTextureX, final int pTextureY) {
			this.mTextureRegion.setTexturePosition(pTextureX, pTextureY);
		}
	}
}
