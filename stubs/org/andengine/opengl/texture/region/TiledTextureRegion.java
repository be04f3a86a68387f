/* Stand-in for AndEngine's TiledTextureRegion: an image cut into columns x rows equal tiles. */
package org.andengine.opengl.texture.region;

public class TiledTextureRegion extends TextureRegion implements ITiledTextureRegion {
	private final int mTileColumns;
	private final int mTileRows;

	/** pWidth and pHeight are the whole image's; getWidth and getHeight return one tile's. */
	public TiledTextureRegion(final float pTextureX, final float pTextureY, final float pWidth, final float pHeight,
			final int pTileColumns, final int pTileRows) {
		super(pTextureX, pTextureY, pWidth, pHeight);
		this.mTileColumns = pTileColumns;
		this.mTileRows = pTileRows;
	}

	@Override
	public float getWidth() {
		return this.mWidth / this.mTileColumns;
	}

	@Override
	public float getHeight() {
		return this.mHeight / this.mTileRows;
	}

	@Override
	public int getTileCount() {
		return this.mTileColumns * this.mTileRows;
	}

	@Override
	public TiledTextureRegion deepCopy() {
		return new TiledTextureRegion(this.mTextureX, this.mTextureY, this.mWidth, this.mHeight, this.mTileColumns,
				this.mTileRows);
	}
}
