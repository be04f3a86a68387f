/*
 * Plays the start-up splash as timed stages, each a quarter of GameActivity.splashTime. The logo
 * shows and a black cover fades in over it; then the logo is replaced by a title with a shadow,
 * two bars sweep across in opposite directions, and the cover fades in once more. Each stage is a
 * one-shot TimerHandler that unregisters itself and starts an AlphaModifier on the cover, and the
 * first fade's finish listener calls showSplashText to begin the second half. If splashTime were 4
 * s, each wait and each fade would last 1 s, giving 4 s in all. Back does nothing on this screen.
 */
package com.norvino.game.PoolBall.scene;

import com.norvino.game.PoolBall.GameActivity;
import com.norvino.game.PoolBall.base.BaseScene;
import com.norvino.game.PoolBall.manager.SceneManager;

import org.andengine.engine.handler.timer.ITimerCallback;
import org.andengine.engine.handler.timer.TimerHandler;
import org.andengine.entity.IEntity;
import org.andengine.entity.modifier.AlphaModifier;
import org.andengine.entity.modifier.IEntityModifier;
import org.andengine.entity.modifier.MoveXModifier;
import org.andengine.entity.modifier.ParallelEntityModifier;
import org.andengine.entity.modifier.ScaleModifier;
import org.andengine.entity.primitive.Rectangle;
import org.andengine.entity.sprite.Sprite;
import org.andengine.entity.text.Text;
import org.andengine.util.color.Color;
import org.andengine.util.modifier.IModifier;
import org.andengine.util.modifier.ease.EaseExponentialOut;

public class SplashScene extends BaseScene {
	/**
	 * This static quarter of the splash time is shared by every wait, fade and text scale, and is
	 * set in createScene.
	 */
	static private float spendTime;
	private Sprite splash ;
	private SplashScene self;
	private Rectangle blackCover,bg,leftRec,rightRec;
	private Text splashTxt,splashTxtShadow;
	// ---------------------------------------------
	// BASESCENE FUNCTIONS
	// ---------------------------------------------
	
	@Override
	public void createScene() {
		// Kept so the Runnable in disposeScene can detach this scene.
		self = this;
		
		splash = new Sprite(0,0,resourceManager.splashRegion, resourceManager.vertexBufferObjectManager);
		blackCover = new Rectangle(0, 0, camera.getWidth(), camera.getHeight(), vertexBufferObjectManager);
		bg = new Rectangle(0, 0, camera.getWidth(), camera.getHeight(), vertexBufferObjectManager);
		// 100 is the glyph capacity of each text, so the title must fit within it.
		splashTxt = new Text(0, 0, resourceManager.font, "",100, vertexBufferObjectManager);
		splashTxtShadow = new Text(0, 0, resourceManager.font, "",100, vertexBufferObjectManager);
		// The bars are 200 px wider than the screen, so each can start fully off one side and
		// still span the screen while passing.
		leftRec = new Rectangle(0, 0, 200+camera.getWidth(), 5, vertexBufferObjectManager);
		rightRec = new Rectangle(0, 0, 200+camera.getWidth(), 5, vertexBufferObjectManager);
		
		String text = "Northwind Play Works";
		// The text is set before positioning so that getWidth and getHeight below measure the real
		// title when centring.
		splashTxt.setText(text);
		splashTxtShadow.setText(text);
		
		blackCover.setColor(Color.BLACK);
		bg.setColor(Color.BLACK);
		splashTxt.setColor(Color.RED);
		splashTxtShadow.setColor(Color.BLACK);
		leftRec.setColor(Color.GREEN);
		rightRec.setColor(Color.GREEN);
		
		splash.setPosition(camera.getWidth()/2-splash.getWidth()/2, camera.getHeight()/2-splash.getHeight()/2);
		splashTxt.setPosition(camera.getWidth()/2-splashTxt.getWidth()/2, camera.getHeight()/2-splashTxt.getHeight()/2);
		// The shadow sits one pixel right of and one pixel above the title.
		splashTxtShadow.setPosition(camera.getWidth()/2-splashTxtShadow.getWidth()/2+1, camera.getHeight()/2-splashTxtShadow.getHeight()/2-1);
		// leftRec starts fully off the left edge, 20 px above the title; rightRec starts off the
		// right edge, 20 px below it.
		leftRec.setPosition(-leftRec.getWidth(), splashTxt.getY()-20);
		rightRec.setPosition(camera.getWidth(), splashTxt.getY()+splashTxt.getHeight()+20);
		
		// The cover starts nearly clear, and each fade runs it from 0.1 to 1 to blacken the
		// screen.
		blackCover.setAlpha(0.1f);

		spendTime = (GameActivity.splashTime)/4f;

		// Attach order is draw order: the black bg is drawn at the back and blackCover last, so
		// its fade darkens everything.
		attachChild(bg);
		attachChild(splash);
		attachChild(splashTxtShadow);
		attachChild(splashTxt);
		attachChild(leftRec);
		attachChild(rightRec);
		attachChild(blackCover);

		// The title and bars stay hidden until showSplashText.
		splashTxt.setVisible(false);
		splashTxtShadow.setVisible(false);
		leftRec.setVisible(false);
		rightRec.setVisible(false);

		this.registerUpdateHandler(new TimerHandler(spendTime, new ITimerCallback() {
			@Override
			public void onTimePassed(final TimerHandler pTimerHandler) {
				// The timer unregisters itself so the fade starts only once.
				unregisterUpdateHandler(pTimerHandler);

				// The fade time is (splashTime − 2·spendTime)/2, which equals spendTime; for
				// example, 4 s gives (4 − 2)/2 = 1 s.
				blackCover.registerEntityModifier(new AlphaModifier((GameActivity.splashTime-spendTime*2)/2, 0.1f, 1,new IEntityModifier.IEntityModifierListener() {

					@Override
					public void onModifierStarted(IModifier<IEntity> pModifier, IEntity pItem) {
					}

					@Override
					public void onModifierFinished(IModifier<IEntity> pModifier, IEntity pItem) {
						showSplashText();
					}
				}));
			}
		}));
	}

