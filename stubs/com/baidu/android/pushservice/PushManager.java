// Stand-in for Baidu push's PushManager (the push SDK can't be had here): there is no push service to start.
package com.baidu.android.pushservice;

import android.content.Context;

public class PushManager {

	/**
	 * Empty here. Baidu's startWork starts the push service.
	 */
	public static void startWork(Context context, int loginType, String apiKey) {
	}
}
