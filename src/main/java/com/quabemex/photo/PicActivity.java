/*
 * Lets the user pick a photo from the camera or gallery and shows it. It then broadcasts the
 * photo's file path for upload, and once a success broadcast returns, offers to share the returned
 * link or save the displayed image as a JPEG. onCreate wires the buttons, registers the finish
 * receiver, builds the spinner animation and opens the picker dialog while the static SELETE is
 * true. onActivityResult loads the chosen bitmap, rescales and saves a copy when no file path is
 * known, then posts message 4 to show it. All visibility changes go through the handler's message
 * codes, and the flag field decides whether the two buttons mean Submit/Cancel (false) or
 * Share/Save (true).
 */
package com.quabemex.photo;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.drawable.AnimationDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.provider.MediaStore;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;
import com.revmob.RevMob;
import com.revmob.RevMobAdsListener;
import com.revmob.RevMobUserGender;
import com.revmob.ads.interstitial.RevMobFullscreen;
import com.startapp.android.publish.StartAppAd;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.GregorianCalendar;

public class PicActivity extends Activity {
 
    /**
     * Action the uploadFinished receiver listens for; its RESULT and NUMBER extras decide how the
     * screen reacts.
     */
    private static final String ACTION_FINISH = "com.quabemex.photo.action.UPLOAD_FINISH";
    /**
     * Action of the broadcast sent by addFileToUploadService, carrying TITLE, URL, ADDFILEPATH,
     * TAG and WHO extras.
     */
    private static final String ACTION = "com.quabemex.photo.action.NEW_FILE";
    /**
     * Appended after the returned link in the shared text, separated by three blank lines.
     */
    private static final String APP_MARKET = "market://details?id=com.quabemex.photo";
    
    /**
     * WHO extra values: "1" is sent when num is 1 and "4" when num is 4, so the receiver of ACTION
     * can tell which list the photo came from.
     */
    private static final String ACTION_NEW_WHO = "1";
    private static final String ACTION_FAVO_WHO = "4";
    
    /**
     * Directory for saved and rescaled copies; it ends with a slash so a file name plus ".jpg" can
     * be appended directly.
     */
    final private String pic_path = Environment.getExternalStorageDirectory()+"/Pictures/";
	public static final String IMAGE_CAPTURE_NAME = "cameraTmp"; 
	public static final String SDCARD_ROOT_PATH = Environment.getExternalStorageDirectory().getAbsolutePath();
	/**
	 * Created under the storage root before the camera is launched, but the camera result itself
	 * is saved under pic_path.
	 */
	public static final String SAVE_PATH_IN_SDCARD = "/Pictrue/";
	
    /**
     * Static, so it outlives this instance: true makes onCreate open the picker, it is set false
     * just before a picker intent is launched and reset to true in onDestroy.
     */
    private static boolean SELETE = true;//选择状态判断
    
    /**
     * File path of the current photo, sent as ADDFILEPATH; set from the media store query or to
     * the path of the saved copy.
     */
    public static String path;
	TextView title;
	ImageView upload_image; 
    /**
     * Current bitmap, filled by onActivityResult and replaced by UploadFileService.image after a
     * successful upload.
     */
    public static Bitmap image;
	/**
	 * Copied from UploadFileService on success; only pic_save_http is used, as the link in the
	 * share text.
	 */
	public static String pic_save_http;//html
	public static String pic_more_http;//download
	Activity currentActivity;
	RevMob revmob;
	/**
	 * Limits restarting the ad session after a failed start to one retry per activity instance.
	 */
	boolean sessionRetried;
	RevMobFullscreen fullscreen;

	
	Button btnOKorSave;
	Button btnCancelorShare;
	/**
	 * Source screen code from the NUM extra; only 1 and 4 are handled, so any other value leaves
	 * the title, upload, share and save doing nothing.
	 */
	int num;
    /**
     * False while the buttons mean Submit/Cancel for a picked photo, true after a successful
     * upload when they mean Share/Save.
     */
    boolean flag;
    int deleteIndex;
    
