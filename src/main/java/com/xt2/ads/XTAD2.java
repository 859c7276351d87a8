/*
 * Fetches two JSON lists of promoted apps, keeps only the apps whose package is not installed, and
 * shows them in an exit dialog or a list dialog. Icons load through a Volley ImageLoader backed by
 * optional memory and disk caches. start() queues both list requests and builds the dialog, so it
 * must run before showDialog(), which uses that dialog. Each successful response refills its list,
 * saves the raw JSON through DataStore, and may pass the list to mHandler to prefetch icons.
 * showDialog() rebuilds any empty list from the saved JSON.
 */
package com.xt2.ads;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.WindowManager;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.xt.ads.R;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.ImageLoader;
import com.android.volley.toolbox.ImageRequest;
import com.android.volley.toolbox.JsonArrayRequest;
import com.android.volley.toolbox.Volley;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;

public class XTAD2 extends XTAD_AB {

	private static final String TAG = "XTAD";
	private static final String NEW_TAG = "new";
	private static final String ALL_TAG = "all";

	protected boolean isCacheDisplay = true; // 启用磁盘缓存，默认开启
	protected boolean isCacheMemory = false; // 启用内存缓存，默认关闭

	private boolean isDownNewAtStart = true; // 是否在程序开始时候就自动加载new的应用图标，默认true
	private boolean isDownAllAtStart = false; // 是否在程序开始时候就自动加载all的应用图标，默认false

	private MyDialog_Exit dialog_Exit;

	/**
	 * Looks in memory first, then on disk, and copies a disk hit into memory when memory caching
	 * is on. Both flags are read on every call, so changing them takes effect for the next image.
	 */
	private ImageLoader.ImageCache imageCache = new ImageLoader.ImageCache() {

		public Bitmap getBitmap(String url) {
			Bitmap bitmap = null;
			// Removing "#W0#H0" makes the key for an unsized request equal the bare image URL,
			// which is also the name mHandler uses when it saves prefetched icons. Keys for other
			// sizes keep their marker and so use different names.
			String name = url.replace("#W0#H0", "").trim();
			if (isCacheMemory) {
				synchronized (cache) {
					bitmap = cache.getBitmapFromMemory(name);
					if (bitmap != null) {
						return bitmap;
					}
				}
			}
			if (isCacheDisplay) {
				synchronized (displayCache) {
					bitmap = displayCache.getBitmapFromDisk(name);
					if (isCacheMemory && bitmap != null) {
						// 添加内存缓存从磁盘捞起的图片
						cache.cacheBitmapToMemory(name, bitmap);
					}
				}
			}
			return bitmap;
		}

		public void putBitmap(String url, Bitmap bitmap) {
			String name = url.replace("#W0#H0", "").trim();
			Log.i(TAG, "-putBitmap-url=" + name);
			if (isCacheMemory) {
				cache.cacheBitmapToMemory(name, bitmap);
			}
			// An existing disk file is not written again.
			if (isCacheDisplay && !displayCache.checkFileExist(name)) {
				displayCache.cacheBitmapToDisk(name, bitmap);
			}
		}
	};

	// 下载安装界面用的数据
	private ArrayList<App> apps_new;
	private ArrayList<App> apps_all;

	private MemoryCache cache;
	private DisplayCache displayCache;

	/**
	 * The three URLs go into static fields of XTAD_AB, so a second instance overwrites them for
	 * every instance. The queue and ImageLoader made here serve all later requests.
	 */
	public XTAD2(Context context, String url_new, String url_all, String url) {
		URL_NEW = url_new;
		URL_ALL = url_all;
		mContext = context;
		displayCache = new DisplayCache();
		mRequestQueue = Volley.newRequestQueue(mContext);
		imageLoader = new ImageLoader(mRequestQueue, imageCache);
		cache = new MemoryCache();
		APP_MARKET = url;
		apps_new = new ArrayList<App>();
		apps_all = new ArrayList<App>();
	}

