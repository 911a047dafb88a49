/*
 * Shows a list of service offers loaded in one of three ways chosen by the "FLAG" extra, and
 * renders whichever list it gets through FindServicesAdapter. FLAG 1 asks the server for services
 * matching a customer order, FLAG 5 asks for the services tied to an order id, and any other value
 * uses a list already placed in the extras. Both server replies come back to flowHandler and, like
 * the local path, end in fillData, which either installs a new adapter or shows the no-data panel.
 * The "TYPE" extra picks the title and goes to the adapter along with the order id and customer
 * order.
 */
package com.solvavo.udo.ui;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import cn.dm.networktool.bean.s2c.S2cCommonList;
import cn.dm.networktool.business.Req;
import cn.dm.networktool.business.Resp;

import com.solvavo.udo.SolvavoApplication;
import com.solvavo.udo.R;
import com.solvavo.udo.adapter.FindServicesAdapter;
import com.solvavo.udo.model.c2s.C2sFindServices;
import com.solvavo.udo.model.c2s.C2sOrderIDHandler;
import com.solvavo.udo.model.s2c.S2cCustomerOrders;
import com.solvavo.udo.model.s2c.S2cErrorInfo;

public class SelectCourierListActivity extends BaseActivity {

	private ListView ls_selectCourierList;
	/**
	 * From the "TYPE" extra: 1 gives the order-grabbing title, any other value the alternative
	 * title, and the same value is passed to each adapter.
	 */
	private int type;
	/**
	 * Set only on the FLAG 5 path; on the other paths it is still null when handed to the adapter.
	 */
	private String orderId;
	private String titleStr;

	private S2cCommonList commonList;
	private LinearLayout ll_nodatapoint;

	private TextView tv_nodatapoint;

