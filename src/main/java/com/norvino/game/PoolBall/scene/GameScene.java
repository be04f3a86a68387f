/*
 * Runs one pool game on a Box2D table: it builds the table sprites, the physics bodies for balls,
 * cushions and pocket sensors, and the overlay dialogs for level, mode, pause, exit and finish. A
 * shot starts from board touches or rotator buttons, which set TARGET_POINT and the cue rotation,
 * and goes through the Go button or ComputerShot to a cue animation whose last frame applies an
 * impulse to the cue ball. The contact listener marks balls that touch a pocket sensor. A
 * repeating status timer then waits until every ball has stopped, scores the shot, picks the next
 * shooter and re-aims the cue. Many fields are shared across these steps, such as isBallRemoved,
 * the per-shot sink flags and the turn flags, so the call order in createScene (initialize,
 * createPhysics, createBackground, then the selection dialogs) matters.
 */
package com.norvino.game.PoolBall.scene;

import android.graphics.PointF;

import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.physics.box2d.Body;
import com.badlogic.gdx.physics.box2d.BodyDef;
import com.badlogic.gdx.physics.box2d.Contact;
import com.badlogic.gdx.physics.box2d.ContactImpulse;
import com.badlogic.gdx.physics.box2d.ContactListener;
import com.badlogic.gdx.physics.box2d.Fixture;
import com.badlogic.gdx.physics.box2d.FixtureDef;
import com.badlogic.gdx.physics.box2d.Manifold;
import com.norvino.game.PoolBall.base.BaseScene;
import com.norvino.game.PoolBall.extra.ComputerShot;
import com.norvino.game.PoolBall.extra.CustomAnimatedSprite;
import com.norvino.game.PoolBall.extra.CustomSprite;
import com.norvino.game.PoolBall.extra.GameOptions;
import com.norvino.game.PoolBall.extra.Geometry;
import com.norvino.game.PoolBall.extra.GeometryLine;
import com.norvino.game.PoolBall.extra.SoundHandler;
import com.norvino.game.PoolBall.extra.TempStore;
import com.norvino.game.PoolBall.extra.Timer;
import com.norvino.game.PoolBall.manager.SceneManager;

import java.util.LinkedList;
import java.util.Random;

import org.andengine.engine.handler.timer.ITimerCallback;
import org.andengine.engine.handler.timer.TimerHandler;
import org.andengine.entity.IEntity;
import org.andengine.entity.modifier.AlphaModifier;
import org.andengine.entity.modifier.IEntityModifier;
import org.andengine.entity.modifier.ParallelEntityModifier;
import org.andengine.entity.modifier.ScaleModifier;
import org.andengine.entity.primitive.Line;
import org.andengine.entity.primitive.Rectangle;
import org.andengine.entity.scene.CameraScene;
import org.andengine.entity.sprite.AnimatedSprite;
import org.andengine.entity.sprite.Sprite;
import org.andengine.entity.text.Text;
import org.andengine.extension.physics.box2d.FixedStepPhysicsWorld;
import org.andengine.extension.physics.box2d.PhysicsConnector;
import org.andengine.extension.physics.box2d.PhysicsFactory;
import org.andengine.extension.physics.box2d.PhysicsWorld;
import org.andengine.input.touch.TouchEvent;
import org.andengine.opengl.texture.region.ITextureRegion;
import org.andengine.util.color.Color;
import org.andengine.util.modifier.IModifier;

public class GameScene extends BaseScene {

	private static final GameScene INSTANCE = new GameScene();

	/**
	 * Overlay scenes shown through setChildScene; each is built fresh when its dialog opens, so
	 * these fields only hold the most recent instance.
	 */
	private CameraScene pauseScene;
	private CameraScene confirmExitScene;
	private CameraScene gameSelectionScene;
	private CameraScene levelSelectionScene;
	private CameraScene gameFinishScene;

	private Sprite levelBG;
	private Sprite easyBtn;
	private Sprite mediumBtn;
	private Sprite hardBtn;
	private Sprite fixedTimePlayBtn;
	private Sprite fixedStrokePlayBtn;

	private Sprite gameSelectionBG;
	private Sprite exitConfirmDialogBG;
	private Sprite dialogBtnPositive;
	private Sprite dialogBtnNegative;

	/**
	 * Lets anonymous touch handlers, timers and Runnables reach this scene; assigned first in
	 * createScene, before anything uses it.
	 */
	private GameScene self;
	private Sprite gameBackSprite;
	private Sprite boardSprite;
	private Sprite backShadowSprite;
	private Sprite leftBorderSprite;
	private Sprite rightBorderSprite;
	private Sprite upLeftBorderSprite;
	private Sprite upRightBorderSprite;
	private Sprite downLeftBorderSprite;
	private Sprite downRightBorderSprite;
	private Sprite upLeftholeSprite;
	private Sprite upRightholeSprite;
	private Sprite upMiddleholeSprite;
	private Sprite downLeftholeSprite;
	private Sprite downRightholeSprite;
	private Sprite downMiddleholeSprite;
	private AnimatedSprite cueSprite;
	private Sprite goBtnSprite;
	private Sprite pointerCircle;
	private Sprite meterSprite;
	private Sprite meterIndicatorSprite;
	/**
	 * Balls use slots 1 to 16 here and in BALLS_BODY, BALLSHADOWS, isBallRemoved and
	 * ballDataString: 1 to 7 count as solids, 8 is the black ball, 9 to 15 count as stripes and 16
	 * is the cue ball; slot 0 is never used as a ball.
	 */
	private AnimatedSprite[] BALLS;
	private Sprite rotationClockSprite;
	private Sprite rotationAnticlockSprite; 
	
	private boolean isMultiPlayerMode;

	/**
	 * Same slots as BALLS. A sunk object ball's body is destroyed after its shrink animation,
	 * while the cue ball's body is kept and moved back on the next re-aim.
	 */
	private Body[] BALLS_BODY;
	
	private PhysicsWorld physicsWorld;

	/**
	 * Top-left pixel position of the cue ball sprite at rack time; every respawn adds BALL_WIDTH
	 * and BALL_HEIGHT to it before dividing by pxToMeterRatio.
	 */
	private PointF CUE_BALL_INIT;
	private PointF CUE_BALL_CURRENT;
	private PointF CUE_INIT;
	/**
	 * Point one cue length from the cue tip along the shot direction, in pixels. The shot impulse
	 * is its offset from the cue ball centre, so shot power comes from meterPos and not from how
	 * far away the player touched.
	 */
	private PointF TARGET_POINT;

	/**
	 * Taken from ComputerShot, so the aim guides and the computer's shot search use the same
	 * radius.
	 */
	private float BALL_RADIUS;
	/**
	 * Scaled size of the cue ball sprite, read in createBackground before setPosition_background
	 * lays out the rack with it.
	 */
	private float BALL_WIDTH;
	private float BALL_HEIGHT;

	private Line cueLine;
	private Line directionOfAction;
	private Line directionOfReaction;

	/**
	 * Buffers reused on every computer turn and handed to ComputerShot; index 0 stays (0,0) and is
	 * never written.
	 */
	private PointF[] ballsXY;
	private PointF[] holesXY;

	/**
	 * Meaningful only after isFirstSink turns false; the computer is given the opposite group.
	 */
	private boolean isPlayerSolid;
	/**
	 * Stays true until a solid or stripe drops on a shot that is not the first one, which then
	 * assigns the groups.
	 */
	private boolean isFirstSink;
	/**
	 * True until the first finished shot; that shot keeps the turn whenever anything drops, and it
	 * never assigns groups.
	 */
	private boolean isFirstHit;
	private boolean isGameEnded;
	/**
	 * Lets the shooter aim at the 8 ball without losing the aim guides; cleared while groups are
	 * unassigned and set again once the player's own group is cleared.
	 */
	private boolean is8BallReady;

	/**
	 * Pocket sensor user-data strings; the empty entry at index 0 keeps real pockets at 1 to 6, so
	 * the contact listener can test for a value above 0.
	 */
	private String[] holeDataStringList;
	/**
	 * Filled in createBackground as 1 upper left, 2 upper middle, 3 upper right, 4 lower right, 5
	 * lower middle and 6 lower left, the order updateHolesXY relies on for its inward offsets.
	 */
	private Sprite[] holes;

	/**
	 * Thin rectangles along the board edges that become static wall bodies in createBoardPhysics;
	 * they are never attached, so only their bodies matter.
	 */
	private Rectangle borderUp;
	private Rectangle borderDown;
	private Rectangle borderLeft;
	private Rectangle borderRight;

	/**
	 * ballStatusChecker polls while a shot runs, rotatorTimer runs only while a rotator button is
	 * held, countdownTimer is unused here and timeUpdater drives the clock in timed play.
	 */
	private Timer ballStatusChecker;
	private Timer rotatorTimer;
	private Timer countdownTimer;
	private Timer timeUpdater;

	private Text timeText;
	private Text strokeCountText;
	private Text timeTextShadow;
	private Text strokeCountTextShadow;

	private Random rand;

	/**
	 * Set when a ball drops. Object balls stay removed; the cue ball's entry is cleared again when
	 * a reinitCue method puts it back on the table.
	 */
	private boolean[] isBallRemoved;
	private Sprite[] BALLSHADOWS;
	private Sprite resumeSprite;
	private Sprite pauseSprite;

	private Sprite aimBallSprite;

	private Sprite aimCueSprite;
	private boolean[] isBallStopped;
	private Sprite computerTurnSprite;
	private Sprite playerTurnSprite;
	/**
	 * Centres and radius of the two round rotator buttons; boardTouchArea ignores touches inside
	 * either circle so holding a button does not also re-aim the cue.
	 */
	private PointF rotatorClockWiseCnter;
	private PointF rotatorAnticlockWiseCnter;
	private float rotatorRadius;
	/**
	 * Power meter bars from bottom (index 0) to top, shown or hidden by drawOnMeter.
	 */
	private Rectangle[] recList;
	/**
	 * Area around the cue ball's start position where the player may drag the cue ball before the
	 * first shot.
	 */
	private Rectangle cueBallPlacer;
	/**
	 * Per-shot results, reset by initShotData before each cue animation and set by
	 * performOperationsOnSink; sinking the 8 ball sets both the solid and stripe flags.
	 */
	private boolean is8BallSink;
	private boolean isSolidSinkinLastShot;
	private boolean isStripeSinkinLastShot;

	/**
	 * Saved by showFinishScene: totalHitCount counts Go presses, pocketHitCount counts finished
	 * shots that sank an object ball, and sinkCount counts object balls sunk.
	 */
	private int totalHitCount;
	private int pocketHitCount;
	private int sinkCount;

	private boolean isCueBallSink;
	private boolean isShotSuccedded;
	private String[] ballDataString;
	/**
	 * User data for the cushion bodies; neither lookup list contains these strings, so the contact
	 * listener ignores cushion contacts.
	 */
	private final String boardLDataString = "boardL";
	private final String boardRDataString = "boardR";
	private final String boardULDataString = "boardUL";
	private final String boardURDataString = "boardUR";
	private final String boardDLDataString = "boardDL";
	private final String boardDRDataString = "boardDR";
	private final String ULholeSensorDataString = "ULholeSensor";
	private final String UMholeSensorDataString = "UMholeSensor";
	private final String URholeSensorDataString = "URholeSensor";
	private final String DLholeSensorDataString = "DLholeSensor";
	private final String DMholeSensorDataString = "DMholeSensor";
	private final String DRholeSensorDataString = "DRholeSensor";
	/**
	 * Board sprite bounds in pixels, set in setPosition_background and used for the cushions,
	 * pockets and the aim line's wall clipping.
	 */
	private float brdX;
	private float brdY;
	private float brdW;
	private float brdH;
	/**
	 * Pixels per Box2D meter: a body at x = 5 m is drawn at 160 px.
	 */
	private float pxToMeterRatio;

	/**
	 * Offset of each shadow from its ball at rack time; once balls move, onManagedUpdate and the
	 * reinitCue methods place shadows from the body position instead.
	 */
	private final float dX = -5;
	private final float dY = -5;
	/**
	 * Shot power from 0 (meter bottom) to 100 (meter top), 90 before the player touches the meter;
	 * the impulse uses meterPos / 3000.
	 */
	private float meterPos = 90;
	/**
	 * Aim angle in degrees that the rotator steps are added to. It equals the cue rotation in
	 * aim-ball mode and is 180 degrees less than the cue rotation otherwise.
	 */
	private float rotatedAngle = 180;
	
	/**
	 * Countdown start of 9:59 for timed play; the medium and hard level buttons replace it with
	 * 5:00 and 3:00.
	 */
	private int minute = 9;
	private int second = 59;
	/**
	 * Strokes left and the total shown in the counter; the level buttons set both to 30, 20 or 15.
	 */
	private int strokeCount = 40;
	private int totalStrokeCount = 40;
	/**
	 * Chosen by the game-mode dialog: true runs the clock, false counts strokes down in
	 * checkAllBallsStoppedOrNot.
	 */
	private boolean isFixedTimePlay = true;
	/**
	 * Cleared by the Go button and set again only when the player regains the cue, so it also
	 * blocks aiming during the computer's turn.
	 */
	private boolean isGoBtnEnabled = true;
	/**
	 * When true a board touch marks the direction the cue lies along; when false it marks where
	 * the ball should go.
	 */
	private boolean isAimBall = false;
	private boolean shootStarted = false;
	private boolean shotFinished = true;
	private boolean isPlayerTurn = true;

	/**
	 * True until the first cue animation starts; while true, the cue ball can be placed and every
	 * re-aim points straight right.
	 */
	private boolean isFirstShot = true;
	/**
	 * Number of meter bars; recList is sized from it in initialize, so it must be set before that
	 * array is made.
	 */
	private int totalDiv;

	public GameScene() {

	}

	/**
	 * Order matters: initialize builds the arrays and status timer, createPhysics must make the
	 * world before createBackground adds bodies to it, and the level dialog goes on top last with
	 * updates ignored until a choice is made.
	 */
	@Override
	public void createScene() {
		self = this;
		playGameBGMusic();
		initialize();
		createPhysics();
		createBackground();
		showLevelSelectionWin();

	}

	/**
	 * Back is ignored while any overlay (pause, exit, selection or finish) is shown; otherwise it
	 * opens the exit confirmation.
	 */
	@Override
	public void onBackKeyPressed() {
		if (hasChildScene()) {
			return;
		} else
			confirmGameExit();
	}

	@Override
	public SceneManager.SceneType getSceneType() {
		return SceneManager.SceneType.SCENE_GAME;
	}

	/**
	 * The detach is queued for the update thread so the entity tree is not changed while it is
	 * being updated; dispose runs straight away.
	 */
	@Override
	public void disposeScene() {
		gameActivity.runOnUpdateThread(new Runnable() {
			@Override
			public void run() {
				self.detachSelf();
			}
		});
		self.dispose();
	}

