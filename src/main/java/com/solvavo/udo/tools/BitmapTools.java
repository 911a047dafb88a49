package com.solvavo.udo.tools;

import com.solvavo.udo.SolvavoApplication;

import java.io.File;

public class BitmapTools {

	/**
	 * 图片缓存目录
	 */
	public static File getImageCacheFilePath() {
		File dir = new File(SolvavoApplication.applicationContext.getCacheDir(), "images");
		dir.mkdirs();
		return dir;
	}
}
