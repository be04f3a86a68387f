/* Stand-in for AndEngine's TextureManager: the engine owns one; nothing is uploaded to a GPU. */
package org.andengine.opengl.texture;

/**
 * Empty in this stub, unlike AndEngine's, which loads textures onto the GPU.
 */
public class TextureManager {
}
