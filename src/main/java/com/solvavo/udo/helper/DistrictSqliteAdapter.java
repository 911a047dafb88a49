/*
 * Caches district rows in site_district_tab and reads them back per city. A single adapter keeps
 * the context, and every method builds its own DBHelper, opens a connection, runs its statement or
 * query and closes it. saveDistricts passes each list element to saveDistrictInfo, which looks the
 * row up by city and district id through find, then either updates the name or inserts a new row.
 * Lookups bind ids as strings and cast them to numbers, because the untyped columns would not
 * otherwise match stored numeric ids.
 */
package com.solvavo.udo.helper;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import cn.dm.networktool.bean.s2c.S2cCommonList;

import com.solvavo.udo.model.s2c.S2cSiteDistrictInfo;

import java.util.ArrayList;
import java.util.List;

public class DistrictSqliteAdapter {

	private Context mContext;

	private static DistrictSqliteAdapter instance;

	private DistrictSqliteAdapter(Context context){
		mContext = context;
	}

	/**
	 * Creates the adapter on the first call and keeps that first context; contexts passed in later
	 * calls are ignored.
	 */
	public static DistrictSqliteAdapter getInstance(Context context){
		if (instance == null){
			instance = new DistrictSqliteAdapter(context);
		}
		return instance;
	}

	/**
	 * Works as an upsert keyed by city id and district id: if district 305 in city 12 is already
	 * cached, only its name is rewritten; otherwise a new row is inserted.
	 */
	public void saveDistrictInfo(S2cSiteDistrictInfo siteInfo){
		DBHelper dbOpHelper = new DBHelper(mContext);
		SQLiteDatabase db = dbOpHelper.getWritableDatabase();
		S2cSiteDistrictInfo info = find(siteInfo.getFldCityid()+"", siteInfo.getFldId()+"");
		if (info != null){
			update(siteInfo);
		}else{
			ContentValues values = new ContentValues();
			values.put("_district_id", siteInfo.getFldId());
			values.put("_city_id", siteInfo.getFldCityid());
			values.put("_district_name", siteInfo.getFldDisname());
			
			db.insert("site_district_tab", null, values);
		}
		db.close();
	}

	/**
	 * A null response, or a null or empty list, saves nothing. Every element must be an
	 * S2cSiteDistrictInfo, or the cast throws ClassCastException after the earlier elements have
	 * already been saved.
	 */
	public void saveDistricts(S2cCommonList responseInfo){
		if (responseInfo != null && responseInfo.getParamInfList() != null && responseInfo.getParamInfList().size() > 0) {
			for (int i = 0; i < responseInfo.getParamInfList().size(); i++) {
				S2cSiteDistrictInfo siteInfo = (S2cSiteDistrictInfo) responseInfo.getParamInfList().get(i);
				saveDistrictInfo(siteInfo);
			}
		} else {
			return;
		}
	}

	public void deleteWithId(String fldID){
		DBHelper dbOpHelper = new DBHelper(mContext);
		SQLiteDatabase db = dbOpHelper.getWritableDatabase();
		// Matches on district id alone, so rows with that id are removed under every city.
		db.delete("site_district_tab", "_district_id=CAST(? AS NUMERIC)", new String[]{fldID});
		db.close();
	}

	public void update(S2cSiteDistrictInfo siteInfo){
		DBHelper dbOpHelper = new DBHelper(mContext);
		SQLiteDatabase db = dbOpHelper.getWritableDatabase();
		ContentValues values = new ContentValues();
		values.put("_district_id", siteInfo.getFldId());
		values.put("_district_name", siteInfo.getFldDisname());
		values.put("_city_id", siteInfo.getFldCityid());
		// The ids are joined into the statement as number literals, which compare directly with
		// the stored numbers; only the name is bound.
		String updateSql = "UPDATE site_district_tab SET _district_name=? " +
				"WHERE _district_id = "+siteInfo.getFldId()+" AND _city_id="+siteInfo.getFldCityid();
		db.execSQL(updateSql, new Object[]{siteInfo.getFldDisname()});
		db.close();
	}

