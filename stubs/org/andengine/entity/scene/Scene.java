/* Stand-in for AndEngine's Scene: the root entity the engine updates, with touch areas and a child scene. */
package org.andengine.entity.scene;

import java.util.ArrayList;
import java.util.List;

import org.andengine.entity.Entity;
import org.andengine.input.touch.TouchEvent;

public class Scene extends Entity {
	private final List<ITouchArea> mTouchAreas = new ArrayList<ITouchArea>();
	private Scene mChildScene;
	private boolean mChildSceneModalUpdate, mChildSceneModalTouch;

	public void registerTouchArea(final ITouchArea pTouchArea) {
		this.mTouchAreas.add(pTouchArea);
	}

	public boolean unregisterTouchArea(final ITouchArea pTouchArea) {
		return this.mTouchAreas.remove(pTouchArea);
	}

	/** Nothing is drawn, so there is no background to turn off. */
	public void setBackgroundEnabled(final boolean pEnabled) {
	}

	/** The child is shown over this scene; a modal-update child is updated in place of this scene's own handlers and children, a modal-touch child takes the touches. */
	public void setChildScene(final Scene pChildScene, final boolean pModalDraw, final boolean pModalUpdate,
			final boolean pModalTouch) {
		// pModalDraw is not kept, since nothing is drawn; in AndEngine it stops this scene being
		// drawn under the child.
		this.mChildScene = pChildScene;
		this.mChildSceneModalUpdate = pModalUpdate;
		this.mChildSceneModalTouch = pModalTouch;
	}

	public Scene getChildScene() {
		return this.mChildScene;
	}

	public boolean hasChildScene() {
		return this.mChildScene != null;
	}

	public void clearChildScene() {
		this.mChildScene = null;
	}

	@Override
	protected void onManagedUpdate(final float pSecondsElapsed) {
		final Scene childScene = this.mChildScene;
		if (childScene == null || !this.mChildSceneModalUpdate) {
			super.onManagedUpdate(pSecondsElapsed);
		}
		if (childScene != null) {
			childScene.onUpdate(pSecondsElapsed);
		}
	}

	/**
	 * The child scene sees the touch first. Then the touch areas, in the order they were
	 * registered, each whose bounds hold the point, until one consumes it.
	 */
	public boolean onSceneTouchEvent(final TouchEvent pSceneTouchEvent) {
		final Scene childScene = this.mChildScene;
		if (childScene != null) {
			if (childScene.onSceneTouchEvent(pSceneTouchEvent)) {
				return true;
			} else if (this.mChildSceneModalTouch) {
				return false;
			}
		}
		final float x = pSceneTouchEvent.getX(), y = pSceneTouchEvent.getY();
		for (final ITouchArea touchArea : new ArrayList<ITouchArea>(this.mTouchAreas)) {
			if (touchArea.contains(x, y)) {
				final float[] local = touchArea.convertSceneToLocalCoordinates(x, y);
				if (touchArea.onAreaTouched(pSceneTouchEvent, local[0], local[1])) {
					return true;
				}
			}
		}
		return false;
	}
}
