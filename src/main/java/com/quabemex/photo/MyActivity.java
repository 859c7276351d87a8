/*
 * Runs the app's main screen, which shows a list built from shared static lists, keeps favourites
 * on disk and shows ads on the back key. onCreate loads the three favourite lists from files under
 * the app's files directory, starts a service and sets up the ad SDKs. It also wires the list and
 * buttons to other activities and fills the list adapter through reload. onPause writes the
 * favourites back, one URL-encoded entry per line. Other activities use the public static lists
 * and fields: a row click sets TwoActivity.URL and index before starting TwoActivity.
 */
package com.quabemex.photo;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.Button;
import android.widget.ListView;

import com.revmob.RevMob;
import com.revmob.RevMobAdsListener;
import com.revmob.RevMobUserGender;
import com.revmob.ads.interstitial.RevMobFullscreen;
import com.startapp.android.publish.Ad;
import com.startapp.android.publish.AdEventListener;
import com.startapp.android.publish.StartAppAd;
import com.startapp.android.publish.StartAppSDK;
import com.startapp.android.publish.video.VideoListener;
import com.xt2.ads.XTAD2;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileWriter;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.GregorianCalendar;
import java.util.List;

public class MyActivity extends Activity {
	/**
	 * Static, so one copy is shared with the other activities. reload and the row click read list,
	 * listName and listHttp by the same index, so those three must stay the same length. The three
	 * favo_ lists are saved and loaded as three separate files in matching order.
	 */
	public static List<String> mainlist = new ArrayList<String>(),
	                           mainlistName = new ArrayList<String>(),
	                           mainlistHttp = new ArrayList<String>(), list = new ArrayList<String>(),
	                           listName = new ArrayList<String>(), listHttp = new ArrayList<String>(),
	                           favo_list = new ArrayList<String>(), favo_listName = new ArrayList<String>(), 
	                           favo_listHttp = new ArrayList<String>();

	private Button gallery, favo;

	private ListView listView = null;

	private static final String APP_MARKET="market://details?id=com.quabemex.photo";

	/**
	 * index holds the position of the last clicked row, set just before TwoActivity starts.
	 */
	public static  int index, num;

	public static String type, key, URL_MARKET="market://search?q=pub:SamplePublisher";

	/**
	 * Directory holding the three favourite files; every read and write method creates it first if
	 * it does not exist.
	 */
	private static final String PATH = "/data/data/com.quabemex.photo/files/",
	                            FAVOPATH = "/data/data/com.quabemex.photo/files/favo.xml",
	                            FAVONAMEPATH = "/data/data/com.quabemex.photo/files/favoname.xml",
	                            FAVOHTTPPATH = "/data/data/com.quabemex.photo/files/favohttp.xml";

	private StartAppAd startAppAd;

	/**
	 * Created with this activity instance and loaded in onCreate. onKeyDown shows it only when
	 * Video is true.
	 */
	final StartAppAd rewardedVideo = new StartAppAd(this);

	/**
	 * Defaults to false, in which case the back key tries the fullscreen video instead of the
	 * rewarded video.
	 */
	boolean Video;

	BookItemOneAdapter adapter;

	XTAD2 xtad;
	String jfnew, jfall;

	RevMob revmob;
	/**
	 * Ensures a failed session start is retried at most once; the second failure does nothing.
	 */
	boolean sessionRetried;
	RevMobFullscreen video;
	Activity currentActivity;
	WindowManager windowManager;

	/**
	 * Sets currentActivity before anything else because loadVideo passes it to createVideo. It
	 * then loads the video and user info straight after startWithListener returns, without waiting
	 * for the session-started callback. A retry runs this whole method again, so the video and
	 * user info are set a second time.
	 */
	public void startRevMobSession() {
		currentActivity = this;
		revmob = RevMob.startWithListener(currentActivity, new RevMobAdsListener() {
			@Override
			public void onRevMobSessionStarted() {
			}
			@Override
			public void onRevMobSessionNotStarted(String message) {
				// Retries once after a failed session start; the retry also reloads the video and
				// user info.
				if (!sessionRetried) {
					sessionRetried = true;
					startRevMobSession();
				}
			}
		});
		loadStartingAds();

	}
	  
	public void loadStartingAds() {
		loadVideo();
		fillUserInfo();
	}

	/**
	 * Pushes fixed targeting values (gender, an 18 to 25 age range, birthday, page, interests)
	 * onto the current session object.
	 */
	void fillUserInfo(){
		revmob.setUserGender(RevMobUserGender.FEMALE);
		revmob.setUserAgeRangeMin(18);
		revmob.setUserAgeRangeMax(25);
		revmob.setUserBirthday(new GregorianCalendar(1990, GregorianCalendar.DECEMBER, 12));
		revmob.setUserPage("facebook.com/user");
		ArrayList<String> interests = new ArrayList<String>();
		interests.add("mobile");
		interests.add("Android");
		interests.add("apps");
		revmob.setUserInterests(interests);
	}
	/**
	 * Stores the created video in the field. onKeyDown shows it only after isVideoLoaded reports
	 * true, so an unloaded video is skipped silently.
	 */
	public void loadVideo() {
		video = revmob.createVideo(currentActivity, new RevMobAdsListener(){
			@Override
			public void onRevMobVideoLoaded() {
			}       
			@Override
			public void onRevMobAdNotReceived(String message) {
			}
			@Override
			public void onRevMobVideoNotCompletelyLoaded() {
			}
			@Override
			public void onRevMobVideoStarted() {
			}
			@Override
			public void onRevMobVideoFinished() {
			}
			@Override
			public void onRevMobAdDismissed() {	
			}
			@Override
			public void onRevMobAdClicked() {
			}
		});

	}