	/**
	 * Allocates the 1-based arrays (17 ball slots, 7 pocket slots) and resets the game flags; it
	 * must run before createBackground, which reads recList, isBallRemoved and BALL_RADIUS.
	 */
	private void initialize() {
		CUE_BALL_INIT = new PointF();
		CUE_BALL_CURRENT = new PointF();
		CUE_INIT = new PointF();
		TARGET_POINT = new PointF();
		ballsXY = new PointF[17];
		holesXY = new PointF[7];
		for (int i = 0; i <= 16; i++) {
			ballsXY[i] = new PointF(0, 0);
		}
		for (int i = 0; i <= 6; i++) {
			holesXY[i] = new PointF(0, 0);
		}
		rand = new Random();
		// Index in this list equals the ball slot; findBodyInBallList maps a body's user data back
		// to that slot.
		ballDataString = new String[] { " ", "ball1", "ball2", "ball3",
				"ball4", "ball5", "ball6", "ball7", "ball8", "ball9",
				"ball10", "ball11", "ball12", "ball13", "ball14", "ball15",
				"cue_ball" };
		holeDataStringList = new String[] { "", ULholeSensorDataString,
				UMholeSensorDataString, URholeSensorDataString,
				DLholeSensorDataString, DMholeSensorDataString,
				DRholeSensorDataString, };

		isBallRemoved = new boolean[17];
		isBallStopped = new boolean[17];
		for (int i = 0; i < isBallRemoved.length; i++) {
			isBallRemoved[i] = false;
		}
		holes = new Sprite[7];
		isMultiPlayerMode = TempStore.getInstance().isMultiPlayerMode();
		BALL_RADIUS = ComputerShot.getInstance().getBallRadius();
		isFirstSink = true;
		isFirstHit = true;
		isGameEnded = false;
		is8BallReady = true;
		// Only builds the status timer; it is registered when a cue animation ends and
		// unregistered once every ball has stopped.
		shotFinishChecker();
		rotatorClockWiseCnter = new PointF(0, 0);
		rotatorAnticlockWiseCnter = new PointF(0, 0);
		rotatorRadius = 0;
		// recList is sized from totalDiv, so the count must be set first.
		totalDiv = 20;
		recList = new Rectangle[totalDiv];
		totalHitCount = 0;
		pocketHitCount = 0;
		sinkCount = 0;

	}

	/**
	 * Creates every sprite at (0,0), then setPosition_background moves them. After that it
	 * registers touch areas, attaches children in draw order, builds the meter and the physics
	 * bodies, fills holes and draws the first aim line.
	 */
	private void createBackground() {
		gameBackSprite = new Sprite(0, 0, resourceManager.gameBackRegion,
				vertexBufferObjectManager);
		boardSprite = new Sprite(0, 0, resourceManager.boardRegion,
				vertexBufferObjectManager);
		backShadowSprite = new Sprite(0, 0, resourceManager.backShadowRegion,
				vertexBufferObjectManager);
		cueSprite = new AnimatedSprite(0, 0, resourceManager.cueRegion,
				vertexBufferObjectManager);

		downLeftBorderSprite = new Sprite(0, 0,
				resourceManager.downLeftBorderRegion, vertexBufferObjectManager);
		downRightBorderSprite = new Sprite(0, 0,
				resourceManager.downRightBorderRegion,
				vertexBufferObjectManager);
		leftBorderSprite = new Sprite(0, 0, resourceManager.leftBorderRegion,
				vertexBufferObjectManager);
		meterIndicatorSprite = new Sprite(0, 0,
				resourceManager.meterIndicatorRegion,
				vertexBufferObjectManager);
		rightBorderSprite = new Sprite(0, 0, resourceManager.rightBorderRegion,
				vertexBufferObjectManager);
		upLeftBorderSprite = new Sprite(0, 0,
				resourceManager.upperLeftBorderRegion, vertexBufferObjectManager);
		upRightBorderSprite = new Sprite(0, 0,
				resourceManager.upperRightBorderRegion, vertexBufferObjectManager);

		downLeftholeSprite = new Sprite(0, 0, resourceManager.holeRegion,
				vertexBufferObjectManager);
		downRightholeSprite = new Sprite(0, 0, resourceManager.holeRegion,
				vertexBufferObjectManager);
		upLeftholeSprite = new Sprite(0, 0, resourceManager.holeRegion,
				vertexBufferObjectManager);
		upRightholeSprite = new Sprite(0, 0, resourceManager.holeRegion,
				vertexBufferObjectManager);
		upMiddleholeSprite = new Sprite(0, 0, resourceManager.holeRegion,
				vertexBufferObjectManager);
		downMiddleholeSprite = new Sprite(0, 0, resourceManager.holeRegion,
				vertexBufferObjectManager);
		computerTurnSprite = new Sprite(0, 0,
				resourceManager.computerTurnRegion, vertexBufferObjectManager);
		playerTurnSprite = new Sprite(0, 0, resourceManager.playerTurnRegion,
				vertexBufferObjectManager);
		pointerCircle = new Sprite(0, 0, resourceManager.pointerRegion,
				vertexBufferObjectManager);

		BALLS = new AnimatedSprite[17];
		for (int i = 1; i <= 16; i++) {
			BALLS[i] = new CustomAnimatedSprite(0, 0,
					resourceManager.BALLS_REGION[i], vertexBufferObjectManager);
		}

		BALLSHADOWS = new Sprite[17];
		// Each shadow gets its own deep copy of the shadow region.
		for (int i = 1; i <= 16; i++) {
			BALLSHADOWS[i] = new CustomSprite(0, 0,
					resourceManager.ball_region_shadow.deepCopy(),
					vertexBufferObjectManager);
		}
		
		// Acts on release only, so a press that slides off the button does nothing.
		pauseSprite = new Sprite(0, 0, resourceManager.pauseRegion,
				vertexBufferObjectManager) {
			@Override
			public boolean onAreaTouched(TouchEvent pSceneTouchEvent,
					float pTouchAreaLocalX, float pTouchAreaLocalY) {
				if(pSceneTouchEvent.isActionUp()){
					if(GameOptions.getInstance().getSoundPrefs()){
						SoundHandler.getInstance().playBtnClickSound();
					}
					pauseGame();
				}
				return true;
			}
		};
		
		resumeSprite = new Sprite(0, 0, resourceManager.resumeRegion,
				vertexBufferObjectManager){
			@Override
			public boolean onAreaTouched(TouchEvent pSceneTouchEvent,
					float pTouchAreaLocalX, float pTouchAreaLocalY) {
				if(pSceneTouchEvent.isActionUp()){
					if(GameOptions.getInstance().getSoundPrefs()){
						SoundHandler.getInstance().playBtnClickSound();
					}
					resumeGame();
				}
				return true;
			}
		};

		// A press switches to aim-at-ball mode off: board touches then mark where the cue ball
		// should travel.
		aimBallSprite = new Sprite(0, 0, resourceManager.aimBallRegion,
				vertexBufferObjectManager) {
			@Override
			public boolean onAreaTouched(TouchEvent pSceneTouchEvent,
					float pTouchAreaLocalX, float pTouchAreaLocalY) {
				boolean tmp = false;
				if (pSceneTouchEvent.isActionDown()) {
					isAimBall = false;
					tmp = true;
				}
				return tmp;
			}
		};

		// A press switches to aim-ball mode: board touches then mark where the cue lies, and the
		// ball travels away from the touch.
		aimCueSprite = new Sprite(0, 0, resourceManager.aimCueRegion,
				vertexBufferObjectManager) {
			@Override
			public boolean onAreaTouched(TouchEvent pSceneTouchEvent,
					float pTouchAreaLocalX, float pTouchAreaLocalY) {
				boolean tmp = false;
				if (pSceneTouchEvent.isActionDown()) {
					isAimBall = true;
					tmp = true;
				}
				return tmp;
			}
		};

		// Clearing isGoBtnEnabled first makes a second press do nothing until
		// checkAllBallsStoppedOrNot hands the cue back to the player.
		goBtnSprite = new Sprite(0, 0, resourceManager.goBtnRegion,
				vertexBufferObjectManager) {
			@Override
			public boolean onAreaTouched(TouchEvent pSceneTouchEvent,
					float pTouchAreaLocalX, float pTouchAreaLocalY) {
				boolean tmp = false;

				if (isGoBtnEnabled && pSceneTouchEvent.isActionDown()) {
					isGoBtnEnabled = false;
					createPlayerShot();
					totalHitCount++;
					tmp = true;
				}
				return tmp;
			}
		};

		// Press or drag moves the indicator to the finger, updates the bars and converts the touch
		// height into meterPos.
		meterSprite = new Sprite(0, 0, resourceManager.meterRegion,
				vertexBufferObjectManager) {
			@Override
			public boolean onAreaTouched(TouchEvent pSceneTouchEvent,
					float pTouchAreaLocalX, float pTouchAreaLocalY) {
				boolean tmp = false;
				if (pSceneTouchEvent.isActionDown()
						|| pSceneTouchEvent.isActionMove()) {
					// Centres the indicator on the finger by subtracting half its height.
					meterIndicatorSprite.setPosition(
							meterIndicatorSprite.getX(), pSceneTouchEvent.getY()
									- meterIndicatorSprite.getHeight() / 2);
					drawOnMeter();

					// Distance from the meter top to the finger. With a 300 px meter and a touch
					// 75 px below its top, meterPos = (300 - 75) / 300 * 100 = 75; for touches
					// inside the sprite it stays between 0 and 100.
					float crudeVal = pSceneTouchEvent.getY() - meterSprite.getY();

					meterPos = ((meterSprite.getHeight() - crudeVal) / meterSprite
							.getHeight()) * 100;
					tmp = true;
				}
				return tmp;
			}
		};

		// Holding this button turns the aim by -0.5 degrees per rotator tick, but only while the
		// cue is shown, so it cannot turn during a shot; releasing always stops the rotation.
		rotationAnticlockSprite = new Sprite(0, 0,resourceManager.rotationAnticlockRegion, vertexBufferObjectManager){
			@Override
			public boolean onAreaTouched(TouchEvent pSceneTouchEvent,float pTouchAreaLocalX, float pTouchAreaLocalY) {
				boolean tmp = false;
				if(pSceneTouchEvent.isActionDown() && cueSprite.isVisible()){
					registerRotator(-.5f);
					tmp = true;
				}
				else if(pSceneTouchEvent.isActionUp()){
					unregisterRotator();
					tmp = true;
				}
				return tmp;
			}
		};
		
		rotationClockSprite  = new Sprite(0, 0,resourceManager.rotationClockRegion, vertexBufferObjectManager){
			@Override
			public boolean onAreaTouched(TouchEvent pSceneTouchEvent,float pTouchAreaLocalX, float pTouchAreaLocalY) {
				boolean tmp = false;
				if(pSceneTouchEvent.isActionDown() && cueSprite.isVisible()){
					registerRotator(.5f);
					tmp = true;
				}
				else if(pSceneTouchEvent.isActionUp()){
					unregisterRotator();
					tmp = true;
				}
				return tmp;
			}
		};
		
		// Each rotator button is treated as a circle of half its width; the rectangle below uses
		// this to leave the buttons' touches alone.
		rotatorRadius = rotationClockSprite.getWidth()/2f;
		
		// touches outside both rotator buttons aim the cue
		final Rectangle boardTouchArea = new Rectangle(0, 0, 800f, 480f,vertexBufferObjectManager){
			@Override
			public boolean onAreaTouched(TouchEvent pSceneTouchEvent,float pTouchAreaLocalX, float pTouchAreaLocalY) {
				// Euclidean distance from the touch to each button centre. With the
				// counter-clockwise centre at (40,190), radius 40 and a touch at (100,190), the
				// distance is 60 > 40, so the touch aims the cue; a touch at (60,190) is inside
				// and ignored.
				if(Math.sqrt((pSceneTouchEvent.getX()-rotatorAnticlockWiseCnter.x)*(pSceneTouchEvent.getX()-rotatorAnticlockWiseCnter.x) +
						(pSceneTouchEvent.getY()-rotatorAnticlockWiseCnter.y)*(pSceneTouchEvent.getY()-rotatorAnticlockWiseCnter.y))>rotatorRadius 
						&& Math.sqrt((pSceneTouchEvent.getX()-rotatorClockWiseCnter.x)*(pSceneTouchEvent.getX()-rotatorClockWiseCnter.x) +
								(pSceneTouchEvent.getY()-rotatorClockWiseCnter.y)*(pSceneTouchEvent.getY()-rotatorClockWiseCnter.y))>rotatorRadius){
					unregisterRotator();
					onSceneTouched(pSceneTouchEvent);
				}
				return true;
			}
		};
		boardTouchArea.setColor(Color.GREEN);
		boardTouchArea.setAlpha(.90f);
		

		// Measured from the cue ball sprite and its scale; setPosition_background needs both
		// values to lay out the rack.
		BALL_WIDTH = BALLS[16].getWidth() * BALLS[16].getScaleX();
		BALL_HEIGHT = BALLS[16].getHeight() * BALLS[16].getScaleY();

		// bring elements/sprites to initial position
		setPosition_background();

		// Rectangle of 125 x 258 px around the cue ball's start; its offsets reach 105 px left and
		// 113 px up from CUE_BALL_INIT.
		cueBallPlacer = new Rectangle(CUE_BALL_INIT.x - 105,
				CUE_BALL_INIT.y - 113, 125, 258, vertexBufferObjectManager) {
			@Override
			public boolean onAreaTouched(TouchEvent pSceneTouchEvent,
					float pTouchAreaLocalX, float pTouchAreaLocalY) {
				boolean tmp = false;
				// Active only before the first shot; createPlayerShot unregisters this area once
				// the cue animation starts.
				if(isFirstShot){
				if (pSceneTouchEvent.isActionDown()
						|| pSceneTouchEvent.isActionMove()) {
					// Subtracting BALL_WIDTH and BALL_HEIGHT undoes what reinitCueForPlayer adds
					// back, so the cue ball lands where the finger is.
					reinitCueForPlayer(pSceneTouchEvent.getX() - BALL_WIDTH, pSceneTouchEvent.getY() - BALL_HEIGHT);
					tmp = true;
				}
				}
				return tmp;
			}
		};

		cueBallPlacer.setColor(Color.RED);
		// The full-screen boardTouchArea is registered last; the more specific areas come before
		// it.
		registerTouchArea(cueBallPlacer);
		registerTouchArea(goBtnSprite);
		registerTouchArea(meterSprite);
		registerTouchArea(rotationAnticlockSprite);
		registerTouchArea(rotationClockSprite);
		registerTouchArea(boardTouchArea);

		// The attachChild override gives each child a z-index equal to the child count, so this
		// order is the draw order from back to front.
		attachChild(gameBackSprite);
		attachChild(backShadowSprite);
		attachChild(boardSprite);

		attachChild(upLeftholeSprite);
		attachChild(upMiddleholeSprite);
		attachChild(upRightholeSprite);
		attachChild(downLeftholeSprite);
		attachChild(downMiddleholeSprite);
		attachChild(downRightholeSprite);

		// Pocket and cushion sprites are hidden; they remain only as shapes for their physics
		// bodies.
		upLeftholeSprite.setVisible(false);
		upMiddleholeSprite.setVisible(false);
		upRightholeSprite.setVisible(false);
		downLeftholeSprite.setVisible(false);
		downMiddleholeSprite.setVisible(false);
		downRightholeSprite.setVisible(false);

		attachChild(downLeftBorderSprite);
		attachChild(downRightBorderSprite);
		attachChild(leftBorderSprite);
		attachChild(rightBorderSprite);
		attachChild(upLeftBorderSprite);
		attachChild(upRightBorderSprite);

		downLeftBorderSprite.setVisible(false);
		downRightBorderSprite.setVisible(false);
		leftBorderSprite.setVisible(false);
		rightBorderSprite.setVisible(false);
		upLeftBorderSprite.setVisible(false);
		upRightBorderSprite.setVisible(false);

		attachChild(rotationAnticlockSprite);
		attachChild(rotationClockSprite);
		attachChild(goBtnSprite);
		attachChild(meterIndicatorSprite);
		attachChild(meterSprite);

		// Shadows are attached before all balls so every shadow is drawn under every ball.
		for (int i = 1; i <= 16; i++) {
			attachChild(BALLSHADOWS[i]);
		}

		for (int i = 1; i <= 16; i++) {
			attachChild(BALLS[i]);
		}

		// The meter bars are attached after meterSprite so they draw on top of it; drawOnMeter
		// then hides the bars above the default indicator position.
		createMeter();
		drawOnMeter();

		attachChild(cueSprite);

		// create physics in game
		createBoardPhysics();

		// Filled after the bodies exist; updateHolesXY looks the hole bodies up through these
		// sprites.
		holes[1] = upLeftholeSprite;
		holes[2] = upMiddleholeSprite;
		holes[3] = upRightholeSprite;
		holes[4] = downRightholeSprite;
		holes[5] = downMiddleholeSprite;
		holes[6] = downLeftholeSprite;

		// cue line to aim the ball
		drawCueLine();

		attachChild(pointerCircle);

	}

