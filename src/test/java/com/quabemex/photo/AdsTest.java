package com.quabemex.photo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.os.Environment;
import android.view.KeyEvent;
import android.widget.GridView;
import android.widget.ImageView;

import com.xt.ads.R;
import com.xt2.ads.App;
import com.xt2.ads.MyDialog_Exit;
import com.xt2.ads.MyDialog_ListView;
import com.xt2.ads.XTAD2;

import java.io.File;
import java.util.ArrayList;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class AdsTest {

	private static final String VENDING = "com.android.vending";

	/** Presses Back on the main screen and returns the dialog it shows. */
	private static Dialog back(MyActivity main) {
		// Only ACTION_DOWN is sent, so the activity must react on key down.
		main.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		return ShadowDialog.getLatestDialog();
	}

	private static int shownIconWidth(Dialog dialog) {
		// The intrinsic width tells the promoted icons apart: one is 48 wide, the other 40.
		return ((ImageView) dialog.findViewById(R.id.splash)).getDrawable().getIntrinsicWidth();
	}

	private static void install(String... packages) {
		for (String name : packages) {
			PackageInfo info = new PackageInfo();
			info.packageName = name;
			// Robolectric's package manager then reports the package as installed.
			shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(info);
		}
	}

	@Test
	public void backShowsTheExitDialogWithTheNextPromotedAppFromTheDiskCache() throws Exception {
		MyActivity main = Launch.start();
		// The exit dialog's icons are cached in Temp on external storage; both must be complete
		// before Back is pressed.
		File icons = new File(Environment.getExternalStorageDirectory(), "Temp");
		// Each icon is written in one buffered write, so a file with bytes is whole.
		Launch.waitFor(() -> icons.list() != null && icons.list().length == 2
				&& icons.listFiles()[0].length() > 0 && icons.listFiles()[1].length() > 0);

		Dialog dialog = back(main);
		assertTrue(dialog.isShowing());
		// Each Back shows the next promoted app in turn: 48 wide first, then 40, then 48 again.
		assertEquals(48, shownIconWidth(dialog));
		dialog.findViewById(R.id.no).performClick();
		assertFalse(dialog.isShowing());

		assertEquals(40, shownIconWidth(back(main)));
		dialog.findViewById(R.id.splash).performClick();
		Intent browser = shadowOf(main).getNextStartedActivity();
		// A browser-type app opens its url without a set component, so the system chooses the
		// browser.
		assertEquals("http://ads.example/ads/racing.html?id=com.example.racing", browser.getDataString());
		assertNull(browser.getComponent());

		assertEquals(48, shownIconWidth(back(main)));
		dialog.findViewById(R.id.splash).performClick();
		Intent market = shadowOf(main).getNextStartedActivity();
		assertEquals("market://details?id=com.example.puzzle", market.getDataString());
		// A market-type app is sent to the com.android.vending package explicitly.
		assertEquals(VENDING, market.getComponent().getPackageName());

		// More opens this app's own market page and leaves the main screen open.
		back(main).findViewById(R.id.more).performClick();
		assertEquals("market://details?id=com.quabemex.photo", shadowOf(main).getNextStartedActivity().getDataString());
		assertFalse(main.isFinishing());
		// Every icon read from the disk cache is closed again.
		for (File fd : new File("/proc/self/fd").listFiles()) {
			assertFalse(fd.getCanonicalPath().startsWith(icons.getCanonicalPath()));
		}

		new MyDialog_Exit(main).findViewById(R.id.more).performClick(); // built without a market link
		// Even without a market link, More falls back to this app's own page.
		assertEquals("market://details?id=com.quabemex.photo", shadowOf(main).getNextStartedActivity().getDataString());
	}

	@Test
	public void showListShowsEveryPromotedAppAndOpensOne() throws Exception {
		MyActivity main = Launch.start();
		// Both promoted apps have loaded before the list is shown.
		Launch.waitFor(() -> main.xtad.getApps_all().size() == 2);
		main.xtad.showList();
		GridView grid = (GridView) ShadowDialog.getLatestDialog().findViewById(R.id.gridview);
		assertEquals(2, grid.getAdapter().getCount());
		// Item 0 is the market-type puzzle app.
		shadowOf(grid).performItemClick(0);
		Intent market = shadowOf(main).getNextStartedActivity();
		assertEquals("market://details?id=com.example.puzzle", market.getDataString());
		assertEquals(VENDING, market.getComponent().getPackageName());

		// A dialog built on the application context, with no activity, must still open an app; the
		// start is recorded on the application.
		MyDialog_ListView withoutActivity = new MyDialog_ListView(main.getApplicationContext());
		withoutActivity.init(main.xtad.getApps_all(), null);
		withoutActivity.onItemClick(null, null, 1, 0);
		assertEquals("http://ads.example/ads/racing.html?id=com.example.racing",
				shadowOf(main.getApplication()).getNextStartedActivity().getDataString());
	}

	@Test
	public void installedAndExcludedAppsAreNeverPromoted() throws Exception {
		install("com.example.puzzle");
		XTAD2 xtad = new XTAD2(RuntimeEnvironment.getApplication(), "", "", "");
		ArrayList<App> apps = new ArrayList<App>();
		xtad.filterPack("[{\"url\":\"market://details?id=com.example.puzzle\",\"type\":\"market\"},"
				+ "{\"url\":\"market://details?id=electric.prank.Android\",\"type\":\"market\"},"
				+ "{\"url\":\"market://details?id=com.ElectricScreen.CameraMonster\",\"type\":\"market\"},"
				+ "{\"url\":\"http://ads.example/x?id=com.example.racing\",\"type\":\"browser\"}]", apps);
		// Of the four entries only the browser one stays: puzzle is installed and the other two
		// market packages are excluded by name.
		assertEquals(1, apps.size());
		assertEquals("http://ads.example/x?id=com.example.racing", apps.get(0).getUrl());
		// An answer that is not JSON leaves the list as it was.
		xtad.filterPack("<html>busy</html>", apps);
		assertEquals(1, apps.size());

		install("com.example.racing");
		MyActivity main = Launch.start();
		// Waits until the ad list has loaded or been saved under the "json" preferences' "all"
		// key.
		Launch.waitFor(() -> !main.xtad.getApps_all().isEmpty() || main.getSharedPreferences("json", 0).contains("all"));
		back(main);
		// With both promoted apps installed there is nothing to promote, so Back finishes the main
		// screen.
		assertTrue(main.isFinishing());
	}
}
