/*
 * Shows a location picker for the current city with four tabs (district, landmarks, metro line and
 * a dx tab), each pairing a list with a grid of hot regions. A tab's data is read from local
 * SQLite tables when rows exist and the update flag is off. Otherwise a request goes out,
 * flowHandler receives the reply, saveData stores it and calls the same loader again with state 1
 * so it shows the stored rows. The loaders pick their target view from regionType, and the click
 * listeners index into the lists those loaders last filled. A pick made in a child screen, or
 * goSuiyi, ends this activity with result code 200.
 */
package com.solvavo.udo.ui;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.dm.networktool.bean.s2c.S2cCommonList;
import cn.dm.networktool.business.Business;
import cn.dm.networktool.business.Req;
import cn.dm.networktool.business.Resp;
import cn.dm.networktool.util.PreferenceHelper;

import com.solvavo.udo.SolvavoApplication;
import com.solvavo.udo.R;
import com.solvavo.udo.adapter.SiteSelectionDxAdapter;
import com.solvavo.udo.adapter.SiteSelectionHotAdapter;
import com.solvavo.udo.adapter.SiteSelectionListAdapter;
import com.solvavo.udo.helper.CataLogSqliteAdapter;
import com.solvavo.udo.helper.CitySqliteAdapter;
import com.solvavo.udo.helper.DistrictSqliteAdapter;
import com.solvavo.udo.helper.MetroLineSqliteAdapter;
import com.solvavo.udo.helper.ProvinceSqliteAdapter;
import com.solvavo.udo.helper.RegionSqliteAdapter;
import com.solvavo.udo.model.c2s.C2sCityId;
import com.solvavo.udo.model.c2s.C2sRegionInfo;
import com.solvavo.udo.model.s2c.S2cErrorInfo;
import com.solvavo.udo.model.s2c.S2cSiteCityInfo;
import com.solvavo.udo.model.s2c.S2cSiteDistrictInfo;
import com.solvavo.udo.model.s2c.S2cSiteMetroLineInfo;
import com.solvavo.udo.model.s2c.S2cSiteRegionInfo;
import com.solvavo.udo.tools.EnumTypeClass;
import com.solvavo.udo.tools.LoadingGeographicInfo;
import com.solvavo.udo.views.CommonListView;

import java.util.List;

/**
 * 
 * <pre>
 * 地址选择
 * </pre>
 */
public class SiteSelectionActivity extends BaseActivity {

	/**
	 * Request codes that tag each network call; flowHandler hands the reply's requestid to
	 * saveData, which switches on these same values to choose the table and the follow-up loader.
	 */
	private final static int PROVINCEREQUEST = 10001;// 省份
	private final static int CITYREQUEST = 10002;// 城市
	private final static int DISTRICTREQUEST = 10003;// 行政区
	private final static int METROLINEREQUEST = 10004;// 地铁
	private final static int REGIONREQUEST = 10005;// 热门地标
	
	private final static int CATALOGREQUEST = 10006;// 商铺类别
	/**
	 * Activity request codes for startActivityForResult, told apart in onActivityResult: one for
	 * the city picker and one for any screen that returns a chosen place.
	 */
	private final static int GETCITYRESULT = 20001;// 选择城市
	private final static int GETMALLRESULT = 20002;// 选择商铺

	/**
	 * The tab now shown. Loaders and item clicks branch on it, so it must be set before a loader
	 * runs. It starts as DISTRICT, so the first initData loads district data.
	 */
	private EnumTypeClass.RegionType regionType = EnumTypeClass.RegionType.DISTRICT;
	
	private ImageButton ib_searchBtn;	// 搜索按钮
	private TextView tv_cityName;	// 选择城市
	private EditText et_searchKey;	// 关键字搜索
	
	private TextView tv_district;	// 行政区按钮
	private TextView tv_landmarks;	// 热门地标
	private TextView tv_metroline;	// 地铁线路
	private TextView tv_dx;
	
	private LinearLayout ll_region1;
	private LinearLayout ll_region2;
	private LinearLayout ll_region3;
	private LinearLayout ll_dx;

