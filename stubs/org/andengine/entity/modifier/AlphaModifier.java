/* Stand-in for AndEngine's AlphaModifier: fades an entity's alpha. */
package org.andengine.entity.modifier;

import org.andengine.entity.IEntity;

public class AlphaModifier extends EntityModifier {
	public AlphaModifier(final float pDuration, final float pFromAlpha, final float pToAlpha) {
		this(pDuration, pFromAlpha, pToAlpha, null);
	}

	public AlphaModifier(final float pDuration, final float pFromAlpha, final float pToAlpha,
			final IEntityModifierListener pListener) {
		super(pDuration, pFromAlpha, pToAlpha, 0, 0, null, pListener);
	}

	@Override
	protected void onSetValues(final IEntity pEntity, final float pAlpha, final float pUnused) {
		pEntity.setAlpha(pAlpha);
	}
}
