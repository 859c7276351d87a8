package com.quabemex.photo;

import static org.junit.Assert.assertEquals;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class FavoActivityTest {
	@Test
	public void noFavouritesSaysSo() {
		// favo_list is static and shared by every test, so it is emptied first; an empty list
		// brings the toast.
		MyActivity.favo_list.clear();
		Robolectric.buildActivity(FavoActivity.class).setup();
		assertEquals("There is no favorite !", ShadowToast.getTextOfLatestToast());
	}
}
