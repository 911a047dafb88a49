/*
 * Debug logging that prints only in debug builds, as reported by BuildConfig.DEBUG.
 */
package com.solvavo.udo.tools;

import android.util.Log;

import com.solvavo.udo.BuildConfig;

public class LOG {

	public static void debug(String tag, String msg) {
		if (BuildConfig.DEBUG) {
			Log.d(tag, String.valueOf(msg));
		}
	}
}
