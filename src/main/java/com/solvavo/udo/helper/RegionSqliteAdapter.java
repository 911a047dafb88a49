/*
 * Caches region records from server lists in the local SQLite table site_region_tab and reads them
 * back, filtered by city, type, district id and hot flag. A single instance from getInstance holds
 * the Context that every method passes to a new DBHelper. Each method opens its own writable
 * database and closes it before returning, so no connection is shared between calls. Writes go
 * from saveCommonList to saveRegionInfo, which looks the row up by region id and city id with find
 * and then either updates it or inserts it. The read methods map each row's six columns back into
 * S2cSiteRegionInfo objects.
 */
package com.solvavo.udo.helper;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import cn.dm.networktool.bean.s2c.S2cCommonList;

import com.solvavo.udo.model.s2c.S2cSiteRegionInfo;

import java.util.ArrayList;
import java.util.List;

public class RegionSqliteAdapter {
	/**
	 * The one shared instance, created on the first getInstance call.
	 */
	private static RegionSqliteAdapter instance = null;
	/**
	 * Context from the first getInstance call, handed to every DBHelper this class creates.
	 */
	private Context mContext;
	
	private RegionSqliteAdapter(Context context) {
		mContext = context;
	}
	
	/**
	 * Returns the same instance once it exists; the context passed on later calls is not stored.
	 */
	public static RegionSqliteAdapter getInstance(Context context) {
		if (instance == null) {
			instance = new RegionSqliteAdapter(context);
		}
		
		return instance;
	}
	
	/**
	 * Upserts one region keyed on region id plus city id. find runs first and closes its own
	 * database; then either update runs or this method opens a new connection for the insert.
	 */
	public void saveRegionInfo(S2cSiteRegionInfo siteInfo) {
		// Concatenating with "" turns the numeric ids into strings, so id 12 becomes "12", which
		// find binds and casts back to a number.
		if (find(siteInfo.getFldId() + "", siteInfo.getFldCityid()+"") != null) {//update
			update(siteInfo);
		} else {//insert
			DBHelper dbOpHelper = new DBHelper(mContext);  
		    SQLiteDatabase db = dbOpHelper.getWritableDatabase(); 
			ContentValues values = new ContentValues();
			// Keys are column names of site_region_tab, and all six fields of the object are
			// written.
			values.put("_region_id", siteInfo.getFldId());
			values.put("_city_id", siteInfo.getFldCityid());
			values.put("_region_name", siteInfo.getFldRegionname());
			values.put("_dismet_id", siteInfo.getFldDismetid());
			values.put("_region_type", siteInfo.getFldRegiontype());
			values.put("_region_hot", siteInfo.getFldHot());
			db.insert("site_region_tab", null, values);
			db.close();
		}
	}
	
	/**
	 * Saves every entry in list order, one find plus one write per entry; a null list, a null
	 * inner list or an empty one writes nothing.
	 */
	public void saveCommonList(S2cCommonList commonList) {
		if (commonList != null 
				&& commonList.getParamInfList() != null 
				&& commonList.getParamInfList().size() > 0) {
			for (int i = 0; i < commonList.getParamInfList().size(); i++) {
				// Each element must be an S2cSiteRegionInfo or the cast throws ClassCastException,
				// and the remaining entries are then not saved.
				S2cSiteRegionInfo siteInfo =(S2cSiteRegionInfo)(commonList.getParamInfList().get(i));
				saveRegionInfo(siteInfo);
			}
		}		
	}
	
	/**
	 * Removes every row whose region id matches, whatever its city, unlike find and update, which
	 * also match on city id.
	 */
	public void deleteWithId(String fldID)
    {
		DBHelper dbOpHelper = new DBHelper(mContext);  
	    SQLiteDatabase db = dbOpHelper.getWritableDatabase(); 
        db.delete("site_region_tab", "_region_id=CAST(? AS NUMERIC)",
                new String[] { fldID });
        db.close();
    }
	
	/**
	 * Rewrites the name, district id, type and hot flag of the row matching both region id and
	 * city id. _city_id is set to the value it is matched on, so the row's city stays the same. If
	 * no row matches, nothing changes.
	 */
	public void update(S2cSiteRegionInfo siteInfo)
    {
		DBHelper dbOpHelper = new DBHelper(mContext);  
	    SQLiteDatabase db = dbOpHelper.getWritableDatabase(); 
        String sql = "UPDATE site_region_tab SET " +
        														"_region_name=?," +
        														"_city_id=?," +
        														"_dismet_id=?," +
        														"_region_type=?," +
        														"_region_hot=?" +
        														" WHERE _region_id=CAST(? AS NUMERIC) AND _city_id=CAST(? AS NUMERIC)";
        // Bind values follow the placeholder order: the five SET values first, then region id and
        // city id for WHERE. Type and hot are cast to int before binding.
        db.execSQL(sql, new Object[] { siteInfo.getFldRegionname(), siteInfo.getFldCityid(),
        		siteInfo.getFldDismetid(), (int) siteInfo.getFldRegiontype(), (int) siteInfo.getFldHot(),
        		siteInfo.getFldId(), siteInfo.getFldCityid() });
        db.close();
    }
	
