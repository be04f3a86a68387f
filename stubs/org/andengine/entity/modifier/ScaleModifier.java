/* Stand-in for AndEngine's ScaleModifier: scales an entity evenly. */
package org.andengine.entity.modifier;

import org.andengine.entity.IEntity;

public class ScaleModifier extends EntityModifier {
	public ScaleModifier(final float pDuration, final float pFromScale, final float pToScale) {
		this(pDuration, pFromScale, pToScale, null);
	}

	public ScaleModifier(final float pDuration, final float pFromScale, final float pToScale,
			final IEntityModifierListener pListener) {
		super(pDuration, pFromScale, pToScale, 0, 0, null, pListener);
	}

	@Override
	protected void onSetValues(final IEntity pEntity, final float pScale, final float pUnused) {
		pEntity.setScale(pScale);
	}
}
