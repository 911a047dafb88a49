/*
 * Keeps one avatar ImageView from construction and loads any given URL into it through the shared
 * Universal Image Loader instance.
 */
package com.solvavo.udo.tools;

import android.widget.ImageView;

import com.nostra13.universalimageloader.core.ImageLoader;

/**
 * 显示存放在云存储上的用户头像
 */
public class BcsManager {
	private ImageView iv_header;

	public BcsManager(ImageView iv_header) {
		this.iv_header = iv_header;
	}

	public void updataIvHeader(String headerUrl) {
		ImageLoader.getInstance().displayImage(headerUrl, iv_header);
	}
}