	private GridView lv_hotlist1;// 热门地标
	private CommonListView lv_sitelist1;   //  行政区
	
	private GridView lv_hotlist2;// 热门地标
	private CommonListView lv_sitelist2;   //  热门地标

	private GridView lv_hotlist3;// 热门地标
	private CommonListView lv_sitelist3;   //  地铁线路

	private GridView gv_dxhotlist;// 热门地标
	private CommonListView gv_dxlist;
	
	/**
	 * Holds the last successful reply payload before it is passed to saveData.
	 */
	private S2cCommonList commonList;
	
	private List<S2cSiteDistrictInfo> districtList;
	private List<S2cSiteMetroLineInfo> metrolineList;
	private List<S2cSiteRegionInfo> hotRegionList;
	private List<S2cSiteRegionInfo> regionList;
	/**
	 * Numeric city id as a string; the download methods call Long.parseLong on it, so any
	 * non-empty value must be decimal digits or the call throws NumberFormatException.
	 */
	private String cityId;

	/**
	 * True means loaders fetch from the server even when local rows exist. It is only set false,
	 * either by initData when the last save is under four days old, or by saveData after a region
	 * reply.
	 */
	private boolean update = true;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.setContentView(R.layout.siteselection);

		// initPane must run before initData because the loaders set adapters on views that
		// initPane looks up.
		this.initPane();
		this.initData();
	}

	/**
	 * <pre>
	 * 初始化界面
	 * </pre>
	 */
	@Override
	protected void initPane() {
		super.initPane();

		tv_title_text.setText("去哪儿逛");
		
		tv_cityName = (TextView) findViewById(R.id.siteselection_tv_cityName);
		// Falls back to a fixed city label when no city has been chosen yet. The id used for
		// loading comes separately from CITYID or DEFCITYID in initData.
		String cityName = PreferenceHelper.getInstance(mContext).getString("CITYNAME" , "北京");
		tv_cityName.setText(cityName);
		tv_cityName.setOnClickListener(siteSelectionClick);
		
		et_searchKey = (EditText) findViewById(R.id.siteselection_et_searchKey);
		ib_searchBtn = (ImageButton) findViewById(R.id.siteselection_ib_searchBtn);
		ib_searchBtn.setOnClickListener(siteSelectionClick);
		
		tv_district = (TextView) findViewById(R.id.siteselection_tv_district);
		tv_landmarks = (TextView) findViewById(R.id.siteselection_tv_landmarks);
		tv_metroline = (TextView) findViewById(R.id.siteselection_tv_metroline);
		tv_dx = (TextView) findViewById(R.id.siteselection_tv_dx);
		
		// 地理位置选择按钮监听事件
		tv_district.setOnClickListener(siteSelectionClick);
		tv_landmarks.setOnClickListener(siteSelectionClick);
		tv_metroline.setOnClickListener(siteSelectionClick);
		tv_dx.setOnClickListener(siteSelectionClick);
		
		// These four containers hold one tab each; the tab buttons show exactly one and hide the
		// other three.
		ll_region1 = (LinearLayout) findViewById(R.id.include_site_region1);
		ll_region2 = (LinearLayout) findViewById(R.id.include_site_region2);
		ll_region3 = (LinearLayout) findViewById(R.id.include_site_region3);
		ll_dx = (LinearLayout) findViewById(R.id.include_site_dx);

		// All hot grids share hotItemClickListener and all lists share itemClickListener; each
		// listener finds its data through regionType, not through the view that was clicked.
		lv_hotlist1 = (GridView) findViewById(R.id.siteselection_lv_hotlist1);
		lv_sitelist1 = (CommonListView) findViewById(R.id.siteselection_lv_sitelist1);
		lv_hotlist1.setOnItemClickListener(hotItemClickListener);
		lv_sitelist1.setOnItemClickListener(itemClickListener);
		
		lv_hotlist2 = (GridView) findViewById(R.id.siteselection_lv_hotlist2);
		lv_sitelist2 = (CommonListView) findViewById(R.id.siteselection_lv_sitelist2);
		lv_hotlist2.setOnItemClickListener(hotItemClickListener);
		lv_sitelist2.setOnItemClickListener(itemClickListener);
		
		lv_hotlist3 = (GridView) findViewById(R.id.siteselection_lv_hotlist3);
		lv_sitelist3 = (CommonListView) findViewById(R.id.siteselection_lv_sitelist3);
		lv_hotlist3.setOnItemClickListener(hotItemClickListener);
		lv_sitelist3.setOnItemClickListener(itemClickListener);

		gv_dxlist = (CommonListView) findViewById(R.id.siteselection_gv_dxlist);
		gv_dxhotlist = (GridView) findViewById(R.id.siteselection_gv_dxhotlist);
		gv_dxhotlist.setOnItemClickListener(hotItemClickListener);
		gv_dxlist.setOnItemClickListener(itemClickListener);
	}

	/**
	 * 初始化数据
	 */
	private void initData(){
		// -1 marks that no region data was ever saved, so update stays true. The threshold is 4
		// days in ms (4 × 24 × 3600 × 1000 = 345600000). For example, a save at t = 1,000,000 and
		// now = 300,000,000 gives a difference below the threshold, so update becomes false.
		long saveTimes = PreferenceHelper.getInstance(mContext).getLong("SITEINFOSAVETIME" , -1L);
		if(saveTimes != -1L){
			// 本地数据保存未超过4天则不更新
			if((System.currentTimeMillis() - saveTimes) < 345600000L){
				update = false;
			}
		}

		// Loads the city list through LoadingGeographicInfo before the city id is resolved.
		LoadingGeographicInfo.getInstance(mContext).loadCitys();
		// Prefers the user's chosen city and falls back to DEFCITYID. If both are empty, nothing
		// is loaded and the tabs stay empty.
		cityId = PreferenceHelper.getInstance(mContext).getString("CITYID" , "");
		if(TextUtils.isEmpty(cityId)){
			cityId = PreferenceHelper.getInstance(mContext).getString("DEFCITYID" , "");
		}
		if(!TextUtils.isEmpty(cityId)){
			// Empties any previously loaded lists so that, after a city change, entries from the
			// old city are not kept.
			clearData();
			// 加载当前标签页的数据
			if(regionType == EnumTypeClass.RegionType.METROLINE){
				this.loadMetroLine(-1);
				this.loadHotRegion(3,-1);
			}else if(regionType == EnumTypeClass.RegionType.DX){
				this.loadDX(-1);
			}else{
				this.loadDistrictData(-1);
				this.loadHotRegion(regionType == EnumTypeClass.RegionType.LANDMARKS ? 2 : 1,-1);
			}
		}
	}
	
	/**
	 * <pre>
	 * 清空集合中数据
	 * </pre>
	 */
	private void clearData(){
		// Each list is cleared only if a loader has already created it; null lists are left alone.
		if(districtList != null){
			districtList.clear();
		}
		
		if(metrolineList != null){
			metrolineList.clear();
		}
		
		if(hotRegionList != null){
			hotRegionList.clear();
		}
		
		if(regionList != null){
			regionList.clear();
		}
	}
	
	/**
	 * 
	 * <pre>
	 * 加载商区和行政地区数据
	 * </pre>
	 */
	private void loadDistrictData(int state) {
		// 获取本地城市对应的商区或行政区
		if(!TextUtils.isEmpty(cityId)){
			// checkIsNull returns how many stored rows this city has; 0 means nothing is cached
			// and the server must be asked.
			int dbNumber = DistrictSqliteAdapter.getInstance(mContext).checkIsNull(cityId);
			// state -1 means a user or initData call, and state 1 means a saveData call after a
			// reply was stored. A non -1 state skips the row check, so an empty server reply is
			// shown as empty instead of triggering another request.
			if(dbNumber > 0 || state != -1){
				// state为1时数据刚保存到本地，直接显示
				if(update && state != 1){
					loadingDistrictsInfo(cityId);
				}else{
					districtList = DistrictSqliteAdapter.getInstance(mContext).find4ProvinceId(cityId);
					if(districtList != null && districtList.size() > 0){
						SiteSelectionListAdapter selectionListAdapter = new SiteSelectionListAdapter(mContext, districtList, EnumTypeClass.RegionType.DISTRICT);
						// District data backs both the district and landmarks lists; which one
						// gets the adapter depends on the tab shown when the data arrives.
						if(regionType == EnumTypeClass.RegionType.DISTRICT){
							lv_sitelist1.setAdapter(selectionListAdapter);
						}else if(regionType == EnumTypeClass.RegionType.LANDMARKS){
							lv_sitelist2.setAdapter(selectionListAdapter);
						}				
					}
				}			
			}else{
				loadingDistrictsInfo(cityId);
			}
		}
	}
	
	/**
	 * 
	 * <pre>
	 * 加载地铁线路数据
	 * </pre>
	 */
	private void loadMetroLine(int state) {
		if(!TextUtils.isEmpty(cityId)){
			// 获取本地城市对应的地铁线路
			int dbNumber = MetroLineSqliteAdapter.getInstance(mContext).checkIsNull(cityId);
			// Same state and update rules as loadDistrictData, applied to the metro line table.
			if(dbNumber > 0 || state != -1){
				if(update && state != 1){
					loadingMetrolineInfo(cityId);
				}else{
					metrolineList = MetroLineSqliteAdapter.getInstance(mContext).find4ParentId(cityId);
					SiteSelectionListAdapter metrolineAdapter = new SiteSelectionListAdapter(mContext, metrolineList, EnumTypeClass.RegionType.METROLINE);
					lv_sitelist3.setAdapter(metrolineAdapter);
				}
			}else{
				loadingMetrolineInfo(cityId);
			}
		}
	}
	
	/**
	 * 
	 * <pre>
	 * 加载区域数据
	 * </pre>
	 */
	private void loadHotRegion(int type , int state){
		if(!TextUtils.isEmpty(cityId)){
			// Rows are counted per city and per region type. The type numbers passed in are 1 for
			// district, 2 for landmarks and 3 for metro, and loadDX uses 4.
			int dbNumber = RegionSqliteAdapter.getInstance(mContext).checkIsNull(cityId , String.valueOf(type));
			if(dbNumber > 0 || state != -1){
				// Unlike the other loaders, state is not checked here. A reload after a download
				// reads the database only because saveData sets update to false before calling
				// back in.
				if(update){
					loadingRegionInfo(cityId, String.valueOf(type));
				}else{
					// hotRegionList is one shared field for every tab, so hotItemClickListener
					// always indexes whatever list was read last.
					hotRegionList = RegionSqliteAdapter.getInstance(mContext).findHotList(cityId, String.valueOf(type));
					if(hotRegionList != null && hotRegionList.size() > 0){
						SiteSelectionHotAdapter selectionHotAdapter = new SiteSelectionHotAdapter(mContext, hotRegionList);
						if(regionType == EnumTypeClass.RegionType.DISTRICT){
							lv_hotlist1.setAdapter(selectionHotAdapter);
						}else if(regionType == EnumTypeClass.RegionType.LANDMARKS){
							lv_hotlist2.setAdapter(selectionHotAdapter);
						}else if(regionType == EnumTypeClass.RegionType.METROLINE){
							lv_hotlist3.setAdapter(selectionHotAdapter);
						}else if(regionType == EnumTypeClass.RegionType.DX){
							gv_dxhotlist.setAdapter(selectionHotAdapter);
						}
					}
				}
			}else{
				loadingRegionInfo(cityId, String.valueOf(type));
			}
		}
	}
	
	
	/**
	 * 
	 * <pre>
	 * 加载地址数据
	 * </pre>
	 */
	private void loadDX(int state){
		if(!TextUtils.isEmpty(cityId)){
			// The dx tab draws both its hot grid and its list from region type 4, fetched with one
			// request.
			int dbNumber = RegionSqliteAdapter.getInstance(mContext).checkIsNull(cityId , String.valueOf(4));
			if(dbNumber > 0 || state != -1){
				if(update){
					loadingRegionInfo(cityId, String.valueOf(4));
				}else{
					// Overwrites the shared hotRegionList, which the dx hot grid's clicks then
					// index.
					hotRegionList = RegionSqliteAdapter.getInstance(mContext).findHotList(cityId, String.valueOf(4));
					if(hotRegionList != null && hotRegionList.size() > 0){
						SiteSelectionHotAdapter selectionHotAdapter = new SiteSelectionHotAdapter(mContext, hotRegionList);
						gv_dxhotlist.setAdapter(selectionHotAdapter);
					}
					// regionList backs the dx list and is what itemClickListener indexes in the dx
					// tab.
					regionList = RegionSqliteAdapter.getInstance(mContext).findDXList(cityId, "4");
					if(regionList != null && regionList.size() > 0){
						SiteSelectionDxAdapter dxSiteAdapter = new SiteSelectionDxAdapter(mContext, regionList);
						gv_dxlist.setAdapter(dxSiteAdapter);
					}
				}
			}else{
				loadingRegionInfo(cityId, String.valueOf(4));
			}
		}
	}
	
	/**
	 * 下载商区和行政区信息
	 * @param cityId   城市ID
	 */
	public void loadingDistrictsInfo(String cityId) {
		C2sCityId cityIdInfo = new C2sCityId();
		// Builds a request for the district endpoint; the reply is routed to flowHandler under
		// DISTRICTREQUEST.
		cityIdInfo.setFldCityID(Long.parseLong(cityId));
		Req req = new Req("https://udo-service.example/restful/getDistrict" , "1" , cityIdInfo, 1);
		// The class name tells the network layer which type to build each reply entry as; the
		// handler then reads the result as an S2cCommonList.
		Resp resp = new Resp(DISTRICTREQUEST, "", "com.solvavo.udo.model.s2c.S2cSiteDistrictInfo" ,flowHandler);
		doBusiness(req, resp);
	}
	
	/**
	 * 下载区域信息
	 * @param cityId : 城市ID
	 * @param regionId 区域类型
	 */
	public void loadingRegionInfo(String cityId, String regionId) {
		C2sRegionInfo regionInfo = new C2sRegionInfo();
		regionInfo.setFldCityID(cityId);
		regionInfo.setFldRegionType(regionId);
		// The city id is sent as a string here, while the district and metro requests send it as a
		// long.
		Req req = new Req("https://udo-service.example/restful/getRegion" , "1" , regionInfo , 1);
		Resp resp = new Resp(REGIONREQUEST, "", "com.solvavo.udo.model.s2c.S2cSiteRegionInfo" ,flowHandler);
		doBusiness(req, resp);
	}
	
	/**
	 * 下载地铁线路
	 */
	public void loadingMetrolineInfo(String cityId){
		C2sCityId cityIdInfo = new C2sCityId();
		cityIdInfo.setFldCityID(Long.parseLong(cityId));
		Req req = new Req("https://udo-service.example/restful/getMetroLine" , "1" , cityIdInfo, 1);
		Resp resp = new Resp(METROLINEREQUEST, "", "com.solvavo.udo.model.s2c.S2cSiteMetroLineInfo" ,flowHandler);
		// Sends the request through a new Business instance; the reply still comes back to
		// flowHandler under METROLINEREQUEST.
		Business business = new Business(mContext);
		business.doBusiness(req, resp, mContext);
	}
	
	/**
	 * <pre>
	 * 保存数据到数据库中
	 * </pre>
	 */
	@SuppressWarnings("unchecked")
	private void saveData(S2cCommonList commonList , int request){
		// Stores the reply in the table that matches the request code. For district, metro and
		// region it then reruns the matching loader with state 1, so the new rows are shown.
		switch (request) {
		case PROVINCEREQUEST:// 省份
			ProvinceSqliteAdapter.getInstance(mContext).saveProvinces(commonList);
			break;
		case CITYREQUEST :// 城市			
			CitySqliteAdapter.getInstance(mContext).saveCitys(commonList);
			break;
		case DISTRICTREQUEST:// 行政区
			DistrictSqliteAdapter.getInstance(mContext).saveDistricts(commonList);
			// state 1 makes loadDistrictData read the rows just saved instead of asking the server
			// again.
			loadDistrictData(1);
			break;
		case METROLINEREQUEST:// 地铁
			MetroLineSqliteAdapter.getInstance(mContext).saveCommonList(commonList);
			loadMetroLine(1);
			break;
		case REGIONREQUEST:// 热门地标
			// The save time is recorded only when region data arrives, so the four-day window in
			// initData is measured from the last region download.
			PreferenceHelper.getInstance(mContext).saveLong("SITEINFOSAVETIME",  System.currentTimeMillis());
			// Must come before loadHotRegion and loadDX below; while update is true they would
			// send the same request again instead of reading the saved rows.
			update = false;
			RegionSqliteAdapter.getInstance(mContext).saveCommonList(commonList);
			if(EnumTypeClass.RegionType.DISTRICT == regionType){
				loadHotRegion(1, 1);
			}else if(EnumTypeClass.RegionType.LANDMARKS == regionType){
				loadHotRegion(2, 1);
			}else if(EnumTypeClass.RegionType.METROLINE == regionType){
				loadHotRegion(3, 1);
			}else if(EnumTypeClass.RegionType.DX == regionType){
				loadDX(1);
			}
			break;
		case CATALOGREQUEST:// 商铺类别
			CataLogSqliteAdapter.getInstance(mContext).saveCommonList(commonList);
		default:
			break;
		}
	}
	
	/**
	 * 行政区点击事件
	 */
	AdapterView.OnItemClickListener itemClickListener = new AdapterView.OnItemClickListener() {
		@Override
		public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
			// The city id is passed to the next screen together with the type and id of the picked
			// parent entry.
			Intent intent = new Intent(mContext , ShowRegionsActivity.class);
			intent.putExtra("CITYID", cityId);
			// The RegionType extra is 1, 2 or 3 to match the tab, and the position indexes the
			// list that backs that tab's adapter.
			if(regionType == EnumTypeClass.RegionType.DISTRICT){
				S2cSiteDistrictInfo districtInfo = districtList.get(position);
				if(districtInfo != null){
					intent.putExtra("RegionType", 1);
					intent.putExtra("ParentId", ""+districtInfo.getFldId());
					intent.putExtra("ParentName", districtInfo.getFldDisname());
					startActivityForResult(intent , GETMALLRESULT);						
				}
			}else if(regionType == EnumTypeClass.RegionType.LANDMARKS){
				// The landmarks list also shows district data, so it indexes districtList here as
				// well.
				S2cSiteDistrictInfo districtInfo = districtList.get(position);
				if(districtInfo != null){
					intent.putExtra("RegionType", 2);
					intent.putExtra("ParentId", ""+districtInfo.getFldId());
					intent.putExtra("ParentName", districtInfo.getFldDisname());
					startActivityForResult(intent , GETMALLRESULT);						
				}
			}else if(regionType == EnumTypeClass.RegionType.METROLINE){
				S2cSiteMetroLineInfo metrolineInfo = metrolineList.get(position);
				if(metrolineInfo != null){
					intent.putExtra("RegionType", 3);
					intent.putExtra("ParentId", "" + metrolineInfo.getFldId());
					intent.putExtra("ParentName", metrolineInfo.getFldMetrolinename());
					startActivityForResult(intent , GETMALLRESULT);						
				}
			}else if(regionType == EnumTypeClass.RegionType.DX){
				// The dx tab opens MallQueryActivity directly with the serialized region rather
				// than going through ShowRegionsActivity.
				S2cSiteRegionInfo regionInfo = regionList.get(position);
				Intent dxIntent = new Intent(mContext,MallQueryActivity.class);
				Bundle bundle = new Bundle();
				bundle.putSerializable("S2cSiteRegionInfo", regionInfo);
				dxIntent.putExtras(bundle);
				startActivityForResult(dxIntent, GETMALLRESULT);
			}
		}
	};

	/**
	 * 热门地标点击事件
	 */
	AdapterView.OnItemClickListener hotItemClickListener = new AdapterView.OnItemClickListener() {
		@Override
		public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
			// The position indexes the shared hotRegionList, which holds the hot list of the tab
			// loaded last.
			S2cSiteRegionInfo regionInfo = hotRegionList.get(position);
			Intent intent = new Intent(mContext,MallQueryActivity.class);
			Bundle bundle = new Bundle();
			bundle.putSerializable("S2cSiteRegionInfo", regionInfo);
			intent.putExtras(bundle);
			startActivityForResult(intent, GETMALLRESULT);
		}
	};
	
	
	/**
	 * 行政区,热门地标点击事件
	 */
	View.OnClickListener siteSelectionClick = new View.OnClickListener() {

		@Override
		public void onClick(View view) {
			// Each tab branch sets regionType first, then highlights its button, shows its
			// container and reloads, because the loaders use regionType to pick the target view.
			if (view.getId() == R.id.siteselection_tv_cityName) {
				// 选择城市
				Intent intent = new Intent(mContext, CitySelectActivity.class);
				startActivityForResult(intent , GETCITYRESULT);
			} else if (view.getId() == R.id.siteselection_tv_district) {
				// 行政区
				regionType = EnumTypeClass.RegionType.DISTRICT;
				tv_district.setBackgroundResource(R.drawable.siteselection_title_select_bg);
				tv_landmarks.setBackgroundResource(R.drawable.siteselection_title_noselect_bg);
				tv_metroline.setBackgroundResource(R.drawable.siteselection_title_noselect_bg);
				tv_dx.setBackgroundResource(R.drawable.siteselection_title_noselect_bg);
				ll_region1.setVisibility(View.VISIBLE);
				ll_region2.setVisibility(View.GONE);
				ll_region3.setVisibility(View.GONE);
				ll_dx.setVisibility(View.GONE);
				loadDistrictData(-1);
				loadHotRegion(1 , -1);
			} else if (view.getId() == R.id.siteselection_tv_landmarks) {
				// 热门地标
				regionType = EnumTypeClass.RegionType.LANDMARKS;
				tv_district.setBackgroundResource(R.drawable.siteselection_title_noselect_bg);
				tv_landmarks.setBackgroundResource(R.drawable.siteselection_title_select_bg);
				tv_metroline.setBackgroundResource(R.drawable.siteselection_title_noselect_bg);
				tv_dx.setBackgroundResource(R.drawable.siteselection_title_noselect_bg);
				ll_region1.setVisibility(View.GONE);
				ll_region2.setVisibility(View.VISIBLE);
				ll_region3.setVisibility(View.GONE);
				ll_dx.setVisibility(View.GONE);
				loadDistrictData(-1);
				loadHotRegion(2 , -1);
			}else if(view.getId() == R.id.siteselection_tv_metroline){
				// 地铁线路
				regionType = EnumTypeClass.RegionType.METROLINE;
				tv_district.setBackgroundResource(R.drawable.siteselection_title_noselect_bg);
				tv_landmarks.setBackgroundResource(R.drawable.siteselection_title_noselect_bg);
				tv_metroline.setBackgroundResource(R.drawable.siteselection_title_select_bg);
				tv_dx.setBackgroundResource(R.drawable.siteselection_title_noselect_bg);
				ll_region1.setVisibility(View.GONE);
				ll_region2.setVisibility(View.GONE);
				ll_region3.setVisibility(View.VISIBLE);
				ll_dx.setVisibility(View.GONE);
				loadMetroLine(-1);
				loadHotRegion(3 , -1);
			}else if(view.getId() == R.id.siteselection_tv_dx){
				regionType = EnumTypeClass.RegionType.DX;
				tv_district.setBackgroundResource(R.drawable.siteselection_title_noselect_bg);
				tv_landmarks.setBackgroundResource(R.drawable.siteselection_title_noselect_bg);
				tv_metroline.setBackgroundResource(R.drawable.siteselection_title_noselect_bg);
				tv_dx.setBackgroundResource(R.drawable.siteselection_title_select_bg);
				ll_region1.setVisibility(View.GONE);
				ll_region2.setVisibility(View.GONE);
				ll_region3.setVisibility(View.GONE);
				ll_dx.setVisibility(View.VISIBLE);
				loadDX(-1);
			} else if (view.getId() == R.id.siteselection_ib_searchBtn) {// 搜索
				// An empty keyword shows a toast and opens nothing; a non-empty one is searched
				// with TYPE 0.
				String keyword = et_searchKey.getText().toString();
				if(!TextUtils.isEmpty(keyword)){
					Intent intent = new Intent(mContext, MallQueryActivity.class);
					intent.putExtra("SEARCHKEY", keyword);
					intent.putExtra("TYPE", 0);
					startActivityForResult(intent, GETMALLRESULT);
				}else{
					Toast.makeText(mContext, "请输入您要搜索的商家!!", Toast.LENGTH_SHORT).show();
				}
			}
		}
	};
	
	/**
	 * <pre>
	 * 接收服务器传递过来的数据
	 * </pre>
	 */
	Handler flowHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			// requestid identifies which download replied and is passed through to saveData.
			Bundle data = msg.getData();
			final int request = data.getInt("requestid");
			switch (msg.what) {
			// what 1 is a finished reply. state 1 carries an S2cCommonList, and any other state
			// carries an S2cErrorInfo whose message is shown.
			case 1:
				dismissLoadingDialog2();
				int state = data.getInt("state");
				if (1 == state) {
					commonList = (S2cCommonList) data.getSerializable("data");
					saveData(commonList , request);
				} else {
					S2cErrorInfo errorInfo = (S2cErrorInfo) data.getSerializable("data");
					if (errorInfo != null) {
						Toast.makeText(mContext, errorInfo.getMessage(), Toast.LENGTH_SHORT).show();
					}
				}
				break;
			// what 2 is a failed call; the loading dialog is dismissed and a generic toast is
			// shown.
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
	 * <pre>
	 * 选择城市界面返回结果
	 * </pre>
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// A city pick is saved to preferences and the current tab is reloaded through initData for
		// the new city id.
		if(GETCITYRESULT == requestCode){
			if(data != null){
				// data is non-null here, but its extras must hold an S2cSiteCityInfo under this
				// key for the city to change.
				S2cSiteCityInfo cityInfo = (S2cSiteCityInfo) data.getExtras().getSerializable("S2cSiteCityInfo");
				if(cityInfo != null){
					tv_cityName.setText(cityInfo.getFldCityname());
					// Saving CITYID means later launches load this city instead of DEFCITYID.
					PreferenceHelper.getInstance(mContext).saveString("CITYID", String.valueOf(cityInfo.getFldId()));
					PreferenceHelper.getInstance(mContext).saveString("CITYNAME", cityInfo.getFldCityname());
					cityId = String.valueOf(cityInfo.getFldId());
					this.initData();				
				}
			}
		}else if(GETMALLRESULT == requestCode){
			// A place chosen in a child screen is forwarded unchanged with result code 200 and
			// this screen closes. Null data leaves this screen open.
			if(data != null){
				setResult(200, data);
				finish();
			}
		}
	}
	
	/**
	 * <pre>
	 * 随意逛
	 * </pre>
	 * @param view
	 */
	public void goSuiyi(View view){
		Toast.makeText(mContext, "选择为随意逛！", Toast.LENGTH_SHORT).show();
		Intent intent = new Intent();
		// Returns the current city with place type "5", place id "-1" and a fixed place name,
		// using the same result code 200 as forwarded picks.
		intent.putExtra("fldCityid", cityId);
		intent.putExtra("fldPlacetype", "5");
		intent.putExtra("fldPlaceid", "-1");
		intent.putExtra("fldPlacename", "随意");
		setResult(200, intent);
		finish();
	}
	
	@Override
	protected void onResume() {
		super.onResume();
		// Registers this activity with the application object while it is in the foreground.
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