	public S2cSiteRegionInfo find(String fldID, String cityId) {// looks up a region by id within a city
		// Stays null when no row matches, which is what makes saveRegionInfo choose insert over
		// update.
		S2cSiteRegionInfo siteInfo = null;
		DBHelper dbOpHelper = new DBHelper(mContext);  
	    SQLiteDatabase db = dbOpHelper.getWritableDatabase(); 
	    // CAST(? AS NUMERIC) makes the string arguments compare as numbers, so "12" matches a
	    // stored 12.
	    String sql = "SELECT * FROM site_region_tab WHERE _city_id = CAST(? AS NUMERIC) AND _region_id=CAST(? AS NUMERIC)";
	    Cursor cursor = db.rawQuery(sql, new String[] { cityId, fldID });
		// Only the first matching row is read, even if more exist.
		if (cursor.moveToFirst()) {
			siteInfo = new S2cSiteRegionInfo();
			// Columns are found by name, so table column order does not matter; type and hot are
			// read back as short.
			int fldIdIndex = cursor.getColumnIndex("_region_id");
			long fldId = cursor.getLong(fldIdIndex);
			int fldSiteNameIndex = cursor.getColumnIndex("_region_name");
			String fldSiteName = cursor.getString(fldSiteNameIndex);
			int fldParentIdIndex = cursor.getColumnIndex("_city_id");
			long fldParentId = cursor.getLong(fldParentIdIndex);
			int fldDisMetIdIndex = cursor.getColumnIndex("_dismet_id");
			long fldDisMetId = cursor.getLong(fldDisMetIdIndex);
			int fldTypeIndex = cursor.getColumnIndex("_region_type");
			short fldType = cursor.getShort(fldTypeIndex);
			int fldHotIndex = cursor.getColumnIndex("_region_hot");
			short fldHot = cursor.getShort(fldHotIndex);
			siteInfo.setFldId(fldId);
			siteInfo.setFldCityid(fldParentId);
			siteInfo.setFldRegionname(fldSiteName);
			siteInfo.setFldDismetid(fldDisMetId);
			siteInfo.setFldRegiontype(fldType);
			siteInfo.setFldHot(fldHot);
		}
		cursor.close();
		db.close();
		return siteInfo;
	}
	
	/**
	 * Arguments are bound in a different order than declared: cityId to _city_id, type to
	 * _region_type, fldParentId to _dismet_id. Returns an empty list, never null, when nothing
	 * matches.
	 */
	public List<S2cSiteRegionInfo> find4ProvinceId(String cityId,String fldParentId, String type) {// regions of a city with the given type under the given district
		List<S2cSiteRegionInfo> siteList = new ArrayList<S2cSiteRegionInfo>();
		DBHelper dbOpHelper = new DBHelper(mContext);  
	    SQLiteDatabase db = dbOpHelper.getWritableDatabase(); 
	    String sql = "SELECT * FROM site_region_tab WHERE _city_id = CAST(? AS NUMERIC) AND _region_type = CAST(? AS NUMERIC) AND _dismet_id=CAST(? AS NUMERIC)";
	    Cursor cursor = db.rawQuery(sql, new String[] { cityId, type, fldParentId });
		while(cursor.moveToNext()) {
			S2cSiteRegionInfo siteInfo = new S2cSiteRegionInfo();
			int fldIdIndex = cursor.getColumnIndex("_region_id");
			long fldId = cursor.getLong(fldIdIndex);
			
			int fldSiteNameIndex = cursor.getColumnIndex("_region_name");
			String fldSiteName = cursor.getString(fldSiteNameIndex);
			
			int fldParentIdIndex = cursor.getColumnIndex("_city_id");
			long fldParentID = cursor.getLong(fldParentIdIndex);
			int fldDisMetIdIndex = cursor.getColumnIndex("_dismet_id");
			long fldDisMetId = cursor.getLong(fldDisMetIdIndex);
			int fldTypeIndex = cursor.getColumnIndex("_region_type");
			short fldType = cursor.getShort(fldTypeIndex);
			int fldHotIndex = cursor.getColumnIndex("_region_hot");
			short fldHot = cursor.getShort(fldHotIndex);
			
			siteInfo.setFldId(fldId);
			siteInfo.setFldCityid(fldParentID);
			siteInfo.setFldRegionname(fldSiteName);
			siteInfo.setFldDismetid(fldDisMetId);
			siteInfo.setFldRegiontype(fldType);
			siteInfo.setFldHot(fldHot);
			siteList.add(siteInfo);
		}
		cursor.close();
		db.close();
		return siteList;
	}

