/*
 * Bottom-anchored activity styled as a dialog for choosing one moment: a day (today, tomorrow or
 * the day after), an hour and a minute. onCreate sets up the window and three NumberPickers and
 * seeds them about five minutes ahead. On submit, the click listener builds a "yyyy-MM-dd
 * HH:mm:ss" string, refuses past times and returns the string as fldBegintime with result code
 * 200.
 */
package com.solvavo.udo.views;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Toast;

import com.solvavo.udo.R;
import com.solvavo.udo.numberpicker.NumberPicker;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

public class TimePickerDialog extends Activity{
	private NumberPicker np_data;
	private NumberPicker np_hours;
	private NumberPicker np_minutes;
	private SimpleDateFormat dataFormat;
	 String[] dataStrs = new String[]{"今天", "明天","后天"};
	 
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.customertimepickerdialog);
		
		Window window=getWindow();
		WindowManager.LayoutParams layoutParams=window.getAttributes();
		layoutParams.width=WindowManager.LayoutParams.MATCH_PARENT;
		layoutParams.height= WindowManager.LayoutParams.WRAP_CONTENT;
		layoutParams.gravity=Gravity.BOTTOM;
		layoutParams.alpha=1;
		window.setAttributes(layoutParams);
		
		// The fields are bound in order to the layout views year, month and day, which hold the
		// day, hour and minute pickers.
		np_data=(NumberPicker)findViewById(R.id.year);
		np_hours=(NumberPicker)findViewById(R.id.month);
		np_minutes=(NumberPicker)findViewById(R.id.day);
		
		np_data.setMaxValue(2);
		np_data.setMinValue(0);
		np_data.setFocusable(true);
		np_data.setFocusableInTouchMode(true);
		np_data.setDisplayedValues(dataStrs);
		
		np_hours.setMaxValue(23);
		np_hours.setMinValue(0);
		np_hours.setFocusable(true);
		np_hours.setFocusableInTouchMode(true);
		np_hours.setLabel("点");
		
		np_minutes.setMaxValue(59);
		np_minutes.setMinValue(0);
		np_minutes.setFocusable(true);
		np_minutes.setFocusableInTouchMode(true);
		np_minutes.setLabel("分");
		
		 //设置初始时间
	        Date dt = new Date();
	        int h = dt.getHours();
	        // Seeds five minutes ahead and carries over: 14:57 becomes 15:02, and 23:58 becomes
	        // 00:03 with the day picker set to tomorrow.
	        int m = dt.getMinutes() + 5;
	        if(m>59){
	        	m=m-60;
	        	h++;
	        	if(h>23){
	        		h=h-24;
	        		np_data.setValue(1);
	        	}
	        }
	        np_hours.setValue(h);
	        np_minutes.setValue(m);
	        
	    findViewById(R.id.timepicker_bt_reset).setOnClickListener(timepickerClick);
	    findViewById(R.id.timepicker_bt_submit).setOnClickListener(timepickerClick);
	}

	View.OnClickListener timepickerClick=new View.OnClickListener(){

		@Override
		public void onClick(View v) {
			if(v.getId()==R.id.timepicker_bt_submit){
				dataFormat= new SimpleDateFormat("yyyy-MM-dd");
				Calendar cal =Calendar.getInstance();
				int dataIndex =np_data.getValue();
				int hourValue=np_hours.getValue();
				int minutesValue=np_minutes.getValue();
				cal.add(Calendar.DATE,dataIndex);
				String formatData=dataFormat.format(cal.getTime());
				// Zero-pads hour and minute, so 9 and 5 give 09:05:00 after the shifted date.
				formatData=formatData+" "+(hourValue>9?hourValue:("0"+hourValue))+":"+
				(minutesValue>9?minutesValue:("0"+minutesValue))+":00";
				
				try {
					SimpleDateFormat dataFormat2 = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
					// A moment already past is refused and the dialog stays open; a parse failure
					// is only logged, and the string is still returned.
					if(dataFormat2.parse(formatData).getTime()<System.currentTimeMillis()){
						Toast.makeText(TimePickerDialog.this, "选择时间不能小于当前时间！", Toast.LENGTH_SHORT).show();
						return;
					}
				} catch (ParseException e) {
					e.printStackTrace();
				}
				
				Intent intent =new Intent();
				intent.putExtra("fldBegintime", formatData);
				setResult(200, intent);
				TimePickerDialog.this.finish();
			}else if(v.getId()==R.id.timepicker_bt_reset){
				// Cancel closes without a result, so no fldBegintime extra reaches the caller.
				TimePickerDialog.this.finish();
			}
			
		}
		
	};
	
	
}
