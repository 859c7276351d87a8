package com.quabemex.photo;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.view.Window;
import android.widget.Toast;

import com.google.android.gcm.GCMRegistrar;
import com.google.gson.Gson;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.List;

/**
 * The launcher: asks for a push registration when the device has none, reads the catalogue into
 * MyActivity's lists and key, then opens MyActivity.
 */
public class SplashActivity extends Activity {

	static final String INDEX_URL = "http://www.photo-push.example/index.php";

	/** What index.php and list.php answer; list.php gives no key. */
	static class Catalogue {
		String key;
		List<BookModel> list;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);
		super.onCreate(savedInstanceState);
		setContentView(R.layout.splash);
		// An empty id means no registration yet. Registration runs in the background and the
		// launch does not wait for it.
		if (GCMRegistrar.getRegistrationId(this).equals("")) {
			GCMRegistrar.register(this, CommonUtilities.SENDER_ID);
		}
		final Handler handler = new Handler();
		// The catalogue is read off the main thread. The handler was made on the main thread, so
		// the result is handled there.
		new Thread() {
			@Override
			public void run() {
				final Catalogue catalogue = readList(SplashActivity.this, INDEX_URL,
						MyActivity.list, MyActivity.listName, MyActivity.listHttp);
				handler.post(new Runnable() {
					@Override
					public void run() {
						if (catalogue == null) {
							Toast.makeText(getApplicationContext(), "Can not connect to the server, please try again later!", Toast.LENGTH_LONG).show();
							// Key "0" makes the rows show the built-in picture, since no
							// thumbnails were saved.
							MyActivity.key = "0";
						} else {
							MyActivity.key = catalogue.key;
						}
						startActivity(new Intent(SplashActivity.this, MyActivity.class));
						finish();
					}
				});
			}
		}.start();
	}

	/**
	 * Reads a list URL and fills pics (each thumbnail saved in getFilesDir() under a name made from
	 * its URL), names and https, all cleared first. Returns null when the server does not answer.
	 */
	static Catalogue readList(Context context, String url, List<String> pics, List<String> names, List<String> https) {
		// The lists are cleared before the read, so a failed read leaves them empty.
		pics.clear();
		names.clear();
		https.clear();
		byte[] answer = new MyHttpGet(url).httpGet();
		if (answer == null) {
			return null;
		}
		Catalogue catalogue = new Gson().fromJson(new String(answer, StandardCharsets.UTF_8), Catalogue.class);
		for (BookModel model : catalogue.list) {
			// Uri.encode also encodes slashes and colons, so each thumbnail URL becomes one file
			// name directly under getFilesDir().
			File file = new File(context.getFilesDir(), Uri.encode(model.out_book_pic));
			byte[] pic = new MyHttpGet(model.out_book_pic).httpGet();
			if (pic != null) {
				try (FileOutputStream out = new FileOutputStream(file)) {
					out.write(pic);
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
			// The path is added even when the download failed, keeping the three lists the same
			// length; the row then decodes a missing or older file.
			pics.add(file.getPath());
			names.add(model.book_name);
			https.add(model.out_book_url);
		}
		return catalogue;
	}
}
