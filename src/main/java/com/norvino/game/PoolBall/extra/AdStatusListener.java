package com.norvino.game.PoolBall.extra;

/**
 * 
 * This Listener updates status of an ad
 *
 */

public interface AdStatusListener {
	/**
	 * Called after the interstitial ad is closed.
	 */
	public void onAdClosed();
}
