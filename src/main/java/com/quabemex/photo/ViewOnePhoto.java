package com.quabemex.photo;

import android.app.Activity;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.widget.ImageView;

/** Shows the gallery picture at the extra "position" of MyGallery.imagePaths. */
public class ViewOnePhoto extends Activity {
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		ImageView imageView = new ImageView(this);
		// With no position extra the first picture is shown.
		String path = MyGallery.imagePaths.get(getIntent().getIntExtra("position", 0));
		imageView.setImageBitmap(BitmapFactory.decodeFile(Uri.parse(path).getPath()));
		setContentView(imageView);
	}
}
