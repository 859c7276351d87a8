package com.quabemex.photo;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.ListView;

/**
 * The templates of the category at URL. A row opens PicActivity for its template; its favourite
 * button adds it to the favourites.
 */
public class TwoActivity extends Activity {

	/**
	 * URL must be set before this activity starts. pic_title, pic_http and pic_tag are set here
	 * for PicActivity.
	 */
	public static String URL, pic_title, pic_http, pic_tag;

	private BookItemOneAdapter adapter;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_two);

		findViewById(R.id.twoback).setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});

		ListView listView = (ListView) findViewById(R.id.two_list);
		listView.setOnItemClickListener(new OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				MyActivity.num = position;
				// The link reads ...?id=ID&title=TITLE&tag=TAG&upload_url=URL, as in FavoActivity.
				String[] str = MyActivity.mainlistHttp.get(position).split("&");
				// For ...?id=1&title=Wood&tag=Frames&upload_url=U, str[1] is "title=Wood" and
				// gives "Wood". The offsets 6, 4 and 11 are the lengths of "title=", "tag=" and
				// "upload_url=".
				pic_title = str[1].substring(str[1].indexOf("title=") + 6);
				pic_tag = str[2].substring(str[2].indexOf("tag=") + 4);
				pic_http = str[3].substring(str[3].indexOf("upload_url=") + 11);
				Intent intent = new Intent(TwoActivity.this, PicActivity.class);
				// NUM 1 marks a start from a template row; FavoActivity passes 4.
				intent.putExtra("NUM", 1);
				startActivity(intent);
			}
		});
		adapter = new BookItemOneAdapter(this, listView);
		listView.setAdapter(adapter);

		final Handler handler = new Handler();
		new Thread() {
			@Override
			public void run() {
				// readList clears the main lists first, so rows from a previous category are not
				// mixed in.
				SplashActivity.readList(TwoActivity.this, URL, MyActivity.mainlist, MyActivity.mainlistName, MyActivity.mainlistHttp);
				handler.post(new Runnable() {
					@Override
					public void run() {
						reload();
					}
				});
			}
		}.start();
	}

	private void reload() {
		adapter.clean();
		int len = MyActivity.mainlist.size();
		for (int i = 0; i < len; i++) {
			String http = MyActivity.mainlistHttp.get(i);
			adapter.addBook(MyActivity.mainlistName.get(i), http, MyActivity.mainlist.get(i),
					MyActivity.favo_listHttp.contains(http) ? 1 : 0);
		}
		adapter.notifyDataSetChanged();
	}
}
