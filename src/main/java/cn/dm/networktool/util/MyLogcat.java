/*
 * Thin logging wrapper: debug lines print only while Global.DEBUG is true, while error lines
 * always print, and a null message prints as "null".
 */
package cn.dm.networktool.util;

import android.util.Log;

import cn.dm.networktool.constants.Global;

public class MyLogcat {

	public static void d(String tag, String msg) {
		if (Global.DEBUG) {
			Log.d(tag, String.valueOf(msg));
		}
	}

	public static void e(String tag, String msg) {
		Log.e(tag, String.valueOf(msg));
	}
}
