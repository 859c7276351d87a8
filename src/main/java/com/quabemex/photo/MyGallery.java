package com.quabemex.photo;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.AdapterView.OnItemLongClickListener;
import android.widget.GridView;
import android.widget.Toast;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;
import com.revmob.RevMob;
import com.revmob.RevMobAdsListener;

import java.io.File;
import java.util.ArrayList;

public class MyGallery extends Activity {

	public static ArrayList<String> imagePaths = new ArrayList<String>();

	private String photoDir;

	private static String[] imageFormatSet = new String[] { "jpg", "png" };

	GridView gallery;

	GridViewAdapter adapter;

	private InterstitialAd interstitial;

	RevMob revmob;
	Activity currentActivity;

	/**
	 * Unlike MyActivity, a failed start is not retried. currentActivity set here is what
	 * displayInterstitial later passes to the fallback ad.
	 */
	public void startRevMobSession() {
		currentActivity = this;
		revmob = RevMob.startWithListener(currentActivity, new RevMobAdsListener() {
			@Override
			public void onRevMobSessionStarted() {
			}
			@Override
			public void onRevMobSessionNotStarted(String message) {
			}
		});
	}
	  
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean result = false;
		if (keyCode == KeyEvent.KEYCODE_BACK)
		{
			finish();
			displayInterstitial();
			result = true;
		}else
			result = super.onKeyDown(keyCode, event);
		return result;	
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Runs after super.onCreate but before setContentView, which is the order the platform
		// needs.
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_mygallery);
		startRevMobSession();
		
		interstitial = new InterstitialAd(this);
		interstitial.setAdUnitId("ca-app-pub-XXXXXXXXXXXXXXXX/XXXXXXXXXX");

		interstitial.setAdListener(new AdListener() {
			public void onAdLoaded() {
			}
			public void onAdFailedToLoad(int errorCode) {
			}

		});

		// Loading starts here; displayInterstitial checks isLoaded only at back-press time.
		interstitial.loadAd(new AdRequest.Builder().build());
		
		// getFiles catches its own errors, so a missing folder usually gives an empty grid rather
		// than this toast. Reaching the toast returns before the grid, adapter and listeners are
		// set up.
		try {
			// Find image directory
			photoDir = Environment.getExternalStorageDirectory() + "/Pictures/";
			getFiles(photoDir);
		}
		catch (Exception e) {
			e.printStackTrace();
			showToast("Error");
			return;
		}
	
		gallery = (GridView) findViewById(R.id.gallery);
		adapter = new GridViewAdapter(this, imagePaths);
		gallery.setAdapter(adapter);

		gallery.setOnItemClickListener(new OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> arg0, View arg1, int arg2,
					long arg3) {
					Intent intent = new Intent();
					// The grid position equals the index into imagePaths because the adapter is
					// built on that same list.
					intent.putExtra("position", arg2);
					intent.setClass(MyGallery.this, ViewOnePhoto.class);
					startActivity(intent);
			}
		});

		gallery.setOnItemLongClickListener(new OnItemLongClickListener() {    // 为图片添加长按事件
					public boolean onItemLongClick(AdapterView<?> arg0, View arg1,
							final int arg2, long arg3) {
						// The item order fixes the dialog index: which 0 is Share and which 1 is
						// Delete.
						String[] items = { "Share", "Delete" };
						new AlertDialog.Builder(MyGallery.this)
												.setTitle("Choose a action")
												.setItems(items, new DialogInterface.OnClickListener() {
															public void onClick(DialogInterface dialog,
																	int which) {
																if (which == 0) {
																	share(arg2);
																}
																else if (which == 1) { 
																	delete(arg2);
																}
															}
						}).setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
										public void onClick(DialogInterface arg0,int arg1) {
											arg0.dismiss();
										}
						}).show();
						// Returning true consumes the long press, so the normal click does not also
						// open ViewOnePhoto under the dialog.
						return true;
					}
		});
		
	}

	public void displayInterstitial() {

		// The SDK interstitial is preferred; the RevMob fullscreen ad is used only when it has not
		// finished loading.
		if (interstitial.isLoaded())
		{
			interstitial.show();
		}else
			revmob.showFullscreen(currentActivity);

	}

	/**
	 * Sends the file Uri as a stream extra through a chooser; any error, such as a stale position,
	 * is printed and ignored.
	 */
	private void share(int position) {
		try {
			Uri localUri = Uri.fromFile(new File(cutnofile(imagePaths.get(position))));
			Intent sharingIntent = new Intent(Intent.ACTION_SEND);
			sharingIntent.putExtra(Intent.EXTRA_STREAM, localUri);
			sharingIntent.setType("image/jpeg");
			startActivity(Intent.createChooser(sharingIntent, "Share"));
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * The entry is removed and the grid refreshed only when the file delete succeeds, so the list
	 * and the disk stay in step; on failure both stay unchanged.
	 */
	private void delete(int position) {
		try {
			File file = new File(cutnofile(imagePaths.get(position)));
			if (file.delete()) {
				imagePaths.remove(position);
				adapter.notifyDataSetChanged();
			}
		}catch (Exception e) {
			e.printStackTrace();
		}
	}

	// Strips the leading "file://" prefix
	private String cutnofile(String a) {
		return a.substring(7);
	}

	/**
	 * Lists only the folder's direct children. listFiles returns null when the path is not a
	 * readable directory; the loop then throws, the catch below handles it, and imagePaths stays
	 * empty.
	 */
	private void getFiles(String url) {
		if (!imagePaths.isEmpty()) {
			imagePaths.clear();
		}
		File file = new File(url);
		File[] files = file.listFiles();
		try {
			for (File f : files) {
					if (isImageFile(f.getPath())) {
						imagePaths.add("file://" + f.getPath());
					}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Matches the extension at the end of the path in any case, so "A.JPG" counts as an image and
	 * "/x/png_notes.txt" does not.
	 */
	private static boolean isImageFile(String filePath) {
		boolean flag = false;
		for (String s : imageFormatSet) {
			if (filePath.toLowerCase().endsWith("." + s)) {
				flag = true;
				break;
			}
		}
		return flag;
	}
	

	private void showToast(String str) {
		// The application context lets the toast outlive this activity; it shows for the long
		// duration.
		Toast.makeText(getApplicationContext(), str, Toast.LENGTH_LONG).show();
	}




}