	/**
	 * Draws the first aim line toward the TARGET_POINT set in setPosition_background, two cue
	 * widths right of the cue's left edge.
	 */
	private void drawCueLine() {
		reDrawCueLine(TARGET_POINT);
	}
	
	/**
	 * A bar is hidden when its top lies above the indicator's top. Dragging the indicator to the
	 * meter top shows all 20 bars; dragging to the bottom hides nearly all.
	 */
	private void drawOnMeter() {
		for(int i=0;i<totalDiv;i++){
			if( recList[i].getY() < meterIndicatorSprite.getY()){
				recList[i].setVisible(false);
			}
			else{
				recList[i].setVisible(true);
			}
		}
	}

	/**
	 * Stacks totalDiv bars upward from 20 px above the meter bottom, each 47 px wide, with a 2 px
	 * gap between bars.
	 */
	private void createMeter() {

		// With a 300 px meter: (300 - 35) / 22 ≈ 12.05 px per bar, so bar i sits i * 14.05 px
		// above the first.
		float divHeight = (meterSprite.getHeight()-35)/(totalDiv+2);
		float startX = meterSprite.getX()+7;
		float startY = (meterSprite.getY() + meterSprite.getHeight()) -20;
		
		for(int i=0;i<totalDiv;i++){
			recList[i] = new Rectangle(startX, startY-(i*(divHeight+2)), 47, divHeight, vertexBufferObjectManager);
			// The colour runs green to yellow to red going up. Bar 0: B = 0, G = 1, tmp = 0 gives
			// (0,1,0). Bar 10: B = G = 0.5, tmp = 0.5 gives (1,1,0). Bar 19: B = 0.95, G = 0.05,
			// tmp = 0.05 gives (1,0.1,0). B is passed as the red channel.
			float B = (float) i/totalDiv;
			float G = (float) (totalDiv-i)/totalDiv;
			float tmp =Math.min(1-B, 1-G);
			B+=tmp;
			G+=tmp;
			recList[i].setColor(B , G , 0);
			attachChild(recList[i]);
		}
}

	/**
	 * While a shot runs, it brakes the cue ball and keeps each shadow under its moving body;
	 * object balls slow only through their own damping.
	 */
	@Override
	protected void onManagedUpdate(float pSecondsElapsed) {
		super.onManagedUpdate(pSecondsElapsed);
		// Reacts to the activity's pause flag by opening the pause overlay.
		if(resourceManager.gameActivity.isGamePaused){
			pauseGame();
		}
		if(shootStarted){
			for (int i = 1; i <= 16; i++) {
				// a sunk ball's body is destroyed once it has shrunk into the pocket
				if (isBallRemoved[i])
					continue;
				Body body = BALLS_BODY[i];
				Vector2 vec = body.getLinearVelocity();
				float speed = (float) Math.sqrt(vec.x * vec.x + vec.y * vec.y);

				// The cue ball halts below 0.5 m/s, and between 0.5 and 2 m/s its damping rises
				// from the 0.1 set at launch to 0.9 so it stops soon.
				if (i == 16) {
					if (speed < 0.5f) {
						body.setLinearVelocity(0.0f, 0.0f);
						body.setAngularVelocity(0.0f);
					} else if (speed < 2) {
						body.setLinearDamping(0.9f);
						body.setAngularDamping(0.9f);
					}
				}
				// Body position in meters times pxToMeterRatio gives the centre in pixels; the
				// shadow goes BALL_WIDTH + 3 px left and BALL_HEIGHT + 3 px up from it.
				BALLSHADOWS[i].setPosition(
						body.getPosition().x * pxToMeterRatio - 3f - BALL_WIDTH,
						body.getPosition().y * pxToMeterRatio - 3f - BALL_HEIGHT);
			}
		}
	}

	/**
	 * Waits one second so the re-aimed cue is visible before the computer shoots; the handler
	 * removes itself so it fires once.
	 */
	private void startComputerShot() {
		registerUpdateHandler(new TimerHandler(1f, new ITimerCallback() {
			@Override
			public void onTimePassed(TimerHandler pTimerHandler) {
				unregisterUpdateHandler(pTimerHandler);
				createComputerShot();
			}
		}));
	}

	/**
	 * Shows the assigned group in the middle of the screen for two seconds, then detaches the text
	 * on the update thread.
	 */
	private void showPlayerBallTypeToast() {
		final Text toast = new Text(0, 0, resourceManager.font, "", 100, vertexBufferObjectManager);
		if (isPlayerSolid)
			toast.setText("           you are solid\nsink all the solid balls to win");
		else
			toast.setText("           you are stripe\nsink all the stripe balls to win");

		toast.setPosition(camera.getWidth() / 2 - toast.getWidth() / 2,
				camera.getHeight() / 2 - toast.getHeight() / 2);
		toast.setColor(Color.WHITE);
		toast.setScale(0.8f);
		attachChild(toast);
		registerUpdateHandler(new TimerHandler(2f, new ITimerCallback() {
			@Override
			public void onTimePassed(TimerHandler pTimerHandler) {
				unregisterUpdateHandler(pTimerHandler);
				gameActivity.runOnUpdateThread(new Runnable() {
					@Override
					public void run() {
						toast.detachSelf();
					}
				});
				toast.dispose();
			}
		}));
	}

	/**
	 * Called on each status-timer tick; does nothing until allBallsStopped reports every ball at
	 * rest, then settles the shot in this order: count it, assign groups, stop polling, spend a
	 * stroke, choose the next shooter and re-aim.
	 */
	private void checkAllBallsStoppedOrNot() {
		if (allBallsStopped()) {
	
			// A shot counts as pocketed if any object ball dropped, whatever its group.
			if(isShotSuccedded){
				pocketHitCount++;
			}
			
			if (isMultiPlayerMode) {
				// Group assignment waits for the first drop after the first shot; until then
				// is8BallReady stays false on every finished shot.
				if (isFirstSink && !isFirstHit) {
					is8BallReady = false;
					// Solids are checked first, so a shot that sank the 8 ball, which sets both
					// flags, makes the shooter solid.
					if (isSolidSinkinLastShot) {
						if (isPlayerTurn)
							isPlayerSolid = true;
						else
							isPlayerSolid = false;
						showPlayerBallTypeToast();
						ComputerShot.getInstance().setComputerBallType(!isPlayerSolid);
						isFirstSink = false;
					} else if (isStripeSinkinLastShot) {
						if (isPlayerTurn)
							isPlayerSolid = false;
						else
							isPlayerSolid = true;
						showPlayerBallTypeToast();
						ComputerShot.getInstance().setComputerBallType(!isPlayerSolid);
						isFirstSink = false;
					}
				}
			}

			// Marks the shot finished before re-aiming so onSceneTouched accepts board touches
			// again once isGoBtnEnabled is set.
			shotFinished = true;
			unregisterUpdateHandler(ballStatusChecker);
			
			// Stroke mode uses one stroke per finished shot that has not ended the game. The game
			// is lost when the count goes below zero, so the shot at 0 is still allowed.
			if (!isFixedTimePlay && !isGameEnded) {
				strokeCount--;
				if (strokeCount < 0) {
					TempStore.getInstance().setGameWinStatus(false);
					showFinishScene();
				} else {
					updateStrokeCount();
				}
			}

			if (isMultiPlayerMode) {
				// true when the shooter sank none of their own balls
				boolean cond1 = isPlayerTurn && isPlayerSolid && !isSolidSinkinLastShot;
				boolean cond2 = isPlayerTurn && !isPlayerSolid && !isStripeSinkinLastShot;
				boolean cond3 = !isPlayerTurn && isPlayerSolid && !isStripeSinkinLastShot;
				boolean cond4 = !isPlayerTurn && !isPlayerSolid && !isSolidSinkinLastShot;
				boolean cond = cond1 || cond2 || cond3 || cond4;

				// The shooter keeps the turn when something dropped, the cue ball stayed up, and
				// either an own-group ball dropped or this was the first shot. Example: the player
				// is solid and sinks ball 3 only, so cond is false and the player shoots again.
				if (isShotSuccedded && !isCueBallSink && (!cond || isFirstHit)) {
					if(isShotSuccedded){
						if (isPlayerTurn) {
							reinitCueForPlayer(0, 0);
							isGoBtnEnabled = true;
						} else {
							reinitCueForComputer(0);
							startComputerShot();
						}
					}
				} else {
					if (isPlayerTurn) {
						isPlayerTurn = false;
						reinitCueForComputer(0);
						startComputerShot();
					} else {
						isPlayerTurn = true;
						reinitCueForPlayer(0, 0);
						isGoBtnEnabled = true;
					}
				}
	
			} else {
				reinitCueForPlayer(0, 0);
				isGoBtnEnabled = true;
			}
			// The cue was hidden when the shot was released; isFirstHit turns false here, after
			// the first shot's turn decision.
			cueSprite.setVisible(true);
			isFirstHit = false;
		}
	}

	/**
	 * The Timer is built with 1f; each tick calls the check above.
	 */
	private void shotFinishChecker() {
		ballStatusChecker = new Timer(1f, new Timer.ITimerCallback() {
			@Override
			public void onTick() {
				checkAllBallsStoppedOrNot();
			}
		});
	}

	/**
	 * Returns true when every ball still on the table moves under 0.5 m/s, zeroing those slow
	 * bodies. As side effects it sets each ball's roll animation and settles the game's end. A
	 * game-ending result also returns true.
	 */
	private boolean allBallsStopped() {
		boolean tmp = true;
		boolean game_finished = true;
		boolean isAllSolidSinked = true;
		boolean isAllStripeSinked = true;
		boolean isBlackBallSinked = true;

		for (int i = 1; i <= 16; i++) {
			if (!isBallRemoved[i]) {

				// Only object balls decide the group flags; each flag stays true only if every
				// ball of its group is removed.
				if (i != 16) {
					game_finished = false;
					if (i < 8) {
						isAllSolidSinked = false;
					} else if (i > 8) {
						isAllStripeSinked = false;
					} else if (i == 8) {
						isBlackBallSinked = false;
					}
				}

				Body body = BALLS_BODY[i];
				Vector2 vec = body.getLinearVelocity();
				float speed = (float) Math.sqrt(vec.x * vec.x + vec.y * vec.y);

				// Exactly 0.5 m/s still counts as moving, but its animation is stopped below.
				if (speed < 0.5) {
					body.setLinearVelocity(0, 0);
					body.setAngularVelocity(0);
				} else
					tmp = false;

				// Frame time is 50 / speed ms: at 5 m/s a frame lasts 10 ms, at 1 m/s 50 ms, so
				// faster balls roll faster on screen.
				if (speed > 0.5) {
					BALLS[i].animate((long) ((1 / speed) * 50));
				} else
					BALLS[i].stopAnimation();

			}
		}

		// In two-player mode, a dropped 8 ball always ends the game.
		if (isMultiPlayerMode) {
			if (isBlackBallSinked) {
				// The 8 ball dropped before either group was cleared, so the shooter loses: on the
				// player's turn the win status is false, on the computer's turn it is true.
				if (!isAllSolidSinked && !isAllStripeSinked) {
					isGameEnded = true;
					TempStore.getInstance().setGameWinStatus(!isPlayerTurn);
					showFinishScene();
					tmp = true;
				} else {
					// Otherwise the player wins only if the player's own group is cleared and the
					// cue ball did not drop on this shot.
					isGameEnded = true;
					boolean win = false;
									
					if ((isAllSolidSinked && isPlayerSolid)
							|| (isAllStripeSinked && !isPlayerSolid))
						win = true;

					if (isCueBallSink)
						win = false;

					TempStore.getInstance().setGameWinStatus(win);
					showFinishScene();
					tmp = true;
				}
			}

			// Once the computer's group is cleared, the computer's targeting switches to the 8
			// ball.
			if ((isPlayerSolid && isAllStripeSinked)
					|| (!isPlayerSolid && isAllSolidSinked)) {
				ComputerShot.getInstance().setTarget8Ball();
			}

			// Clearing the player's own group makes the 8 ball a valid target for the aim guides.
			if ((isPlayerSolid && isAllSolidSinked)
					|| (!isPlayerSolid && isAllStripeSinked)) {
				is8BallReady = true;
			}
		}

		// All fifteen object balls gone ends the game as a win in either mode, with the finish
		// scene shown after a one-second timer.
		if (game_finished) {
			isGameEnded = true;
			TempStore.getInstance().setGameWinStatus(true);
			registerUpdateHandler(new TimerHandler(1f, new ITimerCallback() {
				@Override
				public void onTimePassed(TimerHandler pTimerHandler) {
					unregisterUpdateHandler(pTimerHandler);
					showFinishScene();
				}
			}));
		}
		return tmp;
	}

	/**
	 * Hands the cue back to the player: puts a sunk cue ball back, places the cue tip at the ball,
	 * picks a starting angle and redraws the aim line.
	 */
	private void reinitCueForPlayer(float posX,float posY) {
	
		// A sunk cue ball is moved to its start spot; its body was only stopped and hidden, so it
		// can be reused.
		if (isBallRemoved[16]) {
			BALLSHADOWS[16].setVisible(true);
			BALLS_BODY[16].setTransform((CUE_BALL_INIT.x + BALL_WIDTH)
					/ pxToMeterRatio, (CUE_BALL_INIT.y + BALL_HEIGHT)
					/ pxToMeterRatio, 0f);
			BALLS[16].setVisible(true);
			isBallRemoved[16] = false;
		}
		
		// Before the first shot the ball goes to the given pixel position plus one ball size,
		// which is how cueBallPlacer drags it.
		if(isFirstShot){
			BALLS_BODY[16].setTransform((BALL_WIDTH + posX)
					/ pxToMeterRatio, (BALL_HEIGHT +posY)
					/ pxToMeterRatio, 0f); 
		}


		cueSprite.setRotation(0);
		// Rotation is reset first so the position is set for the unrotated cue; the cue's right
		// end, its rotation centre, lands at the ball's x.
		cueSprite.setPosition(
				BALLS_BODY[16].getPosition().x * pxToMeterRatio
						- cueSprite.getWidth(),
				BALLS_BODY[16].getPosition().y * pxToMeterRatio
						- BALL_HEIGHT / 2f + 2.7f);

		// nextInt(180) - 180 gives -180 to -1 degrees; with y growing downward that points into
		// the upper half, and the first shot overrides it with 0, straight at the rack.
		float angle = rand.nextInt(180) - 180;

		if (isFirstShot) {
			angle = 0;
			BALLSHADOWS[16].setPosition(
					BALLS_BODY[16].getPosition().x
							* pxToMeterRatio - 3f - BALL_WIDTH,
					BALLS_BODY[16].getPosition().y
							* pxToMeterRatio - 3f - BALL_HEIGHT);
		}

		cueSprite.setRotation(angle);
		// the rotators turn on from here; from the cue side the cue lies at 180 + rotatedAngle
		rotatedAngle = isAimBall ? angle : angle - 180f;

		// TARGET_POINT lies one cue length from the cue tip at this angle; for angle 0 and a 200
		// px cue at tip (200,240) it is (400,240).
		float radius = (cueSprite.getWidth() * cueSprite.getScaleX());
		float radian = (float) (Math.PI * angle / 180f);

		float originX = cueSprite.getX() + cueSprite.getWidth();
		float originY = cueSprite.getY() + cueSprite.getHeight() / 2f;

		TARGET_POINT.x = ((float) (radius * Math.cos(radian))) + originX;
		TARGET_POINT.y = ((float) (radius * Math.sin(radian))) + originY;
		
		// cueLine must exist here; every path that detaches it draws a new one before returning.
		detachChild(cueLine);
		if (!cueLine.isDisposed())
			cueLine.dispose();
		cueLine = null;
		
		reDrawCueLine(TARGET_POINT);

	}

