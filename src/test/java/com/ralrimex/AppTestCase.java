package com.ralrimex;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.AsyncTask;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import com.sun.net.httpserver.HttpServer;

import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import namesserver.NamesServer;

import org.junit.After;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.util.ReflectionHelpers;

/** Runs the app in Robolectric against the names server stand-in, on a device that is online. */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestCase {
	static HttpServer namesServer;

	@BeforeClass
	public static void startNamesServer() throws Exception {
		// BeforeClass runs once per test class, but the server is static and shared by every
		// class; starting it again would bind the same port a second time.
		if (namesServer == null)
			namesServer = NamesServer.start();
	}

	@Before
	public void goOnline() {
		setNetwork(true);
	}

	@After
	public void settleDownloads() throws InterruptedException {
		// Draining here keeps a download queued by one test from running or posting its result
		// during the next test.
		finishDownloads();
	}

	static void finishDownloads() throws InterruptedException {
		// Downloads run one after another on AsyncTask's serial executor, then post their result.
		CountDownLatch done = new CountDownLatch(1);
		// This task runs only after every task queued before it, so its count-down means all those
		// downloads have run.
		AsyncTask.SERIAL_EXECUTOR.execute(done::countDown);
		// A hung download fails the test after 30 seconds instead of blocking the whole run.
		if (!done.await(30, TimeUnit.SECONDS))
			throw new AssertionError("downloads did not finish");
		// Runs the results posted to the main looper, so the views are filled once this returns.
		shadowOf(Looper.getMainLooper()).idle();
	}

	/** Sets each network up as a device has it (with its type name), connected or not. */
	static void setNetwork(boolean connected) {
		ConnectivityManager manager = (ConnectivityManager) RuntimeEnvironment.getApplication()
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		for (NetworkInfo info : manager.getAllNetworkInfo()) {
			// NetworkInfo has no public setter for its type name, so it is set by reflection.
			// Every network other than Wi-Fi is named MOBILE.
			ReflectionHelpers.setField(info, "mTypeName",
					info.getType() == ConnectivityManager.TYPE_WIFI ? "WIFI" : "MOBILE");
			shadowOf(info).setConnectionStatus(
					connected ? NetworkInfo.State.CONNECTED : NetworkInfo.State.DISCONNECTED);
		}
	}

	static SharedPreferences preferences() {
		// Mode 0 is MODE_PRIVATE. The tests read what the app saved, so this file name must match
		// the app's.
		return RuntimeEnvironment.getApplication().getSharedPreferences("UserPreferences", 0);
	}

	/** Opens the screen as the app does, with the "name" or "searchTerm" extra where one is given. */
	static <T extends Activity> T open(Class<T> screen, String extra, String value) {
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), screen);
		if (extra != null)
			intent.putExtra(extra, value);
		return Robolectric.buildActivity(screen, intent).setup().get();
	}

	static <T extends Activity> T open(Class<T> screen) {
		return open(screen, null, null);
	}

	/** The next screen that the app started. */
	static Intent started(Activity activity) {
		// Each call takes the intent off the queue, so the next call gives the following one, or
		// null when none is left.
		return shadowOf(activity).getNextStartedActivity();
	}

	static void assertScreen(Class<?> screen, String extra, String value, Intent intent) {
		assertEquals(screen.getName(), intent.getComponent().getClassName());
		if (extra != null)
			assertEquals(value, intent.getStringExtra(extra));
	}

	static String text(Activity activity, int id) {
		return ((TextView) activity.findViewById(id)).getText().toString();
	}

	static void click(Activity activity, int id) {
		activity.findViewById(id).performClick();
	}

	static String latestDialogTitle() {
		return shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getTitle().toString();
	}

	/** Presses a button of the dialog, which acts through the main looper. */
	static void press(AlertDialog dialog, int button) {
		dialog.getButton(button).performClick();
		shadowOf(Looper.getMainLooper()).idle();
	}

	static void pressEnter(TextView field) {
		// Only a key-down is sent, so the screen's enter handling must act on ACTION_DOWN.
		field.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_ENTER));
	}

	static int backgroundOf(View view) {
		return shadowOf(view.getBackground()).getCreatedFromResId();
	}
}
