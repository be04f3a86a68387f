/* Stand-in for AndEngine's BlackPawnTextureAtlasBuilder: a plain shelf packing, tallest first, left to right in rows. */
package org.andengine.opengl.texture.atlas.buildable.builder;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

import org.andengine.opengl.texture.ITexture;
import org.andengine.opengl.texture.atlas.bitmap.source.IBitmapTextureAtlasSource;

public class BlackPawnTextureAtlasBuilder<S extends IBitmapTextureAtlasSource, T extends ITexture>
		implements ITextureAtlasBuilder<S, T> {
	private final int mBorderSpacing;
	private final int mSourceSpacing;
	private final int mPadding;

	/**
	 * @param pBorderSpacing free pixels between the atlas edges and the sources.
	 * @param pSourceSpacing free pixels between neighbouring sources (and rows).
	 * @param pPadding pixels reserved on every side of each source.
	 */
	public BlackPawnTextureAtlasBuilder(final int pBorderSpacing, final int pSourceSpacing, final int pPadding) {
		this.mBorderSpacing = pBorderSpacing;
		this.mSourceSpacing = pSourceSpacing;
		this.mPadding = pPadding;
	}

	@Override
	public void build(final T pTextureAtlas, final List<S> pTextureAtlasSources) throws TextureAtlasBuilderException {
		final int right = pTextureAtlas.getWidth() - this.mBorderSpacing;
		final int bottom = pTextureAtlas.getHeight() - this.mBorderSpacing;

		int x = this.mBorderSpacing;
		int y = this.mBorderSpacing;
		int rowHeight = 0;
		/* Tallest first, so that each row wastes little height. */
		final List<S> sources = new ArrayList<S>(pTextureAtlasSources);
		sources.sort(Comparator.comparingInt((final S pSource) -> pSource.getTextureHeight()).reversed());
		for (final S source : sources) {
			final int width = source.getTextureWidth() + 2 * this.mPadding;
			final int height = source.getTextureHeight() + 2 * this.mPadding;
			if (x + width > right && rowHeight > 0) {
				x = this.mBorderSpacing;
				y += rowHeight + this.mSourceSpacing;
				rowHeight = 0;
			}
			if (x + width > right || y + height > bottom) {
				throw new TextureAtlasBuilderException("Could not fit " + pTextureAtlasSources.size()
						+ " sources into a " + pTextureAtlas.getWidth() + "x" + pTextureAtlas.getHeight() + " atlas.");
			}
			source.setTexturePosition(x + this.mPadding, y + this.mPadding);
			x += width + this.mSourceSpacing;
			rowHeight = Math.max(rowHeight, height);
		}
	}
}
