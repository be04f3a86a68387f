/* Stand-in for AndEngine's Line: an entity at its first point that keeps both ends. */
package org.andengine.entity.primitive;

import org.andengine.entity.Entity;
import org.andengine.opengl.vbo.VertexBufferObjectManager;

public class Line extends Entity {
	private final float mX2, mY2;

	public Line(final float pX1, final float pY1, final float pX2, final float pY2,
			final VertexBufferObjectManager pVertexBufferObjectManager) {
		super(pX1, pY1);
		this.mX2 = pX2;
		this.mY2 = pY2;
	}

	public float getX2() {
		return this.mX2;
	}

	public float getY2() {
		return this.mY2;
	}
}
