/* Stand-in for AndEngine's Entity: position, rotation, scale, children, update handlers and modifiers; nothing is drawn. */
package org.andengine.entity;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import org.andengine.engine.handler.IUpdateHandler;
import org.andengine.entity.modifier.IEntityModifier;
import org.andengine.util.color.Color;

public class Entity implements IEntity {
	protected float mX, mY;
	protected float mRotation, mRotationCenterX, mRotationCenterY;
	protected float mScaleX = 1, mScaleY = 1, mScaleCenterX, mScaleCenterY;
	protected boolean mVisible = true;
	protected float mAlpha = 1;
	protected int mZIndex;
	protected IEntity mParent;
	/** Null until the first child is attached. */
	protected List<IEntity> mChildren;
	private final List<IUpdateHandler> mUpdateHandlers = new ArrayList<IUpdateHandler>();
	private final List<IEntityModifier> mEntityModifiers = new ArrayList<IEntityModifier>();
	private boolean mIgnoreUpdate;
	private boolean mDisposed;

	public Entity() {
	}

	public Entity(final float pX, final float pY) {
		this.mX = pX;
		this.mY = pY;
	}

	@Override
	public float getX() {
		return this.mX;
	}

	@Override
	public float getY() {
		return this.mY;
	}

	@Override
	public void setPosition(final float pX, final float pY) {
		this.mX = pX;
		this.mY = pY;
	}

	@Override
	public float getRotation() {
		return this.mRotation;
	}

	@Override
	public void setRotation(final float pRotation) {
		this.mRotation = pRotation;
	}

	public void setRotationCenter(final float pRotationCenterX, final float pRotationCenterY) {
		this.mRotationCenterX = pRotationCenterX;
		this.mRotationCenterY = pRotationCenterY;
	}

	@Override
	public float getScaleX() {
		return this.mScaleX;
	}

	@Override
	public float getScaleY() {
		return this.mScaleY;
	}

	@Override
	public void setScale(final float pScale) {
		this.mScaleX = pScale;
		this.mScaleY = pScale;
	}

	public void setScaleCenter(final float pScaleCenterX, final float pScaleCenterY) {
		this.mScaleCenterX = pScaleCenterX;
		this.mScaleCenterY = pScaleCenterY;
	}

	@Override
	public boolean isVisible() {
		return this.mVisible;
	}

	@Override
	public void setVisible(final boolean pVisible) {
		this.mVisible = pVisible;
	}

	@Override
	public float getAlpha() {
		return this.mAlpha;
	}

	@Override
	public void setAlpha(final float pAlpha) {
		this.mAlpha = pAlpha;
	}

	/** Nothing is drawn, so the colour is not kept. */
	@Override
	public void setColor(final Color pColor) {
	}

	/**
	 * Ignores its arguments, as the overload above does; AndEngine's Entity keeps the colour.
	 */
	public void setColor(final float pRed, final float pGreen, final float pBlue) {
	}

	@Override
	public int getZIndex() {
		return this.mZIndex;
	}

	@Override
	public void setZIndex(final int pZIndex) {
		this.mZIndex = pZIndex;
	}

	@Override
	public IEntity getParent() {
		return this.mParent;
	}

	@Override
	public void setParent(final IEntity pEntity) {
		this.mParent = pEntity;
	}

	@Override
	public boolean hasParent() {
		return this.mParent != null;
	}

	@Override
	public void attachChild(final IEntity pEntity) throws IllegalStateException {
		if (pEntity.hasParent()) {
			throw new IllegalStateException("pEntity already has a parent!");
		}
		if (this.mChildren == null) {
			this.mChildren = new ArrayList<IEntity>();
		}
		this.mChildren.add(pEntity);
		pEntity.setParent(this);
	}

	@Override
	public boolean detachChild(final IEntity pEntity) {
		if (this.mChildren == null || !this.mChildren.remove(pEntity)) {
			return false;
		}
		pEntity.setParent(null);
		return true;
	}

	@Override
	public boolean detachSelf() {
		return this.mParent != null && this.mParent.detachChild(this);
	}

	@Override
	public int getChildCount() {
		return this.mChildren == null ? 0 : this.mChildren.size();
	}

	public IEntity getChildByIndex(final int pIndex) {
		return this.mChildren.get(pIndex);
	}

	/** Orders the children by z-index; equal z-indices keep their order. */
	public void sortChildren() {
		if (this.mChildren != null) {
			Collections.sort(this.mChildren, new Comparator<IEntity>() {
				@Override
				public int compare(final IEntity pA, final IEntity pB) {
					return Integer.compare(pA.getZIndex(), pB.getZIndex());
				}
			});
		}
	}

