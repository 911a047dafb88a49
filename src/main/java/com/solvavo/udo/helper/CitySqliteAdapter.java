/*
 * Local SQLite store of cities in site_city_tab. It saves with the same update-then-insert by id
 * as the catalog adapter, and both findCitys methods read through query, which always orders by
 * _city_pinyin. cityIsNull returns the row count, zero when no city is stored.
 */
package com.solvavo.udo.helper;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import cn.dm.networktool.bean.s2c.S2cCommonList;

import com.solvavo.udo.model.s2c.S2cSiteCityInfo;

import java.util.ArrayList;
import java.util.List;

public class CitySqliteAdapter {

	private Context mContext;

	private static CitySqliteAdapter instance;

	private CitySqliteAdapter(Context context){
		mContext = context;
	}

	/**
	 * Keeps the first Context passed; later ones are ignored.
	 */
	public static CitySqliteAdapter getInstance(Context context){
		if (instance == null){
			instance = new CitySqliteAdapter(context);
		}
		return instance;
	}

	public void saveCityInfo(S2cSiteCityInfo cityInfo){
		DBHelper dbOpHelper = new DBHelper(mContext);
		SQLiteDatabase db = dbOpHelper.getWritableDatabase();
		ContentValues values = new ContentValues();
		values.put("_city_id", cityInfo.getFldId());
		values.put("_city_name", cityInfo.getFldCityname());
		values.put("_city_hot", cityInfo.getFldHot());
		values.put("_city_pinyin", cityInfo.getFldPinyin());
		// Updates the row with this id and inserts only when none matched, so ids stay unique;
		// CAST makes the text id compare as a number.
		if (db.update("site_city_tab", values, "_city_id = CAST(? AS NUMERIC)",
				new String[]{String.valueOf(cityInfo.getFldId())}) == 0) {
			db.insert("site_city_tab", null, values);
		}
		db.close();
	}

	public void saveCitys(S2cCommonList commonList){
		// Null or empty lists write nothing; every item must be an S2cSiteCityInfo.
		if (commonList != null && commonList.getParamInfList() != null && commonList.getParamInfList().size() > 0) {
			for (int i = 0; i < commonList.getParamInfList().size(); i++) {
				S2cSiteCityInfo cityInfo = (S2cSiteCityInfo) commonList.getParamInfList().get(i);
				saveCityInfo(cityInfo);
			}
		}
	}

	/**
	 * 全部城市，按拼音排序
	 */
	public List<S2cSiteCityInfo> findCitys(){
		return query(null, null);
	}

	/**
	 * 城市名或拼音包含关键字的城市
	 */
	public List<S2cSiteCityInfo> findCitys(String key){
		// Both patterns wrap key in %, so "sh" matches any name or pinyin containing "sh", and
		// SQLite's LIKE ignores case for ASCII letters. An empty key matches every city, and a
		// null key searches for the text "null".
		return query("_city_name LIKE ? OR _city_pinyin LIKE ?", new String[]{"%" + key + "%", "%" + key + "%"});
	}

	private List<S2cSiteCityInfo> query(String selection, String[] args){
		List<S2cSiteCityInfo> cityList = new ArrayList<S2cSiteCityInfo>();
		DBHelper dbOpHelper = new DBHelper(mContext);
		SQLiteDatabase db = dbOpHelper.getReadableDatabase();
		// A null selection and null args select every row.
		Cursor cursor = db.query("site_city_tab", null, selection, args, null, null, "_city_pinyin");
		while (cursor.moveToNext()) {
			S2cSiteCityInfo cityInfo = new S2cSiteCityInfo();
			cityInfo.setFldId(cursor.getLong(cursor.getColumnIndex("_city_id")));
			cityInfo.setFldCityname(cursor.getString(cursor.getColumnIndex("_city_name")));
			cityInfo.setFldHot(cursor.getShort(cursor.getColumnIndex("_city_hot")));
			cityInfo.setFldPinyin(cursor.getString(cursor.getColumnIndex("_city_pinyin")));
			cityList.add(cityInfo);
		}
		cursor.close();
		db.close();
		return cityList;
	}

	public int cityIsNull() {
		DBHelper dbOpHelper = new DBHelper(mContext);
		SQLiteDatabase db = dbOpHelper.getReadableDatabase();
		Cursor cursor = db.query("site_city_tab", null, null, null, null, null, null);
		int i = cursor.getCount();
		cursor.close();
		db.close();
		return i;
	}
}
