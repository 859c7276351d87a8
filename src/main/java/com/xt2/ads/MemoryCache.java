/*
 * Maps URLs to bitmaps held through soft references, so the garbage collector may reclaim any of
 * them under memory pressure. A lookup that finds a cleared reference removes that entry and
 * returns null.
 */
package com.xt2.ads;

import android.graphics.Bitmap;
import android.util.Log;

import java.lang.ref.SoftReference;
import java.util.concurrent.ConcurrentHashMap;

public class MemoryCache {
	
	/**
	 * Used only for the initial capacity (14 / 2 = 7); the map has no size limit.
	 */
	protected int LruCacheSize = 14;

	private ConcurrentHashMap<String,SoftReference<Bitmap>> mSoftBitmapCache;
		
	public MemoryCache() {
		
		mSoftBitmapCache =  new ConcurrentHashMap<String,SoftReference<Bitmap>>(LruCacheSize/2);
	}
	
   public void cacheBitmapToMemory(String url ,Bitmap bitmap) {
	   // The first bitmap stored for a URL wins; later puts for the same URL are ignored.
	   if(!mSoftBitmapCache.containsKey(url)){
			Log.i("XTAD", "--putToCacheMemory---");			
			mSoftBitmapCache.put(url, new SoftReference<Bitmap>(bitmap));
		}
   }
   
   public Bitmap getBitmapFromMemory(String url) {
	     Bitmap bitmap = null;
	     SoftReference<Bitmap> softReference = mSoftBitmapCache.get(url);
	   
		 if (softReference != null) {
			// 获取到成员变量SoftReference<Bitmap>中的缓存图片
				bitmap = softReference.get();

				if (bitmap != null) {
					// 取出图片，将其返回
					Log.i("XTAD", "-getFromCacheMemory--success-");
					return bitmap;
				} else {
					// 软引用的Bitmap对象已经被回收，将这条失效的键值对从缓存中移除
					mSoftBitmapCache.remove(url);
				}
		}
		
	   return bitmap;
   }
   
   public void clearCache() {
	   if (mSoftBitmapCache != null) {
		  mSoftBitmapCache.clear();
		  // The map is set to null, so clearCache must be the last call on this instance.
		  mSoftBitmapCache = null;
	  }
   }
   
   
}