	@Override
	public void registerUpdateHandler(final IUpdateHandler pUpdateHandler) {
		this.mUpdateHandlers.add(pUpdateHandler);
	}

	@Override
	public boolean unregisterUpdateHandler(final IUpdateHandler pUpdateHandler) {
		return this.mUpdateHandlers.remove(pUpdateHandler);
	}

	@Override
	public void registerEntityModifier(final IEntityModifier pEntityModifier) {
		this.mEntityModifiers.add(pEntityModifier);
	}

	@Override
	public void setIgnoreUpdate(final boolean pIgnoreUpdate) {
		this.mIgnoreUpdate = pIgnoreUpdate;
	}

	@Override
	public final void onUpdate(final float pSecondsElapsed) {
		if (!this.mIgnoreUpdate) {
			this.onManagedUpdate(pSecondsElapsed);
		}
	}

	/**
	 * Runs the update handlers, then the entity modifiers, then the children. Each list is walked
	 * over a copy, so a handler or modifier may unregister itself or register another while it
	 * runs; one unregistered during the walk is not run.
	 */
	protected void onManagedUpdate(final float pSecondsElapsed) {
		for (final IUpdateHandler handler : new ArrayList<IUpdateHandler>(this.mUpdateHandlers)) {
			if (this.mUpdateHandlers.contains(handler)) {
				handler.onUpdate(pSecondsElapsed);
			}
		}
		for (final IEntityModifier modifier : new ArrayList<IEntityModifier>(this.mEntityModifiers)) {
			modifier.onUpdate(pSecondsElapsed, this);
			if (modifier.isFinished()) {
				this.mEntityModifiers.remove(modifier);
			}
		}
		if (this.mChildren != null) {
			for (final IEntity child : new ArrayList<IEntity>(this.mChildren)) {
				if (child.getParent() == this) {
					child.onUpdate(pSecondsElapsed);
				}
			}
		}
	}

	/**
	 * Does nothing in this stub, unlike AndEngine, whose Entity.reset restores the entity's
	 * defaults and resets its modifiers and children.
	 */
	@Override
	public void reset() {
	}

	@Override
	public float[] getSceneCenterCoordinates() {
		return this.convertLocalToSceneCoordinates(0, 0);
	}

	/** Scales about the scale centre, rotates about the rotation centre, then moves by the position. */
	private float[] localToParent(final float pX, final float pY) {
		float x = (pX - this.mScaleCenterX) * this.mScaleX + this.mScaleCenterX;
		float y = (pY - this.mScaleCenterY) * this.mScaleY + this.mScaleCenterY;
		if (this.mRotation != 0) {
			final double radians = Math.toRadians(this.mRotation);
			final float cos = (float) Math.cos(radians), sin = (float) Math.sin(radians);
			final float dx = x - this.mRotationCenterX, dy = y - this.mRotationCenterY;
			x = this.mRotationCenterX + dx * cos - dy * sin;
			y = this.mRotationCenterY + dx * sin + dy * cos;
		}
		return new float[] { x + this.mX, y + this.mY };
	}

	private float[] parentToLocal(final float pX, final float pY) {
		float x = pX - this.mX, y = pY - this.mY;
		if (this.mRotation != 0) {
			final double radians = Math.toRadians(-this.mRotation);
			final float cos = (float) Math.cos(radians), sin = (float) Math.sin(radians);
			final float dx = x - this.mRotationCenterX, dy = y - this.mRotationCenterY;
			x = this.mRotationCenterX + dx * cos - dy * sin;
			y = this.mRotationCenterY + dx * sin + dy * cos;
		}
		return new float[] { (x - this.mScaleCenterX) / this.mScaleX + this.mScaleCenterX,
				(y - this.mScaleCenterY) / this.mScaleY + this.mScaleCenterY };
	}

	@Override
	public float[] convertLocalToSceneCoordinates(final float pX, final float pY) {
		final float[] parentCoordinates = this.localToParent(pX, pY);
		if (this.mParent == null) {
			return parentCoordinates;
		}
		return this.mParent.convertLocalToSceneCoordinates(parentCoordinates[0], parentCoordinates[1]);
	}

	@Override
	public float[] convertSceneToLocalCoordinates(final float pX, final float pY) {
		final float[] parentCoordinates = (this.mParent == null) ? new float[] { pX, pY }
				: this.mParent.convertSceneToLocalCoordinates(pX, pY);
		return this.parentToLocal(parentCoordinates[0], parentCoordinates[1]);
	}

	@Override
	public void dispose() {
		this.mDisposed = true;
	}

	@Override
	public boolean isDisposed() {
		return this.mDisposed;
	}
}
