/*
 * Reads and writes string, long and int values in one private SharedPreferences file. Each
 * getInstance call builds a new helper, but every helper opens the same named file.
 */
package cn.dm.networktool.util;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * 偏好设置：所有键值保存在同一个SharedPreferences文件中
 */
public class PreferenceHelper {
	private static final String PREF_NAME = "udo_preferences";
	private SharedPreferences preferences;

	private PreferenceHelper(Context context) {
		// Going through the application context means the helper never keeps a reference to the
		// caller's Activity.
		preferences = context.getApplicationContext().getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE);
	}

	public static PreferenceHelper getInstance(Context context) {
		return new PreferenceHelper(context);
	}

	public void saveString(String key, String value) {
		// commit writes synchronously and blocks the calling thread until the value is stored; the
		// long and int setters do the same.
		preferences.edit().putString(key, value).commit();
	}

	public String getString(String key, String defValue) {
		return preferences.getString(key, defValue);
	}

	public void saveLong(String key, long value) {
		preferences.edit().putLong(key, value).commit();
	}

	public long getLong(String key, long defValue) {
		return preferences.getLong(key, defValue);
	}

	public void saveInt(String key, int value) {
		preferences.edit().putInt(key, value).commit();
	}

	public int getInt(String key, int defValue) {
		return preferences.getInt(key, defValue);
	}
}
