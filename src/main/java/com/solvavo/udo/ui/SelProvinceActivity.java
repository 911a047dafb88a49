/*
 * Lists provinces fetched once when the screen is created and returns the tapped one to the
 * caller. onCreate builds the list view and adapter over the datas list, then loadData sends a
 * province request through doBusiness. flowHandler receives the reply, refills datas in place and
 * notifies the adapter. Tapping an entry finishes the activity with that province as its result.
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
import com.solvavo.udo.adapter.SelProvinceAdapter;
import com.solvavo.udo.model.s2c.S2cErrorInfo;
import com.solvavo.udo.model.s2c.S2cSiteProvinceInfo;

import java.util.ArrayList;
import java.util.List;

public class SelProvinceActivity extends BaseActivity {
	
	/**
	 * Matched against "requestid" in the reply; the district screen uses the same value, but each
	 * screen has its own handler and so sees only its own replies.
	 */
	private static final int GET_PROVINCE_REQUEST = 10001;
	
	private ListView lv_province;
	
	SelProvinceAdapter adapter;
	
	/**
	 * The adapter holds this same list, so it is cleared and refilled in place rather than
	 * reassigned.
	 */
	List<S2cSiteProvinceInfo> datas = new ArrayList<S2cSiteProvinceInfo>();
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.sel_province);
		initPane();
		// Runs after initPane so the adapter already exists when the reply arrives and calls
		// notifyDataSetChanged.
		loadData();
	}
	
	@Override
	protected void initPane() {
		super.initPane();
		
		tv_title_text.setText("选择省份");
		lv_province = (ListView)findViewById(R.id.lv_sel_province);
		adapter = new SelProvinceAdapter(this,datas);
		lv_province.setAdapter(adapter);
		lv_province.setOnItemClickListener(selProvinceClickListener);
	}
	
	AdapterView.OnItemClickListener selProvinceClickListener = 
	          new AdapterView.OnItemClickListener() {

				@Override
				public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
					int index = position;
					S2cSiteProvinceInfo info = (S2cSiteProvinceInfo)adapter.getItem(index);
					
					Intent intent = new Intent();
					Bundle bd = new Bundle();
					// Returned under the key "S2cSiteProvinceInfo" with result code 200, so the
					// caller must read that key.
					bd.putSerializable("S2cSiteProvinceInfo", info);
					intent.putExtras(bd);
					setResult(200, intent);
						
					finish();
				}
          };
          
	private void loadData() {
		// Unlike the district request, no body object is sent; the same list is asked for every
		// time.
		Req req=new Req("https://api.example/restful/getProvince", "1", 1);
		Resp resp=new Resp(GET_PROVINCE_REQUEST, "","com.solvavo.udo.model.s2c.S2cSiteProvinceInfo", flowHandler);
			
		doBusiness(req, resp);		
	}
	
	public static void startThis(Context context) {
		Intent intent = new Intent(context, SelProvinceActivity.class);
		context.startActivity(intent);
	}
	
	@Override
	protected void onResume() {
		super.onResume();
		// Data is not reloaded here, so returning to this screen keeps the list from the first
		// load.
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
    
	Handler flowHandler = new Handler() {
		public void handleMessage(Message msg) {
			Bundle bundle = msg.getData();
			int requestid = bundle.getInt("requestid");
			switch (msg.what) {
			
			case 1:
				dismissLoadingDialog2();
				if (1 == bundle.getInt("state")) {
					Log.d("LEO",bundle.toString());
					if(GET_PROVINCE_REQUEST==requestid){
						S2cCommonList commonList = (S2cCommonList) bundle
								.getSerializable("data");
						// Cleared before the null check, so a reply without a list empties the
						// screen instead of keeping old entries.
						datas.clear();
						if(commonList!=null){
							for (S2cParamInf paramInf : commonList.getParamInfList()) {
								S2cSiteProvinceInfo siteInfo = (S2cSiteProvinceInfo) paramInf;
								datas.add(siteInfo);
							}
						}
						adapter.notifyDataSetChanged();
					}
				} else {
					S2cErrorInfo errInfo = (S2cErrorInfo) bundle
							.getSerializable("data");
					// A failed reply without an error object shows nothing rather than a toast.
					if (errInfo != null) {
						Toast.makeText(mContext,
								errInfo.getMessage(), Toast.LENGTH_SHORT).show();
					}
				}
				break;
			case 2:
				// The loading dialog is also dismissed on a what of 2, before the failure toast.
				dismissLoadingDialog2();
				Toast.makeText(mContext, "提交异常！！", Toast.LENGTH_SHORT)
						.show();
				break;
			default:
				break;
			}
		}
	};
}
