/*
 * A sprite used as a main-menu button. The texture region it was built with chooses the action: on
 * touch-up it is compared by reference with ResourceManager's play, settings and help regions, and
 * the matching scene is loaded through SceneManager with the stored engine.
 */
package com.norvino.game.PoolBall.extra;

import com.norvino.game.PoolBall.manager.ResourceManager;
import com.norvino.game.PoolBall.manager.SceneManager;

import org.andengine.engine.Engine;
import org.andengine.entity.sprite.Sprite;
import org.andengine.input.touch.TouchEvent;
import org.andengine.opengl.texture.region.ITextureRegion;
import org.andengine.opengl.vbo.VertexBufferObjectManager;

public class MenuSprite extends Sprite {
	

	private Engine engine;
	private ITextureRegion  menuRegion;

	public MenuSprite(float pX, float pY, ITextureRegion pTextureRegion,
			VertexBufferObjectManager pVertexBufferObjectManager, Engine engine) {
		super(pX, pY, pTextureRegion, pVertexBufferObjectManager);

		menuRegion = pTextureRegion;
		this.engine = engine;
	}

	private void playClickSound()
	{
		if (GameOptions.getInstance().getSoundPrefs())
			SoundHandler.getInstance().playBtnClickSound();
	}
	
	@Override
	public boolean onAreaTouched(TouchEvent pSceneTouchEvent,
			float pTouchAreaLocalX, float pTouchAreaLocalY) {
		

		// Only the finger-up event acts, so a press that moves or is held fires once when
		// released.
		if (pSceneTouchEvent.isActionUp()) 
		{										
					playClickSound();
				if(menuRegion==ResourceManager.getInstance().playMenuRegion ){							
					SceneManager.getInstance().loadGameScene(engine);
					// Menu music is paused and marked STATE_PAUSED only if it was playing, so
					// SoundHandler.resumeMusic later resumes it from where it stopped instead of
					// starting it over.
					if(SoundHandler.getInstance().getMenuMusicState()==SoundHandler.getInstance().STATE_RESUMED){		
						
						ResourceManager.getInstance().menuMusic.pause();
						SoundHandler.getInstance().setMenuMusicState(SoundHandler.getInstance().STATE_PAUSED);
					}
										
				}
				else if (menuRegion==ResourceManager.getInstance().settingsMenuRegion){
					SceneManager.getInstance().loadSettingsScene(engine);
				}
					
				else if (menuRegion==ResourceManager.getInstance().helpMenuRegion)
					SceneManager.getInstance().loadHelpScene(engine);							
                						
					
						

		}
		
	// Returns true for every event, down and move included, so the touch counts as handled by this
	// button.
	return true;
	}
}
