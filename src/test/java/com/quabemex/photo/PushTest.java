package com.quabemex.photo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.os.Looper;

import com.google.android.gcm.GCMBaseIntentService;
import com.google.android.gcm.GCMRegistrar;

import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import stub.StubServer;

@RunWith(RobolectricTestRunner.class)
public class PushTest {

	private static final String PUZZLE = "market://details?id=com.example.puzzle";

	/** Plays the push service: hands GCMIntentService the intent and waits until it has handled it. */
	private static void push(Intent intent) {
		// startCommand only queues the intent on the IntentService's own looper. Idling every
		// looper runs it and whatever it posts.
		Robolectric.buildService(GCMIntentService.class, intent).create().startCommand(0, 1);
		for (Looper looper : ShadowLooper.getAllLoopers()) {
			shadowOf(looper).idle();
		}
	}

	/**
	 * These are the extras GCMIntentService reads. As the test below checks, direct "1" starts an
	 * activity, "0" posts a notification, and sound "1" adds the default sound.
	 */
	private static Intent message(String type, String direct, String sound, String content) {
		return new Intent(GCMBaseIntentService.ACTION_RECEIVE).putExtra("type", type).putExtra("direct", direct)
				.putExtra("sound", sound).putExtra("alert", "Look").putExtra("content", content);
	}

	private static Intent registration(String extra, String value) {
		return new Intent(GCMBaseIntentService.ACTION_REGISTRATION).putExtra(extra, value);
	}

	@Test
	public void registrationReachesThePushServerAndUnregistrationClearsIt() throws Exception {
		Context app = RuntimeEnvironment.getApplication();
		// With the server down, the app's reg.php call fails and the flag must stay false. The
		// finally restarts the server for every later test.
		StubServer.stop();
		try {
			push(registration("registration_id", "device-1"));
			assertFalse(GCMRegistrar.isRegisteredOnServer(app));
		} finally {
			StubServer.start();
		}
		push(registration("registration_id", "device-1"));
		assertTrue(GCMRegistrar.isRegisteredOnServer(app));
		assertEquals("device-1", GCMRegistrar.getRegistrationId(app));

		// The stub checks only that this extra is present; its value is not read.
		push(registration("unregistered", "com.quabemex.photo"));
		assertFalse(GCMRegistrar.isRegisteredOnServer(app));
		assertEquals("", GCMRegistrar.getRegistrationId(app));
	}

	@Test
	public void messagesOpenTheStoreTheBrowserOrTheAppDirectlyOrPostANotification() {
		Application app = RuntimeEnvironment.getApplication();
		NotificationManager notifications = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);

		push(message("market", "1", "0", PUZZLE));
		Intent store = shadowOf(app).getNextStartedActivity();
		assertEquals(PUZZLE, store.getDataString());
		assertEquals("com.android.vending", store.getComponent().getPackageName());
		push(message("market", "0", "1", PUZZLE));
		List<Notification> posted = shadowOf(notifications).getAllNotifications();
		// Notifications pile up in posting order within a test, so each later check counts one
		// more.
		assertEquals(1, posted.size());
		assertEquals(Notification.DEFAULT_SOUND, posted.get(0).defaults & Notification.DEFAULT_SOUND);
		PackageInfo installed = new PackageInfo();
		installed.packageName = "com.example.puzzle";
		// This installs the package named by PUZZLE's id, so a market message for it must start
		// nothing.
		shadowOf(app.getPackageManager()).installPackage(installed);
		push(message("market", "1", "0", PUZZLE));
		assertNull(shadowOf(app).getNextStartedActivity());

		push(message("browser", "1", "0", "http://www.photo-push.example/"));
		assertEquals("http://www.photo-push.example/", shadowOf(app).getNextStartedActivity().getDataString());
		push(message("browser", "0", "0", "http://www.photo-push.example/"));
		posted = shadowOf(notifications).getAllNotifications();
		assertEquals(2, posted.size());
		assertEquals(0, posted.get(1).defaults & Notification.DEFAULT_SOUND);
		assertEquals("http://www.photo-push.example/",
				shadowOf(posted.get(1).contentIntent).getSavedIntent().getDataString());

		push(message("message", "1", "0", "Hello"));
		assertEquals(MyActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
		push(message("message", "0", "0", "Hello"));
		posted = shadowOf(notifications).getAllNotifications();
		assertEquals(3, posted.size());
		assertEquals("Hello", posted.get(2).extras.getCharSequence(Notification.EXTRA_TEXT).toString());
	}
}