	/**
	 * Pixel centres for ComputerShot, with (-1,-1) marking a ball already removed.
	 */
	private PointF[] updateBallsXY() {
		for (int i = 1; i <= 16; i++) {
			if (isBallRemoved[i]) {
				ballsXY[i].x = -1;
				ballsXY[i].y = -1;
			} else {
				Body body = physicsWorld.getPhysicsConnectorManager()
						.findBodyByShape(BALLS[i]);
				ballsXY[i].x = body.getPosition().x * pxToMeterRatio;
				ballsXY[i].y = body.getPosition().y * pxToMeterRatio;
			}
		}
		return ballsXY;
	}

	/**
	 * Pixel centres of the pocket bodies, each moved 23 px toward the table's inside. An
	 * upper-left body at (80,80) gives (103,103); the middle pockets shift only vertically.
	 */
	private PointF[] updateHolesXY() {
		float extraX = 23;
		float extraY = 23;

		for (int i = 1; i <= 6; i++) {
			Body body = physicsWorld.getPhysicsConnectorManager()
					.findBodyByShape(holes[i]);
			holesXY[i].x = body.getPosition().x * pxToMeterRatio;
			holesXY[i].y = body.getPosition().y * pxToMeterRatio;

			switch (i) {
			case 1:
				holesXY[i].x += extraX;
				holesXY[i].y += extraY;
				break;
			case 2:
				holesXY[i].y += extraY;
				break;
			case 3:
				holesXY[i].x -= extraX;
				holesXY[i].y += extraY;
				break;
			case 4:
				holesXY[i].x -= extraX;
				holesXY[i].y -= extraY;
				break;
			case 5:
				holesXY[i].y -= extraY;
				break;
			case 6:
				holesXY[i].x += extraX;
				holesXY[i].y -= extraY;
				break;
			}
		}
		return holesXY;
	}

	/**
	 * Same flow as reinitCueForPlayer, but the angle comes from ComputerShot and rotatedAngle is
	 * left unchanged, since only the player uses the rotators.
	 */
	private void reinitCueForComputer(float posY) {

		if (isBallRemoved[16]) {
			BALLSHADOWS[16].setVisible(true);
			BALLS_BODY[16].setTransform((CUE_BALL_INIT.x + BALL_WIDTH)
					/ pxToMeterRatio, (CUE_BALL_INIT.y + BALL_HEIGHT)
					/ pxToMeterRatio, 0);
			BALLS[16].setVisible(true);
			isBallRemoved[16] = false;
		}
		// Before the first shot the computer's cue ball keeps the start x and takes its y from
		// posY plus one ball height.
		if(isFirstShot)
			BALLS_BODY[16].setTransform((CUE_BALL_INIT.x + BALL_WIDTH)
					/ pxToMeterRatio, (BALL_HEIGHT +posY)
					/ pxToMeterRatio, 0);

		cueSprite.setRotation(0);
		cueSprite.setPosition(
				BALLS_BODY[16].getPosition().x * pxToMeterRatio
						- cueSprite.getWidth(),
				BALLS_BODY[16].getPosition().y * pxToMeterRatio
						- BALL_HEIGHT / 2f + 2.7f);

		// This random value is replaced by ComputerShot's shot angle two lines later.
		float angle = rand.nextInt(180) - 180;

		// Hands the current ball and pocket positions to ComputerShot before reading back its
		// chosen angle.
		ComputerShot.getInstance().runAI_forBestShot(updateBallsXY(),
				updateHolesXY());
		angle = ComputerShot.getInstance().getShotAngle();

		if (isFirstShot) {
			angle = 0;
			BALLSHADOWS[16].setPosition(BALLS_BODY[16].getPosition().x * pxToMeterRatio - 3f - BALL_WIDTH, 
										BALLS_BODY[16].getPosition().y * pxToMeterRatio - 3f - BALL_HEIGHT);
		}
		
		cueSprite.setRotation(angle);

		float radius = (cueSprite.getWidth() * cueSprite.getScaleX());
		float radian = (float) (Math.PI * angle / 180f);

		float originX = cueSprite.getX() + cueSprite.getWidth();
		float originY = cueSprite.getY() + cueSprite.getHeight() / 2f;

		TARGET_POINT.x = ((float) (radius * Math.cos(radian))) + originX;
		TARGET_POINT.y = ((float) (radius * Math.sin(radian))) + originY;


		detachChild(cueLine);
		if (!cueLine.isDisposed())
			cueLine.dispose();
		cueLine = null;
		reDrawCueLine(TARGET_POINT);
	}

	/**
	 * Clears the per-shot results so each shot's sink flags come only from balls dropped during
	 * it.
	 */
	private void initShotData() {
		isShotSuccedded = false;
		isCueBallSink = false;
		is8BallSink = false;
		isSolidSinkinLastShot = false;
		isStripeSinkinLastShot = false;
	}

	/**
	 * Plays the cue strike (four frames of 50, 100, 200 and 100 ms, one loop); the impulse is
	 * applied only when the animation ends, so the ball starts moving after the cue visibly hits
	 * it.
	 */
	private void createPlayerShot() {
		initShotData();
		cueSprite.animate(new long[] { 50, 100, 200, 100 }, 1,
				new AnimatedSprite.IAnimationListener() {
					@Override
					public void onAnimationStarted(
							AnimatedSprite pAnimatedSprite,
							int pInitialLoopCount) {
						// Hiding the guides and clearing shotFinished at the start stops board
						// touches from re-aiming during the strike.
						cueLine.setVisible(false);
						if(directionOfAction!=null)
							directionOfAction.setVisible(false);
						if(directionOfReaction!=null)
							directionOfReaction.setVisible(false);
						pointerCircle.setVisible(false);
						shotFinished = false;
						// The first strike ends cue-ball placement for the rest of the game.
						if (isFirstShot) {
							isFirstShot = false;
							unregisterTouchArea(cueBallPlacer);
							cueBallPlacer.setVisible(false);
						}
					}

					@Override
					public void onAnimationLoopFinished(
							AnimatedSprite pAnimatedSprite,
							int pRemainingLoopCount, int pInitialLoopCount) {
					}

					@Override
					public void onAnimationFrameChanged(
							AnimatedSprite pAnimatedSprite, int pOldFrameIndex,
							int pNewFrameIndex) {
					}

					@Override
					public void onAnimationFinished(
							AnimatedSprite pAnimatedSprite) {
						// At meterPos 90 the factor is 0.03, so a TARGET_POINT 200 px from the
						// ball centre gives an impulse of about 6 along the aim.
						float shotStrength = meterPos/3000f;

						playCueHitSound(1.0f);
						// Both pixel positions are used directly, so the impulse's size depends on
						// the pixel distance to TARGET_POINT.
						Vector2 vec = new Vector2(
								(TARGET_POINT.x - BALLS_BODY[16]
										.getPosition().x
										* pxToMeterRatio)
										* shotStrength,
										(TARGET_POINT.y - BALLS_BODY[16]
												.getPosition().y
												* pxToMeterRatio)
												* shotStrength);
						BALLS_BODY[16]
								.applyLinearImpulse(
										vec,
										BALLS_BODY[16]
												.getWorldCenter(), true);

						// Low launch damping keeps the cue ball fast; onManagedUpdate raises it
						// once the ball is slow.
						BALLS_BODY[16].setLinearDamping(0.1f);
						BALLS_BODY[16].setAngularDamping(0.9f);

						cueSprite.setCurrentTileIndex(0);
						cueSprite.setVisible(false);
						// From here the status timer polls until every ball has stopped.
						registerUpdateHandler(ballStatusChecker);

						// Every ball still on the table is marked moving for this shot, the cue
						// ball included.
						for (int i = 1; i < isBallRemoved.length; i++) {
							if (isBallRemoved[i])
								isBallStopped[i] = true;
							else
								isBallStopped[i] = false;
						}
						isBallStopped[16] = false;
						shootStarted = true;
					}
				});
	}

	
	/**
	 * Same strike as createPlayerShot; it skips the first-shot handling because only the player's
	 * strike ends cue-ball placement.
	 */
	private void createComputerShot() {
		initShotData();
		cueSprite.animate(new long[] { 50, 100, 200, 100 }, 1,
				new AnimatedSprite.IAnimationListener() {
					@Override
					public void onAnimationStarted(
							AnimatedSprite pAnimatedSprite,
							int pInitialLoopCount) {
						
						cueLine.setVisible(false);
						if(directionOfAction!=null)
							directionOfAction.setVisible(false);
						if(directionOfReaction!=null)
							directionOfReaction.setVisible(false);
						pointerCircle.setVisible(false);
						shotFinished = false;
						
					}

					@Override
					public void onAnimationLoopFinished(
							AnimatedSprite pAnimatedSprite,
							int pRemainingLoopCount, int pInitialLoopCount) {
					}

					@Override
					public void onAnimationFrameChanged(
							AnimatedSprite pAnimatedSprite, int pOldFrameIndex,
							int pNewFrameIndex) {
					}

					@Override
					public void onAnimationFinished(
							AnimatedSprite pAnimatedSprite) {
						float shotStrength = meterPos/3000f;

						playCueHitSound(1.0f);
						Vector2 vec = new Vector2(
								(TARGET_POINT.x - BALLS_BODY[16]
										.getPosition().x
										* pxToMeterRatio)
										* shotStrength,
										(TARGET_POINT.y - BALLS_BODY[16]
												.getPosition().y
												* pxToMeterRatio)
												* shotStrength);
						BALLS_BODY[16]
								.applyLinearImpulse(
										vec,
										BALLS_BODY[16]
												.getWorldCenter(), true);

						BALLS_BODY[16].setLinearDamping(0.1f);
						BALLS_BODY[16].setAngularDamping(0.9f);

						cueSprite.setCurrentTileIndex(0);
						cueSprite.setVisible(false);
						registerUpdateHandler(ballStatusChecker);

						for (int i = 1; i < isBallRemoved.length; i++) {
							if (isBallRemoved[i])
								isBallStopped[i] = true;
							else
								isBallStopped[i] = false;
						}
						isBallStopped[16] = false;
						shootStarted = true;
					}
				});
	}

	/**
	 * Saves the counters, covers the game with an empty overlay, silences sound and loads the
	 * result scene one second later.
	 */
	private void showFinishScene() {
		TempStore.getInstance().saveScore(totalHitCount,pocketHitCount,sinkCount);
		gameFinishScene = new CameraScene(camera);
		gameFinishScene.setBackgroundEnabled(false);
		setChildScene(gameFinishScene, false, true, true);
		
		SoundHandler.getInstance().stopAllSound();
		SoundHandler.getInstance().pauseAllMusic();
		gameFinishScene.registerUpdateHandler(new TimerHandler(1f, new ITimerCallback() {
			@Override
			public void onTimePassed(TimerHandler pTimerHandler) {
				SceneManager.getInstance().loadResultScene(engine);
			}
		}));
		
		
	}

	/**
	 * Giving each new child a z-index equal to the current child count puts it on top of
	 * everything attached before it.
	 */
	@Override
	public void attachChild(IEntity pEntity) throws IllegalStateException {
		if(mChildren!=null){
			pEntity.setZIndex(mChildren.size());
		}
		super.attachChild(pEntity);
	}
	
	/**
	 * Moves the entity to the top z-index and shifts the ones that were above it down by one.
	 * Example: with five children, z 1 goes to 4 and children at 2, 3, 4 become 1, 2, 3.
	 */
	private void setHighestDepth(IEntity entity)
	{
	    if (!isHighestDepth(entity))
	    {
	        int maxIdx  = mChildren.size()- 1;
	        int selectedIdx = entity.getZIndex();

	        // move the entity to the top of the z-order
	        entity.setZIndex(maxIdx);

	        int length = mChildren.size();
	        for (int i = 0; i < length; ++i)
	        {
	            IEntity child = mChildren.get(i);
	            if (!child.equals(entity) && (child.getZIndex()) > selectedIdx)
	                child.setZIndex(child.getZIndex() - 1);
	        }

	        // force a sort on the children list to reset the children.
	        sortChildren();
	    }
	}

	/**
	 * True when no child has a higher z-index slot left, the last index being size - 1.
	 */
	private boolean isHighestDepth(IEntity entity)
	{
	    return (entity.getZIndex() >= mChildren.size()- 1);
	}
	
	/**
	 * Keeps z-indices gapless: with children at 0 to 4, detaching z 2 moves 3 and 4 to 2 and 3
	 * before the removal.
	 */
	@Override
	public boolean detachChild(IEntity pEntity) {
		int selectedIdx = pEntity.getZIndex();
		int length = mChildren.size();
        for (int i = 0; i < length; ++i)
        {
            IEntity child = mChildren.get(i);
            if (child.getZIndex() > selectedIdx)
                child.setZIndex(child.getZIndex() - 1);
        }
        
        sortChildren();
		return super.detachChild(pEntity);
	}
	
	/**
	 * The result depends only on the second and third points: the angle in degrees of the vector
	 * from (x3,y3) to (x2,y2), in -180 to 180.
	 */
	private float findAngle(float x1, float y1, float x2, float y2, float x3, float y3) {
		return (float) Math.toDegrees(Math.atan2(y2 - y3, x2 - x3));
	}

	/**
	 * Inverse of y = m x + b; a slope of 0 makes this ±Infinity or NaN, which fails the wall range
	 * checks.
	 */
	private float X_intercept(float m, float b, float yVal) {
		return (yVal - b) / m;
	}

	private float Y_intercept(float m, float b, float xVal) {
		return m * xVal + b;
	}

	/**
	 * Draws the aim line from the cue ball toward endPoint, clipped to the first wall crossed and
	 * then to the first ball in the way, ending one diameter early, with the pointer circle placed
	 * near the contact.
	 */
	private void reDrawCueLine(PointF endPoint) {
		
		// Walls sit 40 px inside the board sprite. With brdX = brdY = 50 and brdW = 600, the left
		// wall is 90, the right 610 and the top 90.
		final float out = 40f;
		
		float leftWall = brdX + out;
		float rightWall = brdX + brdW - out;
		float upWall = brdY + out;
		float downWall = brdY + brdH - out;

		float x1 = BALLS_BODY[16].getPosition().x * pxToMeterRatio;
		float y1 = BALLS_BODY[16].getPosition().y * pxToMeterRatio;

		float x2 = endPoint.x;
		float y2 = endPoint.y;
		float m, b, x, y, endX = 0, endY = 0;

		// Nudging x2 avoids dividing by zero for a vertical aim.
		if (x2 == x1) {
			x2 += 0.001f;
		}

		// Line through the cue ball (x1,y1) and (x2,y2); b is its y-intercept.
		m = (y2 - y1) / (x2 - x1);
		b = (x2 * y1 - x1 * y2) / (x2 - x1);

		// Each wall is taken only if the crossing lies between the other two walls and on the side
		// the aim points to; later checks win, so a corner hit ends on the top or bottom wall.
		y = Y_intercept(m, b, leftWall);
		if (y > upWall && y < downWall) {
			if (x2 <= x1) {
				endX = leftWall;
				endY = y;
			}
		}

		y = Y_intercept(m, b, rightWall);
		if (y > upWall && y < downWall) {
			if (x2 >= x1) {
				endX = rightWall;
				endY = y;
			}
		}

		x = X_intercept(m, b, upWall);
		if (x > leftWall && x < rightWall) {
			if (y2 <= y1) {
				endX = x;
				endY = upWall;
			}
		}

		x = X_intercept(m, b, downWall);
		if (x > leftWall && x < rightWall) {
			if (y2 >= y1) {
				endX = x;
				endY = downWall;
			}
		}

		// Cuts the line at the first object ball it would hit; without a hit the wall point is
		// kept.
		PointF newEnd = calculateLineEndUptoBall(x1, y1, endX, endY);
		endX = newEnd.x;
		endY = newEnd.y;
		
		// Example: with the end 300 px away and radius 10, the drawn line stops 280 px along the
		// aim.
		float distToReduceFromEnd = (ComputerShot.getInstance().point2pointDist(x1, y1, endX, endY))-BALL_RADIUS*2f;
		
		float dx = endX - x1;
		float dy = endY - y1;
		float mag = (float) Math.sqrt(dx * dx + dy * dy);
		dx /= mag;
		dy /= mag;
		float targetPointX = x1 + dx*distToReduceFromEnd;
		float targetPointY = y1 + dy*distToReduceFromEnd;
		
		// A new Line every redraw; callers detach and dispose the previous one first.
		cueLine = new Line(x1, y1, targetPointX, targetPointY, vertexBufferObjectManager);
		// ComputerShot gives the centre for pointerCircle from the shortened line and the radius;
		// subtracting the radius turns that centre into the sprite's top-left corner.
		PointF pointerCenter = ComputerShot.getInstance().extndedPointofABatBwithDistD(x1,y1,targetPointX,targetPointY,BALL_RADIUS);
		pointerCircle.setPosition(pointerCenter.x-BALL_RADIUS, pointerCenter.y-BALL_RADIUS);
		pointerCircle.setVisible(true);
		cueLine.setColor(Color.WHITE);
		attachChild(cueLine);
		
	}

