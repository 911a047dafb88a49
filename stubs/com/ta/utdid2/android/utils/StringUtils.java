// Stand-in for the utdid StringUtils (that library can't be had here): isEmpty only.
package com.ta.utdid2.android.utils;

public class StringUtils {

	public static boolean isEmpty(String str) {
		return str == null || str.length() == 0;
	}
}
