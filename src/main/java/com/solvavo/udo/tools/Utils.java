/*
 * Static helpers for an MD5 hex digest, a date-time string, the external storage path and an
 * avatar file name.
 */
package com.solvavo.udo.tools;

import android.os.Environment;

import java.security.MessageDigest;
import java.text.SimpleDateFormat;
import java.util.Date;

public class Utils {

	/**
	 * MD5加密，返回小写十六进制字符串
	 */
	public static String md5(String str) {
		try {
			StringBuilder sb = new StringBuilder();
			for (byte b : MessageDigest.getInstance("MD5").digest(str.getBytes("UTF-8"))) {
				// Masking with 0xff turns a byte of -1 into 255, printed as "ff", and %02x pads 10
				// to "0a", so the result is always 32 characters.
				sb.append(String.format("%02x", b & 0xff));
			}
			return sb.toString();
		} catch (Exception e) {
			throw new IllegalStateException(e);
		}
	}

	/**
	 * yyyy-MM-dd HH:mm:ss
	 */
	public static String dateFormat2(long time) {
		// Formats in the device's default time zone and locale.
		return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date(time));
	}

	/**
	 * SD卡路径，未挂载时返回null
	 */
	public static String getSDMent() {
		if (Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) {
			return Environment.getExternalStorageDirectory().getPath();
		}
		return null;
	}

	/**
	 * 用户头像的文件名
	 */
	public static String getHeaderName(long userid) {
		// For user 42 the name is header_42.png.
		return "header_" + userid + ".png";
	}
}
