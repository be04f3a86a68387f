package com.norvino.game.PoolBall;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import com.norvino.game.PoolBall.base.BaseScene;
import com.norvino.game.PoolBall.manager.ResourceManager;
import com.norvino.game.PoolBall.manager.SceneManager;
import com.norvino.mr.game.BilliardsGameSolo.R;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import org.andengine.entity.Entity;
import org.andengine.entity.IEntity;
import org.andengine.entity.scene.Scene;
import org.andengine.entity.shape.IShape;
import org.andengine.entity.sprite.Sprite;
import org.andengine.entity.text.Text;
import org.andengine.opengl.texture.region.ITextureRegion;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

/**
 * Drives GameActivity as a player would: touches on the render surface view (given in camera
 * units, 800 x 480), the back key, the lifecycle and the main looper's clock.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class GameTestBase {
	protected ActivityController<GameActivity> controller;
	protected GameActivity activity;

	/**
	 * A single shared instance, which the tests compare regions against by identity.
	 */
	protected final ResourceManager resources = ResourceManager.getInstance();

	/** Starts the program and runs the clock until the main menu shows. */
	protected void startToMenu() {
		controller = Robolectric.buildActivity(GameActivity.class).setup();
		activity = controller.get();
		// splashTime plus 5 s covers the splash and the ad scene.
		runUntil(SceneManager.SceneType.SCENE_MENU, GameActivity.splashTime + 5);
	}

	/** Runs the clock in frames of 16 ms for the given seconds. */
	protected void run(float seconds) {
		// The frame count is rounded: 0.1 s runs 6 frames (96 ms), 1 s runs 63 (1008 ms), and
		// under 0.008 s runs none.
		for (long frame = Math.round(seconds * 1000 / 16); frame > 0; frame--) {
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(16));
		}
	}

	/** From the menu, opens the table and picks the level and the mode. */
	protected void openTable(ITextureRegion level, ITextureRegion mode) {
		tap(sprite(resources.playMenuRegion));
		runUntil(SceneManager.SceneType.SCENE_GAME, 2);
		tap(sprite(level));
		tap(sprite(mode));
	}

	/** Runs the clock frame by frame until the condition holds, which it must within the seconds. */
	protected void waitFor(BooleanSupplier condition, float maxSeconds) {
		// The condition is checked before each frame, so one already true runs no frames; on
		// timeout the assert fails.
		for (long frame = Math.round(maxSeconds * 1000 / 16); frame > 0 && !condition.getAsBoolean(); frame--) {
			run(0.016f);
		}
		assertTrue(condition.getAsBoolean());
	}

	protected void runUntil(SceneManager.SceneType type, float maxSeconds) {
		for (long frame = Math.round(maxSeconds * 1000 / 16); frame > 0 && scene().getSceneType() != type; frame--) {
			run(0.016f);
		}
		// Always runs one more second, after a match or after the limit, so the scene can settle.
		// Callers assert the type themselves.
		run(1f);
	}

	protected BaseScene scene() {
		return SceneManager.getInstance().getCurrentScene();
	}

	protected void touch(int action, float x, float y) {
		View view = activity.findViewById(R.id.SurfaceViewId);
		long now = SystemClock.uptimeMillis();
		// Camera units are scaled to view pixels; on a 1600 x 960 view, x 400 becomes 800. Down
		// and event time are equal, and meta state is 0.
		MotionEvent event = MotionEvent.obtain(now, now, action, x * view.getWidth() / 800f, y * view.getHeight() / 480f, 0);
		view.dispatchTouchEvent(event);
		// MotionEvent.obtain takes an event from a pool, and recycle returns it.
		event.recycle();
	}

	protected void tap(float x, float y) {
		touch(MotionEvent.ACTION_DOWN, x, y);
		touch(MotionEvent.ACTION_UP, x, y);
		// 0.1 s lets the tap be handled before the next step.
		run(0.1f);
	}

	protected void tap(IShape shape) {
		float[] center = shape.getSceneCenterCoordinates();
		tap(center[0], center[1]);
	}

	protected void back() {
		activity.onKeyDown(android.view.KeyEvent.KEYCODE_BACK, new android.view.KeyEvent(android.view.KeyEvent.ACTION_DOWN, android.view.KeyEvent.KEYCODE_BACK));
		run(0.2f);
	}

	/** Every entity below the scene and its child scenes. */
	protected static List<IEntity> entities(Scene scene) {
		List<IEntity> all = new ArrayList<IEntity>();
		// Follows the chain of child scenes, so dialogs over the table are searched too.
		for (Scene s = scene; s != null; s = s.getChildScene()) {
			collect(s, all);
		}
		return all;
	}

	private static void collect(Entity entity, List<IEntity> all) {
		for (int i = 0; i < entity.getChildCount(); i++) {
			IEntity child = entity.getChildByIndex(i);
			all.add(child);
			// Assumes every child is an Entity; the walk is depth first, so the list is in tree
			// order.
			collect((Entity) child, all);
		}
	}

	/** The shown sprite of the region, in the current scene or its child scenes. */
	protected Sprite sprite(ITextureRegion region) {
		for (IEntity entity : entities(scene())) {
			// Region match by identity; the first found wins, and visibility is not checked.
			if (entity instanceof Sprite && ((Sprite) entity).getTextureRegion() == region) {
				return (Sprite) entity;
			}
		}
		throw new AssertionError("no sprite of that region is shown");
	}

	protected List<String> texts() {
		List<String> texts = new ArrayList<String>();
		for (IEntity entity : entities(scene())) {
			// Only visible texts, in tree order, so callers can compare lists.
			if (entity instanceof Text && entity.isVisible()) {
				texts.add(((Text) entity).getText().toString());
			}
		}
		return texts;
	}
}
