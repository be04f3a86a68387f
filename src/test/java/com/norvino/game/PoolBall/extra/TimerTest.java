/*
 * Steps a one-second Timer by hand and counts its callbacks.
 */
package com.norvino.game.PoolBall.extra;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

/** The game's clock, stop checker and rotators tick through this timer. */
public class TimerTest {
	private int ticks;

	@Test
	public void ticksOnceAnUpdateKeepingTheOvershootUntilReset() {
		Timer timer = new Timer(1, new Timer.ITimerCallback() {
			@Override
			public void onTick() {
				ticks++;
			}
		});
		timer.onUpdate(0.6f);
		assertEquals(0, ticks);
		// 1.2 s in all: one tick, with 0.2 kept for the next second.
		timer.onUpdate(0.6f);
		assertEquals(1, ticks);
		timer.onUpdate(0.8f);
		assertEquals("0.2 left over plus 0.8 makes the next second", 2, ticks);
		timer.onUpdate(2.5f);
		assertEquals("a long frame still ticks once", 3, ticks);
		// Reset drops the kept time, so 0.9 afterwards stays under the second.
		timer.reset();
		timer.onUpdate(0.9f);
		assertEquals(3, ticks);
	}
}
