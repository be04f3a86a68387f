/* Stand-in for the mobile ads AdView: a plain banner view; there is no ad network, so nothing loads into it. */
package com.google.android.gms.ads;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

public class AdView extends View {
	public AdView(final Context context, final AttributeSet attrs) {
		super(context, attrs);
	}

	public void loadAd(final AdRequest adRequest) {
	}
}
