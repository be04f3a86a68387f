/*
 * Stand-in for the mobile ads InterstitialAd. There is no ad network: loadAd reports onAdLoaded
 * on the main thread after the call has returned; show() of a loaded ad has nothing to display,
 * so it reports onAdClosed on the main thread and the ad is no longer loaded.
 */
package com.google.android.gms.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public class InterstitialAd {
	private final Handler handler = new Handler(Looper.getMainLooper());
	private AdListener adListener;
	private boolean loaded;

	public InterstitialAd(final Context context) {
	}

	/**
	 * The ad unit id is ignored in this stub.
	 */
	public void setAdUnitId(final String adUnitId) {
	}

	public void setAdListener(final AdListener adListener) {
		this.adListener = adListener;
	}

	public void loadAd(final AdRequest adRequest) {
		handler.post(new Runnable() {
			@Override
			public void run() {
				loaded = true;
				if (adListener != null) {
					adListener.onAdLoaded();
				}
			}
		});
	}

	public boolean isLoaded() {
		return loaded;
	}

	public void show() {
		if (loaded) {
			loaded = false;
			handler.post(new Runnable() {
				@Override
				public void run() {
					if (adListener != null) {
						adListener.onAdClosed();
					}
				}
			});
		}
	}
}
