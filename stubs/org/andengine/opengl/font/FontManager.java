/* Stand-in for AndEngine's FontManager: the engine owns one; fonts need nothing from it here. */
package org.andengine.opengl.font;

/**
 * Empty in this stub, unlike AndEngine's, which loads and unloads fonts.
 */
public class FontManager {
}