	/**
	 * Finds where the cue ball centre would be when first touching an object ball on segment A to
	 * B, and manages the action and reaction guides for that ball.
	 */
	private PointF calculateLineEndUptoBall(float Ax, float Ay, float Bx, float By) {
		LinkedList<PointF> pointList = new LinkedList<PointF>();
		LinkedList<PointF> ballCenterPointList = new LinkedList<PointF>();
		LinkedList<Integer> ballList = new LinkedList<Integer>();

		float Dx, Dy, Cx, Cy, Fx, Fy, Gx, Gy, t, LEC, LAB, R, dt, Ex, Ey;
		LAB = (float) Math.sqrt((Bx-Ax)*(Bx-Ax) + (By-Ay)*(By-Ay));
		Dx = (Bx - Ax)/LAB;
		Dy = (By - Ay)/LAB;
		
		
		// Only object balls are tested; the cue ball itself and dropped balls are skipped.
		for (int i = 1; i <= 15; i++) {
			if (isBallRemoved[i])
				continue;
			Body body = physicsWorld.getPhysicsConnectorManager().findBodyByShape(BALLS[i]);
			Cx = body.getPosition().x * pxToMeterRatio;
			Cy = body.getPosition().y * pxToMeterRatio;
			// t projects the ball centre onto the aim direction; E is the foot of the
			// perpendicular and LEC the centre's distance from the line. Contact happens when that
			// distance is under two radii.
			t = (Cx - Ax) * Dx + (Cy - Ay) * Dy;
			R = 2f * BALL_RADIUS;
			Ex = t * Dx + Ax;
			Ey = t * Dy + Ay;
			LEC = (float) Math.sqrt((Ex - Cx) * (Ex - Cx) + (Ey - Cy)
					* (Ey - Cy));

			// Example: A = (0,0), B = (400,0), C = (200,10), r = 10 gives R = 20, LEC = 10 and dt
			// ≈ 17.32, so F = (182.68,0) is where the cue ball centre first touches and G =
			// (217.32,0) where it would leave.
			if (LEC < R) {
				dt = (float) Math.sqrt(R * R - LEC * LEC);

				Fx = (t - dt) * Dx + Ax;
				Fy = (t - dt) * Dy + Ay;
				pointList.add(new PointF(Fx, Fy));
				ballCenterPointList.add(new PointF(Cx, Cy));
				ballList.add(i);

				Gx = (t + dt) * Dx + Ax;
				Gy = (t + dt) * Dy + Ay;
				pointList.add(new PointF(Gx, Gy));
				ballCenterPointList.add(new PointF(Cx, Cy));
				ballList.add(i);

			} else if (LEC == R) {
				// A grazing line adds a single touch point.
				pointList.add(new PointF(Ex, Ey));
				ballCenterPointList.add(new PointF(Cx, Cy));
				ballList.add(i);
			}
		}
		
	// Keeps the closest candidate that ComputerShot reports as lying over segment AB; points
	// behind A or past B are dropped.
	double 	minDist = Integer.MAX_VALUE;
	boolean intersect = false;
	int ball = 0;
	PointF newEndPoint = new PointF(0, 0);
	PointF centerOfBall = new PointF(0, 0);
	for(int i=0;i<pointList.size();i++){
		PointF point = pointList.get(i);
		float dist = ComputerShot.getInstance().point2pointDist(Ax, Ay, point.x, point.y);
		boolean isPointOverLine = ComputerShot.getInstance().isPointOverLine(Ax, Ay, Bx, By, point.x, point.y);
		if(dist < minDist && isPointOverLine ){
			minDist = dist;

			// The chosen contact point is projected onto AB and the line from A to it is extended
			// by one radius.
			PointF closestPointOnCueLine = Geometry.getInstance().getClosestPointOnLine(point, 
					new GeometryLine(new PointF(Ax, Ay),new PointF(Bx, By)));
			
			PointF extendedEnd = Geometry.getInstance().getExtendedEndOfLine(new GeometryLine(new PointF(Ax, Ay),closestPointOnCueLine), BALL_RADIUS);
				newEndPoint = extendedEnd; 
			intersect = true;
			centerOfBall = ballCenterPointList.get(i);
			ball = ballList.get(i);
		}
	}
	
	// No ball is hit: the wall end is kept and any earlier guides are removed.
	if(!intersect){
		newEndPoint.x = Bx;
		newEndPoint.y = By;
		if(directionOfAction != null){
			detachChild(directionOfAction);
			if (!directionOfAction.isDisposed())
				directionOfAction.dispose();
			directionOfAction = null;
		}
		if(directionOfReaction != null){
			detachChild(directionOfReaction);
			if (!directionOfReaction.isDisposed())
				directionOfReaction.dispose();
			directionOfReaction = null;
		}
	}else{

		// Old guides are removed before new ones may be drawn, so at most one pair exists.
		if(directionOfAction != null){
			detachChild(directionOfAction);
			if (!directionOfAction.isDisposed())
				directionOfAction.dispose();
			directionOfAction = null;
		}
		if(directionOfReaction != null){
			detachChild(directionOfReaction);
			if (!directionOfReaction.isDisposed())
				directionOfReaction.dispose();
			directionOfReaction = null;
		}
		
		if(isMultiPlayerMode){
			// aiming at a ball that is not the player's own: show the guide only on the computer's turn
			if(!isFirstSink && 
					(!isPlayerSolid || ball > (is8BallReady ? 8 : 7)) && 
							(isPlayerSolid || ball < (is8BallReady ? 8 : 9))){

				// For such balls the guides are drawn only on the computer's turn. Example: player
				// solid, is8BallReady false and ball 8: 8 > 7 holds, so the player sees no guides
				// for it.
				if(!isPlayerTurn){
					drawDirectionLine(Ax, Ay, Bx, By, centerOfBall.x, centerOfBall.y);
				}
				
			}else{
				drawDirectionLine(Ax, Ay, Bx, By, centerOfBall.x, centerOfBall.y);
			}
		}else{
			drawDirectionLine(Ax, Ay, Bx, By, centerOfBall.x, centerOfBall.y);
		}
	}
	
	return newEndPoint;
		
	}
	
	/**
	 * Draws two guide lines that start near the object ball C, one for the object ball's path and
	 * one for the cue ball's, for a shot from A toward B.
	 */
	private void drawDirectionLine(float Ax,float Ay,float Bx,float By,float Cx,float Cy) {
		
		PointF targetPointAction,endPointAction,endPointReaction,start;
		// The foot of the perpendicular from C to the aim line; perpendicular is how far C sits
		// off the line.
		PointF nearestPointOnLine = calculatePointAtParpendicularDist(Ax,Ay,Bx,By,Cx,Cy);
		float perpendicular = ComputerShot.getInstance().point2pointDist(Cx, Cy, nearestPointOnLine.x, nearestPointOnLine.y);
		// base is the distance along the aim line from the impact point back to the foot of the
		// perpendicular. With perpendicular 0 it is one full diameter, 2r.
		float hypotenuse = 2f*BALL_RADIUS;
		// Example: radius 10 and perpendicular 12 give base = sqrt(400 - 144) = 16.
		float base = (float) Math.sqrt((hypotenuse*hypotenuse) - (perpendicular*perpendicular));
		// step back along the aim line to the cue ball's position at impact
		targetPointAction = Geometry.getInstance().getReducedEndOfLine(new GeometryLine(new PointF(Ax, Ay),
				new PointF(nearestPointOnLine.x, nearestPointOnLine.y)), base);
		
		// The action guide runs from the impact position through C and on by five radii.
		endPointAction = Geometry.getInstance().getExtendedEndOfLine(new GeometryLine(targetPointAction,new PointF(Cx, Cy)),5f*BALL_RADIUS);
		float dist = 5f*BALL_RADIUS;
		// The triangle's orientation tells on which side of the aim line the ball sits; it flips
		// the reaction guide's side below.
		boolean isAreaPositive = Geometry.getInstance().isTriangleAreaPositive(new PointF(Ax, Ay),new PointF(Cx, Cy),endPointAction);
		float angle = Geometry.getInstance().getAngleOfThreePoints(new PointF(Ax, Ay),new PointF(Cx, Cy),endPointAction);
		dist = dist + (2*BALL_RADIUS);
		// A fixed length of 7 radii is split by the angle at C: at 60 degrees, lenAction = 7r * (1
		// - 1/3) ≈ 4.67r and lenReaction ≈ 2.33r. lenReaction is computed before dist may turn
		// negative, so both lengths stay positive.
		float lenAction =dist - (angle / 180) * dist;
		float lenReaction = dist- lenAction;
		if(isAreaPositive){
			dist = -dist;
		}
		
		// Both guides start two radii from C, back toward the impact side.
		start = Geometry.getInstance().getExtendedEndOfLine(new GeometryLine(endPointAction,new PointF(Cx, Cy)),2f*BALL_RADIUS);
		endPointReaction = Geometry.getInstance().getPerpendicularPointAtDistance(dist, (new GeometryLine(start,endPointAction)));
		
			endPointAction = Geometry.getInstance().getReducedEndOfLine(new GeometryLine(start, endPointAction), lenAction);
			endPointReaction = Geometry.getInstance().getReducedEndOfLine(new GeometryLine(start,endPointReaction), lenReaction);
		
		
		directionOfAction = new Line(start.x, start.y, endPointAction.x, endPointAction.y, vertexBufferObjectManager);
		directionOfReaction = new Line(start.x, start.y, endPointReaction.x, endPointReaction.y, vertexBufferObjectManager);
		directionOfAction.setColor(Color.WHITE);
		directionOfReaction.setColor(Color.WHITE);
		attachChild(directionOfAction);
		attachChild(directionOfReaction);
	}
	
	/**
	 * Projects (x3,y3) onto the line through the first two points. Example: line (0,0)-(10,0) and
	 * point (4,7) give lamba = 4 and the foot (4,0).
	 */
	private PointF calculatePointAtParpendicularDist(float x1,float y1,float x2,float y2,
			float x3,float y3) {
		
		float x4,y4;
		float dx = x2 - x1;
		float dy = y2 - y1;
		float mag = (float) Math.sqrt(dx * dx + dy * dy);
		dx /= mag;
		dy /= mag;
		float lamba = ((x3 - x1) * dx + (y3 - y1) * dy);

		x4 = (dx * lamba) + x1;
		y4 = (dy * lamba) + y1;
		
		
		return new PointF(x4, y4);
		
	}

	/**
	 * Aims the cue from a board touch, only on the player's turn, between shots and before Go is
	 * pressed.
	 */
	public boolean onSceneTouched(TouchEvent pSceneTouchEvent) {
		boolean tmp;
		if (isPlayerTurn && shotFinished && isGoBtnEnabled) {
			if (pSceneTouchEvent.isActionDown()
					|| pSceneTouchEvent.isActionMove()) {
				
				float touchX = pSceneTouchEvent.getX();
				float touchY = pSceneTouchEvent.getY();
				float x = cueSprite.getX();
				float y = cueSprite.getY();
				float x2 = cueSprite.getX() + cueSprite.getWidth();
				float y1 = cueSprite.getY() + cueSprite.getHeight() / 2f;

				// Angle from the touch to the cue tip. Example: tip (200,200), touch (300,200)
				// gives 180 degrees, so TARGET_POINT starts at (200 - r, 200).
				float angle = findAngle(x, y, x2, y1, touchX, touchY);
				
				detachChild(cueLine);
				if (!cueLine.isDisposed())
					cueLine.dispose();
				cueLine = null;

				float radius = (cueSprite.getWidth() * cueSprite.getScaleX());
				float radian = (float) (Math.PI * angle / 180f);

				float originX = cueSprite.getX() + cueSprite.getWidth();
				float originY = cueSprite.getY() + cueSprite.getHeight() / 2f;

				TARGET_POINT.x = ((float) (radius * Math.cos(radian)))
						+ originX;
				TARGET_POINT.y = ((float) (radius * Math.sin(radian)))
						+ originY;

				// Outside aim-ball mode, TARGET_POINT is mirrored through the cue tip so the ball
				// goes toward the touch; in the example above it becomes (200 + r, 200) and the
				// cue is rotated to 360.
				if (!isAimBall) {
					TARGET_POINT.x = (2.0f * originX) - TARGET_POINT.x;
					TARGET_POINT.y = (2.0f * originY) - TARGET_POINT.y;
				}

				// In both modes rotatedAngle keeps the touch angle, so rotator steps continue from
				// the same reference.
				if (isAimBall) {
					cueSprite.setRotation(angle);
					rotatedAngle = angle;
				} else{
					cueSprite.setRotation(180f + angle);
					rotatedAngle = angle;
				}
				
				// Java's % keeps the sign, so a value may stay between -360 and 0.
				rotatedAngle %= 360f;
				reDrawCueLine(TARGET_POINT);
				tmp = true;
			} else
				tmp = false;
		} else
			tmp = false;
		return tmp;
	}

	/**
	 * Any previous rotator timer is dropped first so only one steps the aim.
	 */
	private void registerRotator(final float angle) {
		unregisterUpdateHandler(rotatorTimer);
		// 0.5 degrees every 0.05 s, which is 10 degrees per second, on the player's turn only:
		// the computer's cue shares TARGET_POINT.
		rotatorTimer = new Timer(0.05f, new Timer.ITimerCallback() {
			@Override
			public void onTick() {
				if (isPlayerTurn)
					rotateCueByDegree(angle);
			}
		});
		registerUpdateHandler(rotatorTimer);
	}
	
	private void unregisterRotator() {
		unregisterUpdateHandler(rotatorTimer);
	}
	
	/**
	 * Turns the aim by the given degrees from rotatedAngle, using the same mirroring as
	 * onSceneTouched, and redraws the line.
	 */
	private void rotateCueByDegree(float angle) {
		
		detachChild(cueLine);
		if(!cueLine.isDisposed())
			cueLine.dispose();
		cueLine = null;
		
		// Example: rotatedAngle 10 and a step of 0.5 give 10.5; outside aim-ball mode the cue is
		// set to 190.5 degrees and the target mirrored.
		angle = angle + rotatedAngle;
		
		if (isAimBall) {
			cueSprite.setRotation(angle);
			rotatedAngle = angle;
		} else{
			cueSprite.setRotation(180f + angle);
			rotatedAngle = angle;
		}
		
		rotatedAngle %= 360f;

		float radius = (cueSprite.getWidth() * cueSprite.getScaleX());
		float radian = (float) (Math.PI * angle / 180f);

		float originX = cueSprite.getX() + cueSprite.getWidth();
		float originY = cueSprite.getY() + cueSprite.getHeight() / 2f;

		TARGET_POINT.x = ((float) (radius * Math.cos(radian))) + originX;
		TARGET_POINT.y = ((float) (radius * Math.sin(radian))) + originY;

		if (!isAimBall) {
			TARGET_POINT.x = (2.0f * originX) - TARGET_POINT.x;
			TARGET_POINT.y = (2.0f * originY) - TARGET_POINT.y;
		}

		reDrawCueLine(TARGET_POINT);
	}
	
