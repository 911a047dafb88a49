/*
 * Caches metro lines per city in site_metroline_tab, using one lazily created adapter and a fresh
 * DBHelper and connection opened and closed inside each method. saveCommonList passes each list
 * element to saveMetroLineInfo, which calls find and then either update or an insert. Every
 * lookup, update and delete binds ids as text and casts them to NUMERIC so they equal the numbers
 * stored in the untyped columns.
 */
package com.solvavo.udo.helper;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import cn.dm.networktool.bean.s2c.S2cCommonList;

import com.solvavo.udo.model.s2c.S2cSiteMetroLineInfo;

import java.util.ArrayList;
import java.util.List;

public class MetroLineSqliteAdapter {

	private Context mContext;

	private static MetroLineSqliteAdapter instance;

	private MetroLineSqliteAdapter(Context context){
		mContext = context;
	}

	/**
	 * The first context passed is kept for the life of the process.
	 */
	public static MetroLineSqliteAdapter getInstance(Context context){
		if (instance == null){
			instance = new MetroLineSqliteAdapter(context);
		}
		return instance;
	}

	/**
	 * Works as an upsert keyed by city id and line id; the connection for the insert is opened
	 * only after find has closed its own.
	 */
	public void saveMetroLineInfo(S2cSiteMetroLineInfo siteInfo){
		S2cSiteMetroLineInfo info = find(siteInfo.getFldCityid()+"", siteInfo.getFldId()+"");
		if (info != null){
			update(siteInfo);
		}else{
			DBHelper dbOpHelper = new DBHelper(mContext);
			SQLiteDatabase db = dbOpHelper.getWritableDatabase();
			ContentValues values = new ContentValues();
			values.put("_metroline_id", siteInfo.getFldId());
			values.put("_city_id", siteInfo.getFldCityid());
			values.put("_metroline_name", siteInfo.getFldMetrolinename());
			
			db.insert("site_metroline_tab", null, values);
			db.close();
		}
	}
	
	/**
	 * Skips a null response or a null or empty list; a list element of any other type throws
	 * ClassCastException.
	 */
	public void saveCommonList(S2cCommonList commonList){
		if (commonList != null && commonList.getParamInfList() != null && commonList.getParamInfList().size() > 0) {
			for (int i = 0; i < commonList.getParamInfList().size(); i++) {
				S2cSiteMetroLineInfo siteInfo = (S2cSiteMetroLineInfo) commonList.getParamInfList().get(i);
				saveMetroLineInfo(siteInfo);
			}
		}
	}

	public void deleteWithId(String fldID){
		DBHelper dbOpHelper = new DBHelper(mContext);
		SQLiteDatabase db = dbOpHelper.getWritableDatabase();
		// Removes that line id under every city, not just one.
		db.delete("site_metroline_tab", "_metroline_id=CAST(? AS NUMERIC)", new String[]{fldID});
		db.close();
	}

	public void update(S2cSiteMetroLineInfo siteInfo){
		DBHelper dbOpHelper = new DBHelper(mContext);
		SQLiteDatabase db = dbOpHelper.getWritableDatabase();
		ContentValues values = new ContentValues();
		values.put("_metroline_id", siteInfo.getFldId());
		values.put("_metroline_name", siteInfo.getFldMetrolinename());
		values.put("_city_id", siteInfo.getFldCityid());
		// The bound values must follow the placeholder order: name first, then line id, then city
		// id.
		String updateSql = "UPDATE site_metroline_tab SET _metroline_name=? " +
				"WHERE _metroline_id = CAST(? AS NUMERIC) AND _city_id=CAST(? AS NUMERIC)";
		db.execSQL(updateSql, new Object[]{siteInfo.getFldMetrolinename(), siteInfo.getFldId(), siteInfo.getFldCityid()});
		db.close();
	}

	/**
	 * Returns the first row for this city and line id, or null if none exists; for example
	 * find("12", "3") binds 12 to the city placeholder and 3 to the line placeholder.
	 */
	public S2cSiteMetroLineInfo find(String cityId,  String fldID){
		S2cSiteMetroLineInfo siteInfo = null;
		DBHelper dbOpHelper = new DBHelper(mContext);
		SQLiteDatabase db = dbOpHelper.getWritableDatabase();
		String sql = "SELECT * FROM site_metroline_tab WHERE _city_id = CAST(? AS NUMERIC) AND _metroline_id=CAST(? AS NUMERIC)";
		Cursor cursor = db.rawQuery(sql, new String[]{cityId, fldID});
		if (cursor.moveToFirst()) {
			siteInfo = new S2cSiteMetroLineInfo();
			int fldIdIndex = cursor.getColumnIndex("_metroline_id");
			long fldId = cursor.getLong(fldIdIndex);
			int fldSiteNameIndex = cursor.getColumnIndex("_metroline_name");
			String fldSiteName = cursor.getString(fldSiteNameIndex);
			int fldParentIdIndex = cursor.getColumnIndex("_city_id");
			long fldParentId = cursor.getLong(fldParentIdIndex);
			siteInfo.setFldId(fldId);
			siteInfo.setFldCityid(fldParentId);
			siteInfo.setFldMetrolinename(fldSiteName);
		}
		cursor.close();
		db.close();
		return siteInfo;
	}

	/**
	 * Returns every line whose city id equals the argument, in no set order, or an empty list when
	 * none matches.
	 */
	public List<S2cSiteMetroLineInfo> find4ParentId(String fldParentId){
		List<S2cSiteMetroLineInfo> siteList = new ArrayList<S2cSiteMetroLineInfo>();

		DBHelper dbOpHelper = new DBHelper(mContext);
		SQLiteDatabase db = dbOpHelper.getWritableDatabase();
		String sql = "SELECT * FROM site_metroline_tab WHERE _city_id = CAST(? AS NUMERIC)";
		Cursor cursor = db.rawQuery(sql, new String[]{fldParentId});
		while (cursor.moveToNext()) {
			S2cSiteMetroLineInfo siteInfo = new S2cSiteMetroLineInfo();
			
			int fldIdIndex = cursor.getColumnIndex("_metroline_id");
			long fldId = cursor.getLong(fldIdIndex);
			int fldSiteNameIndex = cursor.getColumnIndex("_metroline_name");
			String fldSiteName = cursor.getString(fldSiteNameIndex);
			int fldParentIdIndex = cursor.getColumnIndex("_city_id");
			long fldParentID = cursor.getLong(fldParentIdIndex);
			
			siteInfo.setFldId(fldId);
			siteInfo.setFldCityid(fldParentID);
			siteInfo.setFldMetrolinename(fldSiteName);
			
			siteList.add(siteInfo);
		}
		cursor.close();
		db.close();
		return siteList;		
	}

	/**
	 * Counts the lines cached for the city; 0 means none is cached.
	 */
	public int checkIsNull(String cityId) {
		DBHelper dbOpHelper = new DBHelper(mContext);
		SQLiteDatabase db = dbOpHelper.getWritableDatabase();
		String sql = "SELECT * FROM site_metroline_tab WHERE _city_id = CAST(? AS NUMERIC)";
		Cursor cursor = db.rawQuery(sql, new String[]{cityId});
		int i = cursor.getCount();
		cursor.close();
		db.close();
		return i;		
	}
}
