/* Stand-in for AndEngine's BoundCamera: a camera (its bounds are not used here). */
package org.andengine.engine.camera;

public class BoundCamera extends Camera {
	public BoundCamera(final float pX, final float pY, final float pWidth, final float pHeight) {
		super(pX, pY, pWidth, pHeight);
	}
}
