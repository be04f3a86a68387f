/*
 * Builds an animated sprite shown at 57% of its size about its own middle, starting on tile 8 and
 * turned by a random whole-degree angle.
 */
package com.norvino.game.PoolBall.extra;

import com.norvino.game.PoolBall.manager.ResourceManager;

import java.util.Random;

import org.andengine.entity.sprite.AnimatedSprite;
import org.andengine.entity.sprite.Sprite;
import org.andengine.opengl.texture.region.ITiledTextureRegion;
import org.andengine.opengl.vbo.VertexBufferObjectManager;

public class CustomAnimatedSprite extends AnimatedSprite
{
	Random rand = new Random();
	public CustomAnimatedSprite(float pX, float pY, ITiledTextureRegion pTiledTextureRegion, VertexBufferObjectManager pTiledSpriteVertexBufferObject) 
	{
		super(pX, pY, pTiledTextureRegion, pTiledSpriteVertexBufferObject);	
		// Scaling about the middle keeps the sprite's center fixed as it shrinks.
		this.setScaleCenter(getWidth()/2, getHeight()/2);
		this.setScale(0.57f);
		this.setCurrentTileIndex(8);
		
		Sprite shadow = new Sprite(pX, pY, ResourceManager.getInstance().ball_region_shadow, pTiledSpriteVertexBufferObject);
		float[] localCoordinates = this.convertSceneToLocalCoordinates(pX-10, pY-10);
		shadow.setPosition(localCoordinates[0], localCoordinates[1]);
		// nextInt(360) yields 0 to 359, so each sprite gets its own whole-degree rotation.
		float angle = rand.nextInt(360);
		this.setRotation(angle);
		
	}
}
