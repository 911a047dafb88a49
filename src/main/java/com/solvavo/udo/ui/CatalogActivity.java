/*
 * Shows a two-level catalog in an ExpandableListView and hands the chosen entry back to the
 * caller. loadData reads the top-level entries (parent ID "0") from a local SQLite cache and, for
 * each, its children, keyed by the parent ID as a string. When the cache is empty it downloads the
 * catalog instead; the reply is saved to the cache and loadData(1) rebuilds the list from it.
 * Picking a child returns it under "S2cSiteCatalogInfo" with result code 200, while the "all"
 * button returns 200 with no extras.
 */
package com.solvavo.udo.ui;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Button;
import android.widget.ExpandableListView;
import android.widget.Toast;

import cn.dm.networktool.bean.s2c.S2cCommonList;
import cn.dm.networktool.business.Req;
import cn.dm.networktool.business.Resp;

import com.solvavo.udo.SolvavoApplication;
import com.solvavo.udo.R;
import com.solvavo.udo.adapter.CataLogExpandableListAdapter;
import com.solvavo.udo.helper.CataLogSqliteAdapter;
import com.solvavo.udo.model.s2c.S2cErrorInfo;
import com.solvavo.udo.model.s2c.S2cSiteCatalogInfo;
import com.solvavo.udo.model.s2c.S2cSiteRegionInfo;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class CatalogActivity extends BaseActivity {
	private ExpandableListView elv_catalog;
	private Button bt_all;
	List<S2cSiteCatalogInfo> catalogList;
	private S2cSiteRegionInfo regionInfo;
	private S2cSiteCatalogInfo catalogInfo;
	private S2cCommonList commonList;  
	Map<String,List<S2cSiteCatalogInfo>> cataLogMap;
	List<S2cSiteCatalogInfo> catalogParentList;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.catalog);
		initPane();
		loadData(-1);
	}

	protected void initPane() {
		super.initPane();
		tv_title_text.setText("分类");
		elv_catalog = (ExpandableListView) findViewById(R.id.catalog_elv_catalogList);
		elv_catalog.setOnChildClickListener(childClickListener);
		bt_all = (Button) findViewById(R.id.catalog_bt_allcat);
		regionInfo = (S2cSiteRegionInfo) getIntent().getExtras()
				.getSerializable("S2cSiteRegionInfo");
		bt_all.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				Intent intent =new Intent();
				// Result 200 with an empty Intent tells the caller that no single category was
				// chosen.
				setResult(200, intent);
				finish();
			}
		});
	}
	
	/**
	 * A state of -1 is the first call; any other value skips the cache check and builds from
	 * whatever is stored, so an empty download does not start another fetch.
	 */
	private void loadData(int state){
		if(CataLogSqliteAdapter.getInstance(mContext).checkIsNull()>0 || state!=-1){
			catalogParentList = CataLogSqliteAdapter
					.getInstance(mContext)
					.find4ParentId("0");
			if(catalogParentList!=null && catalogParentList.size()>0){
				cataLogMap = new HashMap<String, List<S2cSiteCatalogInfo>>();
				for(int i=0;i<catalogParentList.size();i++){
					S2cSiteCatalogInfo cataInfo = catalogParentList.get(i);
					List<S2cSiteCatalogInfo> cataList =  CataLogSqliteAdapter
							.getInstance(mContext)
							.find4ParentId(String.valueOf(cataInfo.getFldId()));
					// Keys are String.valueOf(fldId), the same form onChildClick uses to look them
					// up, so both must stay in step.
					cataLogMap.put(String.valueOf(cataInfo.getFldId()), cataList);
				}
			} 
			// The adapter is set even when there are no top-level rows, in which case the map
			// stays null.
			CataLogExpandableListAdapter cea = new CataLogExpandableListAdapter(
					 mContext, catalogParentList, cataLogMap);
			elv_catalog.setAdapter(cea);
		}else{
			loadingCataLogInfo();
		}
	}

	public void loadingCataLogInfo() {
		Req req = new Req("https://api.example/restful/getCatalog", "1", 1);
		// Request id 10001 travels with the reply, but the handler passes it on without checking
		// it.
		Resp resp = new Resp(10001, "", "com.solvavo.udo.model.s2c.S2cSiteCatalogInfo", flowHandler);
		doBusiness(req, resp);
	}

	ExpandableListView.OnChildClickListener childClickListener = new ExpandableListView.OnChildClickListener() {
		
		@Override
		public boolean onChildClick(ExpandableListView parent, View v, int groupPosition,
				int childPosition, long id) {
			// groupPosition indexes catalogParentList and childPosition the list stored under that
			// group's ID, matching the order the adapter was given.
			catalogInfo = cataLogMap.get(String.valueOf(catalogParentList.get(groupPosition).getFldId())).get(childPosition);
			Intent intent =new Intent();
			Bundle bundle = new Bundle();
			bundle.putSerializable("S2cSiteCatalogInfo", catalogInfo);
			intent.putExtras(bundle);
			setResult(200, intent);
			finish();
			return false;
		}
	};

	Handler flowHandler = new Handler() {

		public void handleMessage(android.os.Message msg) {
			Bundle data = msg.getData();
			int request = data.getInt("requestid");
			switch (msg.what) {
			case 1:
				dismissLoadingDialog2();
				int result = data.getInt("state");
				if (1 == result) {
					commonList = (S2cCommonList) data.getSerializable("data");
					saveData(commonList,request);
				} else {
					S2cErrorInfo errorInfo = (S2cErrorInfo) data
							.getSerializable("data");
					if (errorInfo != null) {
						Toast.makeText(mContext, errorInfo.getMessage(),
								Toast.LENGTH_SHORT).show();
					}
				}
				break;
			case 2:
				dismissLoadingDialog2();
				Toast.makeText(mContext, "提交异常！！", Toast.LENGTH_SHORT).show();
				break;

			default:
				break;
			}
		}

	};
	
	/**
	 * The request id is accepted but unused; every downloaded list is cached and then shown
	 * through the cache path.
	 */
	private void saveData(S2cCommonList commonList,int request){
		CataLogSqliteAdapter.getInstance(mContext).saveCommonList(commonList);
		loadData(1);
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