	/**
	 * Counts by fetching every row with the same filter as findDXList, so the result equals that
	 * list's size; 0 means nothing is cached for that city and type.
	 */
	public int checkIsNull(String cityId, String type) {// number of regions of a city with the given type
		DBHelper dbOpHelper = new DBHelper(mContext);  
	    SQLiteDatabase db = dbOpHelper.getWritableDatabase(); 
	    String sql = "SELECT * FROM site_region_tab WHERE _city_id = CAST(? AS NUMERIC) AND _region_type = CAST(? AS NUMERIC)";
	    Cursor cursor = db.rawQuery(sql, new String[] { cityId, type });
	    int count = cursor.getCount();
	    cursor.close();
	    db.close();
	    return count;
	}
	
	/**
	 * Returns a new list with one object per matching row in cursor order, empty when none match.
	 */
	public List<S2cSiteRegionInfo> findDXList(String cityId, String type) {// all regions of a city with the given type
		List<S2cSiteRegionInfo> siteList = new ArrayList<S2cSiteRegionInfo>();
		DBHelper dbOpHelper = new DBHelper(mContext);  
	    SQLiteDatabase db = dbOpHelper.getWritableDatabase(); 
	    String sql = "SELECT * FROM site_region_tab WHERE _city_id = CAST(? AS NUMERIC) AND _region_type = CAST(? AS NUMERIC)";
	    Cursor cursor = db.rawQuery(sql, new String[] { cityId, type });
		while(cursor.moveToNext()) {
			S2cSiteRegionInfo siteInfo = new S2cSiteRegionInfo();
			int fldIdIndex = cursor.getColumnIndex("_region_id");
			long fldId = cursor.getLong(fldIdIndex);
			int fldSiteNameIndex = cursor.getColumnIndex("_region_name");
			String fldSiteName = cursor.getString(fldSiteNameIndex);
			int fldParentIdIndex = cursor.getColumnIndex("_city_id");
			long fldParentID = cursor.getLong(fldParentIdIndex);
			int fldDisMetIdIndex = cursor.getColumnIndex("_dismet_id");
			long fldDisMetId = cursor.getLong(fldDisMetIdIndex);
			int fldTypeIndex = cursor.getColumnIndex("_region_type");
			short fldType = cursor.getShort(fldTypeIndex);
			int fldHotIndex = cursor.getColumnIndex("_region_hot");
			short fldHot = cursor.getShort(fldHotIndex);
			
			siteInfo.setFldId(fldId);
			siteInfo.setFldCityid(fldParentID);
			siteInfo.setFldRegionname(fldSiteName);
			siteInfo.setFldDismetid(fldDisMetId);
			siteInfo.setFldRegiontype(fldType);
			siteInfo.setFldHot(fldHot);
			siteList.add(siteInfo);
		}
		cursor.close();
		db.close();
		return siteList;
	}
	
	/**
	 * Same filter as findDXList plus _region_hot=1, so only rows saved with a hot value of 1 come
	 * back.
	 */
	public List<S2cSiteRegionInfo> findHotList(String cityId, String type) {// hot regions of a city with the given type
		List<S2cSiteRegionInfo> siteList = new ArrayList<S2cSiteRegionInfo>();
		DBHelper dbOpHelper = new DBHelper(mContext);  
	    SQLiteDatabase db = dbOpHelper.getWritableDatabase(); 
	    String sql = "SELECT * FROM site_region_tab WHERE _city_id = CAST(? AS NUMERIC) AND _region_type = CAST(? AS NUMERIC) AND _region_hot=1";
	    Cursor cursor = db.rawQuery(sql, new String[] { cityId, type });
		while(cursor.moveToNext()) {
			S2cSiteRegionInfo siteInfo = new S2cSiteRegionInfo();
			int fldIdIndex = cursor.getColumnIndex("_region_id");
			long fldId = cursor.getLong(fldIdIndex);
			int fldSiteNameIndex = cursor.getColumnIndex("_region_name");
			String fldSiteName = cursor.getString(fldSiteNameIndex);
			int fldParentIdIndex = cursor.getColumnIndex("_city_id");
			long fldParentID = cursor.getLong(fldParentIdIndex);
			int fldDisMetIdIndex = cursor.getColumnIndex("_dismet_id");
			long fldDisMetId = cursor.getLong(fldDisMetIdIndex);
			int fldTypeIndex = cursor.getColumnIndex("_region_type");
			short fldType = cursor.getShort(fldTypeIndex);
			int fldHotIndex = cursor.getColumnIndex("_region_hot");
			short fldHot = cursor.getShort(fldHotIndex);
			
			siteInfo.setFldId(fldId);
			siteInfo.setFldCityid(fldParentID);
			siteInfo.setFldRegionname(fldSiteName);
			siteInfo.setFldDismetid(fldDisMetId);
			siteInfo.setFldRegiontype(fldType);
			siteInfo.setFldHot(fldHot);
			siteList.add(siteInfo);
		}
		cursor.close();
		db.close();
		return siteList;
	}
}
