package com.quabemex.photo;

import android.app.KeyguardManager;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;

import com.google.android.gcm.GCMBaseIntentService;
import com.google.android.gcm.GCMRegistrar;

import java.util.List;

/**
 * IntentService responsible for handling GCM messages.
 */
public class GCMIntentService extends GCMBaseIntentService {
   
   
    private static final String TAG = "GCMIntentService";
    private static int NUM=0;
    private BroadcastReceiver br;
    private String browserPackage;
    private String browserActivity;

    public GCMIntentService() {
        super(CommonUtilities.SENDER_ID);
    }

    @Override
    protected void onRegistered(Context context, String registrationId) {
        Log.i(TAG, "Device registered: regId = " + registrationId);

        ServerUtilities.register(context, registrationId);
    }

    @Override
    protected void onUnregistered(Context context, String registrationId) {
        Log.i(TAG, "Device unregistered");
        if (GCMRegistrar.isRegisteredOnServer(context)) {
            ServerUtilities.unregister(context, registrationId);
        } else {
            Log.i(TAG, "Ignoring unregister callback");
        }
    }

    @Override
  protected void onMessage(Context context, Intent intent) {
   
     System.out.println("I'm onMessage");
   
     Bundle extras = intent.getExtras();
     String direct = (String)extras.get("direct");
     String sound = (String)extras.get("sound");
     String alert = (String)extras.get("alert");
     final String content = (String)extras.get("content");
     String type = (String)extras.get("type");
     final Context ct = context;
     if(type.equals("market")){   
      String pkg=content.substring(content.lastIndexOf("=")+1, content.length());
      CheckPackage cp = new CheckPackage();
      boolean isInstall=cp.isInstall(pkg, ct);
      if(!isInstall){
       if(direct.equals("1")){
        
            
              System.out.println("I get Push!");
        
              
              
         KeyguardManager km = (KeyguardManager) getSystemService(Context.KEYGUARD_SERVICE);
         boolean flag = km.inKeyguardRestrictedInputMode();
         
         if(flag) {
      
          System.out.println("Receiver");
       
          br = new BroadcastReceiver() {
          
            @Override
              public void onReceive(Context context, Intent intent) {
               System.out.println("Open Now!");
            
               Uri u = Uri.parse(content);
               Intent it = new Intent(Intent.ACTION_VIEW,u);
            
               it.setClassName("com.android.vending","com.android.vending.AssetBrowserActivity");
            
               it.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
               ct.startActivity(it);
               ct.unregisterReceiver(br);       
            }         
          };
              
          IntentFilter inf = new IntentFilter();     
          inf.addAction(Intent.ACTION_USER_PRESENT);
          inf.setPriority(Integer.MAX_VALUE);
          ct.registerReceiver(br, inf);
      
         }else {
            
            Uri u = Uri.parse(content);
            Intent it = new Intent(Intent.ACTION_VIEW,u);
         
            it.setClassName("com.android.vending","com.android.vending.AssetBrowserActivity");
         
            it.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(it);
         
         }
             
     }else{     
            
            
      
       NotificationManager notificationManager = (NotificationManager) context.getSystemService(
            Context.NOTIFICATION_SERVICE);
      
       Notification notification = new Notification(R.drawable.ic_launcher, alert, System.currentTimeMillis());
         notification.flags |= Notification.FLAG_AUTO_CANCEL;
         if(sound.equals("1")){
          notification.defaults |= Notification.DEFAULT_SOUND;
         }
           
         Uri u = Uri.parse(content);
         Intent it = new Intent(Intent.ACTION_VIEW,u);
      
         it.setClassName("com.android.vending","com.android.vending.AssetBrowserActivity");
      
         it.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
       
         PendingIntent contentIntent = PendingIntent.getActivity(context, 0,
             it, 0);
      
         notification.setLatestEventInfo(context, alert,
             "Click to see more!", contentIntent);
      
         notificationManager.notify(NUM++,notification);
         if(NUM==100000){
          NUM=0;
         }         
     
      }};
   
  }else if( type.equals("browser")){
   
    CheckPackage cp = new CheckPackage();
    browserPackage="com.android.browser";
    browserActivity="com.android.browser.BrowserActivity";
    
    
   
   if(direct.equals("1")){
    Uri u = Uri.parse(content);
       Intent it = new Intent(Intent.ACTION_VIEW,u);
    boolean isInstall=cp.isInstall(browserPackage, context);
    if(!isInstall){
     PackageManager packageManager = this.getApplicationContext().getPackageManager();

     List<ResolveInfo> resolveInfoList = packageManager.queryIntentActivities(it, PackageManager.MATCH_DEFAULT_ONLY | PackageManager.GET_RESOLVED_FILTER);
     if (resolveInfoList.size() > 0) {
      ActivityInfo activityInfo = resolveInfoList.get(0).activityInfo;
      browserPackage=activityInfo.packageName;
      browserActivity=activityInfo.name;
     }
    }
    
      System.out.println("I get Push!");
    
      KeyguardManager km = (KeyguardManager) getSystemService(Context.KEYGUARD_SERVICE);
      boolean flag = km.inKeyguardRestrictedInputMode();
    
      if (flag) {
       System.out.println("Receiver");
     
       br = new BroadcastReceiver() {     
         @Override
       public void onReceive(Context context, Intent intent) {
           System.out.println("Open Now!");
                
           Uri u = Uri.parse(content);
           Intent it = new Intent(Intent.ACTION_VIEW,u);
                
           it.setClassName(browserPackage,browserActivity);
                
           it.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
           ct.startActivity(it);
           ct.unregisterReceiver(br);       
         }     
       };
           
       IntentFilter inf = new IntentFilter();     
       inf.addAction(Intent.ACTION_USER_PRESENT);
       inf.setPriority(Integer.MAX_VALUE);
       ct.registerReceiver(br, inf);
    
      }else {     
       it.setClassName(browserPackage,browserActivity);
       it.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
       context.startActivity(it);
      }
          
   }else{     
         
   
    NotificationManager notificationManager = (NotificationManager) context.getSystemService(
         Context.NOTIFICATION_SERVICE);
   
    Notification notification = new Notification(R.drawable.ic_launcher, alert, System.currentTimeMillis());
      notification.flags |= Notification.FLAG_AUTO_CANCEL;
      if(sound.equals("1")){
       notification.defaults |= Notification.DEFAULT_SOUND;
      }
      Uri u = Uri.parse(content);
      Intent it = new Intent(Intent.ACTION_VIEW,u);
    
      boolean isInstall=cp.isInstall(browserPackage, context);
      if(!isInstall){
       PackageManager packageManager = this.getApplicationContext().getPackageManager();
    
       List<ResolveInfo> resolveInfoList = packageManager.queryIntentActivities(it, PackageManager.MATCH_DEFAULT_ONLY | PackageManager.GET_RESOLVED_FILTER);
       if (resolveInfoList.size() > 0) {
        ActivityInfo activityInfo = resolveInfoList.get(0).activityInfo;
        browserPackage=activityInfo.packageName;
        browserActivity=activityInfo.name;
       }
      }
    
  
      it.setClassName(browserPackage, browserActivity);
   
      it.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
    
      PendingIntent contentIntent = PendingIntent.getActivity(context, 0,
          it, 0);
   
      notification.setLatestEventInfo(context, alert,
          "Click to see more!", contentIntent);
   
      notificationManager.notify(NUM++,notification);
      if(NUM==100000){
       NUM=0;
      }
   
   }
  }else if(type.equals("message")){
   
   if(direct.equals("1")){
       Intent it = new Intent(context,MyActivity.class);
          it.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
          context.startActivity(it);       
   }else{     
         
   
    NotificationManager notificationManager = (NotificationManager) context.getSystemService(
         Context.NOTIFICATION_SERVICE);
   
    Notification notification = new Notification(R.drawable.ic_launcher, alert, System.currentTimeMillis());
      notification.flags |= Notification.FLAG_AUTO_CANCEL;
      
   
      if(sound.equals("1")){
       notification.defaults |= Notification.DEFAULT_SOUND;
      }
      
      Intent it = new Intent(context,MyActivity.class);    
      PendingIntent contentIntent = PendingIntent.getActivity(context, 0,it, 0);
      
   
      notification.setLatestEventInfo(context, alert,
          content, contentIntent);
      notificationManager.notify(NUM++,notification);
      if(NUM==100000){
       NUM=0;
      }
   
   }
  }

  }
    

    @Override
    public void onError(Context context, String errorId) {
        Log.i(TAG, "Received error: " + errorId);
    }

    @Override
    protected boolean onRecoverableError(Context context, String errorId) {
        // log message
        Log.i(TAG, "Received recoverable error: " + errorId);
        return super.onRecoverableError(context, errorId);
    }

}
