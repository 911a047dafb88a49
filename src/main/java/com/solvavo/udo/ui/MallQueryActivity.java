/*
 * Shows a list of malls for the user to pick and returns the choice to the caller with result code
 * 200. The TYPE extra picks the mode: 0 searches by the SEARCHKEY text, and any other value lists
 * malls for a region and catalog passed in extras. Both loaders send a request with id 10001, and
 * flowHandler hands the reply to fillData, which sets a fresh adapter on the list. A list item or
 * the keyword button puts city and place extras into the result and finishes. In region mode, the
 * title bar icon opens a catalog picker whose result reloads the list.
 */
package com.solvavo.udo.ui;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ListView;
import android.widget.Toast;

import cn.dm.networktool.bean.s2c.S2cCommonList;
import cn.dm.networktool.business.Req;
import cn.dm.networktool.business.Resp;
import cn.dm.networktool.util.PreferenceHelper;

import com.solvavo.udo.SolvavoApplication;
import com.solvavo.udo.R;
import com.solvavo.udo.adapter.MerchantsListAdapter;
import com.solvavo.udo.model.c2s.C2sGetMallQuary4SearchInfo;
import com.solvavo.udo.model.c2s.C2sGetMallQuaryInfo;
import com.solvavo.udo.model.s2c.S2cErrorInfo;
import com.solvavo.udo.model.s2c.S2cMallQueryInfo;
import com.solvavo.udo.model.s2c.S2cSiteCatalogInfo;
import com.solvavo.udo.model.s2c.S2cSiteRegionInfo;

public class MallQueryActivity extends BaseActivity {

