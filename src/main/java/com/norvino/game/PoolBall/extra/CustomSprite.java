/*
 * Draws a sprite at 60% of its texture size, set once when it is built.
 */
package com.norvino.game.PoolBall.extra;

import org.andengine.entity.sprite.Sprite;
import org.andengine.opengl.texture.region.ITextureRegion;
import org.andengine.opengl.vbo.VertexBufferObjectManager;

public class CustomSprite extends Sprite
{
	public CustomSprite(float pX, float pY, ITextureRegion pTextureRegion, VertexBufferObjectManager pVertexBufferObjectManager) 
	{
		super(pX, pY, pTextureRegion, pVertexBufferObjectManager);
		// Any later setScale call replaces this 0.6 factor.
		this.setScale(0.6f);		
	}

}
