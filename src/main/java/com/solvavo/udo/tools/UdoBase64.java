/*
 * Decodes Base64 text into bytes using Android's default flags.
 */
package com.solvavo.udo.tools;

import android.util.Base64;

public class UdoBase64 {

	public static byte[] decode(String str) {
		return Base64.decode(str, Base64.DEFAULT);
	}
}
