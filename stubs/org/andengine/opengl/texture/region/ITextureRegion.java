/* Stand-in for AndEngine's ITextureRegion: a rectangle of a texture, of which only the size matters here. */
package org.andengine.opengl.texture.region;

public interface ITextureRegion {
	float getWidth();

	float getHeight();

	ITextureRegion deepCopy();
}
