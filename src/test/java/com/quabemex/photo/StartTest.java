package com.quabemex.photo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.KeyEvent;
import android.widget.ListView;
import android.widget.TextView;

import java.io.File;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import stub.StubServer;

@RunWith(RobolectricTestRunner.class)
public class StartTest {

	@Test
	public void startShowsTheCategoriesWithTheirThumbnails() throws Exception {
		ListView rows = (ListView) Launch.start().findViewById(R.id.you_list);
		assertEquals("1", MyActivity.key);
		// There are two category folders under stubs/pictures, and Hearts also holds two pictures.
		assertEquals(2, rows.getAdapter().getCount());
		BookModel first = (BookModel) rows.getAdapter().getItem(0);
		assertEquals("Frames", first.book_name);
		assertEquals("http://www.photo-push.example/list.php?c=Frames", first.out_book_url);
		// The stub sends a link, so a length above 0 shows the app replaced it with the path of a
		// downloaded file.
		assertTrue(new File(first.out_book_pic).length() > 0);
	}

	@Test
	public void withNoAnswerTheMainScreenOpensEmptyAndBackClosesIt() throws Exception {
		// Stopped before open so the app's first request fails. The finally brings the server back
		// for the other tests.
		StubServer.stop();
		MyActivity main;
		try {
			main = Launch.open();
		} finally {
			StubServer.start();
		}
		assertEquals("Can not connect to the server, please try again later!", ShadowToast.getTextOfLatestToast());
		// key is "0" without an answer, against the "1" that index.php sends.
		assertEquals("0", MyActivity.key);
		assertEquals(0, ((ListView) main.findViewById(R.id.you_list)).getAdapter().getCount());
		main.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		assertTrue(main.isFinishing());
	}

	@Test
	public void aCategoryListsItsTemplatesAndATemplateOpensThePhotoScreen() throws Exception {
		ListView rows = Launch.templates(Launch.start(), 1);
		assertEquals("http://www.photo-push.example/list.php?c=Hearts", TwoActivity.URL);
		assertEquals(2, rows.getAdapter().getCount());

		shadowOf(rows).performItemClick(1);
		Intent pic = shadowOf((TwoActivity) rows.getContext()).getNextStartedActivity();
		assertEquals(1, pic.getIntExtra("NUM", 0));
		// Title, tag and upload URL come from the t.php query the stub builds for each template.
		assertEquals("Red", TwoActivity.pic_title);
		assertEquals("Hearts", TwoActivity.pic_tag);
		assertEquals("http://www.photo-push.example/upload.php", TwoActivity.pic_http);
		PicActivity photo = Robolectric.buildActivity(PicActivity.class, pic).setup().get();
		assertEquals("Red", ((TextView) photo.findViewById(R.id.name3)).getText().toString());
	}
}
