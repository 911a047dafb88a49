/*
 * Shows the bank list fetched from the server and returns the tapped bank to the caller. The list
 * loads on every onResume into datas, which is the same list the adapter was built with. A tap
 * puts the chosen S2cBankInfo into the result under result code 200 and finishes.
 */
package com.solvavo.udo.ui;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.Toast;

import cn.dm.networktool.bean.s2c.S2cCommonList;
import cn.dm.networktool.bean.s2c.S2cParamInf;
import cn.dm.networktool.business.Req;
import cn.dm.networktool.business.Resp;

import com.solvavo.udo.SolvavoApplication;
import com.solvavo.udo.R;
import com.solvavo.udo.adapter.SelBankAdapter;
import com.solvavo.udo.model.s2c.S2cBankInfo;
import com.solvavo.udo.model.s2c.S2cErrorInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * 选择银行界面，选中后将银行信息返回给调用方
 */
public class SelBankActivity extends BaseActivity{

	/**
	 * Request id that flowHandler matches replies against.
	 */
	private static final int GET_BANK_REQUEST = 10001;
	
	private ListView lv_bank;
	SelBankAdapter adapter;
	
	/**
	 * Shared with the adapter, so changing it and calling notifyDataSetChanged is enough to redraw
	 * the list.
	 */
	List<S2cBankInfo> datas = new ArrayList<S2cBankInfo>();
	
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.sel_province);
		initPane();
	}

	@Override
	protected void initPane() {
		super.initPane();
		tv_title_text.setText("选择银行");
		
		lv_bank = (ListView) findViewById(R.id.lv_sel_province);
		adapter = new SelBankAdapter(this, datas);
		lv_bank.setAdapter(adapter);
		lv_bank.setOnItemClickListener(selBankClickListener);
	}
	
	AdapterView.OnItemClickListener selBankClickListener = new AdapterView.OnItemClickListener(){
		@Override
		public void onItemClick(AdapterView<?> parent, View view, int position,
				long id) {
			// The caller reads the result under the key "S2cBankInfo" with result code 200.
			S2cBankInfo info = (S2cBankInfo)adapter.getItem(position);
			Intent intent=new Intent();
			Bundle bundle=new Bundle();
	        bundle.putSerializable("S2cBankInfo", info);
	        intent.putExtras(bundle);
			setResult(200, intent);
			finish();
		}
	};
	
	private void loadData(){
		Req req = new Req("https://api.example/restful/getBank", "1", 1);
		Resp resp = new Resp(GET_BANK_REQUEST, "", "com.solvavo.udo.model.s2c.S2cBankInfo", flowHandler);
		doBusiness(req, resp);
	}
	
	Handler flowHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			Bundle data = msg.getData();
			int request = data.getInt("requestid");
			switch (msg.what) {
			case 1:
				dismissLoadingDialog2();
				int state = data.getInt("state");// 0错误 1 正常
				if (1 == state) {
					Log.d("LEO", data.toString());
					switch (request) {
					case GET_BANK_REQUEST:
						// Each list entry is cast to S2cBankInfo. A null list leaves the screen
						// empty, because datas was already cleared.
						S2cCommonList listInfo = (S2cCommonList)data.getSerializable("data");
						datas.clear();
						if(null != listInfo){
							for(S2cParamInf paramInf : listInfo.getParamInfList()){
								S2cBankInfo bankInfo = (S2cBankInfo)paramInf;
								datas.add(bankInfo);
							}
						}
						adapter.notifyDataSetChanged();
						break;
					}
				} else {
					// A state other than 1 means the payload is an error object, and its message
					// is shown.
					S2cErrorInfo errorInfo = (S2cErrorInfo)data.getSerializable("data");
					Toast.makeText(mContext, errorInfo.getMessage(), Toast.LENGTH_SHORT).show();
				}
				break;
			case 2:
				Toast.makeText(mContext, "提交异常！！", Toast.LENGTH_SHORT)
						.show();
				break;
			}
		}
	};
	
	/**
	 * Starts the screen without asking for a result, so a caller that needs the chosen bank has to
	 * start it for a result itself.
	 */
	public static void startThis(Context context) {
		Intent i = new Intent(context,
				SelBankActivity.class);
		context.startActivity(i);
	}
	
	@Override
	protected void onResume() {
		super.onResume();
		SolvavoApplication.getInstance().setCurrentActivity(this);
		// Runs on every resume. handleMessage clears datas before adding, so a reload does not
		// duplicate rows.
		loadData();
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
