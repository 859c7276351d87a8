/*
 * Exit dialog that shows one promoted app image and three buttons. Each constructor inflates the
 * layout and wires the clicks through setData. init must then supply the image loader and app
 * lists before showMore is called. Each showMore call advances a shared index through apps_new,
 * loads that app's image into the splash view and shows a random badge. Clicking splash opens that
 * same app, so the index links the shown image to the click target.
 */
package com.xt2.ads;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;

import com.xt.ads.R;
import com.android.volley.toolbox.ImageLoader;

import java.util.ArrayList;

/**
 * 退出对话框
 */
public class MyDialog_Exit extends Dialog implements android.view.View.OnClickListener {
	private Button yes, no, more;
	private ImageView splash, logo;
	/**
	 * Static, so every instance appends the same value to non-market URLs.
	 */
	public static String uuid = "";
	private Context context;
	public String APP_MARKET;
	private ArrayList<App> apps_new;
	private ArrayList<App> apps_all;
	private ImageLoader imageLoader;
	public WindowManager manager;
	/**
	 * Starts at -1 so that the first showMore call shows index 0.
	 */
	private int i = -1;

	public MyDialog_Exit(Context context, boolean cancelable,
			DialogInterface.OnCancelListener cancelListener) {
		super(context, cancelable, cancelListener);
		this.context = context;
		this.APP_MARKET = "market://details?id=" + context.getPackageName();
		setData();
	}

	public MyDialog_Exit(Context context, int theme, String appMarket) {
		super(context, theme);
		this.context = context;
		this.APP_MARKET = appMarket;
		setData();
	}

	public MyDialog_Exit(Context context) {
		super(context);
		this.context = context;
		this.APP_MARKET = "market://details?id=" + context.getPackageName();
		setData();
	}

	private void setData() {
		setContentView(R.layout.dialog_exit_style1);
		yes = (Button) findViewById(R.id.yes);
		no = (Button) findViewById(R.id.no);
		more = (Button) findViewById(R.id.more);
		splash = (ImageView) findViewById(R.id.splash);
		logo = (ImageView) findViewById(R.id.icon);
		yes.setOnClickListener(this);
		no.setOnClickListener(this);
		more.setOnClickListener(this);
		splash.setOnClickListener(this);
	}

	public void init( ImageLoader imageLoader,
			ArrayList<App> apps_new, ArrayList<App> apps_all ) {
		this.imageLoader = imageLoader;
		this.apps_new = apps_new;
		this.apps_all = apps_all;
	}

	public void showMore(WindowManager manager) {
		int random = 0;
		// With no new apps the host is finished instead of showing the dialog; the cast requires
		// the context to be an Activity.
		if (apps_new == null || apps_new.size() == 0) {
			((Activity) context).finish();
		} else {
			this.manager = manager;
			i++;
			// Wraps around: with 3 apps, successive calls use indexes 0, 1, 2, 0.
			i %= apps_new.size();
			App app = apps_new.get(i);
			ImageLoader.ImageListener listener = ImageLoader.getImageListener(splash,
					R.drawable.xtad, R.drawable.xtad); 
			String uri = app.getImg();
			imageLoader.get(uri, listener);
			// Math.random() returns a value in [0, 1), so random is 0, 1 or 2 with equal odds.
			random = (int) (Math.random() * 3);
			switch (random) {
			case 0:
				logo.setBackgroundResource(R.drawable.dialog_freegameexcellent);
				break;
			case 1:
				logo.setBackgroundResource(R.drawable.dialog_hotgameexcellent);
				break;
			case 2:
				logo.setBackgroundResource(R.drawable.dialog_newgameexcellent);
				break;
			}
			show();
		}
	}

	@Override
	public void onClick(View v) {
		int id = v.getId();
		if (id == R.id.yes) {
			this.dismiss();
			((Activity) context).finish();
			// After finishing the activity, System.exit ends the whole process.
			System.exit(0);
		} else if (id == R.id.no) {
			this.dismiss();
		} else if (id == R.id.more) {
			// APP_MARKET is the one given to the three-argument constructor, else this app's page.
			Uri u = Uri.parse(APP_MARKET);
			Intent it = new Intent(Intent.ACTION_VIEW, u);
			context.startActivity(it);
			this.dismiss();
		} else if (id == R.id.splash) {
			// Reads the index set by the latest showMore, which is the app whose image is
			// currently shown.
			if (apps_new.get(i).getType().equals("market")) {
				Uri u = Uri.parse(apps_new.get(i).getUrl());
				Intent it = new Intent(Intent.ACTION_VIEW, u);
				it.setClassName("com.android.vending",
						"com.android.vending.AssetBrowserActivity");
				// 注意此处。为了从非activity打开市场
				it.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				context.startActivity(it);
			} else {
				try {
					// Non-market entries open their URL with uuid appended; failures are caught so
					// a bad URL does not crash the click.
					Uri u = Uri.parse(apps_new.get(i).getUrl() + uuid);
					Intent it = new Intent(Intent.ACTION_VIEW, u);
					context.startActivity(it);
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
			this.dismiss();
		}
	}

}
