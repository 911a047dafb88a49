/*
 * Finds customer demands that match a courier order. loadData copies the S2cCourierOrders and
 * "orderId" extras into a C2sFindDemandsInfo and sends it through doBusiness with request id
 * FINDSERVICE. flowHandler receives the reply, and fillData then either shows the no-data hint or
 * binds the results to a FindServicesAdapter. Tapping a row opens FlowerGrilHireActivity.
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
import android.widget.Toast;

import cn.dm.networktool.bean.s2c.S2cCommonList;
import cn.dm.networktool.business.Req;
import cn.dm.networktool.business.Resp;

import com.solvavo.udo.SolvavoApplication;
import com.solvavo.udo.R;
import com.solvavo.udo.adapter.FindServicesAdapter;
import com.solvavo.udo.model.c2s.C2sFindDemandsInfo;
import com.solvavo.udo.model.s2c.S2cCourierOrders;
import com.solvavo.udo.model.s2c.S2cErrorInfo;

public class FindDemandsActivity extends BaseActivity{
	private ListView ll_customerList;
	private LinearLayout ll_nodatapoint;
	/**
	 * 保存所有CommonList类的变量 S2cCourierDemand
	 */
	private S2cCommonList commonList;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.selectflowergrillist);
		initPane();
		// initPane must come first, because fillData, which runs when the reply arrives, uses the
		// list and hint views it looks up.
		loadData();
	}
	@Override
	protected void initPane() {
		super.initPane();
		tv_title_text.setText("找客户-抢单");
		ll_customerList = (ListView) findViewById(R.id.flowergril_lv_list);
		ll_nodatapoint = (LinearLayout) findViewById(R.id.ll_nodatapoint);
		ll_customerList.setOnItemClickListener(findOrdersListItemClick);
	}
	
	/**
	 * 从Extra中获取
	 */
	private void loadData(){
		Bundle extras = getIntent().getExtras();
		// With no extras, no request is made and fillData never runs, so neither the list nor the
		// hint is changed.
		if (null != extras) {
			S2cCourierOrders courierOrderInfo = (S2cCourierOrders) extras.getSerializable("S2cCourierOrders");
			String fldOrderidSvr = extras.getString("orderId");
			C2sFindDemandsInfo findDemandsInfo = new C2sFindDemandsInfo();
				findDemandsInfo.setFldBegintime(courierOrderInfo.getFldBegintime());
				findDemandsInfo.setFldCityid(courierOrderInfo.getFldCityid());
				findDemandsInfo.setFldPlaceid(courierOrderInfo.getFldPlaceid());
				// Numeric order fields become strings by concatenation with "", so an amount of 10
				// is sent as "10".
				findDemandsInfo.setFldPlacetype(""+courierOrderInfo.getFldPlacetype());
				findDemandsInfo.setFldPlacename(courierOrderInfo.getFldPlacename());
				findDemandsInfo.setFldAmount(""+courierOrderInfo.getFldAmount());
				findDemandsInfo.setFldMinutes(""+courierOrderInfo.getFldMinutes());	
				findDemandsInfo.setFldOrderidSvr(fldOrderidSvr);
			Req req = new Req("https://api.service.example/restful/findDemands", "2", findDemandsInfo, 1);
			// The third Resp argument names the S2cFindDemands class. flowHandler reads the "data"
			// entry as an S2cCommonList.
			Resp resp = new Resp(FINDSERVICE, "", "com.solvavo.udo.model.s2c.S2cFindDemands", flowHandler);
			doBusiness(req, resp);
		}
	}
	
	Handler flowHandler = new Handler() {
		public void handleMessage(Message msg) {
			// The loading dialog is dismissed for every message, whether it reports success or
			// failure.
			dismissLoadingDialog2();
			Bundle bundle = msg.getData();
			int requestid = bundle.getInt("requestid");
			switch (msg.what) {
			case 1:// 请求成功
				int state = bundle.getInt("state");
				// state is checked before requestid, so any state other than 1 shows the server
				// error whatever the request id.
				if(1 == state){
					if(FINDSERVICE == requestid){
						commonList = (S2cCommonList) bundle
								.getSerializable("data");
						fillData(commonList);
					}
				}else{
					S2cErrorInfo info = (S2cErrorInfo) bundle
							.getSerializable("data");
					if (null != info) {
						Toast.makeText(mContext, info.getMessage(),
								Toast.LENGTH_SHORT).show();
					}
				}
				break;
			case 2:// 请求失败
				Toast.makeText(FindDemandsActivity.this, "提交异常！！",
						Toast.LENGTH_SHORT).show();
				break;
			}
		}
	};
	private static final int FINDSERVICE = 10001;
	/**
	 * 填充数据
	 */
	private void fillData(S2cCommonList serviceInfoList){
		// A null list, a null inner list and a zero size all show the no-data hint instead of an
		// adapter.
		if(null == serviceInfoList || null == serviceInfoList.getParamInfList() || serviceInfoList.getParamInfList().size() <=0){
			ll_nodatapoint.setVisibility(View.VISIBLE);
		}else{
			ll_nodatapoint.setVisibility(View.GONE);
			// The adapter gets this activity, the result list, an empty string, 1 and no handler.
			FindServicesAdapter adapter = new FindServicesAdapter(this, serviceInfoList, "", 1,null);
			ll_customerList.setAdapter(adapter);
		}
	}
	
	
	Handler adapterHandler = new Handler() {
		public void handleMessage(Message msg) {
			switch (msg.what) {
			
			}
		}
	};
	
	
	/**
	 * 选择资源方
	 */
	AdapterView.OnItemClickListener findOrdersListItemClick = new AdapterView.OnItemClickListener() {
		@Override
		public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
			// Every row opens FlowerGrilHireActivity without extras.
			startActivity(new Intent(FindDemandsActivity.this, FlowerGrilHireActivity.class));
		}
	};
	
	
	
	
	
	
	@Override
	protected void onResume() {
		super.onResume();
		// Registers this screen as the application's current activity on each resume.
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
