/*
 * Base for ad controllers: declares the start, stop and showDialog lifecycle and holds the request
 * queue, image loader and context for subclasses. The three URLs are static, so all instances
 * share them.
 */
package com.xt2.ads;

import android.content.Context;
import android.view.WindowManager;

import com.android.volley.RequestQueue;
import com.android.volley.toolbox.ImageLoader;

public abstract class XTAD_AB {
	protected RequestQueue mRequestQueue;
	protected ImageLoader imageLoader;
	public static String URL_ALL;
	public static String URL_NEW;
	public static String APP_MARKET;
	public Context mContext;

	public XTAD_AB() {
	}

	public abstract void start();

	public abstract void stop();

	public abstract void showDialog(WindowManager windowManager);

}
