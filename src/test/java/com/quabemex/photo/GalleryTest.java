package com.quabemex.photo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.view.KeyEvent;
import android.widget.GridView;
import android.widget.ImageView;

import java.awt.image.BufferedImage;
import java.io.File;
import java.nio.file.Files;

import javax.imageio.ImageIO;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

@RunWith(RobolectricTestRunner.class)
public class GalleryTest {

	/** MyGallery's folder; Robolectric gives each test its own external storage. */
	private static File pictures() {
		return new File(Environment.getExternalStorageDirectory(), "Pictures");
	}

	/** Opens the gallery with the main screen's gallery button. */
	private static MyGallery gallery(MyActivity main) {
		// The gallery opens from the button with id rate.
		main.findViewById(R.id.rate).performClick();
		return Robolectric.buildActivity(MyGallery.class, shadowOf(main).getNextStartedActivity()).setup().get();
	}

	private static File picture(String name, int width) throws Exception {
		File file = new File(pictures(), name);
		// The format name is the file's last three letters: "second.png" gives "png".
		ImageIO.write(new BufferedImage(width, 20, BufferedImage.TYPE_INT_RGB), name.substring(name.length() - 3), file);
		return file;
	}

	@Test
	public void theGridShowsThePicturesAndOpensOne() throws Exception {
		MyActivity main = Launch.start();
		MyGallery empty = gallery(main);
		// With no Pictures folder yet the grid is empty.
		assertEquals(0, ((GridView) empty.findViewById(R.id.gallery)).getAdapter().getCount());
		empty.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		assertTrue(empty.isFinishing());

		pictures().mkdirs();
		picture("first.jpg", 30);
		File png = picture("second.png", 40);
		// A file that is not a picture is left out: three files, two cells.
		Files.write(new File(pictures(), "notes.txt").toPath(), "no picture".getBytes());
		MyGallery gallery = gallery(main);
		GridView grid = (GridView) gallery.findViewById(R.id.gallery);
		assertEquals(2, grid.getAdapter().getCount());
		int second = MyGallery.imagePaths.indexOf("file://" + png.getPath());
		ImageView cell = (ImageView) grid.getAdapter().getView(second, null, grid);
		// Width 40 shows the cell decoded second.png, not the 30-wide jpg.
		assertEquals(40, cell.getDrawable().getIntrinsicWidth());

		shadowOf(grid).performItemClick(second);
		ViewOnePhoto one = Robolectric.buildActivity(ViewOnePhoto.class, shadowOf(gallery).getNextStartedActivity()).setup().get();
		assertEquals(40, ((ImageView) shadowOf(one).getContentView()).getDrawable().getIntrinsicWidth());
	}

	@Test
	public void aLongPressSharesOrDeletesAPicture() throws Exception {
		pictures().mkdirs();
		File jpg = picture("only.jpg", 30);
		MyGallery gallery = gallery(Launch.start());
		GridView grid = (GridView) gallery.findViewById(R.id.gallery);

		assertTrue(grid.getOnItemLongClickListener().onItemLongClick(grid, null, 0, 0)); // no click after it
		// Item 0 shares; the chooser wraps the send intent in EXTRA_INTENT.
		shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(0);
		Intent send = shadowOf(gallery).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
		assertEquals(Uri.fromFile(jpg), send.getParcelableExtra(Intent.EXTRA_STREAM));

		grid.getOnItemLongClickListener().onItemLongClick(grid, null, 0, 0);
		// Item 1 deletes the file and empties the grid.
		shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(1);
		assertFalse(jpg.exists());
		assertEquals(0, grid.getAdapter().getCount());
	}
}
