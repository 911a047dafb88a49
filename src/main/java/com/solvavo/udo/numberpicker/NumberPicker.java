/*
 * Platform NumberPicker whose setLabel appends a unit to each shown value: 30 with "分钟" shows
 * "30分钟". Its only constructor is the layout-inflation one.
 */
package com.solvavo.udo.numberpicker;

import android.content.Context;
import android.util.AttributeSet;

/**
 * 平台的NumberPicker，数值后可显示单位
 */
public class NumberPicker extends android.widget.NumberPicker {

	public NumberPicker(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	/**
	 * 设置数值后显示的单位
	 */
	public void setLabel(final String label) {
		setFormatter(new Formatter() {
			@Override
			public String format(int value) {
				return value + label;
			}
		});
	}
}
