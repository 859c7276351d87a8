/*
 * Caches bitmaps as PNG files in a Temp folder on external storage, naming each file after its
 * URL. Writes run one at a time on a single background thread, so cacheBitmapToDisk returns before
 * the file exists and a read right after it may miss. Reads decode each file twice: first for its
 * size only, then fully as RGB_565 at that size. destory shuts the writer down and clears the
 * folder reference, so it is meant as the last call.
 */
package com.xt2.ads;

import android.graphics.Bitmap;
import android.graphics.Bitmap.CompressFormat;
import android.graphics.Bitmap.Config;
import android.graphics.BitmapFactory;
import android.graphics.BitmapFactory.Options;
import android.graphics.Rect;
import android.os.Environment;
import android.util.Log;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class DisplayCache {

	 private File dir ;
	
	protected ExecutorService writeThread ;
	
	public DisplayCache() {
		super();
		
		 // The folder is created here and checked again before every write in case it was removed
		 // meanwhile.
		 dir = new File(Environment.getExternalStorageDirectory()+"/Temp/");
		 if (!dir.exists()) {
			 dir.mkdir();
		}
		// A single-thread executor runs file writes in submission order, so two writes never
		// overlap.
		writeThread = Executors.newSingleThreadExecutor();
	}
	
  public void cacheBitmapToDisk(final String url,final Bitmap bitmap ) {
  
	   if (!dir.exists()) {
		    dir.mkdir();
	   }
	    
	   // The bitmap is used later on the writer thread, so the caller must not recycle it until
	   // the write has run.
	   writeThread.execute(new Runnable() {
					@Override
					public void run() {
						BufferedOutputStream bos = null ;
						try{
							bos = new BufferedOutputStream(new FileOutputStream(new File(getFilePath(url))),1024);
							Log.i("XTAD", "--putToDisplayMemory---");
							// PNG is lossless, so the quality value of 100 has no effect on the
							// output.
							bitmap.compress(CompressFormat.PNG, 100, bos);
						}catch(FileNotFoundException e){
						 e.printStackTrace();
					   }finally {
						
						if(bos != null){
							try{
								bos.flush();
								bos.close();
							}catch(IOException e){
							e.printStackTrace();
							}
						}
					
				}}
  }); 
   
  }
 
   
   	/**
   	 * Returns null when no file exists for the URL; sample size 1 keeps full resolution.
   	 */
   	public Bitmap getBitmapFromDisk(String url) {
	   	   String pathName = getFilePath(url);
	   	   Bitmap bitmap = null;
	   	 	   File f = new File(pathName);
	   	   if(f.exists()){
	   		  bitmap = getImageFromSDsFile(pathName,1,Config.RGB_565);
	   		  Log.i("XTAD", "getBitmapFromDisk--success--");
	   	   }else{
	   		   Log.i("XTAD", "etBitmapFromDisk--faile--");
	   	   }
	   	  
	       return bitmap;	
   	}
    
    
    /**
     * 判断图片是否存在
     * 
     * @param url
     * @return
     */
    public boolean checkFileExist(String url) {
    	
    	return new File(getFilePath(url)).exists();
    }
   	
   
	private String getFilePath(String url){
		
		if(url ==null){
			url="";
		}
		String key = url.replaceAll("[.:/,%?&=]", "+").replaceAll("[+]+", "+");
		
		File f = new File(dir, key);
		Log.i("XTAD", "------getFilePath:--"+f.getAbsolutePath());
		
		return f.getAbsolutePath();
	}
	
	/**
	 * Only direct children of the folder are deleted. If listFiles returns null, the resulting
	 * exception is caught here.
	 */
	public void clearDisplayCache() {
		try{
	         if (dir != null && dir.exists()) {
	        	 File[] fs = dir.listFiles();
	        	 for(File f:fs){
	        		  f.delete();
	        	 }
	         }
		}catch(Exception e){
			e.printStackTrace();
		}
	}

	public void destory() {
		// shutdown lets queued writes finish but accepts no new ones.
		if ( writeThread != null && !writeThread.isShutdown()) {
			writeThread.shutdown();
			writeThread = null ;
		}
		if (dir != null) dir = null;
	}
   
	
	private Bitmap getImageFromSDsFile(String fileName,int sampleSize,Config config) {  
		
        File file = new File(fileName);    
        if (file.exists()) {  
            BufferedInputStream in = null ; 
            try {  
                in = new BufferedInputStream( new FileInputStream(file));  
                // This first pass reads only the width and height; the second decode below reuses
                // the same Options with inJustDecodeBounds cleared.
                Options option = getOptionFromFileName(fileName);  
                int width = option.outWidth ;  
                int height = option.outHeight ;  
                
             
                
                // decodeStream treats this Rect as an output for padding, so it does not crop the
                // image.
                Rect rect = new Rect(0, 0, width, height) ;  
                option.inSampleSize = sampleSize;  
                option.inJustDecodeBounds = false ;  
                option.inPurgeable = true ;  
                option.inInputShareable = true ;  
                option.inPreferredConfig = config;  
                Bitmap bitmap = BitmapFactory.decodeStream(in, rect, option);  
                in.close();  
                return bitmap;  
            } catch (IOException e) {  
                e.printStackTrace();  
            }  
        }  
        return null ;  
    }  
    
    
    /**
     * 获取图片属性
     * 
     * @param fileName
     * @return
     */
    private Options getOptionFromFileName(String fileName) {  
        Options option = new Options() ;  
        option.inJustDecodeBounds = true ;  
        // With inJustDecodeBounds set, decodeFile fills only outWidth and outHeight and normally
        // returns null; the recycle call covers a non-null result.
        Bitmap bmp = BitmapFactory.decodeFile(fileName, option) ;  
        ourBitmapRecycle(bmp);  
        return option ;  
    }  
    
    /**
     * 回收bitmap位图
     * 
     * @param mBitmap
     */
    private void ourBitmapRecycle(Bitmap mBitmap){  
        if (mBitmap != null && !mBitmap.isRecycled()) {  
            mBitmap.recycle();  
        }  
    }  
      
    
	
}
