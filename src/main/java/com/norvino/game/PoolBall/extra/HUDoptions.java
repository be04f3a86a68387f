/*
 * Heads-up layer drawn over the game. It lays out score, high-score, life and pause sprites when
 * built, and runs a four-frame countdown that sets countDownFinished and then removes its own
 * sprites. It also handles pause-menu clicks, either clearing the child scene to resume or sending
 * the camera and scene back to the main menu. Every detach goes through the update thread, so
 * sprites leave the scene graph between frames and are disposed only after they are detached.
 */
package com.norvino.game.PoolBall.extra;

import com.norvino.game.PoolBall.manager.ResourceManager;
import com.norvino.game.PoolBall.manager.SceneManager;

import org.andengine.engine.camera.hud.HUD;
import org.andengine.entity.scene.menu.MenuScene;
import org.andengine.entity.scene.menu.item.IMenuItem;
import org.andengine.entity.sprite.AnimatedSprite;
import org.andengine.entity.sprite.Sprite;
import org.andengine.entity.text.Text;
import org.andengine.opengl.vbo.VertexBufferObjectManager;

public class HUDoptions extends HUD implements MenuScene.IOnMenuItemClickListener{

	private int score = 0;
	private Text scoreText;
	private Sprite scoreSprite;
	private Text highScoreText;
	private Sprite highscoreSprite;
	private AnimatedSprite countdownSprite;
	private Sprite   countdownBackground;
	private Sprite   lifeSprite1;
	private Sprite   lifeSprite2;
	private Sprite   lifeSprite3;
	private Sprite   jumpSprite1;
	private Sprite   jumpSprite2;
	private Sprite   jumpSprite3;
	private Sprite   speedmeterSprite;
	private AnimatedSprite pauseSprite;
	public  boolean  countDownFinished;
	public  boolean  paused;

	private ResourceManager resourceManager = ResourceManager.getInstance();	
	private HUDoptions self = this;
	private VertexBufferObjectManager vbom;


	
	


	/**
	 * vbom is assigned first because the attach steps build Text objects with it; paused starts
	 * false.
	 */
	public HUDoptions(float pX, float pY, float pWidth, float pHeight, VertexBufferObjectManager vertexBufferObjectManager) {
		
		vbom=vertexBufferObjectManager;
	
		attachHighScore();
		attachScore();
		attachLife();
		attachPauseSprite();
		paused = false;
	
	}
	
	private void attachHighScore()
	{
		// Right-aligned with a 5-pixel margin at the top; the text is then placed 1 pixel below
		// this sprite, so the sprite must be positioned first.
		highscoreSprite.setPosition(resourceManager.camera.getWidth() - 5f -highscoreSprite.getWidth(), 5f);		
		highScoreText = new Text(0.0f, 0.0f,resourceManager.font, "123456789", vbom);
		highScoreText.setPosition(resourceManager.camera.getWidth() - highScoreText.getWidth() -7f, highscoreSprite.getY() + highscoreSprite.getHeight() + 1f);
		attachChild(highscoreSprite);
		attachChild(highScoreText);
	}
	
	
	private void attachScore()
	{		
		scoreSprite.setPosition(5f, 5f);
		// The nine-character start string sets how many glyphs the Text can hold, so later setText
		// calls fit up to nine characters.
		scoreText = new Text(0.0f, 0.0f,resourceManager.font, "123456789", vbom);
		scoreText.setText("" + score);
		scoreText.setPosition(scoreSprite.getX(), scoreSprite.getY() + scoreSprite.getHeight() + 1f);
		attachChild(scoreSprite);
		attachChild(scoreText);
	}
	
	
	private void attachLife()
	{
		
		// Each life sprite takes its y from the bottom of the one above plus 10, so these three
		// calls must run in this order.
		lifeSprite1.setPosition(10f, 90f);		
		lifeSprite2.setPosition(10f, lifeSprite1.getY() + lifeSprite1.getHeight() + 10f );
		lifeSprite3.setPosition(10f, lifeSprite2.getY() + lifeSprite2.getHeight() + 10f );
		attachChild(lifeSprite1);
		attachChild(lifeSprite2);
		attachChild(lifeSprite3);
	}


	
	private void attachPauseSprite()
	{
			
		pauseSprite.setPosition(resourceManager.camera.getWidth()/2 - pauseSprite.getWidth()/2, 5f);
		// Two frame durations, 3000 ms and 50 ms, so the sprite's tiles must match that count; the
		// sprite is registered as a touch area so taps reach it.
		pauseSprite.animate(new long[]{3000,50});
		registerTouchArea(pauseSprite);
		
		attachChild(pauseSprite);
		
	}
	
	private void attachJumpSprite()
	{
		
		jumpSprite1.setPosition(10f, 100f);		
		// Jump sprites 2 and 3 take their y from life sprites 1 and 2, so the life sprites must be
		// positioned before this runs.
		jumpSprite2.setPosition(10f, lifeSprite1.getY() + lifeSprite1.getHeight()+10f );
		jumpSprite3.setPosition(10f, lifeSprite2.getY() + lifeSprite2.getHeight()+10f );
		attachChild(jumpSprite1);
		attachChild(jumpSprite2);
		attachChild(jumpSprite3);
	}

