/*
 * Bottom-anchored, full-width picker Activity for a duration. It fills the picker with 16 labels
 * for 30 to 480 minutes in 30-minute steps and starts on the second one, 60 minutes. Submit
 * returns result code 200 with fldMinutes set to the picked step times 30.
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
import com.solvavo.udo.tools.TimeUtil;

/**
 * 选择时长(每档30分钟)，返回 fldMinutes
 */
public class HowTimesDialog extends Activity {
	private static final int STEP = 30;
	private NumberPicker np_minutes;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.popu_picker_time);

		Window window = getWindow();
		WindowManager.LayoutParams layoutParams = window.getAttributes();
		layoutParams.width = WindowManager.LayoutParams.MATCH_PARENT;
		layoutParams.height = WindowManager.LayoutParams.WRAP_CONTENT;
		layoutParams.gravity = Gravity.BOTTOM;
		window.setAttributes(layoutParams);

		// Picker value v, from 1 to 16, matches label index v - 1, so value 3 shows the 90-minute
		// label and returns 90.
		String[] shows = new String[16];
		for (int i = 0; i < shows.length; i++) {
			shows[i] = TimeUtil.getMiniShow((i + 1) * STEP);
		}
		np_minutes = (NumberPicker) findViewById(R.id.end_numberPicker);
		np_minutes.setMinValue(1);
		np_minutes.setMaxValue(shows.length);
		np_minutes.setDisplayedValues(shows);
		np_minutes.setValue(2);

		findViewById(R.id.timepicker_bt_reset).setOnClickListener(pickerClick);
		findViewById(R.id.timepicker_bt_submit).setOnClickListener(pickerClick);
	}

	View.OnClickListener pickerClick = new View.OnClickListener() {

		@Override
		public void onClick(View v) {
			if (v.getId() == R.id.timepicker_bt_submit) {
				Intent intent = new Intent();
				intent.putExtra("fldMinutes", np_minutes.getValue() * STEP);
				setResult(200, intent);
			}
			// The non-submit button finishes without setResult, so the caller gets
			// RESULT_CANCELED.
			finish();
		}
	};
}