	/**
	 * Louder pocket sound for faster balls: 1.0 from 3 m/s, 0.7 from 2, 0.4 from 0.5 and 0.2 below
	 * that.
	 */
	private float getPocketHitSoundVolume(Body body) {
		Vector2 vec = body.getLinearVelocity();
		float speed = (float) Math.sqrt(vec.x * vec.x + vec.y * vec.y);
		float hitSoundVolume = 1.0f;

		if (speed < 2) {
			hitSoundVolume = 0.4f;
			if(speed<0.5)
				hitSoundVolume = 0.2f;
		} else if (speed < 3)
			hitSoundVolume = 0.7f;
		return hitSoundVolume;
	}

	/**
	 * Puts a sunk ball's sprite in a row at y = 10 px, shrunk to 0.7 and showing tile 8; stripes
	 * start 100 px further right.
	 */
	private void relocateRemovedBall(int ball_pos, AnimatedSprite ball) {
		ball.stopAnimation();
		ball.setScale(0.7f);
		ball.setAlpha(1f);
		ball.setCurrentTileIndex(8);
		ball.setRotation(0f);
		float posX = 100f;

		// Example: ball 3 with a scaled width of 20 goes to x = 3 * 20 + 100 + 10 = 170; ball 12
		// to 12 * 20 + 200 + 10 = 450.
		if (ball_pos > 8) {
			posX = 200f;
		}
		ball.setPosition(
				((ball_pos * ball.getWidthScaled()) + posX + 10),
				10);
	}

	/**
	 * Shrinks and fades the ball into the pocket, then removes its connector, body and sprite.
	 */
	private void removeBall(final int ballPos,final Body body) {
		
		final AnimatedSprite ball = findAnimatedSprite(ballPos);

		final PhysicsConnector physicsConnector = physicsWorld
				.getPhysicsConnectorManager().findPhysicsConnectorByShape(ball);

		// The shrink lasts 0.07 s below 2 m/s, 0.1 s below 3 m/s, otherwise 0.15 s.
		float time = 0.15f;
		Vector2 vec = body.getLinearVelocity();
		
		float speed = (float) Math.sqrt(vec.x * vec.x + vec.y * vec.y);
		if (speed < 2)
			time = 0.07f;
		else if (speed < 3) 
			time = 0.1f;

		// The volume is read now, from the speed at the moment of contact, because the body is
		// deactivated when the animation starts.
		final float val = getPocketHitSoundVolume(body);

		// Scale from 0.6 to 0.1 and alpha from 1 to 0.5 run together over the same time.
		ball.registerEntityModifier(new ParallelEntityModifier(new IEntityModifier.IEntityModifierListener() {
			@Override
			public void onModifierStarted(IModifier<IEntity> pModifier,IEntity pItem) {
				// An inactive body stops moving and colliding, so the ball cannot leave the pocket
				// while it shrinks.
				body.setActive(false);			
			}

			@Override
			public void onModifierFinished(IModifier<IEntity> pModifier,IEntity pItem) {
				playPocketHitSound(val);
				
				// Destroying the body is queued on the update thread so it happens outside the
				// physics step.
				engine.runOnUpdateThread(new Runnable() {
					@Override
					public void run() {
						// Without a connector nothing is removed and the invisible-after-shrink
						// sprite stays attached.
						if (physicsConnector != null) {
							physicsWorld.unregisterPhysicsConnector(physicsConnector);
							physicsWorld.destroyBody(body);
							ball.detachSelf();
						}
					}
				});
			}
		}, new ScaleModifier(time, 0.6f, 0.1f), new AlphaModifier(time, 1f,
				0.5f)

		));
	}

	/**
	 * Returns the pocket index, 0 for the empty placeholder, or -1 when the string is not a
	 * pocket.
	 */
	private int findBodyInHoleList(String holeData) {
		int i;
		for (i = 0; i < holeDataStringList.length; i++) {
			if (holeData.equals(holeDataStringList[i]))
				return i;
		}
		return -1;
	}

	/**
	 * Returns the ball slot for a body's user data, or -1 for walls and pockets.
	 */
	private int findBodyInBallList(String ballData) {
		int i;
		for (i = 0; i < ballDataString.length; i++) {
			if (ballData.equals(ballDataString[i]))
				return i;
		}
		return -1;
	}

	/**
	 * Index lookup only; the caller passes a slot from 1 to 16.
	 */
	private AnimatedSprite findAnimatedSprite(int index) {
		return BALLS[index];
	}

	/**
	 * Records a drop: object balls set the per-shot flags and start their removal, while the cue
	 * ball is stopped and hidden but its body stays for a later respawn.
	 */
	private void performOperationsOnSink(int ballPos,
			final Body body) {

		if (ballPos != 16) {

			// The 8 ball counts as both a solid and a stripe drop, which decides group assignment
			// and turn keeping.
			if (ballPos == 8) {
				is8BallSink = true;
				isSolidSinkinLastShot = true;
				isStripeSinkinLastShot = true;
			} else if (ballPos < 8) {
				isSolidSinkinLastShot = true;
			} else if (ballPos > 8) {
				isStripeSinkinLastShot = true;
			}
			removeBall(ballPos,body);
			isShotSuccedded = true;
			
			sinkCount++;
		} else {
			// The cue ball's body stays active, so it can still drift until a reinitCue method
			// moves it.
			isCueBallSink = true;
			playPocketHitSound(getPocketHitSoundVolume(BALLS_BODY[16]));
			BALLS[16].setVisible(false);
			BALLS_BODY[16].setLinearVelocity(0, 0);
			BALLS_BODY[16].setAngularVelocity(0);
		}

		// Marks the slot removed so later frames and the status checks skip it.
		isBallRemoved[ballPos] = true;
		BALLSHADOWS[ballPos].setVisible(false);
		
	}

	/**
	 * Only beginContact acts; the other callbacks are empty.
	 */
	private synchronized ContactListener createContactListener() {
		ContactListener contactListener = new ContactListener() {
		
			@Override
			public void preSolve(Contact contact, Manifold oldManifold) {

			}

			@Override
			public void postSolve(Contact contact, ContactImpulse impulse) {
			}

			@Override
			public void endContact(Contact contact) {

			}

			// Runs inside the physics step whenever two fixtures start touching.
			@Override
			public void beginContact(Contact contact) {
				synchronized (this) {
					final Fixture x1 = contact.getFixtureA();
					final Fixture x2 = contact.getFixtureB();

					// Every body created in this class gets a String as user data, which these
					// casts rely on.
					int X1_holePos = findBodyInHoleList((String) x1.getBody()
							.getUserData());
					int X1_ballPos = findBodyInBallList((String) x1.getBody()
							.getUserData());

					int X2_holePos = findBodyInHoleList((String) x2.getBody()
							.getUserData());
					int X2_ballPos = findBodyInBallList((String) x2.getBody()
							.getUserData());

					// Only a ball against a pocket sensor counts; index 0 and -1 results are
					// ignored, so ball-ball and ball-cushion contacts do nothing here.
					if (X1_ballPos > 0 && X2_holePos > 0) {
						performOperationsOnSink(X1_ballPos, x1.getBody());
					} else if (X1_holePos > 0 && X2_ballPos > 0) {

						performOperationsOnSink(X2_ballPos, x2.getBody());
					}
				}
			}
		};

		return contactListener;
	}

	/**
	 * Shows the clock, then counts down one second. The leading "0" assumes a one-digit minute, so
	 * 9:59 shows as "Time: 09:59" and 5:05 as "Time: 05:05".
	 */
	private void updateTime() {
		timeText.setText("");
		if (second > 9) {
			timeText.setText("Time: 0" + minute + ":" + second);
			timeTextShadow.setText("Time: 0" + minute + ":" + second);
		} else {
			timeText.setText("Time: 0" + minute + ":0" + second);
			timeTextShadow.setText("Time: 0" + minute + ":0" + second);
		}
		second--;
		// After second 0 is shown it becomes 59 and the minute drops in the same tick. Going below
		// minute 0 ends the game as a loss.
		if (second < 0) {
			minute--;
			if (minute < 0) {
				TempStore.getInstance().setGameWinStatus(false);
				showFinishScene();
			}
			second = 59;
		}
	}

	/**
	 * Builds the clock text and a blue copy 2 px lower-right as its shadow, then starts the tick
	 * timer; the shadow is attached first so the white text draws over it.
	 */
	private void createTime() {
		timeText = new Text(0, 0, resourceManager.font, "", 25,
				vertexBufferObjectManager);
		timeTextShadow = new Text(0, 0, resourceManager.font, "", 25,
				vertexBufferObjectManager);

		timeText.setText("");
		timeTextShadow.setText("");
		if (second > 9) {
			timeText.setText("Time: 0" + minute + ":" + second);
			timeTextShadow.setText("Time: 0" + minute + ":" + second);
		} else {
			timeText.setText("Time: 0" + minute + ":0" + second);
			timeTextShadow.setText("Time: 0" + minute + ":0" + second);
		}
		timeText.setPosition(10, 1);
		timeTextShadow.setPosition(12, 3);
		timeText.setColor(Color.WHITE);
		timeTextShadow.setColor(Color.BLUE);
		timeText.setScale(.7f);
		timeTextShadow.setScale(.7f);
		attachChild(timeTextShadow);
		attachChild(timeText);

		// Built with 1.0f; each tick calls updateTime.
		timeUpdater = new Timer(1.0f, new Timer.ITimerCallback() {
			@Override
			public void onTick() {
				updateTime();
			}
		});

		self.registerUpdateHandler(timeUpdater);
	}

	/**
	 * Builds the stroke counter text and its blue shadow; a one-digit count gets an extra space.
	 * In two-player mode the texts are built but not attached.
	 */
	private void createStrokeCount() {
		String txt = (strokeCount < 10) ? ("Hits:  " + strokeCount + "/"
				+ totalStrokeCount) : ("Hits: " + strokeCount + "/" + totalStrokeCount);
		strokeCountText = new Text(0, 0, resourceManager.font, txt, vertexBufferObjectManager);
		strokeCountTextShadow = new Text(0, 0, resourceManager.font, txt, vertexBufferObjectManager);
		strokeCountText.setPosition(5, 1);
		strokeCountTextShadow.setPosition(7, 3);
		strokeCountText.setColor(Color.WHITE);
		strokeCountTextShadow.setColor(Color.BLUE);
		strokeCountText.setScale(.7f);
		strokeCountTextShadow.setScale(.7f);
		if (!isMultiPlayerMode){
			attachChild(strokeCountTextShadow);
			attachChild(strokeCountText);
		}
	}

	/**
	 * Rewrites both texts with the current count, for example "Hits:  9/20".
	 */
	private void updateStrokeCount() {
		String txt = (strokeCount < 10) ? ("Hits:  " + strokeCount + "/"
				+ totalStrokeCount) : ("Hits: " + strokeCount + "/" + totalStrokeCount);
		strokeCountText.setText("");
		strokeCountTextShadow.setText("");
		strokeCountText.setText(txt);
		strokeCountTextShadow.setText(txt);
	}

	/**
	 * Stops the clock updates before showing the finish scene.
	 */
	private void finishGame() {
		self.unregisterUpdateHandler(timeUpdater);
		showFinishScene();
	}

	/**
	 * Creates a world with zero gravity that steps 64 times per second, and attaches the sink
	 * listener. It must run before createBackground, which creates bodies in this world.
	 */
	private void createPhysics() {
		pxToMeterRatio = 32f;
		physicsWorld = new FixedStepPhysicsWorld(64,new Vector2(0f, 0f), false);
		registerUpdateHandler(physicsWorld);
		physicsWorld.setContactListener(createContactListener());
	}