	/**
	 * Returns the first row that matches both ids, or null when none exists. The arguments come
	 * city first, but the bound array lists the district id first so that it matches the order of
	 * the placeholders.
	 */
	public S2cSiteDistrictInfo find(String cityId,  String fldID){
		S2cSiteDistrictInfo siteInfo = null;
		DBHelper dbOpHelper = new DBHelper(mContext);
		SQLiteDatabase db = dbOpHelper.getWritableDatabase();
		String sql = "SELECT * FROM site_district_tab WHERE _district_id = CAST(? AS NUMERIC) AND _city_id=CAST(? AS NUMERIC)";
		Cursor cursor = db.rawQuery(sql, new String[]{fldID, cityId});
		if (cursor.moveToFirst()) {
			siteInfo = new S2cSiteDistrictInfo();
			int fldIdIndex = cursor.getColumnIndex("_district_id");
			long fldId = cursor.getLong(fldIdIndex);
			int fldSiteNameIndex = cursor.getColumnIndex("_district_name");
			String fldSiteName = cursor.getString(fldSiteNameIndex);
			int fldParentIdIndex = cursor.getColumnIndex("_city_id");
			long fldParentId = cursor.getLong(fldParentIdIndex);
			siteInfo.setFldId(fldId);
			siteInfo.setFldCityid(fldParentId);
			siteInfo.setFldDisname(fldSiteName);
		}
		cursor.close();
		db.close();
		return siteInfo;
	}

	/**
	 * Returns every district stored for the given city id, in no set order, or an empty list when
	 * none is cached.
	 */
	public List<S2cSiteDistrictInfo> find4ProvinceId(String fldParentId){
		List<S2cSiteDistrictInfo> siteList = new ArrayList<S2cSiteDistrictInfo>();	
		
		DBHelper dbOpHelper = new DBHelper(mContext);
		SQLiteDatabase db = dbOpHelper.getReadableDatabase();
		String sql = "SELECT * FROM site_district_tab WHERE _city_id = CAST(? AS NUMERIC)";
		Cursor cursor = db.rawQuery(sql, new String[]{fldParentId});
		while (cursor.moveToNext()) {
			S2cSiteDistrictInfo siteInfo = new S2cSiteDistrictInfo();
			
			int fldIdIndex = cursor.getColumnIndex("_district_id");
			long fldId = cursor.getLong(fldIdIndex);
			int fldSiteNameIndex = cursor.getColumnIndex("_district_name");
			String fldSiteName = cursor.getString(fldSiteNameIndex);
			int fldParentIdIndex = cursor.getColumnIndex("_city_id");
			long fldParentID = cursor.getLong(fldParentIdIndex);
			
			siteInfo.setFldId(fldId);
			siteInfo.setFldCityid(fldParentID);
			siteInfo.setFldDisname(fldSiteName);
			
			siteList.add(siteInfo);
		}
		cursor.close();
		db.close();
		return siteList;		
	}

	/**
	 * Returns how many districts are cached for the city; 0 means none is stored yet.
	 */
	public int checkIsNull(String cityId) {
		DBHelper dbOpHelper = new DBHelper(mContext);
		SQLiteDatabase db = dbOpHelper.getReadableDatabase();
		String sql = "SELECT * FROM site_district_tab WHERE _city_id = CAST(? AS NUMERIC)";
		Cursor cursor = db.rawQuery(sql, new String[]{cityId});
		if (cursor.moveToNext()) {
			S2cSiteDistrictInfo siteInfo = new S2cSiteDistrictInfo();
			
			int fldIdIndex = cursor.getColumnIndex("_district_id");
			long fldId = cursor.getLong(fldIdIndex);
			int fldSiteNameIndex = cursor.getColumnIndex("_district_name");
			String fldSiteName = cursor.getString(fldSiteNameIndex);
			int fldParentIdIndex = cursor.getColumnIndex("_city_id");
			long fldParentID = cursor.getLong(fldParentIdIndex);
			
			siteInfo.setFldId(fldId);
			siteInfo.setFldCityid(fldParentID);
			siteInfo.setFldDisname(fldSiteName);
		}
		int i = cursor.getCount();
		cursor.close();
		db.close();
		return i;		
	}
}
