/*
 * Dialog that shows a grid of promoted apps and opens the one tapped. The caller passes the list
 * and image loader to init, then calls showView with a layout that contains button1 and gridview.
 * showView builds the adapter from that list and shows the dialog. A tap uses the grid position to
 * pick the app: market entries open in the store activity, and other entries open by URL plus the
 * shared uuid.
 */
package com.xt2.ads;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ImageView;

import com.xt.ads.R;
import com.android.volley.toolbox.ImageLoader;

import java.util.ArrayList;

/**
 * 应用列表对话框
 */
public class MyDialog_ListView extends Dialog implements AdapterView.OnItemClickListener {

	private Button button;
	private GridView gridView;
	/**
	 * Static and separate from the uuid field in MyDialog_Exit.
	 */
	public static String uuid = "";
	private Context context;
	private AppAdapter adapter;
	private ArrayList<App> apps;
	private ImageLoader imageLoader;

	public MyDialog_ListView(Context context, boolean cancelable,
			DialogInterface.OnCancelListener cancelListener) {
		super(context, cancelable, cancelListener);
		this.context = context;
	}

	public MyDialog_ListView(Context context, int theme) {
		super(context, theme);
		this.context = context;

	}

	public MyDialog_ListView(Context context) {
		super(context);
		this.context = context;

	}

	public void init( ArrayList<App> apps,ImageLoader imageLoader ) {
		this.imageLoader = imageLoader;
		this.apps = apps;
	}

	/**
	 * Must follow init, because the adapter and the tap handler read apps and the adapter reads
	 * imageLoader.
	 */
	public void showView(int layout) {
		setContentView(layout);
		button = (Button) findViewById(R.id.button1);
		gridView = (GridView) findViewById(R.id.gridview);
		gridView.setOnItemClickListener(this);
		adapter = new AppAdapter(context);
		// The adapter receives the same list object that was passed to init, not a copy.
		adapter.setApps(apps);
		gridView.setAdapter(adapter);
		button.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dismiss();
			}
		});
		show();
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		// The position indexes apps directly, matching the order the adapter shows.
		if (apps.get(position).getType().equals("market")) {
			Uri u = Uri.parse(apps.get(position).getUrl());
			Intent it = new Intent(Intent.ACTION_VIEW, u);
			it.setClassName("com.android.vending",
					"com.android.vending.AssetBrowserActivity");
			// NEW_TASK is needed here and below because the context may not be an Activity.
			it.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			context.startActivity(it);
		} else {
			try {
				Uri u = Uri.parse(apps.get(position).getUrl() + uuid);
				Intent it = new Intent(Intent.ACTION_VIEW, u);
				it.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				context.startActivity(it);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

	/**
	 * Supplies one image cell per app, reusing inflated cells and loading each image
	 * asynchronously through the dialog's loader.
	 */
	public class AppAdapter extends BaseAdapter {

		private ArrayList<App> apps;
		private Context context;
		private LayoutInflater mInflater;

		public AppAdapter(Context context) {
			super();
			this.context = context;
			this.mInflater = (LayoutInflater) context
					.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		}

		/**
		 * Inner class to enhance rendering performance
		 * 
		 */
		class ViewHolder {
			ImageView imageView;
			/**
			 * Handle to this cell's latest image request, kept so it can be cancelled when the
			 * cell is reused.
			 */
			ImageLoader.ImageContainer container;
		}

		public int getCount() {
			// Shows zero cells until setApps supplies a non-null list.
			return apps != null ? apps.size() : 0;
		}

		public Object getItem(int position) {
			return apps.get(position);
		}

		public long getItemId(int position) {
			// The position serves as the id because the list has no stable ids.
			return position;
		}

		public View getView(int position, View convertView, ViewGroup parent) {
			ViewHolder holder = null;
			if (convertView == null) {
				// A cell is inflated only when there is none to reuse; the holder avoids repeating
				// findViewById on reuse.
				convertView = mInflater.inflate(R.layout.moreitem, null, false);
				holder = new ViewHolder();
				holder.imageView = (ImageView) convertView
						.findViewById(R.id.imageView);
				convertView.setTag(holder);
			} else {
				holder = (ViewHolder) convertView.getTag();
			}
			// A fresh listener is made on every bind, and the recycled cell's earlier request is
			// cancelled, so the recycled ImageView shows the current position's image.
			ImageLoader.ImageListener listener = ImageLoader.getImageListener(
					holder.imageView, R.drawable.jifen_rc_item_exit,
					R.drawable.jifen_rc_item_exit);
			App app = apps.get(position);
			String uri = app.getImg();
			if (holder.container != null) {
				holder.container.cancelRequest();
			}
			// The returned container is stored so the next bind of this cell can cancel it.
			holder.container = imageLoader.get(uri, listener);
			return convertView;
		}

		public ArrayList<App> getApps() {
			return apps;
		}

		public void setApps(ArrayList<App> apps) {
			this.apps = apps;
		}

	}

}
