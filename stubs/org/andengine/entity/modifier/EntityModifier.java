/*
 * Stand-in for AndEngine's duration modifiers: moves one or two values from a start to an end
 * over its duration on the update clock. The listener hears of the start on the first update
 * and of the end when the duration has passed.
 */
package org.andengine.entity.modifier;

import org.andengine.entity.IEntity;
import org.andengine.util.modifier.ease.IEaseFunction;

public abstract class EntityModifier implements IEntityModifier {
	private final float mDuration;
	private final float mFromA, mToA, mFromB, mToB;
	private final IEaseFunction mEaseFunction;
	private final IEntityModifierListener mListener;
	private float mSecondsElapsed;
	private boolean mStarted, mFinished;

	protected EntityModifier(final float pDuration, final float pFromA, final float pToA, final float pFromB,
			final float pToB, final IEaseFunction pEaseFunction, final IEntityModifierListener pListener) {
		this.mDuration = pDuration;
		this.mFromA = pFromA;
		this.mToA = pToA;
		this.mFromB = pFromB;
		this.mToB = pToB;
		this.mEaseFunction = pEaseFunction;
		this.mListener = pListener;
	}

	/** Sets the values on the entity; B is the second value of two-value modifiers. */
	protected abstract void onSetValues(IEntity pEntity, float pValueA, float pValueB);

	@Override
	public float getDuration() {
		return this.mDuration;
	}

	@Override
	public boolean isFinished() {
		return this.mFinished;
	}

	@Override
	public float onUpdate(final float pSecondsElapsed, final IEntity pEntity) {
		if (this.mFinished) {
			return 0;
		}
		if (!this.mStarted) {
			this.mStarted = true;
			if (this.mListener != null) {
				this.mListener.onModifierStarted(this, pEntity);
			}
		}
		final float used = Math.min(pSecondsElapsed, this.mDuration - this.mSecondsElapsed);
		this.mSecondsElapsed += used;
		final float percentage = (this.mSecondsElapsed >= this.mDuration) ? 1
				: (this.mEaseFunction == null) ? this.mSecondsElapsed / this.mDuration
						: this.mEaseFunction.getPercentage(this.mSecondsElapsed, this.mDuration);
		this.onSetValues(pEntity, this.mFromA + (this.mToA - this.mFromA) * percentage,
				this.mFromB + (this.mToB - this.mFromB) * percentage);
		if (this.mSecondsElapsed >= this.mDuration) {
			this.mFinished = true;
			if (this.mListener != null) {
				this.mListener.onModifierFinished(this, pEntity);
			}
		}
		return used;
	}
}
