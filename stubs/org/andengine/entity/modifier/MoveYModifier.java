/* Stand-in for AndEngine's MoveYModifier: moves an entity along y. */
package org.andengine.entity.modifier;

import org.andengine.entity.IEntity;

public class MoveYModifier extends EntityModifier {
	public MoveYModifier(final float pDuration, final float pFromY, final float pToY) {
		super(pDuration, pFromY, pToY, 0, 0, null, null);
	}

	@Override
	protected void onSetValues(final IEntity pEntity, final float pY, final float pUnused) {
		pEntity.setPosition(pEntity.getX(), pY);
	}
}
