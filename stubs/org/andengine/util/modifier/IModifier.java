/* Stand-in for AndEngine's IModifier: a change of an item over a duration. */
package org.andengine.util.modifier;

public interface IModifier<T> {
	float getDuration();

	boolean isFinished();

	/** Advances the modifier on the item; returns the seconds it used. */
	float onUpdate(float pSecondsElapsed, T pItem);

	interface IModifierListener<T> {
		void onModifierStarted(IModifier<T> pModifier, T pItem);

		void onModifierFinished(IModifier<T> pModifier, T pItem);
	}
}
