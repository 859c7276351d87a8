package com.quabemex.photo;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.util.Vector;

public class FavoActivity extends Activity {

  private Button back;
  private ListView listView = null;
  public static int num;
  public static String pic_title, pic_http, pic_tag;

  @Override
  public boolean onKeyDown(int keyCode, KeyEvent event) {
    boolean result = false;
    if (keyCode == KeyEvent.KEYCODE_BACK) {
      finish();
      return true;
    }
    else {
      result = super.onKeyDown(keyCode, event);
    }
    return result;
  }

  /** Called when the activity is first created. */
  @Override
  public void onCreate(Bundle savedInstanceState) {
    this.requestWindowFeature(Window.FEATURE_NO_TITLE);
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_favo);

    back = (Button) findViewById(R.id.favoback);
    back.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        finish();
      }
    });

    int len = MyActivity.favo_list.size();
    if (len <= 0) {
      Toast.makeText(this.getApplicationContext(), "There is no favorite !", Toast.LENGTH_SHORT).show();
    }
    else {
      listView = (ListView) this.findViewById(R.id.favo_list);
      listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

          num = position;
          String[] str = MyActivity.favo_listHttp.get(num).split("&");

          int titleIndex = str[1].indexOf("title=");
          pic_title = str[1].substring(titleIndex + 6);

          int tagIndex = str[2].indexOf("tag=");
          pic_tag = str[2].substring(tagIndex + 4);

          int urlIndex = str[3].indexOf("upload_url=");
          pic_http = str[3].substring(urlIndex + 11);

          Intent intent_menu = new Intent(FavoActivity.this, PicActivity.class);
          intent_menu.putExtra("NUM", 4);
          FavoActivity.this.startActivity(intent_menu);

        }

      });

      adapter = new FavoItemAdapter(this, listView);
      listView.setAdapter(adapter);
      reload();
    }

  }

  FavoItemAdapter adapter;
  
  private void reload() {

    adapter.clean();
    int len = MyActivity.favo_list.size();
    for (int j = 0; j < len; j++) {
      adapter.addBook(MyActivity.favo_listName.get(j), MyActivity.favo_listHttp.get(j), MyActivity.favo_list.get(j), 1);
    }


  }

  public class FavoItemAdapter extends BaseAdapter {
    private Vector<BookModel> mModels = new Vector<BookModel>();
    private LayoutInflater mInflater;
    private Context mContext;
    private ListView mListView;
    private int index;

    public FavoItemAdapter(Context context, ListView listView) {
      mInflater = LayoutInflater.from(context);
      mContext = context;
      mListView = listView;
    }

    private void deleteFilePath(String file_name) {
      try {
        File file = new File(file_name);
        if (file.exists() || file.isFile()) {
          file.delete();
        }
      } catch (Exception e) {
      }
    }

    public void addBook(String book_name, String out_book_url, String out_book_pic, int favo_flag) {

      BookModel model = new BookModel();
      model.book_name = book_name;
      model.out_book_url = out_book_url;
      model.out_book_pic = out_book_pic;
      model.favo_flag = favo_flag;

      model.book_id = String.valueOf(Math.round(Math.random() * 8999) + 1000);

      model.sort_id = String.valueOf(Math.round(Math.random() * 8999) + 1000);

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
      if (position >= getCount()) {
        return null;
      }
      return mModels.get(position);
    }

    @Override
    public long getItemId(int position) {
      return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

      View ret = convertView;

      if (ret == null) {
        ret = mInflater.inflate(R.layout.book_item_adapter, null);


      }
      BookModel model = mModels.get(position);
      ret.setTag(position);

      ImageView imageView = (ImageView) ret.findViewById(R.id.sItemIcon);

      if (MyActivity.key.equals("1")) {
        Bitmap bit;
        try {

          FileInputStream in = new FileInputStream(model.out_book_pic);
          bit = BitmapFactory.decodeStream(in);
          in.close();
          imageView.setImageBitmap(bit);

        } catch (IOException e) {
          e.printStackTrace();
        }

      } else {
        imageView.setBackgroundResource(R.drawable.meiren);
      }

      TextView titleView = (TextView) ret.findViewById(R.id.sItemTitle);
      titleView.setText(model.book_name);

      TextView likeView = (TextView) ret.findViewById(R.id.likeText);
      likeView.setText(model.book_id);

      TextView commendView = (TextView) ret.findViewById(R.id.commendText);
      commendView.setText(model.sort_id);

      TextView favoView = (TextView) ret.findViewById(R.id.sItemInfo);
      favoView.setTag(position);
      if (model.favo_flag == 1) {
        favoView.setBackgroundResource(R.drawable.favo_bt_style);
      }
      favoView.setOnClickListener(new View.OnClickListener() {
        @Override
        public void onClick(View v) {
          index = Integer.parseInt(v.getTag().toString());
          BookModel model = mModels.get(index);
          if (model.favo_flag == 1) {

            new AlertDialog.Builder(mContext).setTitle(" Tips").setMessage(" Delete this template ?").setNegativeButton("NO", new DialogInterface.OnClickListener() {
              @Override
              public void onClick(DialogInterface dialog, int which) {
              }
            }).setPositiveButton("YES", new DialogInterface.OnClickListener() {
              @Override
              public void onClick(DialogInterface dialog, int whichButton) {


                mModels.remove(index);
                deleteFilePath(MyActivity.favo_list.get(index));
                MyActivity.favo_list.remove(index);
                MyActivity.favo_listName.remove(index);
                MyActivity.favo_listHttp.remove(index);



                Message msg = new Message();
                msg.what = 0;
                handler.sendMessage(msg);
              }

            }).show();
          }
        }
      });
      return ret;
    }
  }

  Handler handler = new Handler() {
    public void handleMessage(Message msg) {
      switch (msg.what) {
        case 0:
          adapter.notifyDataSetChanged();
          break;
      }
    }
  };
}
