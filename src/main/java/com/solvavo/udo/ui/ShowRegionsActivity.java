/*
 * Lists regions of a given type within a city and passes back the mall chosen under one of them.
 * Regions are cached in a local database through RegionSqliteAdapter. loadRegion fetches from the
 * server only on the first load when the cache holds nothing for the city and type, and
 * flowHandler saves the reply and calls loadRegion again to read from the cache. Tapping a region
 * opens MallQueryActivity for a result, and any returned data is passed on with code 200.
 */
package com.solvavo.udo.ui;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import cn.dm.networktool.bean.s2c.S2cCommonList;
import cn.dm.networktool.business.Business;
import cn.dm.networktool.business.Req;
import cn.dm.networktool.business.Resp;

import com.solvavo.udo.SolvavoApplication;
import com.solvavo.udo.R;
import com.solvavo.udo.adapter.ShowRegionAdapter;
import com.solvavo.udo.helper.RegionSqliteAdapter;
import com.solvavo.udo.model.c2s.C2sRegionInfo;
import com.solvavo.udo.model.s2c.S2cErrorInfo;
import com.solvavo.udo.model.s2c.S2cSiteRegionInfo;

import java.util.List;

/**
 * 服务地点详细。
 */
public class ShowRegionsActivity extends BaseActivity {
	
	/**
	 * Request code used to open MallQueryActivity and checked again in onActivityResult.
	 */
	private static final int GETMALLRESULT = 20001;
   private static final int REGIONREQUEST = 10005;
   
   private S2cCommonList commonList;
   private TextView tv_parentName;
   private ListView lv_regionList;
   private String cityId, parentId;
   /**
    * Backs the current adapter; item clicks index straight into it, so it must be the same list
    * the adapter shows.
    */
   private List<S2cSiteRegionInfo> regionList;
   private int mRegionType;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.showregion);
		
		initPane();
		loadData();
	}
	
	@Override
	protected void initPane() {
		super.initPane();
		
		// Read here because loadData, which runs next in onCreate, passes it to loadRegion; it is
		// -1 when the extra is absent.
		mRegionType = getIntent().getIntExtra("RegionType", -1);

		tv_title_text.setText("去哪儿逛");
		tv_parentName = (TextView)findViewById(R.id.showregion_tv_parentName);
		lv_regionList = (ListView)findViewById(R.id.showregion_lv_regionList);
		lv_regionList.setOnItemClickListener(itemClickListener);
		String parentName = getIntent().getStringExtra("ParentName");
		tv_parentName.setText(parentName);
	}
	
	private void loadData() {
		// 获取cityId
		cityId = getIntent().getStringExtra("CITYID");
		parentId = getIntent().getStringExtra("ParentId");
		// A state of -1 marks the first load, the only case allowed to go to the server.
		loadRegion(mRegionType, -1);
	}

	AdapterView.OnItemClickListener itemClickListener = new AdapterView.OnItemClickListener() {
		@Override
		public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
			int index = position;
			S2cSiteRegionInfo regionInfo = regionList.get(index);
			
			Intent intent = new Intent(mContext, MallQueryActivity.class);
			
			Bundle bundle = new Bundle();
			bundle.putSerializable("S2cSiteRegionInfo", regionInfo);
			intent.putExtras(bundle);
			startActivityForResult(intent, GETMALLRESULT);
		}
	};
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// A return without data keeps this screen open; otherwise the mall data is passed on
		// unchanged.
		if(GETMALLRESULT == requestCode && data != null) {
			setResult(200,data);
			finish();
		}
	}
	
	private void loadRegion(int type, int state) {
		// 本地没有该类型数据且是首次加载时，从服务器获取
		if (RegionSqliteAdapter.getInstance(mContext).checkIsNull(cityId,
				String.valueOf(type)) <= 0 && state == -1) {
			loadingRegionInfo(cityId, String.valueOf(type));
		} else {// 本地数据库查找metro
			regionList = RegionSqliteAdapter.getInstance(mContext)
					.find4ProvinceId(cityId, parentId, String.valueOf(type));
			// When the cache lookup finds nothing, no adapter is set and the list keeps what it
			// showed before.
			if (regionList != null && regionList.size() > 0) {
				ShowRegionAdapter regionAdapter = new ShowRegionAdapter(mContext, regionList);
				lv_regionList.setAdapter(regionAdapter);
			}
		}
	}

	Handler flowHandler = new Handler() {
		public void handleMessage(Message msg) {
			Bundle bundle = msg.getData();
			int requestid = bundle.getInt("requestid");
			switch (msg.what) {
			case 1:
				// A successful reply is stored and then reread from the cache rather than shown
				// directly.
				if (1 == bundle.getInt("state")) {
					commonList = (S2cCommonList) bundle.getSerializable("data");

					saveData(commonList,requestid);
					
				} else {
					S2cErrorInfo errInfo = (S2cErrorInfo) bundle.getSerializable("data");
					if (errInfo != null)
						Toast.makeText(mContext, errInfo.getMessage(),Toast.LENGTH_SHORT).show();
				}
				break;
			case 2:
				Toast.makeText(mContext, "提交异常！！", Toast.LENGTH_SHORT).show();
				break;
			default:
				break;
			}
		}
	};
	
	/**
	 * The second argument is sent as the region type; the request goes through a new Business
	 * object instead of the base doBusiness.
	 */
	public void loadingRegionInfo(String cityId, String regionId) {
		C2sRegionInfo regionInfo = new C2sRegionInfo();
		regionInfo.setFldCityID(cityId);
		regionInfo.setFldRegionType(regionId);
		Req req = new Req("https://api.example/restful/getRegion", "1", regionInfo, 1);
		Resp resp = new Resp(REGIONREQUEST, "","com.solvavo.udo.model.s2c.S2cSiteRegionInfo", flowHandler);
		new Business(mContext).doBusiness(req, resp, mContext);

	}
	/**
	 * 保存地铁信息数据
	 * @param commonList -数据源
	 */
	private void saveData(S2cCommonList commonList,int requestid) {
			// Saved before the reload so the cache query in loadRegion sees the new rows.
			RegionSqliteAdapter.getInstance(mContext).saveCommonList(commonList);
			loadRegion(mRegionType, 1);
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
