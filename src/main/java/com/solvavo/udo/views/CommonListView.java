/*
 * Plain ListView subclass with only the code and XML constructors, so it can be placed in layouts;
 * no behavior is changed.
 */
package com.solvavo.udo.views;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ListView;

public class CommonListView extends ListView {

	public CommonListView(Context context) {
		super(context);
	}

	public CommonListView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
}
