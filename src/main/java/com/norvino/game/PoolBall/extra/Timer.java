/*
 * An engine update handler that adds up frame time and calls onTick once the interval is reached,
 * keeping any leftover. With interval 1.0 and three updates of 0.4, the tick comes at 1.2 and 0.2
 * carries over.
 */
package com.norvino.game.PoolBall.extra;

import org.andengine.engine.handler.IUpdateHandler;

public class Timer implements IUpdateHandler {
	
	public interface ITimerCallback {
		public void onTick();
	}
	
	private float mSecondsElapsed;
	
	private float mInterval;
	
	private ITimerCallback mCallback;

	public Timer(final float pInterval, final ITimerCallback pCallback){
		mInterval = pInterval;
		mCallback = pCallback;

	}
	
	public void setInterval(float pInterval) {
		this.mInterval = pInterval;
	}
	

	@Override
	public void onUpdate(float pSecondsElapsed) {
		
		this.mSecondsElapsed += pSecondsElapsed;
		
		// At most one tick per update, so when a long frame spans several intervals the extra
		// ticks come on later frames.
		if(this.mSecondsElapsed >= this.mInterval){
			this.mSecondsElapsed -= this.mInterval;
			this.mCallback.onTick();
		}
		
	}	

	@Override
	public void reset() {
		this.mSecondsElapsed = 0;
		
	}

}
