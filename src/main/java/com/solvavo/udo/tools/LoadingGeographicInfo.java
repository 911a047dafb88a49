/*
 * Fetches geographic and catalog reference lists from a REST service and stores them in local
 * SQLite tables, requesting provinces, cities, districts and metro lines only when their table
 * reports no rows. Each loading method builds a Req for one endpoint and a Resp holding a request
 * code, a response class name and the shared flowHandler, then hands both to Business. Replies
 * arrive as Messages on flowHandler, which reads the code back from the "requestid" bundle entry
 * and passes the returned S2cCommonList to saveData, which picks the matching adapter. One
 * instance is kept process-wide, holding the Context of its first caller.
 */
package com.solvavo.udo.tools;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import cn.dm.networktool.bean.s2c.S2cCommonList;
import cn.dm.networktool.business.Business;
import cn.dm.networktool.business.Req;
import cn.dm.networktool.business.Resp;
import cn.dm.networktool.util.PreferenceHelper;

import com.solvavo.udo.helper.CataLogSqliteAdapter;
import com.solvavo.udo.helper.CitySqliteAdapter;
import com.solvavo.udo.helper.DistrictSqliteAdapter;
import com.solvavo.udo.helper.MetroLineSqliteAdapter;
import com.solvavo.udo.helper.ProvinceSqliteAdapter;
import com.solvavo.udo.helper.RegionSqliteAdapter;
import com.solvavo.udo.model.c2s.C2sGetCityInfo;
import com.solvavo.udo.model.c2s.C2sCityId;
import com.solvavo.udo.model.c2s.C2sRegionInfo;

public class LoadingGeographicInfo {
    /**
     * Context from the first getInstance call, used for every adapter, preference, toast and
     * Business call this object makes.
     */
    private Context mContext;
    private static LoadingGeographicInfo instance;

    /**
     * Request codes handed to each Resp; saveData switches on the same values when a reply comes
     * back, so each must stay distinct.
     */
    private static final int PROVINCEREQUEST = 10001;
    private static final int CITYREQUEST = 10002;
    private static final int DISTRRICTREQUEST = 10003;
    private static final int METROLINEREQUEST = 10004;
    private static final int REGIONREQUEST = 10005;
    private static final int CATALOGREQUEST = 10006;

    private static final int MALLQUERYREQUEST = 10007;

    private LoadingGeographicInfo(Context context) {
        mContext = context;
    }

    /**
     * Later calls return the existing instance and ignore their context argument, so the first
     * caller's Context is kept for the object's lifetime.
     */
    public static LoadingGeographicInfo getInstance(Context context) {
        if (instance == null) {
            instance = new LoadingGeographicInfo(context);
        }
        return instance;
    }

