/*
 * Static helpers: a blank-string test and a check of the active network type, reported as 1 for
 * Wi-Fi, 2 for mobile and 0 otherwise.
 */
package cn.dm.networktool.util;

import android.content.Context;
import android.net.ConnectivityManager;

public class Tools {

	/**
	 * 检查是否为空
	 * @param s
	 * @return
	 */
	public static boolean isStringEmpty(String s){
		// Trimming makes whitespace-only input count as empty, so "  " gives true.
		if (s == null || s.trim().length() == 0) {
			return true;
		}
		return false;
	}
	
	/**
	 * 检查网络状态
	 * @param aContext
	 * @return 1:WIFI  2:移动网络  0:网络未连接
	 */
	public static int checkNetStatus(Context aContext) {
		ConnectivityManager connectivity = (ConnectivityManager) aContext.getApplicationContext()
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		// Stays 0 when there is no ConnectivityManager or the active network is neither Wi-Fi nor
		// mobile.
		int activeNetStatus = 0;
		if (connectivity != null) {
			try {
				if (connectivity.getActiveNetworkInfo() == null)
					return 0;
				int type = connectivity.getActiveNetworkInfo().getType();
				if (ConnectivityManager.TYPE_WIFI == type) {
					activeNetStatus = 1;
				} else if (type == ConnectivityManager.TYPE_MOBILE) {
					activeNetStatus = 2;
				}
			} catch (Exception e) {
				// Any failure while reading network info is reported as not connected.
				return 0;
			}
		}
		
		return activeNetStatus;
		
	}
}
