/* Stand-in for AndEngine's Box2D extension PhysicsConnector: keeps a shape on its body. */
package org.andengine.extension.physics.box2d;

import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.physics.box2d.Body;

import org.andengine.engine.handler.IUpdateHandler;
import org.andengine.entity.shape.IShape;

public class PhysicsConnector implements IUpdateHandler {
	private final IShape mShape;
	private final Body mBody;

	public PhysicsConnector(final IShape pShape, final Body pBody) {
		this.mShape = pShape;
		this.mBody = pBody;
	}

	public IShape getShape() {
		return this.mShape;
	}

	public Body getBody() {
		return this.mBody;
	}

	@Override
	public void onUpdate(final float pSecondsElapsed) {
		// The shape scales about its centre, so its unscaled half size puts that centre on the body.
		final Vector2 position = this.mBody.getPosition();
		this.mShape.setPosition(position.x * PhysicsFactory.PIXEL_TO_METER_RATIO - this.mShape.getWidth() / 2,
				position.y * PhysicsFactory.PIXEL_TO_METER_RATIO - this.mShape.getHeight() / 2);
		this.mShape.setRotation(this.mBody.getAngle() * MathUtils.radiansToDegrees);
	}

	@Override
	public void reset() {
	}
}
