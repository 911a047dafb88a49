/*
 * An EditText whose two constructors pass straight to the platform widget, adding no behavior.
 */
package com.solvavo.udo.citys;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.EditText;

public class ClearEditText extends EditText {

	public ClearEditText(Context context) {
		super(context);
	}

	public ClearEditText(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
}
