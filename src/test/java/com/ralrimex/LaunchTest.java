/*
 * Starts the app from its launcher entry and checks that the splash screen hands over to the main
 * screen only after a delay, and that the main screen then shows a downloaded name of the day and
 * its meaning. A second test checks that a splash coming back from the background goes on to the
 * main screen at once, without waiting on its timer.
 */
package com.ralrimex;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

/** The launch, and the README's start: the launcher opens the splash, then the main screen. */
public class LaunchTest extends AppTestCase {

	@Test
	public void launcherShowsSplashThenMainScreenWithTheNameOfTheDay() throws Exception {
		assertTrue(RuntimeEnvironment.getApplication() instanceof RalriMexApplication);
		// The launch intent is resolved from the manifest, so building its class checks that the
		// launcher points at the splash.
		Intent launch = RuntimeEnvironment.getApplication().getPackageManager()
				.getLaunchIntentForPackage("com.ralrimex");
		long before = System.nanoTime();
		Activity splash = Robolectric.buildActivity(
				Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class), launch)
				.setup().get();
		assertEquals(SplashScreenActivity.class, splash.getClass());

		// The splash timer's thread starts the main screen; wait for it, then check it waited its delay.
		Intent next;
		// The splash's timer runs on its own thread, so the test polls every 10 ms for the started
		// intent and gives up after 30 s.
		while ((next = started(splash)) == null && System.nanoTime() - before < TimeUnit.SECONDS.toNanos(30))
			Thread.sleep(10);
		long shownMillis = TimeUnit.NANOSECONDS.toMillis(System.nanoTime() - before);
		assertNotNull("no main screen within 30 s", next);
		// The clock starts before the splash is built, so the time measured is at least as long as
		// the splash waited; it must reach 1500 ms.
		assertTrue("splash shown only " + shownMillis + " ms", shownMillis >= 1500);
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
		// The check right after restart, with no polling, shows the splash finishes and starts the
		// main screen during the restart itself.
		splash.pause().stop().restart();
		assertTrue(splash.get().isFinishing());
		assertEquals(RalriMexActivity.class.getName(), started(splash.get()).getComponent().getClassName());
	}
}
