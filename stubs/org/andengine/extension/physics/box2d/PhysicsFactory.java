/* Stand-in for AndEngine's Box2D extension PhysicsFactory: makes libGDX bodies for shapes at 32 pixels a metre. */
package org.andengine.extension.physics.box2d;

import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.physics.box2d.Body;
import com.badlogic.gdx.physics.box2d.BodyDef;
import com.badlogic.gdx.physics.box2d.BodyDef.BodyType;
import com.badlogic.gdx.physics.box2d.CircleShape;
import com.badlogic.gdx.physics.box2d.FixtureDef;
import com.badlogic.gdx.physics.box2d.PolygonShape;
import com.badlogic.gdx.physics.box2d.Shape;

import org.andengine.entity.shape.IShape;

public class PhysicsFactory {
	static final float PIXEL_TO_METER_RATIO = 32;

	public static FixtureDef createFixtureDef(final float pDensity, final float pElasticity, final float pFriction) {
		final FixtureDef fixtureDef = new FixtureDef();
		fixtureDef.density = pDensity;
		fixtureDef.restitution = pElasticity;
		fixtureDef.friction = pFriction;
		return fixtureDef;
	}

	public static Body createBoxBody(final PhysicsWorld pPhysicsWorld, final IShape pShape, final BodyType pBodyType, final FixtureDef pFixtureDef) {
		final PolygonShape boxShape = new PolygonShape();
		boxShape.setAsBox(pShape.getWidthScaled() / 2 / PIXEL_TO_METER_RATIO, pShape.getHeightScaled() / 2 / PIXEL_TO_METER_RATIO);
		return createBody(pPhysicsWorld, pShape, pBodyType, pFixtureDef, boxShape);
	}

	public static Body createCircleBody(final PhysicsWorld pPhysicsWorld, final IShape pShape, final BodyType pBodyType, final FixtureDef pFixtureDef) {
		final CircleShape circleShape = new CircleShape();
		circleShape.setRadius(pShape.getWidthScaled() / 2 / PIXEL_TO_METER_RATIO);
		return createBody(pPhysicsWorld, pShape, pBodyType, pFixtureDef, circleShape);
	}

	public static Body createPolygonBody(final PhysicsWorld pPhysicsWorld, final IShape pShape, final Vector2[] pVertices, final BodyType pBodyType, final FixtureDef pFixtureDef) {
		final PolygonShape polygonShape = new PolygonShape();
		polygonShape.set(pVertices);
		return createBody(pPhysicsWorld, pShape, pBodyType, pFixtureDef, polygonShape);
	}

	private static Body createBody(final PhysicsWorld pPhysicsWorld, final IShape pShape, final BodyType pBodyType, final FixtureDef pFixtureDef, final Shape pBox2DShape) {
		final float[] sceneCenterCoordinates = pShape.getSceneCenterCoordinates();
		final BodyDef bodyDef = new BodyDef();
		bodyDef.type = pBodyType;
		bodyDef.position.set(sceneCenterCoordinates[0] / PIXEL_TO_METER_RATIO, sceneCenterCoordinates[1] / PIXEL_TO_METER_RATIO);
		bodyDef.angle = pShape.getRotation() * MathUtils.degreesToRadians;

		final Body body = pPhysicsWorld.createBody(bodyDef);
		final Shape previousShape = pFixtureDef.shape;
		pFixtureDef.shape = pBox2DShape;
		body.createFixture(pFixtureDef);
		pFixtureDef.shape = previousShape;
		pBox2DShape.dispose();
		return body;
	}
}