    /**
     * Created with the no-argument Handler constructor, so it is bound to the Looper of the thread
     * that constructs this singleton, and replies are handled there. what 1 means a reply arrived,
     * with "state" 1 marking success; what 2 only shows an error toast.
     */
    Handler flowHandler = new Handler() {
        public void handleMessage(Message msg) {
            Bundle data = msg.getData();
            int request = data.getInt("requestid");
            switch (msg.what) {
                case 1:
                    LOG.debug("testupdatacityinfo", "成功返回====>>>");
                    // Any state other than 1 shows a toast and stores nothing, so the table stays
                    // empty and a later empty-table check will request it again.
                    int state = data.getInt("state");
                    if (1 == state) {
                        // Kept in the commonList field as well as passed on; each successful reply
                        // replaces the previous one.
                        commonList = (S2cCommonList) data.getSerializable("data");
                        saveData(commonList, request);
                    } else {
                        Toast.makeText(mContext, "服务器异常，请稍后再试!!!!", Toast.LENGTH_SHORT).show();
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
     * Requests provinces only when checkIsNull reports zero or fewer rows, so a table that already
     * has rows is left alone.
     */
    public void checkSiteInfo() {
        int provinceNum = ProvinceSqliteAdapter.getInstance(mContext).checkIsNull();
        if (provinceNum <= 0) {
            loadingProvincesInfo();
        }
    }

    public void loadCitys() {
        int cityNum = CitySqliteAdapter.getInstance(mContext).cityIsNull();
        if (cityNum <= 0) {
            loadingCitysInfo();
        }

    }

    public void loadOtherSites() {
        // Both lookups are scoped to the city id stored under CITYID; it must be a decimal number
        // by now, since the loading methods pass it to Long.parseLong, which throws
        // NumberFormatException otherwise.
        String cityId = PreferenceHelper.getInstance(mContext).getString("CITYID", "");
        int districtsNum = DistrictSqliteAdapter.getInstance(mContext).checkIsNull(cityId);
        if (districtsNum <= 0) {
            loadingDistrictsInfo(cityId);
        }
        // Checked independently of districts, so one call can issue both requests and neither
        // waits for the other's reply.
        int metroLineNum = MetroLineSqliteAdapter.getInstance(mContext).checkIsNull(cityId);
        if (metroLineNum <= 0) {
            loadingMetrolineInfo(cityId);
        }
    }


    public void loadingProvincesInfo() {
        LOG.debug("SiteSelection", "更新省份数据");
        Req req = new Req("https://api.service.example/restful/getProvince", "1", 1);
        // The class name string names the reply type for this endpoint, while PROVINCEREQUEST is
        // what routes the reply to ProvinceSqliteAdapter in saveData.
        Resp resp = new Resp(PROVINCEREQUEST, "", "com.solvavo.udo.model.s2c.S2cSiteProvinceInfo", flowHandler);
        Business business = new Business(mContext);
        business.doBusiness(req, resp, mContext);
    }

    public void loadingCitysInfo() {
        LOG.debug("SiteSelection", "更新城市数据");
        C2sGetCityInfo c2scityInfo = new C2sGetCityInfo();
        c2scityInfo.setFldProvinceID("0");
        Req req = new Req("https://api.service.example/restful/getCitys", "1", c2scityInfo, 1);
        Resp resp = new Resp(CITYREQUEST, "", "com.solvavo.udo.model.s2c.S2cSiteCityInfo", flowHandler);
        Business business = new Business(mContext);
        business.doBusiness(req, resp, mContext);
    }

    public void loadingDistrictsInfo(String cityId) {
        C2sCityId idHandler = new C2sCityId();
        // A non-numeric cityId throws here, before any request is sent.
        idHandler.setFldCityID(Long.parseLong(cityId));
        Req req = new Req("https://api.service.example/restful/getDistrict", "1", idHandler, 1);
        Resp resp = new Resp(DISTRRICTREQUEST, "", "com.solvavo.udo.model.s2c.S2cSiteDistrictInfo", flowHandler);
        Business business = new Business(mContext);
        business.doBusiness(req, resp, mContext);
    }

    public void loadingMetrolineInfo(String cityId) {
        C2sCityId idHandler = new C2sCityId();
        idHandler.setFldCityID(Long.parseLong(cityId));
        Req req = new Req("https://api.service.example/restful/getMetroLine", "1", idHandler, 1);
        Resp resp = new Resp(METROLINEREQUEST, "", "com.solvavo.udo.model.s2c.S2cSiteMetroLineInfo", flowHandler);
        Business business = new Business(mContext);
        business.doBusiness(req, resp, mContext);
    }

    public void loadingRegionInfo(String cityId, String regionId) {
        C2sRegionInfo regionInfo = new C2sRegionInfo();
        // Unlike the district and metro-line requests, the city id goes out as the raw string
        // without parsing.
        regionInfo.setFldCityID(cityId);
        regionInfo.setFldRegionType(regionId);
        Req req = new Req("https://api.service.example/restful/getRegion", "1", regionInfo, 1);
        Resp resp = new Resp(REGIONREQUEST, "", "com.solvavo.udo.model.s2c.S2cSiteRegionInfo", flowHandler);
        Business business = new Business(mContext);
        business.doBusiness(req, resp, mContext);
    }

    /**
     * Catalog data is not tied to a city and no method here checks its table first, so each call
     * issues a fresh request.
     */
    public void loadingCataLogInfo() {
        Req req = new Req("https://api.service.example/restful/getCatalog", "1", 1);
        Resp resp = new Resp(CATALOGREQUEST, "", "com.solvavo.udo.model.s2c.S2cSiteCatalogInfo", flowHandler);
        Business business = new Business(mContext);
        business.doBusiness(req, resp, mContext);
    }

    private S2cCommonList provinceCommonList;
    /**
     * Last list received by flowHandler.
     */
    private S2cCommonList commonList;

    /**
     * Routes a list to the adapter for its request code; codes without a case, such as
     * MALLQUERYREQUEST, store nothing.
     */
    private void saveData(S2cCommonList commonList, int request) {
        switch (request) {
            case PROVINCEREQUEST:
                ProvinceSqliteAdapter.getInstance(mContext).saveProvinces(commonList);
                break;
            case CITYREQUEST:
                CitySqliteAdapter.getInstance(mContext).saveCitys(commonList);
                break;
            case DISTRRICTREQUEST:
                DistrictSqliteAdapter.getInstance(mContext).saveDistricts(commonList);
                break;
            case METROLINEREQUEST:
                // Metro lines, regions and catalog go through the adapters' saveCommonList entry
                // point, while provinces, cities and districts use type-specific save methods.
                MetroLineSqliteAdapter.getInstance(mContext).saveCommonList(commonList);
                break;

            case REGIONREQUEST:
                RegionSqliteAdapter.getInstance(mContext).saveCommonList(commonList);
                break;

            case CATALOGREQUEST:
                CataLogSqliteAdapter.getInstance(mContext).saveCommonList(commonList);
                break;

            default:
                break;
        }
    }


}
