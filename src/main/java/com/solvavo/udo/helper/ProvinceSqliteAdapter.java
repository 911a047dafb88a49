/*
 * Stores the province list in site_province_tab and reads it back, with each method opening and
 * closing its own connection through a new DBHelper. Unlike the district and metro saves, saving
 * here never checks for an existing row, so replacing a province goes through update instead. Ids
 * are bound as text and cast to NUMERIC to match the stored numbers.
 */
package com.solvavo.udo.helper;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import cn.dm.networktool.bean.s2c.S2cCommonList;

import com.solvavo.udo.model.s2c.S2cSiteProvinceInfo;

import java.util.ArrayList;
import java.util.List;

public class ProvinceSqliteAdapter {

	private Context mContext;

	private static ProvinceSqliteAdapter instance;

	private ProvinceSqliteAdapter(Context context){
		mContext = context;
	}

	/**
	 * Keeps the first context given; contexts passed later are ignored.
	 */
	public static ProvinceSqliteAdapter getInstance(Context context){
		if (instance == null){
			instance = new ProvinceSqliteAdapter(context);
		}
		return instance;
	}

	/**
	 * Always inserts: saving province 7 twice leaves two rows with id 7, and find then returns
	 * only the first of them.
	 */
	public void saveProvince(S2cSiteProvinceInfo responseInfo){
		DBHelper dbOpHelper = new DBHelper(mContext);
		SQLiteDatabase db = dbOpHelper.getWritableDatabase();
		ContentValues values = new ContentValues();
		values.put("_province_id", responseInfo.getFldId());
		values.put("_province_name", responseInfo.getFldProvinceName());
		
		db.insert("site_province_tab", null, values);
		db.close();
	}

	/**
	 * Null or empty input saves nothing; each element is cast to S2cSiteProvinceInfo and saved
	 * with its own connection.
	 */
	public void saveProvinces(S2cCommonList responseInfo){
		if (responseInfo != null && responseInfo.getParamInfList() != null && responseInfo.getParamInfList().size() > 0) {
			for (int i = 0; i < responseInfo.getParamInfList().size(); i++) {
				S2cSiteProvinceInfo siteInfo = (S2cSiteProvinceInfo) responseInfo.getParamInfList().get(i);
				saveProvince(siteInfo);
			}
		}
	}

	public void deleteWithId(int id){
		DBHelper dbOpHelper = new DBHelper(mContext);
		SQLiteDatabase db = dbOpHelper.getWritableDatabase();
		// The int id is turned into text for binding, and the cast turns it back into a number for
		// the comparison.
		db.delete("site_province_tab", "_province_id=CAST(? AS NUMERIC)", new String[]{String.valueOf(id)});
		db.close();
	}

	public void update(S2cSiteProvinceInfo responseInfo){
		DBHelper dbOpHelper = new DBHelper(mContext);
		SQLiteDatabase db = dbOpHelper.getWritableDatabase();
		ContentValues values = new ContentValues();
		values.put("_province_id", responseInfo.getFldId());
		values.put("_province_name", responseInfo.getFldProvinceName());

		// Rewrites id and name in every row with that id; if no row has that id, nothing is
		// inserted.
		db.update("site_province_tab", values, "_province_id=CAST(? AS NUMERIC)", new String[]{String.valueOf(responseInfo.getFldId())});
		db.close();
	}

	/**
	 * Returns the first province row with that id, or null when there is none.
	 */
	public S2cSiteProvinceInfo find(String fldID){
		S2cSiteProvinceInfo province = null;
		DBHelper dbOpHelper = new DBHelper(mContext);
		SQLiteDatabase db = dbOpHelper.getWritableDatabase();
		Cursor cursor = db.query("site_province_tab", null, "_province_id=CAST(? AS NUMERIC)", new String[]{fldID}, null, null, null);
		if (cursor.moveToFirst()) {
			province = new S2cSiteProvinceInfo();
		    int fldIdIndex = cursor.getColumnIndex("_province_id");
			long fldId = cursor.getLong(fldIdIndex);
			int fldProvinceNameIndex = cursor.getColumnIndex("_province_name");
			String fldProvinceName = cursor.getString(fldProvinceNameIndex);
		
			province.setFldId(fldId);
			province.setFldProvinceName(fldProvinceName);
		}
		cursor.close();
		db.close();
		return province;		
	}

	/**
	 * Returns all cached provinces in no set order, because no ordering is requested, or an empty
	 * list when there are none.
	 */
	public List<S2cSiteProvinceInfo> find(){
		List<S2cSiteProvinceInfo> provinceList = new ArrayList<S2cSiteProvinceInfo>();	
		
		DBHelper dbOpHelper = new DBHelper(mContext);
		SQLiteDatabase db = dbOpHelper.getWritableDatabase();
		Cursor cursor = db.query("site_province_tab", null, null, null, null, null, null);
		while (cursor.moveToNext()) {
			S2cSiteProvinceInfo province = new S2cSiteProvinceInfo();
			
			int fldIdIndex = cursor.getColumnIndex("_province_id");
			long fldId = cursor.getLong(fldIdIndex);
			int fldProvinceNameIndex = cursor.getColumnIndex("_province_name");
			String fldProvinceName = cursor.getString(fldProvinceNameIndex);
			
			province.setFldId(fldId);
			province.setFldProvinceName(fldProvinceName);			
			
			provinceList.add(province);
		}
		cursor.close();
		db.close();
		return provinceList;		
	}

	/**
	 * Counts all province rows; 0 means the table is empty.
	 */
	public int checkIsNull() {
		DBHelper dbOpHelper = new DBHelper(mContext);
		SQLiteDatabase db = dbOpHelper.getWritableDatabase();
		Cursor cursor = db.query("site_province_tab", null, null, null, null, null, null);
		int i = cursor.getCount();
		cursor.close();
		db.close();
		return i;		
	}
}
