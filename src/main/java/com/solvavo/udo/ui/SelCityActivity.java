/*
 * Loads the cities for the province id passed as the "parentID" extra and returns the tapped city
 * to the caller. Loading runs on every onResume and fills datas, which the adapter shares. A tap
 * puts the chosen S2cSiteCityInfo into the result under result code 200 and finishes. With no
 * usable parentID, no request is sent and the list stays empty.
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
import com.solvavo.udo.adapter.SelCityAdapter;
import com.solvavo.udo.model.c2s.C2sProvinceId;
import com.solvavo.udo.model.s2c.S2cErrorInfo;
import com.solvavo.udo.model.s2c.S2cSiteCityInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * 选择城市界面，按传入的省份ID加载城市，选中后将城市信息返回给调用方
 */
public class SelCityActivity extends BaseActivity{

	/**
	 * Request id for the city list, matched in this activity's own flowHandler.
	 */
	private static final int GET_CITY_REQUEST = 10001;
	
	private ListView lv_city;
	SelCityAdapter adapter;
	
	/**
	 * The same list object the adapter was built with, so refreshing it in place updates the view.
	 */
	List<S2cSiteCityInfo> datas = new ArrayList<S2cSiteCityInfo>();
	
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.sel_province);
		initPane();
	}

	@Override
	protected void initPane() {
		super.initPane();
		tv_title_text.setText("选择城市");
		
		lv_city = (ListView) findViewById(R.id.lv_sel_province);
		adapter = new SelCityAdapter(this, datas);
		lv_city.setAdapter(adapter);
		lv_city.setOnItemClickListener(selCityClickListener);
	}
	
	AdapterView.OnItemClickListener selCityClickListener = new AdapterView.OnItemClickListener(){
		@Override
		public void onItemClick(AdapterView<?> parent, View view, int position,
				long id) {
			// The caller reads the result under the key "S2cSiteCityInfo" with result code 200.
			S2cSiteCityInfo info = (S2cSiteCityInfo)adapter.getItem(position);
			Intent intent=new Intent();
			Bundle bundle=new Bundle();
	        bundle.putSerializable("S2cSiteCityInfo", info);
	        intent.putExtras(bundle);
			setResult(200, intent);
			finish();
		}
	};
	
	private void loadData(){
		Intent intent = this.getIntent();
		// Defaults to -1 when the extra is missing.
		Long lParentID = intent.getLongExtra("parentID", -1L);
	    
	    // -1 or a missing extra sends no request. Any id of 0 or more, 0 included, is sent as the
	    // province id.
	    if(lParentID > -1){
			C2sProvinceId idInfo = new C2sProvinceId();
			idInfo.setFldProvinceID(lParentID);
			Req req = new Req("https://api.example/restful/getCitys", 
					"1", idInfo, 1);
			Resp resp = new Resp(GET_CITY_REQUEST, "", 
					"com.solvavo.udo.model.s2c.S2cSiteCityInfo", flowHandler);
			doBusiness(req, resp);
	    }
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
					case GET_CITY_REQUEST:
						// Each entry is cast to S2cSiteCityInfo. A null list leaves the screen
						// empty, because datas was just cleared.
						S2cCommonList listInfo = (S2cCommonList)data.getSerializable("data");
						datas.clear();
						if(null != listInfo){
							for(S2cParamInf paramInf : listInfo.getParamInfList()){
								S2cSiteCityInfo cityInfo = (S2cSiteCityInfo)paramInf;
								datas.add(cityInfo);
							}
						}
						adapter.notifyDataSetChanged();
						break;
					}
				} else {
					// A state other than 1 carries an error object, and its message is toasted.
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
	 * Sets no parentID extra, so a screen opened this way skips the request in loadData.
	 */
	public static void startThis(Context context) {
		Intent i = new Intent(context,
				SelCityActivity.class);
		context.startActivity(i);
	}
	
	@Override
	protected void onResume() {
		super.onResume();
		SolvavoApplication.getInstance().setCurrentActivity(this);
		// Reloads on every resume. Clearing before filling keeps repeated loads from adding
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
