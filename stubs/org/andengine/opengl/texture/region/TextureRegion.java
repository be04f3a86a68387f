/* Stand-in for AndEngine's TextureRegion: a position in its atlas (set when built) and a size. */
package org.andengine.opengl.texture.region;

public class TextureRegion implements ITextureRegion {
	protected float mTextureX;
	protected float mTextureY;
	protected final float mWidth;
	protected final float mHeight;

	/**
	 * Unlike AndEngine's TextureRegion, it holds no texture, so no texture coordinates are kept.
	 */
	public TextureRegion(final float pTextureX, final float pTextureY, final float pWidth, final float pHeight) {
		this.mTextureX = pTextureX;
		this.mTextureY = pTextureY;
		this.mWidth = pWidth;
		this.mHeight = pHeight;
	}

	public void setTexturePosition(final float pTextureX, final float pTextureY) {
		this.mTextureX = pTextureX;
		this.mTextureY = pTextureY;
	}

	@Override
	public float getWidth() {
		return this.mWidth;
	}

	@Override
	public float getHeight() {
		return this.mHeight;
	}

	@Override
	public TextureRegion deepCopy() {
		return new TextureRegion(this.mTextureX, this.mTextureY, this.mWidth, this.mHeight);
	}
}
