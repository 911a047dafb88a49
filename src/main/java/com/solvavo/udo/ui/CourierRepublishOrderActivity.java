/*
 * Lets a courier republish an earlier order as a new service. The order's reward and place come
 * from a serialized S2cCourierOrders extra, while the start time defaults to now and the end to
 * the next midnight. Tapping a row opens a picker activity for a result, and onActivityResult
 * writes the choice into the shared fields, keeping fldMinutes in step with the begin and end
 * times. The publish button builds a C2sCreateServiceInfo from those fields and sends it through
 * doBusiness. flowHandler then gets the reply and, on success, closes the screen with result 200.
 */
package com.solvavo.udo.ui;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.dm.networktool.business.Req;
import cn.dm.networktool.business.Resp;
import cn.dm.networktool.util.PreferenceHelper;

import com.solvavo.udo.SolvavoApplication;
import com.solvavo.udo.R;
import com.solvavo.udo.model.c2s.C2sCreateServiceInfo;
import com.solvavo.udo.model.s2c.S2cCourierOrders;
import com.solvavo.udo.model.s2c.S2cErrorInfo;
import com.solvavo.udo.tools.TimeUtil;
import com.solvavo.udo.tools.Utils;
import com.solvavo.udo.views.RewardNumPickerDialog;
import com.solvavo.udo.views.TimePickerDialog;

import java.text.SimpleDateFormat;
import java.util.Calendar;

public class CourierRepublishOrderActivity extends BaseActivity {

	private String m_strTimeBegin = "";// 开始的时间
	private String m_strTimeEnd = "";// 结束的时间
	/**
	 * A value of -1 means no reward is chosen. The reward picker's result becomes -1 when its
	 * "fldAmount" extra is missing, and publishing refuses that value.
	 */
	private short fldAmount = 10;// 奖励
	/**
	 * The service length, recomputed from begin and end whenever either time is changed through a
	 * picker.
	 */
	private short fldMinutes = 60;
	private String cityId = "";
	/**
	 * A place type of "5" is the any-destination case. The screen shows a free-destination label
	 * for it, and publishing replaces the name and city.
	 */
	private String fldCityid2,fldPlaceid2="-1",fldPlacetype2="5",fldPlacename2;
	private S2cCourierOrders courierOrderInfo;

	/**
	 * Request codes for startActivityForResult, each matched by one case in onActivityResult.
	 */
	private final static int COURIERGETSITERESULT = 200015,COURIER_END_TIME=200016,GOTIMECOURIERRESULT = 200021,
			REWARDNUMCOURIERRESULT = 200022;

	/**
	 * Tags the publish request so flowHandler can match the reply by its "requestid".
	 */
	private final static int PUBLISHESERVICES = 10001;