	public void start() {
		getJsonString(URL_NEW, NEW_TAG);
		getJsonString(URL_ALL, ALL_TAG);
		// 初始化广告界面
		dialog_Exit = new MyDialog_Exit(mContext, R.style.processDialog,
				APP_MARKET);
	}

	/**
	 * cancelAll(this) reaches both the list requests and the icon prefetches, because each is
	 * tagged with this object. The lists become null, and showDialog treats null like an empty
	 * list.
	 */
	public void stop() {
		if (mRequestQueue != null) {
			mRequestQueue.cancelAll(this);
		}
		if (cache != null) {
			cache.clearCache();
			cache = null;
		}
		if (dialog_Exit != null) {
			dialog_Exit = null;
		}
		if (displayCache != null) {
			displayCache.destory();
		}
		if(apps_new != null){
			apps_new = null;
		}
		if(apps_all != null){
			apps_all = null;
		}

	}

	/**
	 * Routes the reply by tag: NEW_TAG fills apps_new and ALL_TAG fills apps_all. Each list is
	 * cleared first, so a repeated response replaces the list instead of appending to it.
	 */
	private void getJsonString(final String url, final String tag) {
		JsonArrayRequest jsonArrayRequest = new JsonArrayRequest(url,
				new Response.Listener<JSONArray>() {

					@Override
					public void onResponse(JSONArray response) {
						Log.i(TAG, "--getJsonString--Success--"
								+ response.toString());
						// If an exception escapes here, the remaining steps for that tag are
						// skipped, such as saving to DataStore and notifying the handler.
						try {
							Gson gson = new Gson();
							if (tag.equals(NEW_TAG)) {
								apps_new.clear();
								filterPack(response.toString(), apps_new);
								Log.i(TAG, "new Apps_new:" + gson.toJson(apps_new));
								DataStore.storeNewJsonString(mContext,
										response.toString());
								// The message carries the same list object, not a copy.
								if (isDownNewAtStart) {
									Message message = mHandler.obtainMessage(
											0, apps_new);
									message.sendToTarget();
								}
							}
							if (tag.equals(ALL_TAG)) {
								apps_all.clear();
								filterPack(response.toString(), apps_all);
								DataStore.storeAllJsonString(mContext,
										response.toString());
								if (isDownAllAtStart) {
									Message message = mHandler.obtainMessage(0,
											apps_all);
									message.sendToTarget();
								}
							}
						} catch (Exception e) {
							e.printStackTrace();
						}

					}
				}, new Response.ErrorListener() {

					@Override
					public void onErrorResponse(VolleyError error) {
						Log.i(TAG, url + "----getJsonString--error-----"
								+ error.toString());
					}
				});
		// The tag lets stop() cancel this request.
		jsonArrayRequest.setTag(this);
		mRequestQueue.add(jsonArrayRequest);
		mRequestQueue.start();
	}

	public void showDialog(WindowManager windowManager) {
		// Falls back to the JSON saved by the last successful response, so apps can show before
		// the network reply arrives. If the saved text cannot be parsed, filterPack leaves the
		// list empty.
		if (apps_new == null || apps_new.size() == 0) {
			String newStr = DataStore.getNewJsonString(mContext);
			apps_new = new ArrayList<App>();
			filterPack(newStr, apps_new);
		}

		if (apps_all == null || apps_all.size() == 0) {
			String allStr = DataStore.getAllJsonString(mContext);
			apps_all = new ArrayList<App>();
			filterPack(allStr, apps_all);
		}
		dialog_Exit.init(imageLoader, apps_new, apps_all);
		dialog_Exit.showMore(windowManager);

	}

