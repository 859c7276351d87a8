package com.quabemex.photo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Service;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;

import java.awt.image.BufferedImage;
import java.io.File;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.List;

import javax.imageio.ImageIO;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class PhotoTest {

	/** Starts the app, creates the service MyActivity starts, as Android would, and opens the template Frames > Wood. */
	private static PicActivity woodPhotoScreen() throws Exception {
		MyActivity main = Launch.start();
		// Robolectric only records a started service. Its class is looked up in the manifest, and
		// create() runs its onCreate, as Android would.
		Intent started = shadowOf(main).getNextStartedService();
		String service = main.getPackageManager().resolveService(started, 0).serviceInfo.name;
		Robolectric.buildService(Class.forName(service).asSubclass(Service.class), started).create();
		// Row numbers follow the sorted names under stubs/pictures, so a new folder or picture
		// there can shift them.
		ListView rows = Launch.templates(main, 0);
		shadowOf(rows).performItemClick(1);
		return Robolectric.buildActivity(PicActivity.class, shadowOf((Activity) rows.getContext()).getNextStartedActivity())
				.setup().get();
	}

	/** Chooses the dialog's row (0 Camera, 1 Albums) and answers the picker with data. */
	private static void pick(PicActivity photo, int row, Intent data) {
		photo.findViewById(R.id.pic_selete).performClick();
		shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(row);
		// Answers whatever intent the chosen dialog row started, camera or gallery, then runs the
		// work the result queued.
		shadowOf(photo).receiveResult(shadowOf(photo).getNextStartedActivity(), Activity.RESULT_OK, data);
		shadowOf(Looper.getMainLooper()).idle();
	}

	/** The saved copy is handed to the media scanner; Android 4.4 refuses MEDIA_MOUNTED from an app. */
	private static void assertScanned(PicActivity photo) {
		List<Intent> sent = shadowOf(photo.getApplication()).getBroadcastIntents();
		// The scan must be the last broadcast the app sent.
		Intent scan = sent.get(sent.size() - 1);
		assertEquals(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, scan.getAction());
		assertEquals(Uri.fromFile(new File(PicActivity.path)), scan.getData());
	}

	@Test
	public void aPickedPhotoIsUploadedShownSharedAndSaved() throws Exception {
		PicActivity photo = woodPhotoScreen();
		File jpeg = File.createTempFile("photo", ".jpg");
		ImageIO.write(new BufferedImage(64, 48, BufferedImage.TYPE_INT_RGB), "jpg", jpeg);
		pick(photo, 1, new Intent().setData(Uri.fromFile(jpeg)));
		assertScanned(photo);
		Button ok = (Button) photo.findViewById(R.id.upload_OK);
		Button cancel = (Button) photo.findViewById(R.id.upload_Cancel);
		assertEquals(View.VISIBLE, ok.getVisibility());
		assertEquals("Submit", ok.getText().toString());

		ok.performClick();
		shadowOf(Looper.getMainLooper()).runOneTask(); // Submit's own message, before the upload's answer
		// After just that one task the upload is still pending. The refused-upload test sees
		// imageview1 hidden again once the answer comes.
		assertEquals(View.VISIBLE, photo.findViewById(R.id.imageview1).getVisibility());
		Launch.waitFor(() -> ok.getText().toString().equals("Share"));
		assertEquals("Save", cancel.getText().toString());
		assertEquals(480, UploadFileService.image.getWidth());
		ImageView shown = (ImageView) photo.findViewById(R.id.upload_image);
		assertSame(UploadFileService.image, ((BitmapDrawable) shown.getDrawable()).getBitmap());
		// The page link is the second line of the stub's YES answer, and its id is the upload's
		// index in the stub's results.
		assertTrue(PicActivity.pic_save_http.startsWith("http://www.photo-push.example/result.php?id="));

		ok.performClick();
		shadowOf(Looper.getMainLooper()).idle();
		// The share goes through a chooser, which carries the send intent in EXTRA_INTENT.
		Intent send = shadowOf(photo).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
		assertEquals(PicActivity.pic_save_http + "\n\n\nmarket://details?id=com.quabemex.photo",
				send.getStringExtra(Intent.EXTRA_TEXT));

		File pictures = new File(Environment.getExternalStorageDirectory(), "Pictures");
		// Counted first, so the check holds whatever the folder held before.
		int saved = pictures.list().length;
		cancel.performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals("Save Success", ShadowToast.getTextOfLatestToast());
		assertEquals(saved + 1, pictures.list().length);
	}

	@Test
	public void aCameraPhotoIsScaledAndARefusedUploadBringsTheControlsBack() throws Exception {
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		PicActivity photo = woodPhotoScreen();
		pick(photo, 0, new Intent().putExtra("data", Bitmap.createBitmap(120, 90, Bitmap.Config.ARGB_8888)));
		// The 120×90 shot is saved 480 wide, four times its width.
		assertEquals(480, BitmapFactory.decodeFile(PicActivity.path).getWidth());
		assertScanned(photo);

		// These bytes are no image any reader can decode, so the stub's upload.php answers NO.
		Files.write(Paths.get(PicActivity.path), "not a picture".getBytes());
		Button ok = (Button) photo.findViewById(R.id.upload_OK);
		ok.performClick();
		Launch.waitFor(() -> "The photo can not recognized, please select another one!".equals(ShadowToast.getTextOfLatestToast()));
		assertEquals(View.VISIBLE, ok.getVisibility());
		assertEquals(View.INVISIBLE, photo.findViewById(R.id.imageview1).getVisibility());
		assertEquals("Submit", ok.getText().toString());

		photo.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		assertTrue(photo.isFinishing());
	}
}
