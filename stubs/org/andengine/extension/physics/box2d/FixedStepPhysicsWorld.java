/* Stand-in for AndEngine's Box2D extension FixedStepPhysicsWorld: steps libGDX's World in fixed time steps. */
package org.andengine.extension.physics.box2d;

import com.badlogic.gdx.math.Vector2;

public class FixedStepPhysicsWorld extends PhysicsWorld {
	private final float mTimeStep;
	private float mSecondsElapsedAccumulator;

	public FixedStepPhysicsWorld(final int pStepsPerSecond, final Vector2 pGravity, final boolean pAllowSleep) {
		super(pGravity, pAllowSleep);
		this.mTimeStep = 1.0f / pStepsPerSecond;
	}

	@Override
	public void onUpdate(final float pSecondsElapsed) {
		this.mSecondsElapsedAccumulator += pSecondsElapsed;
		while (this.mSecondsElapsedAccumulator >= this.mTimeStep) {
			this.mWorld.step(this.mTimeStep, VELOCITY_ITERATIONS, POSITION_ITERATIONS);
			this.mSecondsElapsedAccumulator -= this.mTimeStep;
		}
		this.mPhysicsConnectorManager.onUpdate(pSecondsElapsed);
	}

	@Override
	public void reset() {
		this.mSecondsElapsedAccumulator = 0;
	}
}
