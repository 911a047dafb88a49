/*
 * Shows short toasts through the application context, so no caller Activity is held; getInstance
 * returns a fresh wrapper on each call.
 */
package cn.dm.networktool.util;

import android.content.Context;
import android.widget.Toast;

public class ToastUtil {
	private Context context;

	private ToastUtil(Context context) {
		this.context = context.getApplicationContext();
	}

	public static ToastUtil getInstance(Context context) {
		return new ToastUtil(context);
	}

	public void makeText(String text) {
		Toast.makeText(context, text, Toast.LENGTH_SHORT).show();
	}
}