	private ListView lv_merchantsList;
	private Button bt_keyworld;
	/**
	 * cityId is filled by the first loader from the CITYID preference, falling back to "1", and is
	 * reused after that.
	 */
	private String cataLogId,keyword,cityId;
	private S2cCommonList commonList;
	private MerchantsListAdapter merchantsListAdapter;
	/**
	 * Holds -1 when the TYPE extra is missing; only 0 selects search mode.
	 */
	private int requestType;
	/**
	 * Set only in region mode; loadMerchants, the item click and the catalog picker all read it.
	 */
	private S2cSiteRegionInfo regionInfo;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.merchants);
		initPane();
		loadData();
	}

	@Override
	protected void initPane() {
		super.initPane();
		tv_title_text.setText("商家列表");
		
		iv_more.setVisibility(View.VISIBLE);
		iv_more.setImageResource(R.drawable.icon_catloginfo);
		iv_more.setOnClickListener(mallqueryClickListener);
		
		lv_merchantsList = (ListView) findViewById(R.id.merchants_lv_merchantsList);
		lv_merchantsList.setOnItemClickListener(itemClickListener);
		
		bt_keyworld = (Button) findViewById(R.id.merchants_bt_keyworld);
	}
	
	private void loadData(){
		requestType = getIntent().getIntExtra("TYPE", -1);
		if(requestType == 0){
			iv_more.setVisibility(View.GONE);
			keyword = getIntent().getStringExtra("SEARCHKEY");
			bt_keyworld.setVisibility(View.VISIBLE);
			bt_keyworld.setText(keyword);
			bt_keyworld.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					Intent intent = new Intent();
					intent.putExtra("fldCityid", cityId);
					// Place type and id of -1 return the typed keyword itself as the chosen place.
					intent.putExtra("fldPlacetype","-1");
					intent.putExtra("fldPlaceid", "-1");
					intent.putExtra("fldPlacename", keyword);
					
			        setResult(200, intent);
					MallQueryActivity.this.finish();
				}
			});
			loadMerchants4Search();
		}else{
			iv_more.setVisibility(View.VISIBLE);
			// A missing CATALOGID falls back to "0", the catalog id this mode starts with.
			cataLogId = getIntent().getStringExtra("CATALOGID") == null ? "0" : getIntent().getStringExtra("CATALOGID");
			// Region mode reads the region from the S2cSiteRegionInfo extra; loadMerchants later
			// sends its id and type.
			regionInfo = (S2cSiteRegionInfo) getIntent().getExtras().getSerializable("S2cSiteRegionInfo");
			
			bt_keyworld.setVisibility(View.VISIBLE);
			bt_keyworld.setText("全部商家");
			bt_keyworld.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					Intent intent = new Intent();
					intent.putExtra("fldCityid", cityId);
					// Place type 1 with id -1 returns the whole region, named by its region name.
					intent.putExtra("fldPlacetype","1");
					intent.putExtra("fldPlaceid", "-1");
					intent.putExtra("fldPlacename", regionInfo.getFldRegionname());
					
			        setResult(200, intent);
					MallQueryActivity.this.finish();
				}
			});
			loadMerchants(cataLogId);
		}
		
		
	}
	
	/**
	 * Sends the city, region id, region type and catalog id; the reply, tagged 10001, reaches
	 * flowHandler.
	 */
	private void loadMerchants(String cataLogId){
		// Reuses cityId once it is set; otherwise reads the CITYID preference, so with no saved
		// city the request goes out for city "1".
		if(TextUtils.isEmpty(cityId)){
			cityId = PreferenceHelper.getInstance(mContext).getString("CITYID","1");
		}
		
		C2sGetMallQuaryInfo mallQueryInfo = new C2sGetMallQuaryInfo();
		mallQueryInfo.setFldCityID(cityId);
		mallQueryInfo.setFldRegionID(String.valueOf(regionInfo.getFldId()));
		mallQueryInfo.setFldRegionType(String.valueOf(regionInfo.getFldRegiontype()));
		mallQueryInfo.setFldCatalogID(cataLogId);
		
		Req req = new Req("https://api.example/restful/getMallQuery", "1", mallQueryInfo, 1);
		Resp resp = new Resp(10001, "", "com.solvavo.udo.model.s2c.S2cMallQueryInfo", flowHandler);
		doBusiness(req, resp);
		
	}
	
	/**
	 * Searches by mall name within the city. The reply uses the same id and model as
	 * loadMerchants, so flowHandler treats both the same way.
	 */
	private void loadMerchants4Search(){
		if(TextUtils.isEmpty(cityId)){
			cityId = PreferenceHelper.getInstance(mContext).getString("CITYID","1");
		}
		C2sGetMallQuary4SearchInfo searchInfo = new C2sGetMallQuary4SearchInfo();
		searchInfo.setFldCityID(cityId);
		searchInfo.setFldMallName(keyword);
		
		Req req = new Req("https://api.example/restful/getMallSearch", "1", searchInfo, 1);
		Resp resp = new Resp(10001, "", "com.solvavo.udo.model.s2c.S2cMallQueryInfo", flowHandler);
		doBusiness(req, resp);
		
	}
	
	/**
	 * Dismisses the loading dialog for every message. On what 1 with state 1, it keeps the list in
	 * commonList for item clicks and shows it. Replies from both loaders are handled the same way.
	 */
	Handler flowHandler = new Handler() {
		public void handleMessage(Message msg) {
			dismissLoadingDialog2();
			Bundle data = msg.getData();
			data.getInt("requestid");
			switch (msg.what) {
			case 1:
				int result = data.getInt("state");
				if (1 == result) {// data请求成功
					commonList = (S2cCommonList) data.getSerializable("data");
					fillData(commonList);
				} else {
					S2cErrorInfo errorInfo = (S2cErrorInfo) data.getSerializable("data");
					if(errorInfo!=null)
					Toast.makeText(mContext, errorInfo.getMessage(), Toast.LENGTH_SHORT).show();
				}
				break;
			case 2:
				Toast.makeText(mContext, "提交异常！！", Toast.LENGTH_SHORT).show();
				break;
			}
		}

	};
	
	AdapterView.OnItemClickListener itemClickListener = new AdapterView.OnItemClickListener() {

		@Override
		public void onItemClick(AdapterView<?> arg0, View arg1, int position, long arg3) {
			// Position indexes commonList directly, which lines up with the adapter fillData
			// builds from the same list.
			S2cMallQueryInfo mallQueryInfo = (S2cMallQueryInfo) commonList.getParamInfList().get(position);
			
				Intent intent = new Intent();
				// In search mode the result has place type -1 and no fldPlaceid. In region mode it
				// carries the region type and the mall id.
				if (requestType == 0) {
					intent.putExtra("fldCityid", cityId);
					intent.putExtra("fldPlacetype", "-1");
					intent.putExtra("fldPlacename",
							mallQueryInfo.getFldMallname());
				} else {
					intent.putExtra("fldCityid", cityId);
					intent.putExtra("fldPlacetype", String.valueOf(regionInfo.getFldRegiontype()));
					intent.putExtra("fldPlaceid", String.valueOf(mallQueryInfo.getFldId()));
					intent.putExtra("fldPlacename",
							mallQueryInfo.getFldMallname());
				}

				MallQueryActivity.this.setResult(200, intent);
				MallQueryActivity.this.finish();
		
		}
	};
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Handles only catalog picker replies (request 1). A reply with extras reloads the list
		// with the chosen catalog id. A reply without extras reruns loadData with the original
		// intent extras.
		if (requestCode == 1 && data != null) {
			Bundle bundle = data.getExtras();
			if (bundle != null) {
				S2cSiteCatalogInfo catalogInfo = (S2cSiteCatalogInfo) bundle.getSerializable("S2cSiteCatalogInfo");
				loadMerchants(String.valueOf(catalogInfo.getFldId()));
			}else{
				loadData();
			}
		}
	}
	
	View.OnClickListener mallqueryClickListener = new View.OnClickListener() {

		@Override
		public void onClick(View v) {
			// The picker opens only in region mode and is passed the current region.
			if (v.getId() == R.id.include_titlebar_iv_more) {
				if(requestType != 0){
					Intent intent = new Intent(mContext, CatalogActivity.class);
					Bundle bundle = new Bundle();
					bundle.putSerializable("S2cSiteRegionInfo", regionInfo);
					intent.putExtras(bundle);
					startActivityForResult(intent, 1);
				}
			}
		}
	};
	
	/**
	 * A null list, or one with a null item list, leaves the current adapter in place. Otherwise a
	 * new adapter replaces the whole list on every reply.
	 */
	private void fillData(S2cCommonList commlist) {
		if (commlist != null && commlist.getParamInfList() != null) {
			if (merchantsListAdapter == null) {
				merchantsListAdapter = new MerchantsListAdapter(mContext, commlist.getParamInfList());
				lv_merchantsList.setAdapter(merchantsListAdapter);
			} else {
				merchantsListAdapter = new MerchantsListAdapter(mContext, commlist.getParamInfList());
				lv_merchantsList.setAdapter(merchantsListAdapter);
			}
		}
	}
	
	@Override
	protected void onResume() {
		super.onResume();
		// Records this screen as the application's current activity each time it resumes.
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