	/**
	 * Places the board, controls, pockets, cushions and racked balls in pixels from the board's
	 * (50,50) origin, and builds the wall rectangles; it must run after BALL_WIDTH and BALL_HEIGHT
	 * are known.
	 */
	private void setPosition_background() {
		brdX = 50;
		brdY = 50;
		brdW = boardSprite.getWidth();
		brdH = boardSprite.getHeight();
		float outW = 22, outH = 22;
		float xtra = 30;

		gameBackSprite.setPosition(camera.getWidth() / 2
				- gameBackSprite.getWidth() / 2, camera.getHeight() / 2
				- gameBackSprite.getHeight() / 2);
		
		aimBallSprite.setPosition(camera.getWidth() - 115
				- aimBallSprite.getWidth(), (camera.getHeight()
				- aimBallSprite.getHeight() - 20));
		aimCueSprite.setPosition(22, camera.getHeight()
				- aimCueSprite.getHeight() + 5 - 20);
		
		// The clockwise button sits 60 px below the counter-clockwise one; their centres feed the
		// touch exclusion test.
		rotationAnticlockSprite.setPosition(0, 150);
		rotationClockSprite.setPosition(0, rotationAnticlockSprite.getY()+rotationAnticlockSprite.getHeight()+60);
		rotatorAnticlockWiseCnter.x = rotationAnticlockSprite.getX()+rotationAnticlockSprite.getWidth()/2f;
		rotatorAnticlockWiseCnter.y = rotationAnticlockSprite.getY()+rotationAnticlockSprite.getHeight()/2f;
		rotatorClockWiseCnter.x = rotationClockSprite.getX()+rotationClockSprite.getWidth()/2f;
		rotatorClockWiseCnter.y = rotationClockSprite.getY()+rotationClockSprite.getHeight()/2f;
		
		// The meter sits right of the board, past the indicator's width plus 35 px, and starts
		// with the indicator at its top, matching the default power of 90 closely enough.
		meterSprite.setPosition(((brdX + brdW) + meterIndicatorSprite.getWidth()+35),
				70);
		meterIndicatorSprite.setPosition(meterSprite.getX() - meterIndicatorSprite.getWidth(), meterSprite.getY());
		
		boardSprite.setPosition(brdX, brdY);
		backShadowSprite.setPosition(brdX - 25, brdY - 25);

		leftBorderSprite.setPosition(brdX + 28, brdY + outH + xtra - 1);
		rightBorderSprite.setPosition(brdX + brdW - outW - 17, brdY + outH + xtra - 1);

		goBtnSprite.setPosition(camera.getWidth() - goBtnSprite.getWidth() - 5,
				camera.getHeight() - goBtnSprite.getHeight() - 5);

		downLeftBorderSprite.setPosition(brdX + 49, brdY + brdH - 39);
		downRightBorderSprite.setPosition(brdX + brdW / 2 + 15, brdY + brdH - 39);

		upLeftBorderSprite.setPosition(brdX + 49, brdY + outH + 6);
		upRightBorderSprite.setPosition(brdX + brdW / 2 + 15, brdY + outH + 6);

		computerTurnSprite.setPosition(100, -5);
		playerTurnSprite.setPosition(470, -5);

		// Pockets are inset from the board's corners and edges; the lower pockets use brdX for
		// their y origin.
		float holeInset = 10;
		upLeftholeSprite.setPosition(brdX + (2 + holeInset), brdY + (2 + holeInset));
		upMiddleholeSprite.setPosition(brdX + brdW / 2 - upMiddleholeSprite.getWidth()/ 2, brdY);
		upRightholeSprite.setPosition(brdX + brdW - 47 + ((holeInset - 5)),
				brdY + (4 + holeInset));
		downLeftholeSprite.setPosition(brdX + holeInset, brdX + brdH - holeInset
				- downLeftholeSprite.getHeight());
		downMiddleholeSprite.setPosition(brdX + brdW / 2
				- downMiddleholeSprite.getWidth() / 2, brdX + brdH - holeInset
				- downMiddleholeSprite.getHeight() + holeInset);
		downRightholeSprite.setPosition(brdX + brdW - 47 + ((holeInset - 5)), brdX
				+ brdH - (2 + holeInset) - downLeftholeSprite.getHeight());

		// SETTING POSITIONS FOR CUE AND ALL BALLS

		CUE_BALL_INIT.x = brdX + 152;
		// Example: brdY = 50 and brdH = 400 give a cue ball top at 225 + BALL_HEIGHT / 2.
		CUE_BALL_INIT.y = (brdY + brdH) / 2f + BALL_HEIGHT / 2;

		CUE_INIT.x = CUE_BALL_INIT.x - 10 - cueSprite.getWidth() + 25;
		CUE_INIT.y = CUE_BALL_INIT.y + cueSprite.getHeight() / 2 + 5;

		BALLS[16].setPosition(CUE_BALL_INIT.x, CUE_BALL_INIT.y);
		BALLSHADOWS[16].setPosition(BALLS[16].getX() + dX , BALLS[16].getY() + dY);

		cueSprite.setPosition(CUE_INIT.x, CUE_INIT.y);
		// The cue rotates about its right end at mid height, which is the tip that touches the
		// ball.
		cueSprite.setRotationCenter(cueSprite.getWidth(),
				cueSprite.getHeight() / 2f);
		// The first target lies two cue widths right of the cue's left edge, straight along the
		// table.
		TARGET_POINT.x = cueSprite.getX() + cueSprite.getWidth() * 2;
		TARGET_POINT.y = cueSprite.getY() + cueSprite.getHeight() / 2f;

		float rightAlign = brdX + brdW - 100f;
		float midY = CUE_BALL_INIT.y;
		float columnOverlap = 3.0f;

		// The rack is built in five columns from the right, holding 5, 4, 3, 2 and 1 balls, so
		// ball 1 is the apex facing the cue ball and 8 sits in the middle of the third column.
		BALLS[10].setPosition(rightAlign - BALL_WIDTH , midY);
		BALLS[5].setPosition(BALLS[10].getX() , BALLS[10].getY() + BALL_HEIGHT);
		BALLS[2].setPosition(BALLS[10].getX() , BALLS[10].getY()- BALL_HEIGHT);
		BALLS[12].setPosition(BALLS[10].getX() , BALLS[5].getY() + BALL_HEIGHT);
		BALLS[7].setPosition(BALLS[10].getX() , BALLS[2].getY() - BALL_HEIGHT);

		BALLSHADOWS[10].setPosition(BALLS[10].getX() + dX, BALLS[10].getY() + dY);
		BALLSHADOWS[5].setPosition(BALLS[5].getX() + dX, BALLS[5].getY() + dY);
		BALLSHADOWS[2].setPosition(BALLS[2].getX() + dX, BALLS[2].getY() + dY);
		BALLSHADOWS[12].setPosition(BALLS[12].getX() + dX, BALLS[12].getY() + dY);
		BALLSHADOWS[7].setPosition(BALLS[7].getX() + dX, BALLS[7].getY() + dY);

		// The four-ball column sits half a ball lower than the first and is pulled 3 px right so
		// the balls touch. With BALL_WIDTH 20, the columns' x are rightAlign - 20, -37, -57, -74
		// and -94.
		BALLS[4].setPosition(BALLS[10].getX() - BALL_WIDTH + columnOverlap, BALLS[10].getY()+ BALL_HEIGHT / 2);
		BALLS[15].setPosition(BALLS[10].getX() - BALL_WIDTH + columnOverlap, BALLS[4].getY()- BALL_HEIGHT);
		BALLS[9].setPosition(BALLS[10].getX() - BALL_WIDTH + columnOverlap, BALLS[4].getY()+ BALL_HEIGHT);
		BALLS[13].setPosition(BALLS[10].getX() - BALL_WIDTH + columnOverlap, BALLS[15].getY() - BALL_HEIGHT);

		BALLSHADOWS[4].setPosition(BALLS[4].getX() + dX, BALLS[4].getY() + dY);
		BALLSHADOWS[15].setPosition(BALLS[15].getX() + dX, BALLS[15].getY() + dY);
		BALLSHADOWS[9].setPosition(BALLS[9].getX() + dX, BALLS[9].getY() + dY);
		BALLSHADOWS[13].setPosition(BALLS[13].getX() + dX, BALLS[13].getY() + dY);

		BALLS[8].setPosition(BALLS[4].getX() - BALL_WIDTH,BALLS[10].getY());
		BALLS[14].setPosition(BALLS[4].getX() - BALL_WIDTH,BALLS[8].getY() + BALL_HEIGHT);
		BALLS[6].setPosition(BALLS[4].getX() - BALL_WIDTH,BALLS[8].getY() - BALL_HEIGHT);

		BALLSHADOWS[8].setPosition(BALLS[8].getX() + dX, BALLS[8].getY() + dY);
		BALLSHADOWS[14].setPosition(BALLS[14].getX() + dX, BALLS[14].getY() + dY);
		BALLSHADOWS[6].setPosition(BALLS[6].getX() + dX, BALLS[6].getY() + dY);

		BALLS[3].setPosition(BALLS[8].getX() - BALL_WIDTH + columnOverlap, BALLS[10].getY()+ BALL_HEIGHT / 2);
		BALLS[11].setPosition(BALLS[8].getX() - BALL_WIDTH + columnOverlap,BALLS[3].getY() - BALL_HEIGHT);

		BALLSHADOWS[3].setPosition(BALLS[3].getX() + dX, BALLS[3].getY() + dY);
		BALLSHADOWS[11].setPosition(BALLS[11].getX() + dX, BALLS[11].getY() + dY);

		BALLS[1].setPosition(BALLS[3].getX() - BALL_WIDTH, BALLS[10].getY());
		BALLSHADOWS[1].setPosition(BALLS[1].getX() + dX, BALLS[1].getY() + dY);

		// The wall rectangles start 10 px inside the board edges and are 5 px thick.
		float out = 10;
		float width = 5;
		float height = 5;
		borderUp = new Rectangle(brdX + out, brdY + out, brdW - out, height, vertexBufferObjectManager);
		borderDown = new Rectangle(brdX + out, (brdY + brdH) - out, brdW - out, height, vertexBufferObjectManager);
		borderLeft = new Rectangle(brdX + out, brdY + out, width, brdH - out, vertexBufferObjectManager);
		borderRight = new Rectangle(brdX + brdW - out, brdY + out, width, brdH - out, vertexBufferObjectManager);

	}

	private void createBoardPhysics() {

		
		// Cushions and walls use density 1, elasticity 0.2 and friction 0.5.
		FixtureDef boardDef = PhysicsFactory.createFixtureDef(1.0f, 0.2f, 0.5f);
		
		Body borderLineUp = PhysicsFactory.createBoxBody(physicsWorld,
				borderUp, BodyDef.BodyType.StaticBody, boardDef);
		borderLineUp.setUserData("borderLineUp");
		physicsWorld.registerPhysicsConnector(new PhysicsConnector(borderUp,
				borderLineUp));

		Body borderLineDown = PhysicsFactory.createBoxBody(physicsWorld,
				borderDown, BodyDef.BodyType.StaticBody, boardDef);
		borderLineDown.setUserData("borderLineDown");
		physicsWorld.registerPhysicsConnector(new PhysicsConnector(borderDown,
				borderLineDown));

		Body borderLineLeft = PhysicsFactory.createBoxBody(physicsWorld,
				borderLeft, BodyDef.BodyType.StaticBody, boardDef);
		borderLineLeft.setUserData("borderLineLeft");
		physicsWorld.registerPhysicsConnector(new PhysicsConnector(borderLeft,
				borderLineLeft));

		Body borderLineRight = PhysicsFactory.createBoxBody(physicsWorld,
				borderRight, BodyDef.BodyType.StaticBody, boardDef);
		borderLineRight.setUserData("borderLineRight");
		physicsWorld.registerPhysicsConnector(new PhysicsConnector(borderRight,
				borderLineRight));

		Body boardLBody = createLeftBorderBody(physicsWorld,
				leftBorderSprite, BodyDef.BodyType.StaticBody, boardDef);
		boardLBody.setUserData(boardLDataString);
		physicsWorld.registerPhysicsConnector(new PhysicsConnector(
				leftBorderSprite, boardLBody));

		Body boardRBody = createRightBorderBody(physicsWorld,
				rightBorderSprite, BodyDef.BodyType.StaticBody, boardDef);
		boardRBody.setUserData(boardRDataString);
		physicsWorld.registerPhysicsConnector(new PhysicsConnector(
				rightBorderSprite, boardRBody));

		Body boardULBody = createUpLeftBorderBody(physicsWorld,
				upLeftBorderSprite, BodyDef.BodyType.StaticBody, boardDef);
		boardULBody.setUserData(boardULDataString);
		physicsWorld.registerPhysicsConnector(new PhysicsConnector(
				upLeftBorderSprite, boardULBody));

		Body boardURBody = createUpRightBorderBody(physicsWorld,
				upRightBorderSprite, BodyDef.BodyType.StaticBody, boardDef);
		boardURBody.setUserData(boardURDataString);
		physicsWorld.registerPhysicsConnector(new PhysicsConnector(
				upRightBorderSprite, boardURBody));

	    Body boardDLBody = createDownLeftBorderBody(physicsWorld,
				downLeftBorderSprite, BodyDef.BodyType.StaticBody, boardDef);
	    boardDLBody.setUserData(boardDLDataString);
		physicsWorld.registerPhysicsConnector(new PhysicsConnector(
				downLeftBorderSprite, boardDLBody));

		Body boardDRBody = createDownRightBorderBody(physicsWorld,
				downRightBorderSprite, BodyDef.BodyType.StaticBody, boardDef);
		boardDRBody.setUserData(boardDRDataString);
		physicsWorld.registerPhysicsConnector(new PhysicsConnector(
				downRightBorderSprite, boardDRBody));

		// CREATE HOLE
		FixtureDef holeDef = PhysicsFactory.createFixtureDef(0.0f, 0.0f, 0.0f);
		// Pockets are sensors: they report contacts to the listener but never push balls back.
		holeDef.isSensor = true;

		Body ULholeBody = PhysicsFactory.createCircleBody(physicsWorld,
				upLeftholeSprite, BodyDef.BodyType.StaticBody, holeDef);
		ULholeBody.setUserData(ULholeSensorDataString);
		physicsWorld.registerPhysicsConnector(new PhysicsConnector(
				upLeftholeSprite, ULholeBody));

		Body UMholeBody = PhysicsFactory.createCircleBody(physicsWorld,
				upMiddleholeSprite, BodyDef.BodyType.StaticBody, holeDef);
		UMholeBody.setUserData(UMholeSensorDataString);
		physicsWorld.registerPhysicsConnector(new PhysicsConnector(
				upMiddleholeSprite, UMholeBody));
		
		Body URholeBody = PhysicsFactory.createCircleBody(physicsWorld,
				upRightholeSprite, BodyDef.BodyType.StaticBody, holeDef);
		URholeBody.setUserData(URholeSensorDataString);
		physicsWorld.registerPhysicsConnector(new PhysicsConnector(
				upRightholeSprite, URholeBody));

		Body DLholeBody = PhysicsFactory.createCircleBody(physicsWorld,
				downLeftholeSprite, BodyDef.BodyType.StaticBody, holeDef);
		DLholeBody.setUserData(DLholeSensorDataString);
		physicsWorld.registerPhysicsConnector(new PhysicsConnector(
				downLeftholeSprite, DLholeBody));
		
		Body DMholeBody = PhysicsFactory.createCircleBody(physicsWorld,
				downMiddleholeSprite, BodyDef.BodyType.StaticBody, holeDef);
		DMholeBody.setUserData(DMholeSensorDataString);
		physicsWorld.registerPhysicsConnector(new PhysicsConnector(
				downMiddleholeSprite, DMholeBody));
		
		Body DRholeBody = PhysicsFactory.createCircleBody(physicsWorld,
				downRightholeSprite, BodyDef.BodyType.StaticBody, holeDef);
		DRholeBody.setUserData(DRholeSensorDataString);
		physicsWorld.registerPhysicsConnector(new PhysicsConnector(
				downRightholeSprite, DRholeBody));

		
		// Object balls bounce off each other with elasticity 0.9 and no friction.
		FixtureDef ballDef = PhysicsFactory.createFixtureDef(1.0f, .9f, 0f);

		BALLS_BODY = new Body[17];
		for (int i = 1; i <= 15; i++) {
			
			BALLS_BODY[i] = PhysicsFactory.createCircleBody(physicsWorld,
					BALLS[i], BodyDef.BodyType.DynamicBody, ballDef);
			
			registerBallBody(BALLS[i],BALLS_BODY[i],ballDataString[i]);
		}

		// The cue ball bounces less, with elasticity 0.1 and friction 1.
		FixtureDef cueBallDef = PhysicsFactory.createFixtureDef(1.0f, 0.10f,
				1.0f);
		BALLS_BODY[16] = PhysicsFactory.createCircleBody(physicsWorld,
				BALLS[16], BodyDef.BodyType.DynamicBody, cueBallDef);
		BALLS_BODY[16].setUserData(ballDataString[16]);
		// Bullet mode gives the fast cue ball continuous collision checks so it does not tunnel
		// through thin bodies.
		BALLS_BODY[16].setBullet(true);
		physicsWorld.registerPhysicsConnector(new PhysicsConnector(BALLS[16],
				BALLS_BODY[16]));
	}

	/**
	 * Gives an object ball its user data and 0.5 damping, then links it to its sprite so the
	 * sprite follows the body.
	 */
	private void registerBallBody(Sprite sprite,Body body,String DataString) {
		body.setUserData(DataString);
		body.setBullet(false);
		body.setLinearDamping(0.5f);
		body.setAngularDamping(0.5f);
		physicsWorld.registerPhysicsConnector(new PhysicsConnector(sprite,body));
	}

	/**
	 * Each cushion body is a four-point polygon whose corners are fractions of the sprite's size
	 * in meters, so it follows the texture's size.
	 */
	private Body createDownRightBorderBody(final PhysicsWorld physicsWorld,
			final Sprite pShape, final BodyDef.BodyType bType, final FixtureDef def) {
		final float width = pShape.getWidth() / pxToMeterRatio;
		final float height = pShape.getHeight() / pxToMeterRatio;

		final Vector2[] vertices = {
		new Vector2(-0.49682f * width, 0.36364f * height),
				new Vector2(-0.47775f * width, -0.51136f * height),
				new Vector2(0.45657f * width, -0.52273f * height),
				new Vector2(0.49364f * width, 0.35227f * height) };

		return PhysicsFactory.createPolygonBody(physicsWorld, pShape, vertices,
				bType, def);
	}

	private Body createDownLeftBorderBody(final PhysicsWorld physicsWorld,
			final Sprite pShape, final BodyDef.BodyType bType, final FixtureDef def) {
		final float width = pShape.getWidth() / pxToMeterRatio;
		final float height = pShape.getHeight() / pxToMeterRatio;

		final Vector2[] vertices = {
		new Vector2(-0.49523f * width, 0.38636f * height),
				new Vector2(-0.45657f * width, -0.54545f * height),
				new Vector2(0.47987f * width, -0.50000f * height),
				new Vector2(0.49947f * width, 0.42045f * height) };

		return PhysicsFactory.createPolygonBody(physicsWorld, pShape, vertices,
				bType, def);
	}

