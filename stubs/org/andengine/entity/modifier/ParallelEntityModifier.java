/* Stand-in for AndEngine's ParallelEntityModifier: runs its modifiers side by side until the longest ends. */
package org.andengine.entity.modifier;

import org.andengine.entity.IEntity;

public class ParallelEntityModifier implements IEntityModifier {
	private final IEntityModifier[] mModifiers;
	private final IEntityModifierListener mListener;
	private boolean mStarted, mFinished;

	public ParallelEntityModifier(final IEntityModifier... pModifiers) {
		this(null, pModifiers);
	}

	public ParallelEntityModifier(final IEntityModifierListener pListener, final IEntityModifier... pModifiers) {
		this.mListener = pListener;
		// An empty list finishes on the first update here; AndEngine refuses it with an
		// IllegalArgumentException.
		this.mModifiers = pModifiers;
	}

	@Override
	public float getDuration() {
		float duration = 0;
		for (final IEntityModifier modifier : this.mModifiers) {
			duration = Math.max(duration, modifier.getDuration());
		}
		return duration;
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
		float used = 0;
		boolean finished = true;
		for (final IEntityModifier modifier : this.mModifiers) {
			used = Math.max(used, modifier.onUpdate(pSecondsElapsed, pEntity));
			finished &= modifier.isFinished();
		}
		if (finished) {
			this.mFinished = true;
			if (this.mListener != null) {
				this.mListener.onModifierFinished(this, pEntity);
			}
		}
		return used;
	}
}
