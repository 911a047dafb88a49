/*
 * Bottom-anchored activity styled as a dialog that lets a courier pick a day (today, tomorrow or
 * the day after) and an hourly begin/end window. It returns both as "yyyy-MM-dd HH:00:00" strings.
 * onCreate sets up the window and four NumberPickers and seeds the begin hour. The shared click
 * listener reads the pickers on submit, validates them, builds both strings and returns them
 * through setResult before finishing.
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

public class CourierTimePickerDialog extends Activity{
	private NumberPicker day;
	private NumberPicker dao;
	private NumberPicker beginTime;
	private NumberPicker endTime;
	private SimpleDateFormat dataFormat;
	 /**
	  * Labels for day indices 0 to 2; their order must match the day offset that submit adds to
	  * today's date.
	  */
	 String[] dataStrs = new String[]{"今天", "明天","后天"};
	 /**
	  * Single label for the middle picker, whose range is fixed at 0 to 0, so it only shows text
	  * between the two hour pickers.
	  */
	 String[] daoStrs=new String[]{"到"};
	 
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.couriertimepickerdialog);
		
		// Stretches the window to full width with content height and pins it to the bottom edge,
		// so the activity shows as a bottom sheet.
		Window window=getWindow();
		WindowManager.LayoutParams layoutParams=window.getAttributes();
		layoutParams.width=WindowManager.LayoutParams.MATCH_PARENT;
		layoutParams.height= WindowManager.LayoutParams.WRAP_CONTENT;
		layoutParams.gravity=Gravity.BOTTOM;
		layoutParams.alpha=1;
		window.setAttributes(layoutParams);
		
		day=(NumberPicker)findViewById(R.id.day);
		beginTime=(NumberPicker)findViewById(R.id.beginTime);
		endTime=(NumberPicker)findViewById(R.id.endTime);
		dao=(NumberPicker)findViewById(R.id.dao);
		
		day.setMaxValue(2);
		day.setMinValue(0);
		day.setFocusable(true);
		day.setFocusableInTouchMode(true);
		day.setDisplayedValues(dataStrs);
		
		dao.setMaxValue(0);
		dao.setMinValue(0);
		dao.setFocusable(true);
		dao.setFocusableInTouchMode(true);
		dao.setDisplayedValues(daoStrs);
		
		beginTime.setMaxValue(23);
		beginTime.setMinValue(0);
		beginTime.setFocusable(true);
		beginTime.setFocusableInTouchMode(true);
		beginTime.setLabel("点");
		
		endTime.setMaxValue(24);
		endTime.setMinValue(1);
		endTime.setFocusable(true);
		endTime.setFocusableInTouchMode(true);
		endTime.setLabel("点");
		
		 //设置初始时间
	        Date dt = new Date();
	        // Starts the begin hour one hour from now; at 23:xx the hour wraps to 0 and the day
	        // picker moves to tomorrow, keeping the default in the future.
	        int h = dt.getHours() + 1;
	        if(h>23){
	        	h=h-24;
	        	day.setValue(1);
	        }
	        beginTime.setValue(h);
	        // End defaults to 24, the picker maximum, so the default window runs to the end of the
	        // chosen day.
	        endTime.setValue(24);
	        
	    findViewById(R.id.timepicker_bt_reset).setOnClickListener(timepickerClick);
	    findViewById(R.id.timepicker_bt_submit).setOnClickListener(timepickerClick);
	}

	View.OnClickListener timepickerClick=new View.OnClickListener(){

		@Override
		public void onClick(View v) {
			if(v.getId()==R.id.timepicker_bt_submit){
				dataFormat= new SimpleDateFormat("yyyy-MM-dd");
				Calendar cal =Calendar.getInstance();
				int dataIndex =day.getValue();
				int beginTimes=beginTime.getValue();
				int endTimes=endTime.getValue();
				// Equal or reversed hours, such as 10 to 10, are rejected and the dialog stays
				// open.
				if(endTimes-beginTimes<=0){
					Toast.makeText(CourierTimePickerDialog.this, "结束时间必须大于开始时间，请调整您的时间!!", Toast.LENGTH_SHORT).show();
				}else{
					cal.add(Calendar.DATE,dataIndex);
					String formatData=dataFormat.format(cal.getTime());
					// Pads single-digit hours, so day 1 with begin 9 gives tomorrow's date
					// followed by 09:00:00.
					formatData=formatData+" "+(beginTimes>9?beginTimes:("0"+beginTimes))+":00"+":00";
					try {
						SimpleDateFormat dataFormat2 = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
						// A begin time earlier than now is refused and the dialog stays open; a
						// parse failure is only logged, and the result is still returned.
						if(dataFormat2.parse(formatData).getTime()<System.currentTimeMillis()){
							Toast.makeText(CourierTimePickerDialog.this, "选择时间不能小于当前时间！", Toast.LENGTH_SHORT).show();
							return;
						}
					} catch (ParseException e) {
						e.printStackTrace();
					}
					
					// Reuses the calendar already shifted by the day offset, so both strings share
					// one date.
					String strEndTime=dataFormat.format(cal.getTime());
					strEndTime=strEndTime+" "+(endTimes>9?endTimes:("0"+endTimes))+":00"+":00";
					Intent intent =new Intent();
					intent.putExtra("fldBegintime", formatData);
					intent.putExtra("fldEndtime", strEndTime);
					setResult(200, intent);
					CourierTimePickerDialog.this.finish();
				}
			}else if(v.getId()==R.id.timepicker_bt_reset){
				// Closes without calling setResult, so the caller receives no time extras.
				CourierTimePickerDialog.this.finish();
			}
		}
		
	};
	
	
}