	private Body createUpRightBorderBody(final PhysicsWorld physicsWorld,
			final Sprite pShape, final BodyDef.BodyType bType, final FixtureDef def) {
		final float width = pShape.getWidth() / pxToMeterRatio;
		final float height = pShape.getHeight() / pxToMeterRatio;

		final Vector2[] vertices = {
		new Vector2(-0.49788f * width, -0.52273f * height),
				new Vector2(0.49523f * width, -0.52273f * height),
				new Vector2(0.45763f * width, 0.43182f * height),
				new Vector2(-0.47828f * width, 0.44318f * height)
		};

		return PhysicsFactory.createPolygonBody(physicsWorld, pShape, vertices,
				bType, def);
	}

	private Body createUpLeftBorderBody(final PhysicsWorld physicsWorld,
			final Sprite pShape, final BodyDef.BodyType bType, final FixtureDef def) {
		final float width = pShape.getWidth() / pxToMeterRatio;
		final float height = pShape.getHeight() / pxToMeterRatio;

		final Vector2[] vertices = {
		new Vector2(-0.46028f * width, 0.40909f * height),
				new Vector2(-0.49788f * width, -0.53409f * height),
				new Vector2(0.49841f * width, -0.48864f * height),
				new Vector2(0.48093f * width, 0.43182f * height) };

		return PhysicsFactory.createPolygonBody(physicsWorld, pShape, vertices,
				bType, def);
	}

	private Body createRightBorderBody(final PhysicsWorld physicsWorld,
			final Sprite pShape, final BodyDef.BodyType bType, final FixtureDef def) {
		final float width = pShape.getWidth() / pxToMeterRatio;
		final float height = pShape.getHeight() / pxToMeterRatio;

		final Vector2[] vertices = {
		new Vector2(-0.53409f * width, -0.45887f * height),
				new Vector2(0.36364f * width, -0.49840f * height),
				new Vector2(0.40909f * width, 0.49573f * height),
				new Vector2(-0.51136f * width, 0.45994f * height)
		};

		return PhysicsFactory.createPolygonBody(physicsWorld, pShape, vertices,
				bType, def);
	}

	private Body createLeftBorderBody(final PhysicsWorld physicsWorld,
			final Sprite pShape, final BodyDef.BodyType bType, final FixtureDef def) {
		final float width = pShape.getWidth() / pxToMeterRatio;
		final float height = pShape.getHeight() / pxToMeterRatio;

		final Vector2[] vertices = {
		new Vector2(-0.45455f * width, -0.49475f * height),
				new Vector2(0.36364f * width, -0.45588f * height),
				new Vector2(0.36364f * width, 0.45378f * height),
				new Vector2(-0.45455f * width, 0.49160f * height)
		};

		return PhysicsFactory.createPolygonBody(physicsWorld, pShape, vertices,
				bType, def);
	}

	private void playCueHitSound(float val) {
		if(GameOptions.getInstance().getSoundPrefs()){
			resourceManager.cueHitSound.setVolume(val);
			resourceManager.cueHitSound.play();
		}
	}

	private void playPocketHitSound(float val) {
		if(GameOptions.getInstance().getSoundPrefs()){
			resourceManager.pocketHitSound.setVolume(val);
			resourceManager.pocketHitSound.play();
		}
		
	}

	/**
	 * Freezes the scene and shows a resume button over it; music that is playing is paused and its
	 * state recorded so resumeGame can resume it.
	 */
	private void pauseGame() {
		pauseScene = new CameraScene(camera);
		
		resumeSprite.setPosition(
				camera.getWidth()/2-resumeSprite.getWidth()/2,
				camera.getHeight()/2-resumeSprite.getHeight()/2);
		pauseScene.registerTouchArea(resumeSprite);
		pauseScene.attachChild(resumeSprite);
		
		pauseScene.setBackgroundEnabled(false);
		// Ignoring updates stops the physics, timers and animations registered on this scene while
		// paused.
		setIgnoreUpdate(true);
		
		// pause music
		if(SoundHandler.getInstance().getGalleryMusicState() == SoundHandler.getInstance().STATE_RESUMED) {
			// music is playing
			resourceManager.galleryMusic.pause();
			SoundHandler.getInstance().setGalleryMusicState(SoundHandler.getInstance().STATE_PAUSED);
		}
		
		// stop all sound effects
		SoundHandler.getInstance().stopAllSound();

		setChildScene(pauseScene, false, true, true);
	}
	
	/**
	 * Removes the overlay, restarts updates and, if music is enabled, resumes or starts the
	 * background music and marks it resumed.
	 */
	private void resumeGame() {
		if(hasChildScene())
			clearChildScene();
		setIgnoreUpdate(false);
		engine.runOnUpdateThread(new Runnable() {
			@Override
			public void run() {
				resumeSprite.detachSelf();
			}
		});
		
		// resume music
		if(GameOptions.getInstance().getMusicPrefs()){
			if(SoundHandler.getInstance().getGalleryMusicState() == SoundHandler.getInstance().STATE_PAUSED) {
				// music is stopped
				resourceManager.galleryMusic.resume();
				
			}else {
				resourceManager.galleryMusic.play();
			}
			SoundHandler.getInstance().setGalleryMusicState(SoundHandler.getInstance().STATE_RESUMED);
		}
	}
	
	/**
	 * Second dialog: after a level is picked, the player chooses timed or stroke play; updates
	 * stay frozen until then.
	 */
	private void showGameSelectionWin(){
		gameSelectionScene = new CameraScene(camera);
		gameSelectionBG = new Sprite(0, 0, resourceManager.gameSelectionBGRegion,
				vertexBufferObjectManager);
		fixedTimePlayBtn = createLevelBtnSprite(resourceManager.fixedTimePlayBtnRegion);
		fixedStrokePlayBtn = createLevelBtnSprite(resourceManager.fixedStrokePlayBtnRegion);
		float posY = (camera.getHeight() / 2 - gameSelectionBG.getHeight() / 2);
		gameSelectionBG.setPosition(camera.getWidth() / 2
				- gameSelectionBG.getWidth() / 2, posY);
		fixedTimePlayBtn.setPosition(gameSelectionBG.getX() + 40, posY + 220);
		fixedStrokePlayBtn.setPosition(gameSelectionBG.getX()
				+ gameSelectionBG.getWidth() - 40 - fixedStrokePlayBtn.getWidth(),
				posY + 220);
		gameSelectionScene.registerTouchArea(fixedTimePlayBtn);
		gameSelectionScene.registerTouchArea(fixedStrokePlayBtn);
		gameSelectionScene.attachChild(gameSelectionBG);
		gameSelectionScene.attachChild(fixedTimePlayBtn);
		gameSelectionScene.attachChild(fixedStrokePlayBtn);
		gameSelectionScene.setBackgroundEnabled(false);
		setIgnoreUpdate(true);
		setChildScene(gameSelectionScene, false, true, true);
	}

	/**
	 * First dialog of a game: three level buttons stacked 30 px apart, 50 px right of centre.
	 */
	private void showLevelSelectionWin(){
		levelSelectionScene = new CameraScene(camera);
		levelBG = new Sprite(0, 0, resourceManager.levelBGRegion,
				vertexBufferObjectManager);
		easyBtn = createLevelBtnSprite(resourceManager.easyBtnRegion);
		mediumBtn = createLevelBtnSprite(resourceManager.mediumBtnRegion);
		hardBtn = createLevelBtnSprite(resourceManager.hardBtnRegion);
		float posY = (camera.getHeight() / 2 - levelBG.getHeight() / 2);
		float diff = 30;
		levelBG.setPosition(camera.getWidth() / 2 - levelBG.getWidth() / 2, posY);
		easyBtn.setPosition(camera.getWidth() / 2 - easyBtn.getWidth() / 2 + 50, 170);
		mediumBtn.setPosition(camera.getWidth() / 2 - mediumBtn.getWidth() / 2
				+ 50, easyBtn.getY() + easyBtn.getHeight() + diff);
		hardBtn.setPosition(camera.getWidth() / 2
				- hardBtn.getWidth() / 2 + 50, mediumBtn.getY()
				+ mediumBtn.getHeight() + diff);
		levelSelectionScene.registerTouchArea(easyBtn);
		levelSelectionScene.registerTouchArea(mediumBtn);
		levelSelectionScene.registerTouchArea(hardBtn);
		levelSelectionScene.attachChild(levelBG);
		levelSelectionScene.attachChild(easyBtn);
		levelSelectionScene.attachChild(mediumBtn);
		levelSelectionScene.attachChild(hardBtn);
		levelSelectionScene.setBackgroundEnabled(false);
		setIgnoreUpdate(true);
		setChildScene(levelSelectionScene, false, true, true);
	}
	
	/**
	 * All selection buttons share this handler; which settings it applies depends on the texture
	 * region it was built with.
	 */
	private Sprite createLevelBtnSprite(final ITextureRegion btnRegion){
		Sprite sprite = new Sprite( 0, 0, btnRegion, vertexBufferObjectManager){
			@Override
			public boolean onAreaTouched(TouchEvent pSceneTouchEvent,
					float pTouchAreaLocalX, float pTouchAreaLocalY) {
				if(pSceneTouchEvent.isActionUp()){
					if(GameOptions.getInstance().getSoundPrefs()){
						SoundHandler.getInstance().playBtnClickSound();
					}
					// Easy keeps the default 9:59 clock and only sets 30 strokes.
					if(btnRegion == resourceManager.easyBtnRegion){
						strokeCount = 30;
						totalStrokeCount = strokeCount;
					}else if(btnRegion == resourceManager.mediumBtnRegion){
						minute = 5;
						second = 0;
						strokeCount = 20;
						totalStrokeCount = strokeCount;
					}else if(btnRegion == resourceManager.hardBtnRegion){
						minute = 3;
						second = 0;
						strokeCount = 15;
						totalStrokeCount = strokeCount;
					}else if(btnRegion == resourceManager.fixedTimePlayBtnRegion){
						isFixedTimePlay = true;
						createTime();
					}else if(btnRegion == resourceManager.fixedStrokePlayBtnRegion){
						isFixedTimePlay = false;
						createStrokeCount();
					}
					
					// Updates restart before the next dialog; the mode dialog freezes them again.
					if(self.hasChildScene())
						self.clearChildScene();
					self.setIgnoreUpdate(false);
						
					// A mode choice closes the mode dialog and the game starts; a level choice
					// opens the mode dialog and removes the level dialog.
					if(btnRegion == resourceManager.fixedTimePlayBtnRegion || btnRegion == resourceManager.fixedStrokePlayBtnRegion){
						removeChildScene(gameSelectionScene);
					}else{
						showGameSelectionWin();
						removeChildScene(levelSelectionScene);
					}
				}
				return true;
			}
		};
		return sprite;
	}

	/**
	 * Detaches the dialog on the update thread and disposes it straight away.
	 */
	private void removeChildScene(final CameraScene cameraScene){
        engine.runOnUpdateThread(new Runnable() {
                @Override
                public void run() {
                        cameraScene.detachSelf();
                }
        });
        cameraScene.dispose();
	}
	
	/**
	 * Builds a yes/no dialog over a frozen scene and pauses music and sound effects until the
	 * player answers.
	 */
	private void confirmGameExit(){
		confirmExitScene = new CameraScene(camera);
		exitConfirmDialogBG = new Sprite(0, 0, resourceManager.game_confirmDialogBGRegion,
				vertexBufferObjectManager);
		dialogBtnPositive = new Sprite(0, 0, resourceManager.game_dialogPositiveBtnRegion,
				vertexBufferObjectManager){
			@Override
			public boolean onAreaTouched(TouchEvent pSceneTouchEvent,
					float pTouchAreaLocalX, float pTouchAreaLocalY) {
				if(pSceneTouchEvent.isActionUp()){
					if(GameOptions.getInstance().getSoundPrefs()){
						SoundHandler.getInstance().playBtnClickSound();
					}
					// Yes leaves the game for the menu scene.
					SceneManager.getInstance().loadMenuScene(engine);
				}
				return true;
			}
		};
		dialogBtnNegative = new Sprite(0, 0, resourceManager.game_dialogNegativeBtnRegion,
				vertexBufferObjectManager){
			@Override
			public boolean onAreaTouched(TouchEvent pSceneTouchEvent,
					float pTouchAreaLocalX, float pTouchAreaLocalY) {
				if(pSceneTouchEvent.isActionUp()){
					if(GameOptions.getInstance().getSoundPrefs()){
						SoundHandler.getInstance().playBtnClickSound();
					}
					// No closes the dialog, restarts updates and restores the music.
					resumeGame();
					if(self.hasChildScene())
						self.clearChildScene();
					self.setIgnoreUpdate(false);
			        engine.runOnUpdateThread(new Runnable() {
			                @Override
			                public void run() {
			                        confirmExitScene.detachSelf();
			                }
			        });
			        confirmExitScene.dispose();
					
					//resume music
					if(GameOptions.getInstance().getMusicPrefs()){
						if(SoundHandler.getInstance().getGalleryMusicState() == SoundHandler.getInstance().STATE_PAUSED) {
							// music is stopped
							resourceManager.galleryMusic.resume();
							
						}else {
							resourceManager.galleryMusic.play();
						}
						SoundHandler.getInstance().setGalleryMusicState(SoundHandler.getInstance().STATE_RESUMED);
					}
					
				}
				return true;
			}
		};
		
		exitConfirmDialogBG.setPosition(
				camera.getWidth()/2-exitConfirmDialogBG.getWidth()/2, 
				camera.getHeight()/2-exitConfirmDialogBG.getHeight()/2);
		dialogBtnPositive.setPosition(
				exitConfirmDialogBG.getX()+20,
				exitConfirmDialogBG.getY()
				+exitConfirmDialogBG.getHeight()
				-dialogBtnPositive.getHeight()
				-30);
		dialogBtnNegative.setPosition(
				exitConfirmDialogBG.getX()
				+exitConfirmDialogBG.getWidth()
				-dialogBtnNegative.getWidth()-20,
				exitConfirmDialogBG.getY()
				+exitConfirmDialogBG.getHeight()
				-dialogBtnPositive.getHeight()
				-30);
		confirmExitScene.registerTouchArea(dialogBtnNegative);
		confirmExitScene.registerTouchArea(dialogBtnPositive);
		confirmExitScene.attachChild(exitConfirmDialogBG);
		confirmExitScene.attachChild(dialogBtnNegative);
		confirmExitScene.attachChild(dialogBtnPositive);
		confirmExitScene.setBackgroundEnabled(false);
		setIgnoreUpdate(true);
		
		
		// pause music
		if(SoundHandler.getInstance().getGalleryMusicState() == SoundHandler.getInstance().STATE_RESUMED) {
	
			// music is playing
			resourceManager.galleryMusic.pause();
			SoundHandler.getInstance().setGalleryMusicState(SoundHandler.getInstance().STATE_PAUSED);
		}
		
		// pause all sound effects
		SoundHandler.getInstance().pauseAllSound();
		
		setChildScene(confirmExitScene, false, true, true);
	}
	
	/**
	 * Starts the background music when enabled: a paused track restarts from its start, a stopped
	 * or new one is played, and a running one is left alone.
	 */
	public void playGameBGMusic() {
		if(GameOptions.getInstance().getMusicPrefs()) {	
			// From STATE_PAUSED, music restarts from the beginning.
			if(SoundHandler.getInstance().getGalleryMusicState() == SoundHandler.getInstance().STATE_PAUSED) {
				// music is stopped
				resourceManager.galleryMusic.seekTo(0);
				resourceManager.galleryMusic.resume();
				SoundHandler.getInstance().setGalleryMusicState(SoundHandler.getInstance().STATE_RESUMED);
			}else if(SoundHandler.getInstance().getGalleryMusicState() != SoundHandler.getInstance().STATE_RESUMED){
				resourceManager.galleryMusic.play();
				SoundHandler.getInstance().setGalleryMusicState(SoundHandler.getInstance().STATE_RESUMED);
			}
		}
	}
}