	/**
	 * Read in onCreate and passed to every adapter; loadMatchingServices reads the same extra into
	 * its own local variable.
	 */
	private S2cCustomerOrders customerOrders;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.selectflowergrillist);

		// Defaults to -1 when absent, which falls through to the list already in the extras.
		int flag = getIntent().getIntExtra("FLAG", -1);
		type = getIntent().getExtras().getInt("TYPE");
		customerOrders=(S2cCustomerOrders)getIntent().getExtras().getSerializable("S2cCustomerOrders");
		if (type == 1) {
			titleStr = "找客户-抢单";
		} else {
			titleStr = "选择替身";
		}
		// Runs before the loaders because fillData uses the views found in initPane and the title
		// must already be chosen.
		initPane();
		if (flag == 1) {
			loadMatchingServices();
		} else if (flag==5) {
			loadingData();
		} else {
			loadData();
		}
	}

	private void loadData() {
		// The key is spelled "SerivceList" and must match the sender exactly.
		commonList = (S2cCommonList) getIntent().getExtras().getSerializable(
				"SerivceList");
		fillData(commonList, type);
	}

	/*
	 * 加载数据
	 */
	private void loadingData() {
		creatDialog();
		orderId=getIntent().getStringExtra("fldOrderid");
		C2sOrderIDHandler orderIDHandler = new C2sOrderIDHandler();
		orderIDHandler.setFldOrderid(orderId);
		Req req = new Req("https://api.example/restful/getGetOrderList", "2", orderIDHandler,
				1);
		// Tag 10002 separates this reply from the findServices reply, which uses 10001.
		Resp resp = new Resp(10002, "", "com.solvavo.udo.model.s2c.S2cFindServices",
				flowHandler);
		doBusiness(req, resp);
	}

	/**
	 * 加载数据
	 */
	private void loadMatchingServices() {
		Bundle bundle = getIntent().getExtras();
		// Without extras no request is sent and the screen keeps its initial state.
		if (bundle != null) {
			S2cCustomerOrders customerOrders = (S2cCustomerOrders) bundle
					.getSerializable("S2cCustomerOrders");
			C2sFindServices findServices = new C2sFindServices();
			findServices.setFldBegintime(customerOrders.getFldBegintime());
			findServices.setFldCityid(customerOrders.getFldCityid());
			findServices.setFldPlaceid(customerOrders.getFldPlaceid());
			// Appending "" turns the order's values into the strings the request object stores.
			findServices.setFldPlacetype(customerOrders.getFldPlacetype() + "");
			findServices.setFldPlacename(customerOrders.getFldPlacename());
			findServices.setFldAmount(customerOrders.getFldAmount() + "");
			findServices.setFldMinutes(customerOrders.getFldMinutes() + "");
			findServices.setFldOrderidReq(customerOrders.getFldOrderid() + "");
			Req req = new Req("https://api.example/restful/findServices", "2", findServices,
					1);
			Resp resp = new Resp(10001, "", "com.solvavo.udo.model.s2c.S2cFindServices", flowHandler);
			doBusiness(req, resp);
		}
	}

	View.OnClickListener selectCourierListener = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			v.getId();
		}
	};

	@Override
	protected void initPane() {
		super.initPane();
		tv_title_text.setText(titleStr);
		tv_nodatapoint = (TextView) findViewById(R.id.tv_nodatapoint);
		tv_nodatapoint.setOnClickListener(selectCourierListener);
		ls_selectCourierList = (ListView) findViewById(R.id.flowergril_lv_list);
		ll_nodatapoint = (LinearLayout) findViewById(R.id.ll_nodatapoint);
	}

	Handler flowHandler = new Handler() {
		public void handleMessage(Message msg) {
			Bundle bundle = msg.getData();
			int requestid = bundle.getInt("requestid");
			switch (msg.what) {
			case 1:
				dismissLoadingDialog2();
				if (1 == bundle.getInt("state")) {
					// Both request tags are handled the same way: the reply list replaces
					// commonList and is rendered with the current type.
					if (10001 == requestid) {
						commonList = (S2cCommonList) bundle
								.getSerializable("data");
						fillData(commonList, type);
					} else if (10002 == requestid) {
						commonList = (S2cCommonList) bundle
								.getSerializable("data");
						fillData(commonList, type);
					}
				} else {
					S2cErrorInfo errInfo = (S2cErrorInfo) bundle
							.getSerializable("data");
					if (errInfo != null) {
						Toast.makeText(mContext, errInfo.getMessage(),
								Toast.LENGTH_SHORT).show();
					}
				}
				break;
			case 2:
				Toast.makeText(SelectCourierListActivity.this, "提交异常！！",
						Toast.LENGTH_SHORT).show();
				break;
			default:
				break;
			}
		}
	};

	private void fillData(S2cCommonList commonList, int type) {
		// An empty list is treated like a missing one and shows the no-data panel.
		if (commonList != null && commonList.getParamInfList() != null
				&& commonList.getParamInfList().size() > 0) {
			ll_nodatapoint.setVisibility(View.GONE);
			ls_selectCourierList.setVisibility(View.VISIBLE);
			// Builds a new adapter on each call instead of updating one, so every reply rebuilds
			// the whole list.
			ls_selectCourierList.setAdapter(new FindServicesAdapter(this,
					commonList, orderId, type,customerOrders));
		} else {
			// Only the panel is made visible; the list view keeps whatever visibility it had.
			ll_nodatapoint.setVisibility(View.VISIBLE);
		}
	}

	AdapterView.OnItemClickListener flowerGrilListItemClick = new AdapterView.OnItemClickListener() {

		@Override
		public void onItemClick(AdapterView<?> parent, View view, int position,
				long id) {

			Intent intent = new Intent(SelectCourierListActivity.this,
					FlowerGrilHireActivity.class);
			startActivity(intent);
		}
	};

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// When a screen started with request code 20001 reports 20002, the same code is passed up
		// and this screen closes, so the result also reaches this activity's caller.
		if(requestCode==20001&&resultCode==20002){
			setResult(20002);
			finish();
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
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
