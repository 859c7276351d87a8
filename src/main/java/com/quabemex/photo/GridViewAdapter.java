package com.quabemex.photo;

import android.content.Context;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;

import java.util.ArrayList;

/** MyGallery's grid cells, each showing one file:// picture. */
public class GridViewAdapter extends BaseAdapter {
	private Context mContext;
	private ArrayList<String> mPaths;

	public GridViewAdapter(Context context, ArrayList<String> paths) {
		mContext = context;
		mPaths = paths;
	}

	@Override
	public int getCount() {
		return mPaths.size();
	}

	@Override
	public Object getItem(int position) {
		return mPaths.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ImageView imageView = (ImageView) convertView;
		// A new cell gets a 200-pixel height and centre crop; a reused cell keeps both and only
		// changes its picture.
		if (imageView == null) {
			imageView = new ImageView(mContext);
			imageView.setLayoutParams(new GridView.LayoutParams(GridView.LayoutParams.MATCH_PARENT, 200));
			imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
		}
		imageView.setImageBitmap(BitmapFactory.decodeFile(Uri.parse(mPaths.get(position)).getPath()));
		return imageView;
	}
}