	/**
	 * The back key is consumed in both branches and returns true. When key is "1" the activity
	 * stays open and ads are shown; otherwise it finishes. Other keys go to the default handling.
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean result = false;
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			if(key.equals("1")){
				if(Video == true){
					rewardedVideo.showAd();
				}
				else{
					if(revmob.isVideoLoaded()){
					video.showVideo();
					}
				}
				// Shown after whichever video branch ran, using the window manager captured at the
				// end of onCreate.
				xtad.showDialog(windowManager);
			}
			else{
				this.finish();
			}					
			result = true;
		}else{
			result = super.onKeyDown(keyCode, event);
		}
		return result;	
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
	}

	@SuppressWarnings("deprecation")
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// Must run before setContentView; the platform rejects window features requested after
		// content is added.
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);
		super.onCreate(savedInstanceState);
		jfnew = "http://ads.example/api/a.php?cid=YOUR_CHANNEL_ID";
		jfall = "http://ads.example/api/a.php?cid=YOUR_CHANNEL_ID";
		startAppAd = new StartAppAd(this);
		StartAppSDK.init(this, "YOUR_DEVELOPER_ID", "YOUR_APP_ID", true); 
		setContentView(R.layout.listapp);
		// Each read clears its list first, so re-creating the activity replaces the favourites
		// rather than appending duplicates.
		readFavo(FAVOPATH);
		readFavoName(FAVONAMEPATH);
		readFavoHttp(FAVOHTTPPATH);

		Intent intent = new Intent();
		intent.setAction("com.quabemex.photo.service");
		// Setting the package makes the action-based intent explicit to this app, which newer
		// Android versions require for starting services.
		intent.setPackage(getPackageName());
		startService(intent);

		listView = (ListView) findViewById(R.id.you_list);
		listView.setOnItemClickListener(new OnItemClickListener()  {
			@Override
			public void onItemClick(AdapterView<?> arg0, View arg1, int arg2,
					long arg3) {
				// The URL is handed over through TwoActivity's static field rather than an intent
				// extra, so it must be set before startActivity.
				TwoActivity.URL = listHttp.get(arg2);
				index = arg2;
				Intent intent = new Intent(MyActivity.this, TwoActivity.class);
				startActivity(intent);
			}
		});

		gallery = (Button) findViewById(R.id.rate);
		gallery.setOnClickListener(new OnClickListener()  {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(MyActivity.this, MyGallery.class);
				startActivity(intent);
			}
		});

		favo = (Button) findViewById(R.id.favo);
		favo.setOnClickListener(new OnClickListener()  {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(MyActivity.this, FavoActivity.class);
				startActivity(intent);
			}
		});

		// The adapter is attached before reload fills it; notifyDataSetChanged then redraws the
		// list with the new rows.
		adapter = new BookItemOneAdapter(this,listView);
		listView.setAdapter(adapter);
		reload();
		adapter.notifyDataSetChanged();

		rewardedVideo.setVideoListener(new VideoListener() {
			@Override
			public void onVideoCompleted() {
			}
		});

		// Loading is asynchronous, so a back press before the ad arrives may find nothing to show.
		// A failure only logs the SDK's error message.
		rewardedVideo.loadAd(StartAppAd.AdMode.REWARDED_VIDEO, new AdEventListener() {
			@Override
			public void onReceiveAd(Ad ad) {

			}
			@Override
			public void onFailedToReceiveAd(Ad ad) {
				Log.e("MainActivity", "Failed to load rewarded video with reason: " + ad.getErrorMessage());
			}                
		});
		
		startRevMobSession();
		// Created last in onCreate, together with windowManager, so the back-key handler depends
		// on onCreate having finished.
		xtad = new XTAD2(this, jfnew, jfall, APP_MARKET);
		xtad.setDownAllAtStart(false);
		xtad.start();
		windowManager = getWindowManager();
	}

	/**
	 * Clears the adapter, then adds one row per entry of list, taking the name and URL from the
	 * same index. For example, with 3 entries rows 0 to 2 are added, and clicking row 2 opens
	 * listHttp.get(2). listName and listHttp need at least as many entries as list, or get throws.
	 */
	@SuppressWarnings("deprecation")
	private void reload() { 	
		adapter.clean();
		int len = list.size();
		for (int i = 0; i < len; i++) {
			adapter.addBook(listName.get(i),listHttp.get(i),list.get(i),1);
		}
	}

