package com.quabemex.photo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Looper;
import android.widget.ListView;
import android.widget.TextView;

import java.io.File;
import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

@RunWith(RobolectricTestRunner.class)
public class FavouritesTest {

	private static final String WOOD = "http://www.photo-push.example/t.php?id=1&title=Wood&tag=Frames&upload_url=http://www.photo-push.example/upload.php";

	@Test
	public void aFavouriteIsAddedOnceKeptAcrossStartsAndOpened() throws Exception {
		// The favourites are saved in these files; deleting them starts the test with none.
		for (String name : new String[] { "favo.xml", "favoname.xml", "favohttp.xml" }) {
			new File("/data/data/com.quabemex.photo/files/" + name).delete();
		}
		MyActivity main = Launch.start();
		// Row 1 of the first category is the Wood template.
		ListView rows = Launch.templates(main, 0);
		TextView favourite = (TextView) rows.getAdapter().getView(1, null, rows).findViewById(R.id.sItemInfo);
		favourite.performClick();
		// The second click finds favo_flag already 1 and adds nothing, so one entry remains.
		favourite.performClick();
		assertEquals(Arrays.asList(WOOD), MyActivity.favo_listHttp);
		assertEquals(Arrays.asList("Wood"), MyActivity.favo_listName);
		// The reloaded row is marked because its link is in favo_listHttp.
		assertEquals(1, ((BookModel) Launch.templates(main, 0).getAdapter().getItem(1)).favo_flag);

		// A missing thumbnail, a name containing a newline and a repeated link must all survive
		// saving and loading.
		MyActivity.favo_list.add("/no/such/thumbnail.png");
		MyActivity.favo_listName.add("Two\nlines");
		MyActivity.favo_listHttp.add(WOOD);
		// onPause saves the favourites; the lists are then cleared so the reload can only come
		// from the files.
		main.onPause();
		MyActivity.favo_list.clear();
		MyActivity.favo_listName.clear();
		MyActivity.favo_listHttp.clear();
		Launch.open();
		assertEquals(Arrays.asList("Wood", "Two\nlines"), MyActivity.favo_listName);
		assertEquals(Arrays.asList(WOOD, WOOD), MyActivity.favo_listHttp);

		FavoActivity favourites = Robolectric.buildActivity(FavoActivity.class).setup().get();
		ListView favouriteRows = (ListView) favourites.findViewById(R.id.favo_list);
		assertEquals(2, favouriteRows.getAdapter().getCount());
		shadowOf(favouriteRows).performItemClick(0);
		Intent pic = shadowOf(favourites).getNextStartedActivity();
		// NUM 4 marks a start from the favourites.
		assertEquals(4, pic.getIntExtra("NUM", 0));
		assertEquals("Wood", FavoActivity.pic_title);
		assertEquals("Frames", FavoActivity.pic_tag);
		assertEquals("http://www.photo-push.example/upload.php", FavoActivity.pic_http);
		PicActivity photo = Robolectric.buildActivity(PicActivity.class, pic).setup().get();
		// The heading names the favourites as origin, then the title.
		assertEquals("Favorite > Wood", ((TextView) photo.findViewById(R.id.name3)).getText().toString());
	}

	@Test
	public void deleteAsksAndOnlyYesRemovesTheFavourite() throws Exception {
		// Key "1" makes rows decode their thumbnails from the files.
		MyActivity.key = "1";
		MyActivity.favo_list.clear();
		MyActivity.favo_listName.clear();
		MyActivity.favo_listHttp.clear();
		// Real files, so the test can check that deleting a favourite deletes its thumbnail.
		File[] thumbnails = { File.createTempFile("first", ".png"), File.createTempFile("second", ".png") };
		for (File thumbnail : thumbnails) {
			MyActivity.favo_list.add(thumbnail.getPath());
			MyActivity.favo_listName.add(thumbnail.getName());
			MyActivity.favo_listHttp.add(WOOD);
		}
		FavoActivity favourites = Robolectric.buildActivity(FavoActivity.class).setup().get();
		ListView rows = (ListView) favourites.findViewById(R.id.favo_list);
		// The delete button uses the same id, sItemInfo, as the favourite button.
		TextView delete = (TextView) rows.getAdapter().getView(0, null, rows).findViewById(R.id.sItemInfo);

		delete.performClick();
		ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
		// Idling the main looper runs the dialog's button handler before the asserts.
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(2, rows.getAdapter().getCount());
		assertEquals(2, MyActivity.favo_list.size());
		assertTrue(thumbnails[0].exists());

		delete.performClick();
		// Yes removes row 0 from all three lists and deletes its thumbnail file.
		ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(1, rows.getAdapter().getCount());
		assertEquals(Arrays.asList(thumbnails[1].getPath()), MyActivity.favo_list);
		assertEquals(Arrays.asList(thumbnails[1].getName()), MyActivity.favo_listName);
		assertEquals(1, MyActivity.favo_listHttp.size());
		assertFalse(thumbnails[0].exists());
	}
}
