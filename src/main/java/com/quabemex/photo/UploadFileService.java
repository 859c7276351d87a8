package com.quabemex.photo;

import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.IBinder;
import android.util.Log;

import java.io.File;
import java.io.IOException;

import org.apache.http.HttpResponse;
import org.apache.http.HttpStatus;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.entity.ContentType;
import org.apache.http.entity.FileEntity;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.util.EntityUtils;

/**
 * Started by MyActivity. For each NEW_FILE broadcast from PicActivity it posts the photo to the
 * template's upload link, fetches the picture that comes back, then broadcasts UPLOAD_FINISH with
 * RESULT "YES" or "NO" and NUMBER, the sender's WHO.
 */
public class UploadFileService extends Service {

	private static final String ACTION = "com.quabemex.photo.action.NEW_FILE";
	private static final String ACTION_FINISH = "com.quabemex.photo.action.UPLOAD_FINISH";

	public static Bitmap image;
	public static String pic_save_http;//html
	public static String pic_more_http;//download

	/**
	 * onReceive runs on the main thread, so the network work runs on a thread of its own.
	 */
	private final BroadcastReceiver newFile = new BroadcastReceiver() {
		@Override
		public void onReceive(Context context, final Intent intent) {
			new Thread() {
				@Override
				public void run() {
					Intent finish = new Intent(ACTION_FINISH);
					finish.putExtra("RESULT", upload(intent) ? "YES" : "NO");
					// WHO must hold a decimal number; it is sent back as the int NUMBER so the
					// sender can match the reply.
					finish.putExtra("NUMBER", Integer.parseInt(intent.getStringExtra("WHO")));
					sendBroadcast(finish);
				}
			}.start();
		}
	};

	@Override
	public void onCreate() {
		super.onCreate();
		// The receiver lives exactly as long as the service; onDestroy removes it before
		// super.onDestroy.
		registerReceiver(newFile, new IntentFilter(ACTION));
	}

	@Override
	public void onDestroy() {
		unregisterReceiver(newFile);
		super.onDestroy();
	}

	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}

	/** The server answers three lines: YES, the page link and the picture link; or NO. */
	private boolean upload(Intent intent) {
		// The photo is the raw JPEG body; URL, title and tag are joined into the query string as
		// given.
		HttpPost post = new HttpPost(intent.getStringExtra("URL") + "?title=" + intent.getStringExtra("TITLE")
				+ "&tag=" + intent.getStringExtra("TAG"));
		post.setEntity(new FileEntity(new File(intent.getStringExtra("ADDFILEPATH")), ContentType.create("image/jpeg")));
		try {
			HttpResponse response = new DefaultHttpClient().execute(post);
			String[] lines = EntityUtils.toString(response.getEntity()).split("\n");
			// Either a status other than 200 or a first line other than YES counts as failure.
			if (response.getStatusLine().getStatusCode() != HttpStatus.SC_OK || !lines[0].trim().equals("YES")) {
				return false;
			}
			// The picture is fetched before any static field is set, so a failed fetch leaves the
			// previous image and links unchanged.
			byte[] picture = new MyHttpGet(lines[2].trim()).httpGet();
			if (picture == null) {
				return false;
			}
			// image, pic_save_http and pic_more_http change together, and only on success.
			image = BitmapFactory.decodeByteArray(picture, 0, picture.length);
			pic_save_http = lines[1].trim();
			pic_more_http = lines[2].trim();
			return true;
		} catch (IOException e) {
			Log.e("UploadFileService", "upload failed", e);
			return false;
		}
	}
}
