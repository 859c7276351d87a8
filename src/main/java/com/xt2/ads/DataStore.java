/*
 * Keeps two JSON strings, one for new apps and one for all apps, under separate keys in one
 * private SharedPreferences file. Each store call replaces the previous value for its key, and
 * each get returns an empty string when that key was never written.
 */
package com.xt2.ads;

import android.content.Context;
import android.content.SharedPreferences;

/** 数据存储类
 */
public class DataStore {

	/**
	 * Name of the preferences file shared by all four methods, so both keys live in the same file.
	 */
	private static final String NAME = "json";
	private static final String NEW = "new";
	
	/**  存储新应用数据
	 */
	public static void storeNewJsonString(Context context, String str) {
    	// commit() writes synchronously and blocks the caller until the write is done.
    	SharedPreferences settings = context.getSharedPreferences(NAME, Context.MODE_PRIVATE);
    	SharedPreferences.Editor editor = settings.edit();
    	editor.putString(NEW, str);
    	editor.commit();
    }
	
	/**  获取新应用数据
	 */
	public static String getNewJsonString(Context context)  {
    	SharedPreferences settings = context.getSharedPreferences(NAME, Context.MODE_PRIVATE);
    	// The second argument is the default returned when the key is absent.
    	return settings.getString(NEW, "");
    }
	
	
/**
 * Second key in the same file, so storing all-app data leaves the new-app data untouched.
 */
private static final String ALL = "all";
	
	/**  存储全部应用数据
	 */
	public static void storeAllJsonString(Context context, String str) {
    	SharedPreferences settings = context.getSharedPreferences(NAME, Context.MODE_PRIVATE);
    	SharedPreferences.Editor editor = settings.edit();
    	editor.putString(ALL, str);
    	editor.commit();
    }
	
	/**  获取全部应用数据
	 */
	public static String getAllJsonString(Context context)  {
    	SharedPreferences settings = context.getSharedPreferences(NAME, Context.MODE_PRIVATE);
    	return settings.getString(ALL, "");
    }
	
	
	
	
	
}
