package com.ralrimex;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

/** Job 1, and the README's start: the launcher opens the splash, then the main screen. */
public class LaunchTest extends AppTestCase {

	@Test
	public void launcherShowsSplashThenMainScreenWithTheNameOfTheDay() throws Exception {
		assertTrue(RuntimeEnvironment.getApplication() instanceof RalriMexApplication);
		Intent launch = RuntimeEnvironment.getApplication().getPackageManager()
				.getLaunchIntentForPackage("com.ralrimex");
		Activity splash = Robolectric.buildActivity(
				Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class), launch)
				.setup().get();
		assertEquals(SplashScreenActivity.class, splash.getClass());

		Thread.sleep(1000);
		assertNull(started(splash));
		Intent next = null;
		for (int waited = 0; next == null && waited < 5000; waited += 50) {
			Thread.sleep(50);
			next = started(splash);
		}
		assertTrue(splash.isFinishing());
		assertEquals(RalriMexActivity.class.getName(), next.getComponent().getClassName());

		RalriMexActivity main = Robolectric.buildActivity(RalriMexActivity.class, next).setup().get();
		finishDownloads();
		TextView name = main.findViewById(R.id.nameText);
		TextView meaning = main.findViewById(R.id.meaningText);
		assertEquals(View.VISIBLE, name.getVisibility());
		assertTrue(name.getText().length() > 0 && meaning.getText().length() > 0);
		System.out.println("Main screen, name of the day: " + name.getText() + " (" + meaning.getText() + ")");
	}

	@Test
	public void comingBackToTheSplashGoesStraightToTheMainScreen() {
		ActivityController<SplashScreenActivity> splash =
				Robolectric.buildActivity(SplashScreenActivity.class).setup();
		splash.pause().stop().restart();
		assertTrue(splash.get().isFinishing());
		assertEquals(RalriMexActivity.class.getName(), started(splash.get()).getComponent().getClassName());
	}
}
