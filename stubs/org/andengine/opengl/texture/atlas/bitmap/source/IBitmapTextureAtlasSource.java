/* Stand-in for AndEngine's IBitmapTextureAtlasSource: an image of a given size that a builder places in an atlas. */
package org.andengine.opengl.texture.atlas.bitmap.source;

public interface IBitmapTextureAtlasSource {
	int getTextureWidth();

	int getTextureHeight();

	void setTexturePosition(int pTextureX, int pTextureY);
}
