/*
 * Bottom-anchored, full-width picker Activity for a reward of 1 to 500 yuan, starting at 10.
 * Submit returns result code 200 with fldAmount set to the picked whole number. The other button
 * finishes without a result, so the caller's result stays canceled.
 */
package com.solvavo.udo.views;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import com.solvavo.udo.R;
import com.solvavo.udo.numberpicker.NumberPicker;

/**
 * 选择酬劳(元)，返回 fldAmount
 */
public class RewardNumPickerDialog extends Activity {
	private NumberPicker np_amount;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.customerrewarddialog);

		Window window = getWindow();
		WindowManager.LayoutParams layoutParams = window.getAttributes();
		layoutParams.width = WindowManager.LayoutParams.MATCH_PARENT;
		layoutParams.height = WindowManager.LayoutParams.WRAP_CONTENT;
		layoutParams.gravity = Gravity.BOTTOM;
		window.setAttributes(layoutParams);

		np_amount = (NumberPicker) findViewById(R.id.start_numberPicker);
		np_amount.setMinValue(1);
		np_amount.setMaxValue(500);
		np_amount.setValue(10);
		np_amount.setLabel("元");

		findViewById(R.id.timepicker_bt_reset).setOnClickListener(pickerClick);
		findViewById(R.id.timepicker_bt_submit).setOnClickListener(pickerClick);
	}

	View.OnClickListener pickerClick = new View.OnClickListener() {

		@Override
		public void onClick(View v) {
			if (v.getId() == R.id.timepicker_bt_submit) {
				Intent intent = new Intent();
				// The picker value is sent unchanged, so choosing 10 on screen returns 10, not a
				// scaled amount.
				intent.putExtra("fldAmount", np_amount.getValue());
				setResult(200, intent);
			}
			finish();
		}
	};
}
