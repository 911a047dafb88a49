/*
 * Lets a customer republish an earlier order. The S2cCustomerOrders passed in the launching Intent
 * supplies the reward, duration, city and place, and the start time is reset to five minutes from
 * now. Tapping a row opens a picker activity for a result, and onActivityResult writes the
 * returned value into the matching field and its label. The publish button runs
 * creadCustomerOrder, which checks those fields, builds a C2sPublisheOrderInfo and sends it
 * through doBusiness. flowHandler receives the reply and, on success, returns result code 200 and
 * closes the screen.
 */
package com.solvavo.udo.ui;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.dm.networktool.bean.s2c.S2cCommonList;
import cn.dm.networktool.business.Req;
import cn.dm.networktool.business.Resp;
import cn.dm.networktool.util.PreferenceHelper;

import com.solvavo.udo.SolvavoApplication;
import com.solvavo.udo.R;
import com.solvavo.udo.model.c2s.C2sPublisheOrderInfo;
import com.solvavo.udo.model.s2c.S2cCustomerOrders;
import com.solvavo.udo.model.s2c.S2cErrorInfo;
import com.solvavo.udo.tools.TimeUtil;
import com.solvavo.udo.tools.Utils;
import com.solvavo.udo.views.HowTimesDialog;
import com.solvavo.udo.views.RewardNumPickerDialog;
import com.solvavo.udo.views.TimePickerDialog;

public class CustomerRePublishOrderActivity extends BaseActivity {
	// ----------------------------------------------------------------------------------------//
	private static final int GOTIMECUSTOMERRESULT = 100011;// 开始时间
	private static final int REWARDNUMCUSTOMERRESULT = 100012;// 酬劳
	private static final int HOWTIMECUSTOMERRESULT = 100013;// 时长
	private static final int GOTIMEFLOWERGRILRESULT = 100021;// 开始时间
	private static final int REWARDNUMFLOWERGRILRESULT = 100022;// 酬劳
	private static final int GETSITERESULT = 200014;
	/**
	 * Request ids handed to Resp. flowHandler reads them back from the "requestid" bundle entry to
	 * tell replies apart.
	 */
	private static final int FINDSERVICE = 10001;
	private static final int PUBLISHEDORDERS = 10002;
	// ----------------------------------------------------------------------------------------//
	private LinearLayout customer_ll_gotime;
	private LinearLayout customer_ll_rewarkNum;
	private LinearLayout customer_ll_howtime;
	private LinearLayout customer_ll_location;
	private TextView customer_tv_gotime;
	private TextView customer_tv_rewarkNum;
	private TextView customer_tv_howtime;
	private TextView customer_tv_gosite;
	private Button bt_customer;
	// ----------------------------------------------------------------------------------------//
	private String m_strTimeBegin;
	/**
	 * The defaults of 10 and 60 survive only when no order is passed in. A value of -1 here means
	 * a picker result lacked its extra, and creadCustomerOrder treats that as unset.
	 */
	private short fldAmount = 10;
	private short fldMinutes = 60;
	private String fldCityid;
	/**
	 * City fallback used only on the place-type "5" path. At publish time it is filled from the
	 * stored CITYID preference, or "1" if that is also empty, and a non-empty value is reused on
	 * later publishes.
	 */
	private String cityId = "";
	private String fldPlaceid = "-1";
	private String fldPlacetype = "5";// 目标地点类型，5为随意
	private String fldPlacename; // 地点名称

