/*
 * Stand-in for the old AdMob SDK's AdView (an ad service is not rebuilt here): a plain View that
 * layouts inflate, which shows a solid grey placeholder where the banner would be once loadAd is
 * called.
 */
package com.google.ads;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.View;

public class AdView extends View {

	public AdView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void loadAd(AdRequest request) {
		setBackgroundColor(Color.LTGRAY);
	}
}