	/**
	 * Rewrites all three files on every pause, so whatever the static favourite lists hold at that
	 * moment replaces the saved copy.
	 */
	@Override
	public void onPause() {
		super.onPause();      
		writeFavo(FAVOPATH);
		writeFavoName(FAVONAMEPATH);
		writeFavoHttp(FAVOHTTPPATH);	 
		startAppAd.onPause();
	}
    
	/**
	 * A missing file leaves the list empty; other errors keep whatever lines were read before the
	 * failure.
	 */
	private void readFavoName(String path) {
		File myFilePath = new File(PATH);
		if (!(myFilePath.exists())) {
			myFilePath.mkdir();
		}
		// Clearing first keeps a second call from doubling the entries.
		if(!favo_listName.isEmpty())
			favo_listName.clear();
		try {
			FileInputStream fis = new FileInputStream(path);
			BufferedReader in = new BufferedReader(new InputStreamReader(fis));
			String str;
			while (true) {
				str = in.readLine();
				if (str == null)
					break;
					// Reverses the Uri.encode done in writeFavoName; for example, a stored line
					// "My%20pic" comes back as "My pic".
					favo_listName.add(Uri.decode(str));   
			}
			in.close();
		} catch (FileNotFoundException e) {
			e.printStackTrace();
		} catch (Exception e) {
			e.printStackTrace();
		}
		return;
	}
	/**
	 * Same procedure as readFavoName for favo_list: a missing file leaves the list empty, and
	 * other errors keep the lines read so far.
	 */
	private void readFavo(String path) {
		File myFilePath = new File(PATH);
		if (!(myFilePath.exists())) {
			myFilePath.mkdir();
		}
		if(!favo_list.isEmpty())
			favo_list.clear();
		try {
			FileInputStream fis = new FileInputStream(path);
			BufferedReader in = new BufferedReader(new InputStreamReader(fis));
			String str;
			while (true) {
				str = in.readLine();
				if (str == null)
					break;
				favo_list.add(Uri.decode(str));

			}
			in.close();
		} catch (FileNotFoundException e) {
			e.printStackTrace();
		} catch (Exception e) {
			e.printStackTrace();
		}
		return;
	}
	
	/**
	 * Same procedure as readFavoName for favo_listHttp.
	 */
	private void readFavoHttp(String path) {
		File myFilePath = new File(PATH);
		if (!(myFilePath.exists())) {
			myFilePath.mkdir();
		}
		if(!favo_listHttp.isEmpty())
			favo_listHttp.clear();
		try {
			FileInputStream fis = new FileInputStream(path);
			BufferedReader in = new BufferedReader(new InputStreamReader(fis));
			String str;
			while (true) {
				str = in.readLine();
				if (str == null)
					break;
				favo_listHttp.add(Uri.decode(str));

			}
			in.close();
		} catch (FileNotFoundException e) {
			e.printStackTrace();
		} catch (Exception e) {
			e.printStackTrace();
		}
		return;
	}
	
	/**
	 * FileWriter truncates the file, so an empty list leaves an empty file that reads back as an
	 * empty list. Uri.encode escapes CR and LF, so an entry containing a line break still takes
	 * exactly one "\r\n"-terminated line, which readLine splits correctly.
	 */
	private void writeFavoName(String path) {
		File myFilePath = new File(PATH);
		if (!(myFilePath.exists())) {
			myFilePath.mkdir();
		}
		int len = favo_listName.size();
		File file = new File(path);
		try {
			BufferedWriter bw = new BufferedWriter(new FileWriter(file));
			for (int i = 0; i < len; i++) {	
				bw.write(Uri.encode(favo_listName.get(i)) + "\r\n");
				}
			bw.close();
		} catch (IOException e) {
			e.printStackTrace();
		}
	}

   /**
    * Same format as writeFavoName for favo_list, one encoded entry per line.
    */
   private void writeFavo(String path) {
		File myFilePath = new File(PATH);
		if (!(myFilePath.exists())) {
			myFilePath.mkdir();
		}
		int len = favo_list.size();
		File file = new File(path);
		try {
			BufferedWriter bw = new BufferedWriter(new FileWriter(file));
			for (int i = 0; i < len; i++) {
				bw.write(Uri.encode(favo_list.get(i)) + "\r\n");
				}
			bw.close();
		} catch (IOException e) {
			e.printStackTrace();
		}
	}

	/**
	 * Same format as writeFavoName for favo_listHttp.
	 */
	private void writeFavoHttp(String path) {
		File myFilePath = new File(PATH);
		if (!(myFilePath.exists())) {
			myFilePath.mkdir();
		}
		int len = favo_listHttp.size();
		File file = new File(path);
		try {
			BufferedWriter bw = new BufferedWriter(new FileWriter(file));
			for (int i = 0; i < len; i++) {
				bw.write(Uri.encode(favo_listHttp.get(i)) + "\r\n");
				}
			bw.close();
		} catch (IOException e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * Forwards the resume to the StartApp ad object, matching the onPause call.
	 */
	@Override
	public void onResume() { 
		super.onResume();
		startAppAd.onResume();
	}

}
