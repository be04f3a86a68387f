/* Stand-in for AndEngine's Box2D extension PhysicsConnectorManager: the connectors of a PhysicsWorld. */
package org.andengine.extension.physics.box2d;

import java.util.ArrayList;

import com.badlogic.gdx.physics.box2d.Body;

import org.andengine.entity.shape.IShape;

public class PhysicsConnectorManager {
	private final ArrayList<PhysicsConnector> mPhysicsConnectors = new ArrayList<PhysicsConnector>();

	void add(final PhysicsConnector pPhysicsConnector) {
		this.mPhysicsConnectors.add(pPhysicsConnector);
	}

	void remove(final PhysicsConnector pPhysicsConnector) {
		this.mPhysicsConnectors.remove(pPhysicsConnector);
	}

	void onUpdate(final float pSecondsElapsed) {
		for (int i = 0; i < this.mPhysicsConnectors.size(); i++) {
			this.mPhysicsConnectors.get(i).onUpdate(pSecondsElapsed);
		}
	}

	public PhysicsConnector findPhysicsConnectorByShape(final IShape pShape) {
		for (int i = 0; i < this.mPhysicsConnectors.size(); i++) {
			final PhysicsConnector physicsConnector = this.mPhysicsConnectors.get(i);
			if (physicsConnector.getShape() == pShape) {
				return physicsConnector;
			}
		}
		return null;
	}

	public Body findBodyByShape(final IShape pShape) {
		final PhysicsConnector physicsConnector = this.findPhysicsConnectorByShape(pShape);
		return physicsConnector == null ? null : physicsConnector.getBody();
	}
}