	@Override
	public void onBackKeyPressed() {

	}

	@Override
	public SceneManager.SceneType getSceneType() {
		return SceneManager.SceneType.SCENE_SPLASH;
	}

	@Override
	public void disposeScene() {
		gameActivity.runOnUpdateThread(new Runnable() {

			@Override
			public void run() {
				splash.detachSelf();
				self.detachSelf();

			}
		});

		splash.dispose();
		self.dispose();
	}

	// ---------------------------------------------
	// FUNCTION
	// ---------------------------------------------

	private void showSplashText() {
		// The cover is reset to nearly clear after the first fade so the title can be seen; the
		// logo is hidden and the bars are shown.
		blackCover.setAlpha(0.1f);
		splash.setVisible(false);
		leftRec.setVisible(true);
		rightRec.setVisible(true);
		
		// This is the same wait-then-fade as the first stage and ends with the screen black again.
		this.registerUpdateHandler(new TimerHandler(spendTime, new ITimerCallback() {
			@Override
			public void onTimePassed(final TimerHandler pTimerHandler) {
				unregisterUpdateHandler(pTimerHandler);

				blackCover.registerEntityModifier(new AlphaModifier((GameActivity.splashTime-spendTime*2)/2, 0.1f, 1,new IEntityModifier.IEntityModifierListener() {

					@Override
					public void onModifierStarted(IModifier<IEntity> pModifier, IEntity pItem) {
					}

					@Override
					public void onModifierFinished(IModifier<IEntity> pModifier, IEntity pItem) {
					}
				}));
			}
		}));
		
		// Over two quarters the bars sweep in opposite directions with an exponential ease-out,
		// fast at first and then slowing, while the AlphaModifier from 1 to 1 only holds them
		// opaque. leftRec ends past the right edge at camera width plus the bar width, and
		// rightRec ends at minus twice its width.
		leftRec.registerEntityModifier(new ParallelEntityModifier(new AlphaModifier(spendTime*2, 1, 1),new MoveXModifier(spendTime*2,leftRec.getX(),camera.getWidth()+rightRec.getWidth(),EaseExponentialOut.getInstance())));
		rightRec.registerEntityModifier(new ParallelEntityModifier(new AlphaModifier(spendTime*2, 1, 1),new MoveXModifier(spendTime*2,rightRec.getX(),-2*rightRec.getWidth(),EaseExponentialOut.getInstance())));
	
		// The text's modifier makes both visible; the shadow scales alike with its own, since a
		// modifier keeps its elapsed time and would run twice as fast on two entities.
		ScaleModifier SM = new ScaleModifier(spendTime, 0.1f, 0.5f, new IEntityModifier.IEntityModifierListener() {

			@Override
			public void onModifierStarted(IModifier<IEntity> pModifier, IEntity pItem) {
				// Both texts become visible when the scale-up starts, and they grow from 0.1 to
				// half size over one quarter.
				splashTxt.setVisible(true);
				splashTxtShadow.setVisible(true);
			}

			@Override
			public void onModifierFinished(IModifier<IEntity> pModifier, IEntity pItem) {		
			}
		});
		
		splashTxt.registerEntityModifier(SM);
		splashTxtShadow.registerEntityModifier(new ScaleModifier(spendTime, 0.1f, 0.5f));
	}
}
