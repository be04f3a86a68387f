/* Stand-in for AndEngine's ITextureAtlasBuilder: places sources inside a texture atlas or says they do not fit. */
package org.andengine.opengl.texture.atlas.buildable.builder;

import java.util.List;

import org.andengine.opengl.texture.ITexture;
import org.andengine.opengl.texture.atlas.bitmap.source.IBitmapTextureAtlasSource;

public interface ITextureAtlasBuilder<S extends IBitmapTextureAtlasSource, T extends ITexture> {
	void build(T pTextureAtlas, List<S> pTextureAtlasSources) throws TextureAtlasBuilderException;

	public static class TextureAtlasBuilderException extends Exception {
		private static final long serialVersionUID = 1L;

		public TextureAtlasBuilderException(final String pMessage) {
			super(pMessage);
		}
	}
}
