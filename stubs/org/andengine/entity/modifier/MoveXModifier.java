/* Stand-in for AndEngine's MoveXModifier: moves an entity along x. */
package org.andengine.entity.modifier;

import org.andengine.entity.IEntity;
import org.andengine.util.modifier.ease.IEaseFunction;

public class MoveXModifier extends EntityModifier {
	public MoveXModifier(final float pDuration, final float pFromX, final float pToX) {
		this(pDuration, pFromX, pToX, null);
	}

	public MoveXModifier(final float pDuration, final float pFromX, final float pToX, final IEaseFunction pEaseFunction) {
		super(pDuration, pFromX, pToX, 0, 0, pEaseFunction, null);
	}

	@Override
	protected void onSetValues(final IEntity pEntity, final float pX, final float pUnused) {
		pEntity.setPosition(pX, pEntity.getY());
	}
}
