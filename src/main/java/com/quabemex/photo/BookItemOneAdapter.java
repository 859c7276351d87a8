package com.quabemex.photo;

import android.content.Context;
import android.graphics.BitmapFactory;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import java.util.Vector;

/**
 * Rows of book_item_adapter for MyActivity's categories and TwoActivity's templates. favo_flag 1
 * shows the row as a favourite; the favourite button of a row with favo_flag 0 adds it to the
 * favourites.
 */
public class BookItemOneAdapter extends BaseAdapter {
	private Vector<BookModel> mModels = new Vector<BookModel>();
	private LayoutInflater mInflater;
	private Context mContext;

	public BookItemOneAdapter(Context context, ListView listView) {
		mInflater = LayoutInflater.from(context);
		mContext = context;
	}

	public void addBook(String book_name, String out_book_url, String out_book_pic, int favo_flag) {
		BookModel model = new BookModel();
		model.book_name = book_name;
		model.out_book_url = out_book_url;
		model.out_book_pic = out_book_pic;
		model.favo_flag = favo_flag;
		mModels.add(model);
	}

	public void clean() {
		mModels.clear();
	}

	@Override
	public int getCount() {
		return mModels.size();
	}

	@Override
	public Object getItem(int position) {
		return mModels.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// A recycled row arrives with its old icon, title and button background, so each of them
		// is set again below.
		View ret = convertView;
		if (ret == null) {
			ret = mInflater.inflate(R.layout.book_item_adapter, null);
		}
		BookModel model = mModels.get(position);

		ImageView imageView = (ImageView) ret.findViewById(R.id.sItemIcon);
		// Key "1" means the catalogue was read, so the thumbnail is decoded from its saved file;
		// any other key shows the built-in picture.
		if (MyActivity.key.equals("1")) {
			imageView.setImageBitmap(BitmapFactory.decodeFile(model.out_book_pic));
		} else {
			imageView.setBackgroundResource(R.drawable.meiren);
		}
		TextView titleView = (TextView) ret.findViewById(R.id.sItemTitle);
		titleView.setText(model.book_name);

		TextView favoView = (TextView) ret.findViewById(R.id.sItemInfo);
		// The position goes in the tag so the listener reads the row it belongs to, even after the
		// view is reused for another position.
		favoView.setTag(position);
		if (model.favo_flag == 1) {
			favoView.setBackgroundResource(R.drawable.favo_bt_style);
		} else {
			favoView.setBackgroundColor(0xFFBDBDBD);
		}
		favoView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				BookModel model = mModels.get((Integer) v.getTag());
				// Only a row not yet marked is added, so repeated clicks add no duplicate.
				if (model.favo_flag == 0) {
					// The three favourite lists grow together, so one index gives a favourite's
					// picture, name and link.
					MyActivity.favo_list.add(model.out_book_pic);
					MyActivity.favo_listName.add(model.book_name);
					MyActivity.favo_listHttp.add(model.out_book_url);
					model.favo_flag = 1;
					// The redraw shows the button in the favourite style.
					notifyDataSetChanged();
					Toast.makeText(mContext, "Added to favorites", Toast.LENGTH_SHORT).show();
				}
			}
		});
		return ret;
	}
}