	/**
	 * Order being republished, read from the "S2cCustomerOrders" extra. When it is null, every
	 * field keeps its default and the labels stay as laid out.
	 */
	private S2cCustomerOrders customerOrderInfo;
	/**
	 * 保存所有CommonList类的变量
	 */
	private S2cCommonList commonList;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.customerrepublishorder);
		// initPane must run before fillData, because fillData writes into the TextViews that
		// initPane looks up.
		initPane();
		fillData();
	}

	@Override
	protected void initPane() {
		super.initPane();
		tv_title_text.setText("找替身");
		customer_ll_gotime = (LinearLayout) findViewById(R.id.customer_ll_gotime);
		customer_ll_gotime.setOnClickListener(customerClick);
		customer_ll_rewarkNum = (LinearLayout) findViewById(R.id.customer_ll_rewardNum);
		customer_ll_rewarkNum.setOnClickListener(customerClick);
		customer_ll_howtime = (LinearLayout) findViewById(R.id.customer_ll_howtime);
		customer_ll_howtime.setOnClickListener(customerClick);
		customer_ll_location = (LinearLayout) findViewById(R.id.customer_ll_location);
		customer_ll_location.setOnClickListener(customerClick);

		customer_tv_gotime = (TextView) findViewById(R.id.customer_tv_gotime);
		customer_tv_rewarkNum = (TextView) findViewById(R.id.customer_tv_rewarkNum);
		customer_tv_howtime = (TextView) findViewById(R.id.customer_tv_howtime);
		customer_tv_gosite = (TextView) findViewById(R.id.customer_tv_gosite);
		bt_customer = (Button) findViewById(R.id.bt_customer);
		bt_customer.setText("发布订单");
		bt_customer.setOnClickListener(customerClick);
	}

	private void fillData() {
		Bundle extras = getIntent().getExtras();
		if (null != extras) {
			customerOrderInfo = (S2cCustomerOrders) extras
					.getSerializable("S2cCustomerOrders");
			// Without this order, m_strTimeBegin stays null and publishing falls back to
			// Utils.dateFormat2. With it, 300000 ms adds five minutes, so a launch at 14:03 gives
			// a 14:08 start with ":00" appended.
			if (null != customerOrderInfo) {
				// 默认开始时间为五分钟后
				m_strTimeBegin = TimeUtil.getFullDateHourMini(System
						.currentTimeMillis()
						+ 300000L)
						+ ":00";
				fldAmount = customerOrderInfo.getFldAmount();
				fldMinutes = customerOrderInfo.getFldMinutes();
				fldCityid = customerOrderInfo.getFldCityid();
				fldPlaceid = customerOrderInfo.getFldPlaceid();
				// The place type is stored as a String so it can be compared with "5" in the same
				// way as the value the site picker returns.
				fldPlacetype = String.valueOf(customerOrderInfo.getFldPlacetype());
				fldPlacename = customerOrderInfo.getFldPlacename();
				// 1. 开始时间
				customer_tv_gotime.setText("开始时间："
						+ TimeUtil.getMonthDayHourMini(m_strTimeBegin));
				// 2. 回报
				customer_tv_rewarkNum.setText("提供奖励/交通费/门票等 " + fldAmount + "元");
				// 3. 时间
				customer_tv_howtime.setText("预计逛 " + fldMinutes + "分钟");
				// 4. 位置
				if("5".equals(fldPlacetype)){
					customer_tv_gosite.setText("随意去哪儿逛");
				}else{
					customer_tv_gosite.setText(fldPlacename);
				}
				
			}
		}
	}

	/**
	 * One listener serves all four rows and the publish button, and it dispatches on the clicked
	 * view's id.
	 */
	View.OnClickListener customerClick = new View.OnClickListener() {

		@Override
		public void onClick(View v) {
			if (v.getId() == R.id.customer_ll_gotime) {// go time
				startActivityForResult(new Intent(mContext, TimePickerDialog.class),
						GOTIMECUSTOMERRESULT);
			} else if (v.getId() == R.id.customer_ll_rewardNum) {// rewardNumber
				startActivityForResult(new Intent(mContext, RewardNumPickerDialog.class),
						REWARDNUMCUSTOMERRESULT);
			} else if (v.getId() == R.id.customer_ll_howtime) {// howtime
				startActivityForResult(new Intent(mContext, HowTimesDialog.class),
						HOWTIMECUSTOMERRESULT);
			} else if (v.getId() == R.id.bt_customer) {// 根据用户请求构建协议
				creadCustomerOrder();
			} else if (v.getId() == R.id.customer_ll_location) {// 选择去哪里逛
				Intent showLocationIntent = new Intent(mContext,
						SiteSelectionActivity.class);
				startActivityForResult(showLocationIntent, GETSITERESULT);
			}
		}
	};

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// A result without an Intent leaves every field and label unchanged. resultCode itself is
		// not read.
		if (data != null) {
			switch (requestCode) {
			case GOTIMECUSTOMERRESULT:
				m_strTimeBegin = data.getStringExtra("fldBegintime");
				customer_tv_gotime.setText("开始时间："
						+ TimeUtil.getMonthDayHourMini(m_strTimeBegin));
				break;
			case REWARDNUMCUSTOMERRESULT:
				// A missing extra yields -1. That value stays -1 after the short cast and later
				// stops publishing with a toast.
				fldAmount = (short) data.getIntExtra("fldAmount", -1);
				customer_tv_rewarkNum.setText("提供奖励/交通费/门票等 " + fldAmount + "元");
				break;
			case HOWTIMECUSTOMERRESULT:
				int minutes = data.getIntExtra("fldMinutes", -1);
				// The int feeds the label and the short copy goes into the order. The label here
				// is formatted by TimeUtil.getMiniShow, whereas fillData prints the raw minute
				// count.
				fldMinutes = (short) minutes;
				String temp = "预计逛 " + TimeUtil.getMiniShow(minutes);
				customer_tv_howtime.setText(temp);
				break;
			case GETSITERESULT:
				// All four place fields are replaced together, so the place id, type, name and
				// city always come from the same selection.
				fldPlacename = data.getStringExtra("fldPlacename");
				fldCityid =data.getStringExtra("fldCityid");
				fldPlaceid = data.getStringExtra("fldPlaceid");
				fldPlacetype = data.getStringExtra("fldPlacetype");
				if("5".equals(fldPlacetype)){
					customer_tv_gosite.setText("随意去哪儿逛");
				}else{
					customer_tv_gosite.setText(fldPlacename);
				}				
				break;
			default:
				break;
			}
		}
	}

	/**
	 * 创建资源方订单
	 */
	private void creadCustomerOrder() {

		// Checks run in the order place, minutes, amount. The first failing check shows a toast
		// and returns before any request is built or sent.
		C2sPublisheOrderInfo sendFlowerOrder = new C2sPublisheOrderInfo();
		// 1. 开始时间，未选择时默认五分钟后
		sendFlowerOrder
				.setFldBegintime(TextUtils.isEmpty(m_strTimeBegin) ? (Utils
						.dateFormat2(System.currentTimeMillis()
								+ 300000L)) : m_strTimeBegin);
		// Resolved before the place check so that the "5" branch below can use it.
		if (TextUtils.isEmpty(cityId)) {
			cityId = PreferenceHelper.getInstance(mContext)
					.getString("CITYID", "");
		}
		// Type "5" needs no chosen place. The name is forced, and the city becomes cityId; with no
		// field value and no stored CITYID, that city is "1".
		if ("5".equals(fldPlacetype)) {
			sendFlowerOrder.setFldPlacetype(fldPlacetype);
			fldPlacename = "随意";
			sendFlowerOrder.setFldPlacename(fldPlacename);
			sendFlowerOrder.setFldPlaceid(fldPlaceid);
			if (TextUtils.isEmpty(cityId)) {
				cityId = "1";
			}
			fldCityid = cityId;
		} else {
			// Any other type requires a place name, which comes from the republished order or the
			// site picker.
			sendFlowerOrder.setFldPlacetype(fldPlacetype);
			// 3.1 选择订单 地址
			if (TextUtils.isEmpty(fldPlacename)) {
				showToast("请选择送达地点!");
				return;
			} else {
				sendFlowerOrder.setFldPlacename(fldPlacename);
				sendFlowerOrder.setFldPlaceid(fldPlaceid);
			}
		}
		Log.e("LEO", "create: "+fldCityid);
		// fldCityid is either the value just set for type "5", or the one taken from the order or
		// the site picker.
		sendFlowerOrder.setFldCityid(fldCityid);
		// 3.3 选择订单 时长
		if (fldMinutes <= 0) {
			// Reached for zero minutes, or for the -1 left by a picker result without fldMinutes.
			showToast("请选择送达花费时间!");
			return;
		} else {
			sendFlowerOrder.setFldMinutes(String.valueOf(fldMinutes));
		}
		// 3.4 选择订单 报酬
		if (fldAmount == -1) {
			// Only exactly -1 counts as unset. Any other value, including 0, is sent as a string.
			showToast("请选择报销费用!");
			return;
		} else {
			sendFlowerOrder.setFldAmount(String.valueOf(fldAmount));
		}
		Log.e("LEO", sendFlowerOrder.toString());
		// The request is sent with PUBLISHEDORDERS, and flowHandler, passed to Resp, matches the
		// reply by that id in its "requestid" entry.
		Req findOderReq = new Req("https://api.service.example/restful/createDemand",
				"2", sendFlowerOrder, 1);
		Resp findOderResp = new Resp(PUBLISHEDORDERS, "", "", flowHandler);
		doBusiness(findOderReq, findOderResp);
	}

	// ----------------------------------------------------------------------------------------//
	Handler flowHandler = new Handler() {
		// A what of 1 means the call completed, and "state" separates success (1) from a server
		// error whose "data" is an S2cErrorInfo. A what of 2 shows a generic failure toast.
		public void handleMessage(Message msg) {
			Bundle bundle = msg.getData();
			int requestid = bundle.getInt("requestid");
			switch (msg.what) {
			case 1:// 请求成功
				int state = bundle.getInt("state");
				if (FINDSERVICE == requestid) {
					if (1 == state) {
						// A null or empty list opens the not-found dialog. Otherwise the list is
						// forwarded to SelectCourierListActivity under the "SerivceList" key.
						commonList = (S2cCommonList) bundle
								.getSerializable("data");
						if (null == commonList
								|| commonList.getParamInfList().size() <= 0) {
							// 暂时没有找到妹纸布局
							showNoFindFlowerGridDialog(FINDSERVICE);
						} else {
							Bundle extras = new Bundle();
							// 保存列表数据
							extras.putSerializable("SerivceList", commonList);
							Intent intent = new Intent(mContext,SelectCourierListActivity.class);
							intent.putExtras(extras);
							mContext.startActivity(intent);
						}
					} else {
						S2cErrorInfo info = (S2cErrorInfo) bundle
								.getSerializable("data");
						if (null != info) {
							Toast.makeText(mContext, info.getMessage(),
									Toast.LENGTH_SHORT).show();
						}
					}
				} else if (PUBLISHEDORDERS == requestid) {
					if (1 == state) {
						Intent intent = new Intent();
						// Result code 200 tells the caller the republish succeeded before this
						// screen finishes.
						setResult(200, intent);
						finish();
						Toast.makeText(mContext, "订单发布成功!!!",
								Toast.LENGTH_SHORT).show();
					} else {
						S2cErrorInfo info = (S2cErrorInfo) bundle
								.getSerializable("data");
						if (null != info) {
							Toast.makeText(mContext, info.getMessage(),
									Toast.LENGTH_SHORT).show();
						}
					}
				}
				break;
			case 2:// 请求失败
				Toast.makeText(mContext, "提交异常！！", Toast.LENGTH_SHORT).show();
				break;
			}
		}
	};

	/**
	 * 处理 暂时没有找到妹纸布局
	 */
	private void showNoFindFlowerGridDialog(int flag) {
		
		// The dialog is shown first and its window content is then replaced, so the view lookups
		// below depend on the dialog2_style_nofindflowergril layout.
		AlertDialog.Builder builder = new AlertDialog.Builder(CustomerRePublishOrderActivity.this);
		final AlertDialog dlg = builder.create();
		dlg.show();
		Window window = dlg.getWindow();
		// 将布局替换在Dialog上
		window.setContentView(R.layout.dialog2_style_nofindflowergril);
		TextView tv1 = (TextView) window.findViewById(R.id.dialog2_tv_nofind1);
		TextView tv2 = (TextView) window.findViewById(R.id.dialog2_tv_nofind2);
		// flag selects the services texts for FINDSERVICE and the orders texts for any other
		// value.
		if (FINDSERVICE == flag) {
			tv1.setText(R.string.notfindservices1);
			tv2.setText(R.string.notfindservices2);
		} else {
			tv1.setText(R.string.notfindorders1);
			tv2.setText(R.string.notfindorders2);
		}

		Button bt_submit = (Button) window
				.findViewById(R.id.nofinddialog_bt_submit);// 确定按键
		Button bt_reset = (Button) window
				.findViewById(R.id.nofinddialog_bt_reset);
		bt_submit.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				dlg.cancel();
				// Confirm retries publishing only when flag is FINDSERVICE. For any other flag it
				// just closes the dialog, as the reset button does.
				if (FINDSERVICE == flag) {
					creadCustomerOrder();
				}
			}
		});
		bt_reset.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dlg.cancel();
			}
		});
	}
	// ----------------------------------------------------------------------------------------//
	@Override
	protected void onResume() {
		super.onResume();
		// Registers this screen as the application's current activity each time it comes to the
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
	// ----------------------------------------------------------------------------------------//
}