	private AnimationDrawable animationDrawable;
    private ImageView imageView;
	/**
	 * Static step counter for startAds, cycling 0, 1, 2, 3 and back to 0 across activity
	 * instances.
	 */
	private static int ADS_FLAG=0;
	private InterstitialAd interstitial;
	private StartAppAd startAppAd = new StartAppAd(this);
	/**
	 * Set when a RevMob fullscreen ad has been received and cleared once it is shown, so startAds
	 * only shows a loaded ad.
	 */
	boolean full=false;

    private Button selete;
    private Button back;
	
	 /**
	  * Dispatches UI codes posted by sendAnMessage: 0 hides the controls and starts the spinner, 1
	  * and -1 restore them and stop it, 2 shares, 3 saves, 4 shows a newly picked photo.
	  */
	 Handler handler = new Handler() {  
	        public void handleMessage(Message msg) {   
	            switch (msg.what) {   
	            case 1: //pic show list     
	            	selete.setVisibility(View.VISIBLE);
	            	back.setVisibility(View.VISIBLE);
	            	btnOKorSave.setVisibility(View.VISIBLE);
	            	btnCancelorShare.setVisibility(View.VISIBLE);
	            	imageView.setVisibility(View.INVISIBLE);
	            	animationDrawable.stop();
	                 break;   
	            case 0: //uploading
	            	selete.setVisibility(View.INVISIBLE);
	            	back.setVisibility(View.INVISIBLE);
	            	btnOKorSave.setVisibility(View.INVISIBLE);
	            	btnCancelorShare.setVisibility(View.INVISIBLE);
	            	imageView.setVisibility(View.VISIBLE);
	                animationDrawable.start();
	                 break;   
	            case 5: //reload
	            	reload();
	                 break;
	            case -1: //cancel
	            	selete.setVisibility(View.VISIBLE);
	            	back.setVisibility(View.VISIBLE);
	            	btnOKorSave.setVisibility(View.VISIBLE);
	            	btnCancelorShare.setVisibility(View.VISIBLE);
	            	imageView.setVisibility(View.INVISIBLE);
	            	animationDrawable.stop();
	                 break;  
	            case 2: //share
	            	share();
	                 break;
	            case 3: //save
	            	more();
	                 break;
	            case 4: //show select photo
	            	 // Resets flag so the buttons act as Submit/Cancel for the new photo, even if
	            	 // an earlier upload had set it true.
	            	 flag =false;
		        	 btnOKorSave.setVisibility(View.VISIBLE);
	        		 btnCancelorShare.setVisibility(View.VISIBLE);
	        		 // Relies on onActivityResult having set the static image before posting code
	        		 // 4.
	        		 upload_image.setImageBitmap(image);
	                 break;
	            default:   
	                 break;   
	            }   
	        }   
	    }; 
	
    private void reload(){
    }
	
	
    private void share(){
    	sendSMS();
    }
	
	
    /**
     * Saves what the image view currently draws rather than the image field, copying its drawing
     * cache into a file named by the current millisecond time, e.g. "1700000000000.jpg"; both
     * branches are the same and only run for num 1 or 4.
     */
    private void more(){
	    String name = Long.toString(System.currentTimeMillis());
   
    	if (num==1){
			try {
				upload_image.setDrawingCacheEnabled(true);
			    // The copy is taken before the cache is disabled, because disabling the drawing
			    // cache releases the cached bitmap.
			    Bitmap image = Bitmap.createBitmap(upload_image.getDrawingCache());
			    upload_image.setDrawingCacheEnabled(false); 
				saveImageFile(image,name);
	        	Toast.makeText(getApplicationContext(), "Save Success", Toast.LENGTH_SHORT).show();
			} 
			catch (IOException e) {
				e.printStackTrace();
	        	Toast.makeText(getApplicationContext(), "Save Fail", Toast.LENGTH_SHORT).show();
			}
	   }
	   else if (num==4){
			try {
				upload_image.setDrawingCacheEnabled(true);
			    Bitmap image = Bitmap.createBitmap(upload_image.getDrawingCache());
			    upload_image.setDrawingCacheEnabled(false); 
				saveImageFile(image,name);
	        	Toast.makeText(getApplicationContext(), "Save Success", Toast.LENGTH_SHORT).show();
			} 
			catch (IOException e) {
				e.printStackTrace();
	        	Toast.makeText(getApplicationContext(), "Save Fail", Toast.LENGTH_SHORT).show();
			}
	   }
    }

	
    /**
     * Opens the system share chooser with plain text made of the returned link, three newlines and
     * the store link; failures are only printed.
     */
    private void sendSMS(){
       if (num==1){
            try{
             	Intent msgIntent  = new Intent(android.content.Intent.ACTION_SEND);
             	msgIntent.setType("text/plain");
             	msgIntent.putExtra(android.content.Intent.EXTRA_TEXT,pic_save_http+"\n\n\n"+APP_MARKET);
             	startActivity(Intent.createChooser(msgIntent,"Share"));
            } 
            catch(Exception e) {
            	e.printStackTrace();
            }
	   }
	   else if (num==4){
	        try{
	        	Intent msgIntent  = new Intent(android.content.Intent.ACTION_SEND);
	         	msgIntent.setType("text/plain");
	         	msgIntent.putExtra(android.content.Intent.EXTRA_TEXT,pic_save_http+"\n\n\n"+APP_MARKET);
	         	startActivity(Intent.createChooser(msgIntent,"Share"));
	         } 
	         catch(Exception e) {
	        	e.printStackTrace();
	         }
	   }
    }
    
