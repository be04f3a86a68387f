/* Stand-in for AndEngine's rectangular shape: an entity with a size, scaled and rotated about its middle unless set. */
package org.andengine.entity.shape;

import org.andengine.entity.Entity;
import org.andengine.entity.scene.ITouchArea;
import org.andengine.input.touch.TouchEvent;

public abstract class Shape extends Entity implements IShape, ITouchArea {
	protected float mWidth, mHeight;

	public Shape(final float pX, final float pY, final float pWidth, final float pHeight) {
		super(pX, pY);
		this.setSize(pWidth, pHeight);
	}

	protected void setSize(final float pWidth, final float pHeight) {
		this.mWidth = pWidth;
		this.mHeight = pHeight;
		this.setRotationCenter(pWidth / 2, pHeight / 2);
		this.setScaleCenter(pWidth / 2, pHeight / 2);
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
	public float getWidthScaled() {
		return this.mWidth * this.mScaleX;
	}

	@Override
	public float getHeightScaled() {
		return this.mHeight * this.mScaleY;
	}

	@Override
	public float[] getSceneCenterCoordinates() {
		return this.convertLocalToSceneCoordinates(this.mWidth / 2, this.mHeight / 2);
	}

	/** Whether the scene point lies on the shape, through its parents' and its own transformation. */
	@Override
	public boolean contains(final float pX, final float pY) {
		final float[] local = this.convertSceneToLocalCoordinates(pX, pY);
		return local[0] >= 0 && local[0] < this.mWidth && local[1] >= 0 && local[1] < this.mHeight;
	}

	@Override
	public boolean onAreaTouched(final TouchEvent pSceneTouchEvent,
			final float pTouchAreaLocalX, final float pTouchAreaLocalY) {
		return false;
	}
}