	public void startCountdown()
	{
		
		// Cleared first so the flag reads false for the whole animation.
		countDownFinished = false;
		
		countdownBackground.setPosition(0,0);
		
		countdownSprite.setPosition(resourceManager.camera.getWidth()/2 - countdownSprite.getWidth()/2, resourceManager.camera.getHeight()/2 - countdownSprite.getHeight()/2);
		// Four frames lasting 1 s, 1 s, 1 s and 0.5 s, played once (false), so the countdown runs
		// 3.5 s before onAnimationFinished fires.
		countdownSprite.animate(new long[]{1000,1000,1000,500}, false, new AnimatedSprite.IAnimationListener()
		{
			
			@Override
			public void onAnimationStarted( final AnimatedSprite pAnimatedSprite, final int pInitialLoopCount )
			{
				
			}
 
			@Override
			public void onAnimationLoopFinished( final AnimatedSprite pAnimatedSprite, final int pRemainingLoopCount, final int pInitialLoopCount )
			{
 
			}
 
			@Override
			public void onAnimationFrameChanged( final AnimatedSprite pAnimatedSprite, final int pOldFrameIndex, final int pNewFrameIndex )
			{
				if(GameOptions.getInstance().getSoundPrefs())
					countdownSprite.getCurrentTileIndex();
			
			}
 
			@Override
			public void onAnimationFinished( final AnimatedSprite pAnimatedSprite )
			{
				
				// The flag is set before the teardown is posted, so a reader sees the countdown as
				// finished before its sprites are gone.
				countDownFinished = true;
				finishCountdown();
				
			}
 
		});
		
		// The background is attached before the countdown sprite, so it is drawn behind it.
		attachChild(countdownBackground);
		attachChild(countdownSprite);
	}
		
	
	/**
	 * Detaching is posted to the update thread, and the sprites are disposed there after it, so no
	 * disposed sprite is drawn.
	 */
	private void finishCountdown()
	{
		
		resourceManager.gameActivity.runOnUpdateThread(new Runnable()
        {
            @Override
            public void run()
            {
            	
            	countdownBackground.detachSelf();
            	countdownSprite.detachSelf();
            	countdownBackground.dispose();
            	countdownSprite.dispose();
            }
        });
	}

	public void detachLifeSprite(int spriteNum)
	{				
		
		// Only 1, 2 and 3 map to a sprite; any other number does nothing.
		switch (spriteNum) {
		case 1:
			detachSprite(lifeSprite1);
			break;
			
		case 2:
			detachSprite(lifeSprite2);					
			break;
			
		case 3:
			detachSprite(lifeSprite3);
			break;
		}				
     
	}
	
	public void detachJumpSprite(int spriteNum)
	{				
		
		switch (spriteNum) {
		case 1:
			detachSprite(jumpSprite1);
			break;
			
		case 2:
			detachSprite(jumpSprite2);					
			break;
			
		case 3:
			detachSprite(jumpSprite3);
			break;
		}				
     
	}
	
	/**
	 * Detaches on the update thread so the scene graph is not changed mid-frame, and disposes
	 * after that detach.
	 */
	private void detachSprite(final Sprite _sprite)
	{
		
		resourceManager.gameActivity.runOnUpdateThread(new Runnable()
        {
            @Override
            public void run()
            {
            	_sprite.detachSelf();                                             
            	_sprite.dispose();
            }
        });
	}
	
	public void setScore(int score)
	{
		// Shows the given value; the text must fit the nine-character room set in attachScore.
		scoreText.setText("" + score);
		
	}
	
	public void setLife(int life)
	{
		
		
	}
	
	public void disposeHUDoptions()
	{
			
	}
	

	
	
	
	private MenuScene pauseScene() {
		
		return null;
	}

	@Override
	public boolean onMenuItemClicked(MenuScene pMenuScene, IMenuItem pMenuItem,
			float pMenuItemLocalX, float pMenuItemLocalY) {
		
		// ID 1 resumes play and ID 2 returns to the menu; any other ID returns false, leaving the
		// click unhandled here.
		switch (pMenuItem.getID()) {
		case 1:

			GameOptions.getInstance().getSoundPrefs();
			
			// Only when a child scene is open is it cleared, the pause button shown again and
			// paused reset; without one, the click is still reported as handled.
			if(this.hasChildScene())
			{
				this.clearChildScene();
				pauseSprite.setVisible(true);
				
				paused = false;
				
			}
			return true;
			
		
		
		

		case 2:
			
				GameOptions.getInstance().getSoundPrefs();
				
				// The camera center is reset to half its width and height before the menu scene
				// loads.
				resourceManager.camera.setCenter( resourceManager.camera.getWidth()/2 , resourceManager.camera.getHeight()/2 );
				SceneManager.getInstance().loadMenuScene(resourceManager.engine);
				paused = false;
				
				
			
			
			return true;


		default:
			return false;
		}

	}

	public void handleGameFinished()
	{
		// Stopping the animation and unregistering the touch area keeps the pause button from
		// reacting once the game is over.
		pauseSprite.stopAnimation();
		unregisterTouchArea(pauseSprite);
	}


	
}
