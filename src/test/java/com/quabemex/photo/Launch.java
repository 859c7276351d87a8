package com.quabemex.photo;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.widget.ListAdapter;
import android.widget.ListView;

import java.io.File;
import java.util.function.BooleanSupplier;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import stub.StubServer;

/**
 * The start: `mvn -q test -Dtest=Launch` launches the manifest's launcher activity against the stub
 * server and prints the main screen's rows and the key. Tests start the app through start().
 */
@RunWith(RobolectricTestRunner.class)
public class Launch {

	@Test
	public void launch() throws Exception {
		ListAdapter rows = ((ListView) start().findViewById(R.id.you_list)).getAdapter();
		for (int i = 0; i < rows.getCount(); i++) {
			BookModel row = (BookModel) rows.getItem(i);
			System.out.println("row " + i + ": " + row.book_name + ", thumbnail " + row.out_book_pic
					+ " (" + new File(row.out_book_pic).length() + " bytes)");
		}
		System.out.println("key: " + MyActivity.key);
	}

	/** Starts the stub server, then opens the app. */
	static MyActivity start() throws Exception {
		// StubServer.start returns at once when it is already serving, so every test can start
		// through here.
		StubServer.start();
		return open();
	}

	/** Launches the launcher activity and returns the main screen it opens. */
	static MyActivity open() throws Exception {
		// Android makes the app's data folder at install; MyActivity keeps its favourites there.
		new File("/data/data/com.quabemex.photo").mkdirs();
		android.content.Context app = RuntimeEnvironment.getApplication();
		Intent launcher = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
		android.app.Activity splash = Robolectric.buildActivity(
				Class.forName(launcher.getComponent().getClassName()).asSubclass(android.app.Activity.class), launcher)
				.setup().get();
		// A one-slot array, since the lambda may only capture effectively final locals.
		// getNextStartedActivity removes the intent it returns, so the first non-null one is kept.
		Intent[] next = new Intent[1];
		waitFor(() -> (next[0] = shadowOf(splash).getNextStartedActivity()) != null);
		// This assumes the splash opened MyActivity: next[0] is built into it whatever component
		// it names.
		return Robolectric.buildActivity(MyActivity.class, next[0]).setup().get();
	}

	/** Opens the category at row on the main screen and returns its template rows, once listed. */
	static ListView templates(MyActivity main, int row) throws Exception {
		shadowOf((ListView) main.findViewById(R.id.you_list)).performItemClick(row);
		TwoActivity two = Robolectric.buildActivity(TwoActivity.class, shadowOf(main).getNextStartedActivity()).setup().get();
		ListView rows = (ListView) two.findViewById(R.id.two_list);
		// A category with no templates never passes this check and fails with "timed out".
		waitFor(() -> rows.getAdapter().getCount() > 0);
		return rows;
	}

	/** Runs the main looper until the condition holds, for at most 10 s. */
	static void waitFor(BooleanSupplier condition) throws InterruptedException {
		// 200 rounds of 50 ms give the 10 s. A condition that already holds returns without idling
		// the looper.
		for (int i = 0; !condition.getAsBoolean(); i++) {
			assertTrue("timed out", i < 200);
			Thread.sleep(50);
			shadowOf(Looper.getMainLooper()).idle();
		}
	}
}
