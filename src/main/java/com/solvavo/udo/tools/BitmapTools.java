/*
 * File helpers for images: one returns an images folder under the app cache directory, creating it
 * if needed, and the other writes a bitmap as a PNG file into a given folder.
 */
package com.solvavo.udo.tools;

import android.graphics.Bitmap;

import com.solvavo.udo.SolvavoApplication;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

public class BitmapTools {

	/**
	 * 图片缓存目录
	 */
	public static File getImageCacheFilePath() {
		File dir = new File(SolvavoApplication.applicationContext.getCacheDir(), "images");
		dir.mkdirs();
		return dir;
	}

	/**
	 * 把图片以PNG保存到目录下的文件中
	 */
	public static boolean saveBitmapFile(String dirPath, String fileName, Bitmap bitmap) {
		File dir = new File(dirPath);
		dir.mkdirs();
		try {
			FileOutputStream out = new FileOutputStream(new File(dir, fileName));
			// PNG is lossless, so the quality value of 100 has no effect; the return value reports
			// whether compression succeeded.
			boolean saved = bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
			out.close();
			return saved;
		} catch (IOException e) {
			return false;
		}
	}
}
