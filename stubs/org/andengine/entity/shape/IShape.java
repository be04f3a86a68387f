/* Stand-in for AndEngine's IShape: an entity with a width and a height. */
package org.andengine.entity.shape;

import org.andengine.entity.IEntity;

public interface IShape extends IEntity {
	float getWidth();

	float getHeight();

	float getWidthScaled();

	float getHeightScaled();

	boolean contains(float pX, float pY);
}
