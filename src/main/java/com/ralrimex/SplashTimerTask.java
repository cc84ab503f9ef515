package com.ralrimex;

import android.content.Intent;

import java.util.TimerTask;

final class SplashTimerTask extends TimerTask {
	
	private SplashScreenActivity activity;
	
	SplashTimerTask(SplashScreenActivity activity) {
		this.activity = activity;
	}
	
	/**
	 * Runs on the Timer thread; finish and startActivity are called directly from it.
	 */
	public final void run() {
		//after the timeframe has elapsed finish the splash screen
		//and show the main screen
		this.activity.finish();
		Intent intent = new Intent(this.activity, RalriMexActivity.class);
		this.activity.startActivity(intent);
	}
}
