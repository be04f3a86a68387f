/* Stand-in for AndEngine's MoveModifier: moves an entity from one point to another. */
package org.andengine.entity.modifier;

import org.andengine.entity.IEntity;

public class MoveModifier extends EntityModifier {
	public MoveModifier(final float pDuration, final float pFromX, final float pToX, final float pFromY, final float pToY) {
		super(pDuration, pFromX, pToX, pFromY, pToY, null, null);
	}

	@Override
	protected void onSetValues(final IEntity pEntity, final float pX, final float pY) {
		pEntity.setPosition(pX, pY);
	}
}
