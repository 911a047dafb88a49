/*
 * Shows the districts under a parent city as a list and returns the one the user taps to the
 * calling activity. On each resume, loadData reads the "parentID" extra and sends a district
 * request through doBusiness only when that id is zero or above. The reply reaches flowHandler,
 * which refills the shared datas list the adapter was built on and refreshes the view. A tap reads
 * the item back from the adapter and finishes the activity with it as the result.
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
import com.solvavo.udo.adapter.SelDistrictAdapter;
import com.solvavo.udo.model.c2s.C2sCityId;
import com.solvavo.udo.model.s2c.S2cErrorInfo;
import com.solvavo.udo.model.s2c.S2cSiteDistrictInfo;

import java.util.ArrayList;
import java.util.List;

public class SelDistrictActivity extends BaseActivity {
	
	/**
	 * Tag sent with the request and matched against "requestid" in the reply bundle, so the
	 * handler only treats district replies as list data.
	 */
	private static final int GET_DISTRICT_REQUEST = 10001;
	
	private ListView lv_district;
	
	SelDistrictAdapter adapter;
	
	/**
	 * Shared with the adapter by reference: the handler changes this list in place and then calls
	 * notifyDataSetChanged, so it must not be replaced by a new list object.
	 */
	List<S2cSiteDistrictInfo> datas = new ArrayList<S2cSiteDistrictInfo>();
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.sel_province);
		initPane();
	}
	
	@Override
	protected void initPane() {
		super.initPane();
		
		tv_title_text.setText("选择城区");
		lv_district = (ListView)findViewById(R.id.lv_sel_province);
		adapter = new SelDistrictAdapter(this,datas);
		lv_district.setAdapter(adapter);
		lv_district.setOnItemClickListener(selDistrictClickListener);
	}
	
	AdapterView.OnItemClickListener selDistrictClickListener = 
	          new AdapterView.OnItemClickListener() {

				@Override
				public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
					// The chosen district goes back under the key "S2cSiteDistrictInfo" with
					// result code 200, and the caller must read that same key.
					S2cSiteDistrictInfo info = (S2cSiteDistrictInfo)adapter.getItem(position);
					
					Intent intent = new Intent();
					Bundle bd = new Bundle();
					bd.putSerializable("S2cSiteDistrictInfo", info);
					intent.putExtras(bd);
					setResult(200, intent);
						
					finish();
				}
          };
          
	private void loadData() {
		// The default of -1 fails the > -1 test, so a missing extra sends no request and the list
		// stays empty.
		long lParentID = getIntent().getLongExtra("parentID", -1);
		if (lParentID > -1) {
			
			C2sCityId idInfo = new C2sCityId();
			idInfo.setFldCityID(lParentID);
			
			Req req=new Req("https://api.example/restful/getDistrict", "1", idInfo, 1);
			// The Resp names S2cSiteDistrictInfo as the element class, which is what lets each
			// reply entry be cast to it in the handler.
			Resp resp=new Resp(GET_DISTRICT_REQUEST, "","com.solvavo.udo.model.s2c.S2cSiteDistrictInfo", flowHandler);
			
			doBusiness(req, resp);
		}		
	}
	
	public static void startThis(Context context) {
		Intent intent = new Intent(context, SelDistrictActivity.class);
		context.startActivity(intent);
	}
	
	@Override
	protected void onResume() {
		super.onResume();
		SolvavoApplication.getInstance().setCurrentActivity(this);
		// Loading here rather than in onCreate sends the request again each time the screen
		// returns to the foreground; the handler clears datas first, so repeated replies replace
		// the list instead of appending to it.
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
    
	Handler flowHandler = new Handler() {
		public void handleMessage(Message msg) {
			Bundle bundle = msg.getData();
			int requestid = bundle.getInt("requestid");
			switch (msg.what) {
			
			// A what of 1 is a completed reply: a "state" of 1 is success, and any other state
			// carries an S2cErrorInfo whose message is shown.
			case 1:
				dismissLoadingDialog2();
				if (1 == bundle.getInt("state")) {
					Log.d("LEO",bundle.toString());
					if(GET_DISTRICT_REQUEST==requestid){
						S2cCommonList commonList = (S2cCommonList) bundle
								.getSerializable("data");
						// Cleared before the null check, so a reply without a list leaves an empty
						// list on screen.
						datas.clear();
						if(commonList!=null){
							for (S2cParamInf paramInf : commonList.getParamInfList()) {
								S2cSiteDistrictInfo siteInfo = (S2cSiteDistrictInfo) paramInf;
								datas.add(siteInfo);
							}
						}
						adapter.notifyDataSetChanged();
					}
				} else {
					S2cErrorInfo errInfo = (S2cErrorInfo) bundle
							.getSerializable("data");
					Toast.makeText(mContext,
							errInfo.getMessage(), Toast.LENGTH_SHORT).show();
				}
				break;
			case 2:
				Toast.makeText(mContext, "提交异常！！", Toast.LENGTH_SHORT)
						.show();
				break;
			default:
				break;
			}
		}
	};
}