	/**
	 * Parses a JSON array of App and appends to filtered each app whose package is not installed. The
	 * package is the text after the last "=" in the app URL, so "...?id=a.b.c" gives "a.b.c", and
	 * a URL with no "=" gives the whole URL. A parse error is logged and leaves filtered holding what
	 * was added so far.
	 */
	public void filterPack(String response, ArrayList<App> filtered) {
		Gson gson = new Gson();
		try {
			ArrayList<App> apps = gson.fromJson(response,
					new TypeToken<List<App>>() {
					}.getType());
			for (App app : apps) {

				String url = app.getUrl();
				String pkg = url.substring(url.lastIndexOf("=") + 1,
						url.length());
				Log.e("PKG", pkg);

				// These two package names are always dropped, whether installed or not.
				String epPkg = "com.ElectricScreen.CameraMonster";
				String epPkg2 = "electric.prank.Android";

				if (pkg.equals(epPkg)) {
					continue;
				}
				if (pkg.equals(epPkg2)) {
					continue;
				}
				if (!PackageUtil.checkPackageExit(mContext, pkg)) {
					// 未安装的应用才加入列表
					Log.i(TAG, "addPackage:" + pkg);
					filtered.add(app);
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	/**
	 * Builds a new dialog on each call from apps_all as it is now. There is no DataStore fallback
	 * here, so the list can be empty before the ALL response arrives.
	 */
	public void showList() {
		MyDialog_ListView listDialog = new MyDialog_ListView(
				mContext, R.style.processDialog);
		listDialog.init(apps_all, imageLoader);
		listDialog.showView(R.layout.more);
	}

	/**
	 * Prefetches icons: for each app whose image is not yet on disk, it queues a full-size
	 * ImageRequest and writes the result to disk when disk caching is on.
	 */
	private Handler mHandler = new Handler() {
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			ArrayList<App> list = (ArrayList<App>) msg.obj;
			if (list != null && list.size() != 0) {
				for (final App app : list) {
					if (!displayCache.checkFileExist(app.getImg())) {
						// Width and height 0 request the image at full size. Because no error
						// listener is given, failed downloads are dropped silently.
						ImageRequest imageRequest = new ImageRequest(app
								.getImg(), new Response.Listener<Bitmap>() {

							@Override
							public void onResponse(Bitmap response) {
								Log.i(TAG, response + "--onResponse---"
										+ app.getImg());
								if (isCacheDisplay) {
									displayCache.cacheBitmapToDisk(
											app.getImg(), response);
								}
							}
						}, 0, 0, null, null);
						// Tagged with the outer instance so that stop() also cancels pending
						// prefetches.
						imageRequest.setTag(XTAD2.this);
						mRequestQueue.add(imageRequest);
						mRequestQueue.start();
					}
				}
			}
		};
	};

	public boolean isCacheDisplay() {
		return isCacheDisplay;
	}

	public void setCacheDisplay(boolean isCacheDisplay) {
		this.isCacheDisplay = isCacheDisplay;
	}

	public boolean isCacheMemory() {
		return isCacheMemory;
	}

	public void setCacheMemory(boolean isCacheMemory) {
		this.isCacheMemory = isCacheMemory;
	}

	public boolean isDownNewAtStart() {
		return isDownNewAtStart;
	}

	/**
	 * The flag is read when the NEW response arrives, so setting it after start() still works if
	 * that response is still pending.
	 */
	public void setDownNewAtStart(boolean isDownNewAtStart) {
		this.isDownNewAtStart = isDownNewAtStart;
	}

	public boolean isDownAllAtStart() {
		return isDownAllAtStart;
	}

	public void setDownAllAtStart(boolean isDownAllAtStart) {
		this.isDownAllAtStart = isDownAllAtStart;
	}

	public ArrayList<App> getApps_new() {
		return apps_new;
	}

	/**
	 * A later NEW response clears and refills whatever list is set here. An empty list is reloaded
	 * from DataStore by showDialog.
	 */
	public void setApps_new(ArrayList<App> apps_new) {
		this.apps_new = apps_new;
	}

	public ArrayList<App> getApps_all() {
		return apps_all;
	}

	public void setApps_all(ArrayList<App> apps_all) {
		this.apps_all = apps_all;
	}

}