	/**
	 * Creates pic_path if absent (mkdir makes one level only), writes the bitmap as JPEG at
	 * quality 80 and closes the stream in finally even when compress or flush throws. It then asks
	 * the media scanner to index the file so galleries show it; an IOException reaches more(),
	 * which shows the failure toast.
	 */
	private void saveImageFile(Bitmap bm, String fileName) throws IOException{
 		File dirFile = new File(pic_path);
 		if(!dirFile.exists()){
 			dirFile.mkdir();
 		}
  		File myFile = new File(pic_path +fileName+ ".jpg");
  		BufferedOutputStream bos = new BufferedOutputStream(new FileOutputStream(myFile));
  		try {
 			bm.compress(Bitmap.CompressFormat.JPEG, 80, bos);
  			bos.flush();
  		} finally {
  			bos.close();
  		}
 		 
		Intent intent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
		intent.setData(Uri.fromFile(myFile));
		sendBroadcast(intent);
     }
	
    /**
     * Posts the code to the handler, so the UI change runs on the handler's thread after the
     * current callback returns.
     */
    private void sendAnMessage(int i) {
		Message msg = new Message();   
     	msg.what = i;  
     	handler.sendMessage(msg);   
    }
	
    /** Called when the activity is first created. */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must run before setContentView, since window features cannot be requested once content
        // is set.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.pic);
        
		upload_image = (ImageView) findViewById(R.id.upload_image);
        
        flag=false;
		// NUM selects the title source: for 1 the name at MyActivity.num in
		// MyActivity.mainlistName, for 4 the name at FavoActivity.num in favo_listName with a
		// "Favorite > " prefix.
		Bundle extras = getIntent().getExtras();
		if(extras != null)
		{
			num= extras.getInt("NUM");
			if (num==1){
				title = (TextView) findViewById(R.id.name3);
				title.setText(MyActivity.mainlistName.get(MyActivity.num));
			}
			else if (num==4){
				title = (TextView) findViewById(R.id.name3);
				title.setText("Favorite > "+MyActivity.favo_listName.get(FavoActivity.num));
			}
		}

		btnOKorSave=(Button)findViewById(R.id.upload_OK);
        // Before upload, posts code 0 to show the spinner and then broadcasts the file; after
        // upload, posts code 2 to share.
        btnOKorSave.setOnClickListener(new OnClickListener(){
			public void onClick(View v) {
                if(flag){
                	sendAnMessage(2);
                }
                else{
        	                sendAnMessage(0);
        	                addFileToUploadService();      	                
                }
			}
        });
        btnCancelorShare=(Button)findViewById(R.id.upload_Cancel);
        // After upload this saves the shown image (code 3); before it, it runs the next ad step
        // and closes the screen.
        btnCancelorShare.setOnClickListener(new OnClickListener(){
			public void onClick(View v) {
                if(flag){
                	sendAnMessage(3);
                }
                else{
                	startAds();
                    finish();
                }
			}
        }); 
        back = (Button) findViewById(R.id.pic_back);
        back.setOnClickListener(new OnClickListener(){
			public void onClick(View v) {
				startAds();
		    	finish();
			}
        });
        selete = (Button) findViewById(R.id.pic_selete);
        // Hides and relabels both buttons, then reopens the picker; they reappear when code 4
        // follows a new pick.
        selete.setOnClickListener(new OnClickListener(){
			public void onClick(View v) { 
				btnOKorSave.setVisibility(View.INVISIBLE);
				btnCancelorShare.setVisibility(View.INVISIBLE);
				btnOKorSave.setText("Submit");
	        	btnCancelorShare.setText("Cancel");
				myShowDialg();
			}
        }); 
    	// Both buttons stay hidden until a photo has been chosen and code 4 arrives.
    	btnOKorSave.setVisibility(View.INVISIBLE);
    	btnCancelorShare.setVisibility(View.INVISIBLE);
    	