	private LinearLayout courier_ll_gotime,courier_ll_rewark,courier_ll_end_time,courier_ll_location;
	private Button bt_courier;
	private TextView courier_tv_gotime,courier_tv_gosite,courier_tv_end_time,courier_tv_rewark;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.courierrepublishorder);

		// initPane must run first, because fillData writes into the text views it looks up.
		initPane();
		fillData();
	}

	@Override
	protected void initPane() {
		super.initPane();

		tv_title_text.setText("找客户");
		courier_ll_gotime = (LinearLayout) findViewById(R.id.courier_ll_gotime);
		courier_ll_gotime.setOnClickListener(courierClick);
		courier_ll_rewark = (LinearLayout) findViewById(R.id.courier_ll_rewark);
		courier_ll_rewark.setOnClickListener(courierClick);
		courier_ll_end_time = (LinearLayout) findViewById(R.id.courier_ll_end_time);
		courier_ll_end_time.setOnClickListener(courierClick);
		courier_ll_location = (LinearLayout) findViewById(R.id.courier_ll_location);
		courier_ll_location.setOnClickListener(courierClick);

		courier_tv_gotime = (TextView) findViewById(R.id.courier_tv_gotime);
		courier_tv_rewark = (TextView) findViewById(R.id.courier_rv_rewark);
		courier_tv_gosite = (TextView)findViewById(R.id.courier_tv_gosite);
		courier_tv_end_time = (TextView) findViewById(R.id.courier_tv_end_time);

		bt_courier = (Button)findViewById(R.id.bt_courier);
		bt_courier.setText("发布服务");
		bt_courier.setOnClickListener(courierClick);
	}

	private void fillData(){
		Bundle bundle = getIntent().getExtras();
		if(bundle!=null){
			courierOrderInfo = (S2cCourierOrders)getIntent().getExtras().getSerializable("S2cCourierOrders");
			// The times are always fresh defaults; only the reward and the place are copied from
			// the old order.
			String[] timeAndSpan=getDefault();
			m_strTimeBegin = timeAndSpan[0];
			m_strTimeEnd = timeAndSpan[2];
			fldAmount = courierOrderInfo.getFldAmount();
			// The span comes back as text from getDefault and is parsed here, so it must fit in a
			// short.
			fldMinutes = Short.parseShort(timeAndSpan[1]);
			fldCityid2 = courierOrderInfo.getFldCityid();
			fldPlaceid2 = courierOrderInfo.getFldPlaceid();
			fldPlacetype2=String.valueOf(courierOrderInfo.getFldPlacetype());
			fldPlacename2 = courierOrderInfo.getFldPlacename();
			
			courier_tv_gotime.setText("开始时间："+TimeUtil.getMonthDayHourMini(m_strTimeBegin));
			courier_tv_rewark.setText("需要奖励/交通费/门票等 "+fldAmount+"元");
			if ("5".equals(fldPlacetype2)){
				courier_tv_gosite.setText("随意去哪儿当替身");
			}else{
				courier_tv_gosite.setText(fldPlacename2);
			}
			courier_tv_end_time.setText("结束时间："+TimeUtil.getMonthDayHourMini(m_strTimeEnd));
		}
	}

	/**
	 * Returns {begin, span, end}, with begin taken from Utils.dateFormat2 of the current time and
	 * end set to the following midnight. For example, at 22:30 the end is the next day's 00:00:00,
	 * and the span is TimeUtil.getSpanMinutes between them.
	 */
	public String[] getDefault() {
		String strTimeBegin=Utils.dateFormat2(System.currentTimeMillis());
		SimpleDateFormat dataFormat = new SimpleDateFormat("yyyy-MM-dd");
		Calendar cal = Calendar.getInstance();
		// Moving one day ahead and formatting only the date part drops the time of day, so
		// appending 00:00:00 gives midnight.
		cal.add(Calendar.DATE, 1);
		String strDataEnd = dataFormat.format(cal.getTime());
		strDataEnd = strDataEnd + " " + "00:00:00";
		// fillData and publisheServices both rely on this order: index 0 is the begin, 1 is the
		// span as a string, and 2 is the end.
		String[] result={strTimeBegin,TimeUtil.getSpanMinutes(strTimeBegin, strDataEnd)+"",strDataEnd};
		return result;
	}

	private void publisheServices(){

		C2sCreateServiceInfo c2sCreateServiceInfo=new C2sCreateServiceInfo();

		// The begin is empty only when no extras reached fillData, so fresh defaults fill in both
		// the begin and the length.
		if (TextUtils.isEmpty(m_strTimeBegin)) {
			String[] defaultTimeAndDuration=getDefault();
			c2sCreateServiceInfo.setFldBegintime(defaultTimeAndDuration[0]);
			c2sCreateServiceInfo.setFldMinutes(defaultTimeAndDuration[1]);
		} else {
			c2sCreateServiceInfo.setFldBegintime(m_strTimeBegin);
			c2sCreateServiceInfo.setFldMinutes(String.valueOf(fldMinutes));
		}
		// Read once from the "CITYID" preference and then kept in the field for later publishes.
		if (TextUtils.isEmpty(cityId)) {
			cityId = PreferenceHelper.getInstance(mContext).getString("CITYID", "");
		}
		// For type "5", the name is forced to "随意" and the city becomes the preference city, or
		// "1" if none is stored. This overrides any city from the old order or the site picker.
		if ("5".equals(fldPlacetype2)) {
			c2sCreateServiceInfo.setFldPlacetype(fldPlacetype2);
			fldPlacename2 = "随意";
			c2sCreateServiceInfo.setFldPlacename(fldPlacename2);
			c2sCreateServiceInfo.setFldPlaceid(fldPlaceid2);
			if (TextUtils.isEmpty(cityId)) {
				cityId = "1";
			}
			fldCityid2 = cityId;
		} else {
			c2sCreateServiceInfo.setFldPlacetype(fldPlacetype2);
			// Every other place type needs a chosen name, and publishing stops here without one.
			if (TextUtils.isEmpty(fldPlacename2)) {
				showToast("请选择送达地点!");
				return;
			}
			c2sCreateServiceInfo.setFldPlacename(fldPlacename2);
			c2sCreateServiceInfo.setFldPlaceid(fldPlaceid2);
		}

		Log.e("GAO", "publish: "+fldCityid2);

		c2sCreateServiceInfo.setFldCityid(fldCityid2);
		// Stops publishing while no reward is chosen; the request is then never built.
		if (fldAmount==-1){
			showToast("请选择报销费用!");
		}else{
			c2sCreateServiceInfo.setFldAmount(String.valueOf(fldAmount));

			Log.e("GAO",c2sCreateServiceInfo.toString());

			Req req = new Req("https://api.example/restful/createService", "2",
					c2sCreateServiceInfo, 1);
			// Carries PUBLISHESERVICES and flowHandler, so the reply comes back as a Message whose
			// "requestid" equals that code.
			Resp resp = new Resp(PUBLISHESERVICES, "", "", flowHandler);
			doBusiness(req, resp);
		}

	}

	View.OnClickListener courierClick = new View.OnClickListener() {
		public void onClick(View v) {
			if(v.getId()==R.id.courier_ll_gotime){
				startActivityForResult(new Intent(mContext, TimePickerDialog.class), GOTIMECOURIERRESULT);
			}else if(v.getId()==R.id.courier_ll_rewark){
				startActivityForResult(new Intent(mContext, RewardNumPickerDialog.class), REWARDNUMCOURIERRESULT);
			}else if(v.getId()==R.id.courier_ll_end_time){
				startActivityForResult(new Intent(mContext, TimePickerDialog.class), COURIER_END_TIME);
			}else if (v.getId() == R.id.bt_courier) {
				publisheServices();
			}else if (v.getId() == R.id.courier_ll_location) {
				startActivityForResult(new Intent(mContext, SiteSelectionActivity.class),COURIERGETSITERESULT);
			}
		}
	};

	/**
	 * A what of 1 brings a reply with a "state"; state 1 sets result 200 and finishes so the
	 * caller can react, and any other state shows the server's S2cErrorInfo message if present. A
	 * what of 2 shows a submission-error toast, and 3 a success toast.
	 */
	Handler flowHandler = new Handler() {

		@Override
		public void handleMessage(Message msg) {
			Bundle dataBundle = msg.getData();
			int requestId = dataBundle.getInt("requestid");

			switch (msg.what) {
				case 1:
					if (PUBLISHESERVICES == requestId) {
						int code = dataBundle.getInt("state");
						if (1 == code) {
							setResult(200);
							finish();
						} else {
							S2cErrorInfo errorInfo = (S2cErrorInfo)dataBundle.getSerializable("data");
							if (null != errorInfo) {
								Toast.makeText(mContext, errorInfo.getMessage(), Toast.LENGTH_SHORT).show();
							}
						}
					}
					break;
				case 2:
					Toast.makeText(mContext, "提交异常！！", Toast.LENGTH_SHORT).show();
					break;
				case 3:
					Toast.makeText(mContext, "服务订单提交成功 ！！", Toast.LENGTH_SHORT).show();
					break;
			}
		}
	};

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// A null Intent, as from a cancelled picker, leaves every field unchanged; resultCode
		// itself is never checked.
		if(data!=null){
			switch (requestCode){
				case COURIERGETSITERESULT:
					fldPlacename2 = data.getStringExtra("fldPlacename");
					fldCityid2 = data.getStringExtra("fldCityid");
					fldPlaceid2 = data.getStringExtra("fldPlaceid");
					fldPlacetype2 = data.getStringExtra("fldPlacetype");

					if("5".equals(fldPlacetype2)){
						courier_tv_gosite.setText("随意去哪儿当替身");
					}else{
						courier_tv_gosite.setText(fldPlacename2);
					}
					break;
				case GOTIMECOURIERRESULT:
					// Both time pickers are TimePickerDialog and return their value under
					// "fldBegintime".
					String gotime = data.getStringExtra("fldBegintime");
					long begintime= TimeUtil.getTime(gotime);
					long endtime = TimeUtil.getTime(m_strTimeEnd);
					// A begin that is not before the current end is rejected with a toast, and the
					// old begin and length stay.
					if(begintime>=endtime){
						Toast.makeText(mContext, "结束时间必须大于开始时间！", Toast.LENGTH_SHORT).show();
					}else{
						m_strTimeBegin = gotime;
						courier_tv_gotime.setText("开始时间："+TimeUtil.getMonthDayHourMini(m_strTimeBegin));
						// The new length is measured between the two parsed times and narrowed to
						// short.
						fldMinutes = (short) TimeUtil.getSpanMinutes(begintime, endtime);
					}
					break;
				case REWARDNUMCOURIERRESULT:
					int rewardNum= data.getIntExtra("fldAmount", -1);
					// The reward is narrowed to short here, while the label shows the unnarrowed
					// int.
					fldAmount = (short)rewardNum;
					courier_tv_rewark.setText("需要奖励/交通费/门票等 "+rewardNum+"元");
					break;
				case COURIER_END_TIME:
					String endTime = data.getStringExtra("fldBegintime");
					// Mirrors the begin case: the end must be later than the current begin, or
					// nothing changes.
					long starttime= TimeUtil.getTime(m_strTimeBegin);
					long endTime2 = TimeUtil.getTime(endTime);
					if(starttime>=endTime2){
						Toast.makeText(mContext, "结束时间必须大于开始时间！", Toast.LENGTH_SHORT).show();
					}else{
						m_strTimeEnd = endTime;
						courier_tv_end_time.setText("结束时间："+TimeUtil.getMonthDayHourMini(m_strTimeEnd));
						fldMinutes = (short) TimeUtil.getSpanMinutes(starttime, endTime2);
					}
					break;
			}
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Registers this screen as the application's current activity each time it returns to the
		// foreground.
		SolvavoApplication.getInstance().setCurrentActivity(this);
	}

	@Override
	protected void onPause() {
		super.onPause();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
	}

}
