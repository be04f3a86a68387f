/* Stand-in for AndEngine's IEntity: a node of the scene graph (nothing is drawn). */
package org.andengine.entity;

import org.andengine.engine.handler.IUpdateHandler;
import org.andengine.entity.modifier.IEntityModifier;
import org.andengine.util.color.Color;

public interface IEntity extends IUpdateHandler {
	float getX();

	float getY();

	void setPosition(float pX, float pY);

	float getRotation();

	void setRotation(float pRotation);

	float getScaleX();

	float getScaleY();

	void setScale(float pScale);

	boolean isVisible();

	void setVisible(boolean pVisible);

	float getAlpha();

	void setAlpha(float pAlpha);

	void setColor(Color pColor);

	int getZIndex();

	void setZIndex(int pZIndex);

	IEntity getParent();

	void setParent(IEntity pEntity);

	boolean hasParent();

	void attachChild(IEntity pEntity);

	boolean detachChild(IEntity pEntity);

	boolean detachSelf();

	int getChildCount();

	void registerUpdateHandler(IUpdateHandler pUpdateHandler);

	boolean unregisterUpdateHandler(IUpdateHandler pUpdateHandler);

	void registerEntityModifier(IEntityModifier pEntityModifier);

	void setIgnoreUpdate(boolean pIgnoreUpdate);

	float[] getSceneCenterCoordinates();

	float[] convertLocalToSceneCoordinates(float pX, float pY);

	float[] convertSceneToLocalCoordinates(float pX, float pY);

	void dispose();

	boolean isDisposed();
}