		// Registered here and unregistered in onDestroy; the two calls must stay paired for each
		// instance.
		IntentFilter intentFilter = new IntentFilter(ACTION_FINISH);
		this.registerReceiver(uploadFinished, intentFilter);

        /*动画效果*/
        imageView = (ImageView) findViewById(R.id.imageview1);
        imageView.setVisibility(View.INVISIBLE);
        
        animationDrawable = new AnimationDrawable();
        // Loads drawables progress_1 to progress_8 by name, 100 ms each; with looping turned on,
        // one full cycle takes 800 ms.
        for (int i = 1; i <= 8; i++) {
                int id = getResources().getIdentifier("progress_" + i, "drawable",getPackageName());
                animationDrawable.addFrame(getResources().getDrawable(id), 100);
        }
        animationDrawable.setOneShot(false);
        imageView.setImageDrawable(animationDrawable);
        
        // Opens the picker only while SELETE is true, so a screen recreated after a picker launch
        // does not open it again.
        if (SELETE){	
        /*选择对话框*/
        myShowDialg();
        }
        
        /*广告*/
        ads();
        this.startRevMobSession();
    }
    
    /*ADmob广告*/
    private void ads(){
        // A new interstitial is built and loaded on every call; startAds calls this again after
        // steps 1 and 3 so a fresh one is ready for the next interstitial step.
        interstitial = new InterstitialAd(this);
        interstitial.setAdUnitId("ca-app-pub-0000000000000000/0000000000");
        interstitial.setAdListener(new AdListener(){
            public void onAdLoaded(){
		        	} 
          public void onAdFailedToLoad(int error){
		 
          }
    });
    	interstitial.loadAd(new AdRequest.Builder().build());
    }
    
    /**
     * Shows the AdMob interstitial if it has finished loading, otherwise falls back to the
     * StartApp ad shown by onBackPressed.
     */
    public void displayInterstitial() {
        if (interstitial.isLoaded()) {
            interstitial.show();
        }
        else{
        	startAppAd.onBackPressed();
        }
    }
	
    /**
     * Runs only when MyActivity.key is "1". Steps 0 and 2 show the interstitial; steps 1 and 3
     * show the RevMob fullscreen if one was received (then restart the session to load another),
     * else the StartApp ad, and reload the interstitial. Four exits in a row thus give
     * interstitial, fullscreen, interstitial, fullscreen.
     */
    private void startAds(){
    		  if (MyActivity.key.equals("1")){
   	          if(ADS_FLAG==0){ 
   	        	  ADS_FLAG=1;
   	        	  displayInterstitial();
   	          }
   	          else if(ADS_FLAG==1){ 
   	        	  ADS_FLAG=2;
   	        	  if (full){
		        	  fullscreen.show();
		        	  this.startRevMobSession();
		        	  full=false;
   	        	  }
   	        	  else{
   	        		  startAppAd.onBackPressed();
   	        	  }
   	        	  ads();
   	          }
   	          else if(ADS_FLAG==2){ 
   	        	  ADS_FLAG=3;
   	        	  displayInterstitial();
   	          }
   	          else if(ADS_FLAG==3){ 
   	        	  ADS_FLAG=0;
   	        	  if (full){
		        	  fullscreen.show();
		        	  this.startRevMobSession();
		        	  full=false;
   	        	  }
   	        	  else{
   	        		  startAppAd.onBackPressed();
   	        	  }
   	        	  ads();
   	          }
    		  }
    }

    
    @Override
    public void onPause() {
        super.onPause();
    	// StartAppAd is given the activity's pause and resume so it can follow the screen's
    	// lifecycle.
    	startAppAd.onPause();
    }

   @Override
   public void onResume() {
    	super.onResume();
    	startAppAd.onResume();
   }
    
    @Override
    protected void onDestroy() {
    	// Resets the static so the next opening of this screen shows the picker again.
    	SELETE=true;
    	unregisterReceiver(uploadFinished); 
        super.onDestroy();
    }

    /**
     * For num 1 the title, URL and tag come from TwoActivity, for num 4 from FavoActivity; path is
     * already set because the Submit button only shows after code 4, which follows setting path.
     */
    private void addFileToUploadService() {
		if (num==1){
            Intent intentAddFile = new Intent(ACTION);
        	intentAddFile.putExtra("TITLE", TwoActivity.pic_title);
        	intentAddFile.putExtra("URL", TwoActivity.pic_http);
        	intentAddFile.putExtra("ADDFILEPATH", path);
        	intentAddFile.putExtra("TAG", TwoActivity.pic_tag);
        	intentAddFile.putExtra("WHO", ACTION_NEW_WHO);
           	sendBroadcast(intentAddFile);
			
		}
		else if (num==4){
            Intent intentAddFile = new Intent(ACTION);
        	intentAddFile.putExtra("TITLE", FavoActivity.pic_title);
        	intentAddFile.putExtra("URL", FavoActivity.pic_http);
        	intentAddFile.putExtra("ADDFILEPATH", path);
        	intentAddFile.putExtra("TAG", FavoActivity.pic_tag);
        	intentAddFile.putExtra("WHO", ACTION_FAVO_WHO);
           	sendBroadcast(intentAddFile);
		    }
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean isConsumed;
		if (keyCode == KeyEvent.KEYCODE_BACK) 
		{
			if ( imageView.getVisibility()!=View.VISIBLE){
				startAds();
				finish();
				isConsumed = true;
			}
			else {
				isConsumed = false;
			}
		} 
		else 
		{
			isConsumed = super.onKeyDown(keyCode, event);
		}
		return isConsumed;
	}


    /**
     * RESULT "YES" with NUMBER 1 or 4 switches to Share/Save mode: flag set, buttons relabelled,
     * code 1 restores them, and the service's bitmap and links are copied in. Any other RESULT
     * clears flag, shows a toast and posts -1; "YES" with another NUMBER changes nothing, so the
     * spinner keeps running.
     */
    private final BroadcastReceiver uploadFinished = new BroadcastReceiver() {  
        @Override  
        public void onReceive(Context context, Intent i) { 
        	
        	String result = i.getStringExtra("RESULT");
        	// This local shadows the field num: it is the broadcast's NUMBER, defaulting to 0, not
        	// the NUM this screen was opened with.
        	int num = i.getIntExtra("NUMBER", 0);
        	if(result.equals("YES")){	        
	                if(num==1){
	                     //save html url  
	                     flag =true;
	                     btnOKorSave.setText("Share");
	                     btnCancelorShare.setText("Save");
	                     sendAnMessage(1);
	                     image = UploadFileService.image;
	                 	upload_image.setImageBitmap(image);
		                pic_save_http = UploadFileService.pic_save_http;
		                pic_more_http = UploadFileService.pic_more_http;
	                }
	                else if(num==4){
	                     //save html url  
	                     flag =true;
	                     btnOKorSave.setText("Share");
	                     btnCancelorShare.setText("Save");
	                     sendAnMessage(1);
	                     image = UploadFileService.image;
	                 	upload_image.setImageBitmap(image);
		                pic_save_http = UploadFileService.pic_save_http;
		                pic_more_http = UploadFileService.pic_more_http;
	                }
        	}
        	else{
               flag=false;
                Toast.makeText(PicActivity.this,"The photo can not recognized, please select another one!",Toast.LENGTH_LONG).show();	
                sendAnMessage(-1);
        	}
        } 
    }; 

    //得到当前的SDcard是否存在
    public static boolean isHasSdcard(){
        // Returns true only for MEDIA_MOUNTED, so storage mounted read-only counts as absent.
        String status = Environment.getExternalStorageState();
        if (status.equals(Environment.MEDIA_MOUNTED)){
                return true;
        }else{
                return false;
        }
    }
    
    //dialog
    private int[] imgIds={R.drawable.menu_camera,R.drawable.menu_gallery};
    /**
     * Row labels parallel to imgIds: index 0 is the camera and index 1 the albums; the adapter
     * takes its count from imgIds, so both arrays must keep the same length.
     */
    private String str[] = new String[]{"Camera","Albums"};
    private final int ICON_LIST_DIALOG=1;
    /**
     * Row 0 launches the camera with request code 2 and row 1 a gallery chooser with request code
     * 1, the codes onActivityResult switches on; Cancel runs an ad step and closes the screen.
     */
    private void myShowDialg(){
    	AlertDialog.Builder builder=new AlertDialog.Builder(this);
    	builder.setTitle("Select a photo from");
    	BaseAdapter adapter=new ListItemAdapter();
    	DialogInterface.OnClickListener listener=new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                    if (which==0){
            	        // The camera is only offered when external storage is mounted; otherwise a
            	        // toast is shown and nothing is launched.
            	        if(Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)){
        	                File path = new File(SDCARD_ROOT_PATH+SAVE_PATH_IN_SDCARD);
        	                if (!path.exists()) {
        		            path.mkdirs();
        	                }
        	                try {
        		            // Cleared before launching so that a screen recreated while the picker
        		            // is open does not reopen the dialog.
        		            SELETE=false;
        		            Intent takeIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        		            takeIntent.setAction(MediaStore.ACTION_IMAGE_CAPTURE);
        		            startActivityForResult(takeIntent,2); //intent  -->onActivityResult        	
        	                }
        	                catch(Exception e){
                	            e.printStackTrace();
                            }
        	          }
        	          else{
        		          Toast.makeText(getApplicationContext(), "There is no SDcard, please check !", Toast.LENGTH_SHORT).show();
        	          }
                    }
                    else if (which==1){
            	        try {
            		        SELETE=false;
            		        Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
            		        intent.setType("image/*");
            		        startActivityForResult(Intent.createChooser(intent, "Get a Photo"), 1); //intent  -->onActivityResult
            	        }
            	        catch(Exception e){
                	        e.printStackTrace();
                	    }
                	}
                }
    	};
    	builder.setAdapter(adapter,listener);
    	builder.setNegativeButton("Cancel",new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
        		startAds();
				finish();
			}
		});
        builder.create().show();
    }
    
    /**
     * Builds a new styled TextView for every row without reusing convertView; getItem and
     * getItemId return placeholders since the dialog listener only uses the row position.
     */
    class ListItemAdapter extends BaseAdapter{

		@Override
		public int getCount() {
			return imgIds.length;
		}

		@Override
		public Object getItem(int position) {
			return null;
		}

		@Override
		public long getItemId(int position) {
			return 0;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			TextView tv = new TextView(PicActivity.this);
			
			// The position indexes both str and imgIds, so row 0 pairs "Camera" with the camera
			// icon.
			tv.setText(str[position]);
			tv.setTextSize(20);
			AbsListView.LayoutParams lp = new AbsListView.LayoutParams(AbsListView.LayoutParams.FILL_PARENT,
					AbsListView.LayoutParams.WRAP_CONTENT);
			tv.setLayoutParams(lp);
			tv.setGravity(Gravity.CENTER_VERTICAL);
			tv.setMinHeight(65);
			tv.setTextColor(Color.argb(255, 0, 134, 139));
			tv.setCompoundDrawablesWithIntrinsicBounds(imgIds[position], 0, 0, 0);
			tv.setPadding(15, 0, 15, 0);
			tv.setCompoundDrawablePadding(15);
			return tv;
		}
    	
    }

    /**
     * Only RESULT_OK results are handled. For both request codes, a result URI loads the full
     * bitmap; code 1 first looks up its file path and only rescales and saves when none is found,
     * while code 2 always saves. With no URI, the small bitmap in the "data" extra is rescaled and
     * saved instead.
     */
    protected void onActivityResult(int requestCode, int resultCode, Intent data) { 
            if (resultCode == Activity.RESULT_OK) {
            	switch(requestCode){
                    case 1:               // 选择图片文件	
								if(data != null){
                                    Uri mImageCaptureUri = data.getData(); 
									if(mImageCaptureUri != null){
										try{
                                            //这个方法是根据Uri获取Bitmap图片的静态方法
											image = MediaStore.Images.Media.getBitmap(this.getContentResolver(), mImageCaptureUri);
                                            // Null here means the media store gave no file path,
                                            // which sends the gallery result down the
                                            // rescale-and-save branch.
                                            path=getRealPathFromURI(data.getData());
											if(path != null){
									            sendAnMessage(4);
											}
											else {//获取不到路径时另外保存在自定义路径下
												//获取定义的图片宽度
												int w = image.getWidth();
												int h = image.getHeight();
												int newW=480;
												// Width is set to 480 and height keeps the aspect
												// ratio with integer division: 1200x900 gives
												// 900*480/1200 = 360 and a scale of 0.4 both ways,
												// while 240x320 is enlarged to 480x640 at scale 2.
												int newH=h * newW/w;
												// 计算缩放比例
												float scaleWidth = ((float) newW) / w;
												float scaleHeight = ((float) newH)/ h;
												// 取得想要缩放的matrix参数
												Matrix matrix = new Matrix();
												matrix.postScale(scaleWidth, scaleHeight);
												// 得到新的图片
												Bitmap bm = Bitmap.createBitmap(image, 0, 0, w, h, matrix, true);
												if(image != null){
													String name = Long.toString(System.currentTimeMillis());			
									            	saveSeleteImageFile(bm,name);
											    	// path is pointed at the saved copy so the upload
											    	// sends this file instead of the unknown original.
											    	path=pic_path +name+ ".jpg";
											    	// This asks the media scanner to scan the new
											    	// copy so it can show up in galleries.
											    	// saveSeleteImageFile does not trigger a scan
											    	// itself.
											    	sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.fromFile(new File(path))));
											        sendAnMessage(4);
												}    
                                            }    
								    	}
										catch(Exception e){
											e.printStackTrace();
										}
								}
									else{
										try{
											// Without a URI, some camera apps return only a small
											// bitmap under the "data" extra, which is rescaled and
											// saved the same way.
											Bundle extras = data.getExtras();
									        if (extras != null) {
										        image = (Bitmap) extras.getParcelable("data");
												//获取定义的图片宽度
												int w = image.getWidth();
												int h = image.getHeight();
												int newW=480;
												int newH=h * newW/w;
												// 计算缩放比例
												float scaleWidth = ((float) newW) / w;
												float scaleHeight = ((float) newH)/ h;
												// 取得想要缩放的matrix参数
												Matrix matrix = new Matrix();
												matrix.postScale(scaleWidth, scaleHeight);
												// 得到新的图片
												Bitmap bm = Bitmap.createBitmap(image, 0, 0, w, h, matrix, true);
												if(image != null){
													String name = Long.toString(System.currentTimeMillis());			
									            	saveSeleteImageFile(bm,name);
											    	path=pic_path +name+ ".jpg";
											    	sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.fromFile(new File(path))));
										            sendAnMessage(4);
												}
									        }	    		     
								    	}
								        catch(Exception e){
								        	e.printStackTrace();
										    }	
								    }	
								}
								break;
                	case 2:
							if(data != null){
                                Uri mImageCaptureUri = data.getData();
								if(mImageCaptureUri != null){
									try{
                                       //这个方法是根据Uri获取Bitmap图片的静态方法
										image = MediaStore.Images.Media.getBitmap(this.getContentResolver(), mImageCaptureUri);
										//获取定义的图片宽度
										int w = image.getWidth();
										int h = image.getHeight();
										int newW=480;
										int newH=h * newW/w;
										// 计算缩放比例
										float scaleWidth = ((float) newW) / w;
										float scaleHeight = ((float) newH)/ h;
										// 取得想要缩放的matrix参数
										Matrix matrix = new Matrix();
										matrix.postScale(scaleWidth, scaleHeight);
										// 得到新的图片
										Bitmap bm = Bitmap.createBitmap(image, 0, 0, w, h, matrix, true);
										if(image != null){
											
											String name = Long.toString(System.currentTimeMillis());			
							            	saveSeleteImageFile(bm,name);
									    	// The camera result always gets a saved copy, and path
									    	// names that copy.
									    	path=pic_path +name+ ".jpg";
									    	sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.fromFile(new File(path))));
									        sendAnMessage(4);
										}
							    	}
									catch(Exception e){
										e.printStackTrace();
									}	
							    }
								else {
								   try{
									    Bundle extras = data.getExtras();
								        if (extras != null) {
									        image = (Bitmap) extras.getParcelable("data");
									     //获取定义的图片宽度
											int w = image.getWidth();
											int h = image.getHeight();
											int newW=480;
											int newH=h * newW/w;
											// 计算缩放比例
											float scaleWidth = ((float) newW) / w;
											float scaleHeight = ((float) newH)/ h;
											// 取得想要缩放的matrix参数
											Matrix matrix = new Matrix();
											matrix.postScale(scaleWidth, scaleHeight);
											// 得到新的图片
											Bitmap bm = Bitmap.createBitmap(image, 0, 0, w, h, matrix, true);
											if(image != null){
												String name = Long.toString(System.currentTimeMillis());			
								            	saveSeleteImageFile(bm,name);
										    	path=pic_path +name+ ".jpg";
										    	sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.fromFile(new File(path))));
								                sendAnMessage(4);
											}
								        }	    		     
							    	}
							        catch(Exception e){
							        	e.printStackTrace();
									    }	
							    }	
							}
							break;
            	} 
        }
        // The superclass is called for every result, including cancelled ones.
        super.onActivityResult(requestCode, resultCode, data);  
    } 
	
    //得到自定义真实路径
    private String getRealPathFromURI(Uri contentUri) {

    	String s=null;
    	try{
            String[] proj = { MediaStore.Images.Media.DATA };
            Cursor cursor = managedQuery(contentUri, proj, null, null, null);
            int column_index = cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA);
            cursor.moveToFirst();
            s=cursor.getString(column_index);
    	}
    	catch(Exception e){
        	e.printStackTrace();
    	}
    	return s;	
    } 
    
   //保存选择的图片
	private void saveSeleteImageFile(Bitmap bm, String fileName) throws IOException{
   		File dirFile = new File(pic_path);
 		if(!dirFile.exists()){
 			dirFile.mkdir();
 		}
  		File myFile = new File(pic_path +fileName+ ".jpg");
  		BufferedOutputStream bos = new BufferedOutputStream(new FileOutputStream(myFile));
  		try {
 			bm.compress(Bitmap.CompressFormat.JPEG, 80, bos);
  			bos.flush();
  		} finally {
  			bos.close();
  		}
	}
    
  /*Revmob*/  
    public void startRevMobSession() {
		currentActivity = this;
		revmob = RevMob.startWithListener(currentActivity, new RevMobAdsListener() { 
				@Override
                public void onRevMobSessionStarted() {
                }
                @Override
                public void onRevMobSessionNotStarted(String message) {
                	// When a session fails to start, it is retried once.
                	if (!sessionRetried) {
                		sessionRetried = true;
                		startRevMobSession();
                	}
                }
           }
		);
		loadStartingAds();
    }
    
    public void loadStartingAds(){
	       //PUT ADS LOAD HERE
		   loadFullscreen();
           fillUserInfo();	
    }
    
     /**
      * Sets fixed gender, age range, birthday, page and interest values on the RevMob object;
      * nothing here depends on the actual user.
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
     

     /*Revmob插页*/
    public void loadFullscreen() {
		fullscreen = revmob.createFullscreen(currentActivity, new RevMobAdsListener(){
		    	@Override
		        public void onRevMobAdDismissed() {
		        }
		        @Override
		        public void onRevMobAdClicked() {
		        }
		        @Override
		        public void onRevMobAdDisplayed() {
		        }
 		        @Override
		        public void onRevMobAdReceived() {
			      	  full=true;
		        }
		        @Override
		        public void onRevMobAdNotReceived(String message) {
		        }
			}
		);
    }
}
