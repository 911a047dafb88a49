/*
 * Full-screen view of a single image: the url extra is handed to the shared ImageLoader, which
 * loads it into the layout's image view.
 */
package com.solvavo.udo.ui;

import android.app.Activity;
import android.os.Bundle;
import android.widget.ImageView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.solvavo.udo.R;

/**
 * 说明: 全屏显示一张图片 (extra: url)
 */
public class ImageShowActivity extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_show_big_image);
		ImageLoader.getInstance().displayImage(getIntent().getStringExtra("url"), (ImageView) findViewById(R.id.image));
	}
}
