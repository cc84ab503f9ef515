package com.ralrimex;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import java.util.Timer;
import java.util.TimerTask;

/**
 * Shows a splash image for splashDelay ms before SplashTimerTask moves on.
 */
public class SplashScreenActivity extends Activity {

	private Timer timer;
	private TimerTask splashTask;
	private long splashDelay = 1500; // in ms
	private boolean timerCancelled = false;

	@Override
	public void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);

		setContentView(R.layout.splash_screen_layout);

		// Create a timer task for the splash screen
		splashTask = new SplashTimerTask(this);

		// Create the actual timer
		timer = new Timer();

		// Starts the timer and awaits the completion of the splash screen
		timer.schedule(splashTask, splashDelay);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		timer.cancel();
	}

	@Override
	protected void onPause() {
		super.onPause();
		// A cancelled Timer cannot be reused, so onResume starts a new one.
		timer.cancel();
		timerCancelled = true;
	}

	@Override
	protected void onRestart() {
		super.onRestart();
		// onRestart handles the return to this screen by going straight to the main activity,
		// because the timer is dead.
		finish();
		startActivity(new Intent(this, RalriMexActivity.class));

	}

	@Override
	protected void onResume() {
		super.onResume();
		// A pause without a stop does not reach onRestart, so the splash is timed again here.
		if (timerCancelled) {
			timerCancelled = false;
			splashTask = new SplashTimerTask(this);
			timer = new Timer();
			timer.schedule(splashTask, splashDelay);
		}
	}

	@Override
	protected void onStart() {
		super.onStart();
	}

	@Override
	protected void onStop() {
		super.onStop();
	}
}
