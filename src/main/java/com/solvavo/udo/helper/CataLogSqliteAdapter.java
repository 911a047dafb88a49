/*
 * Keeps site catalog entries in the local SQLite table site_catalog_tab. saveCommonList writes
 * each entry of a server list through saveCataLogInfo, find4ParentId reads the children of one
 * parent, and checkIsNull returns the row count, zero when nothing is stored. Every method opens
 * its own DBHelper and closes the database before returning.
 */
package com.solvavo.udo.helper;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import cn.dm.networktool.bean.s2c.S2cCommonList;

import com.solvavo.udo.model.s2c.S2cSiteCatalogInfo;

import java.util.ArrayList;
import java.util.List;

public class CataLogSqliteAdapter {

	private Context mContext;

	private static CataLogSqliteAdapter instance;

	private CataLogSqliteAdapter(Context context){
		mContext = context;
	}

	/**
	 * The first caller's Context is kept for all later calls; later arguments are ignored.
	 */
	public static CataLogSqliteAdapter getInstance(Context context){
		if (instance == null){
			instance = new CataLogSqliteAdapter(context);
		}
		return instance;
	}

	public void saveCataLogInfo(S2cSiteCatalogInfo catalogInfo){
		DBHelper dbOpHelper = new DBHelper(mContext);
		SQLiteDatabase db = dbOpHelper.getWritableDatabase();
		ContentValues values = new ContentValues();
		values.put("_catalog_id", catalogInfo.getFldId());
		values.put("_catalog_name", catalogInfo.getFldCataname());
		values.put("_parent_id", catalogInfo.getFldParentid());
		// Upsert: the row with this id is updated, and a new one is inserted only when no row
		// changed, so saving the same id twice leaves one row. CAST turns the text argument, e.g.
		// "12", into the number 12 to match ids stored as numbers.
		if (db.update("site_catalog_tab", values, "_catalog_id = CAST(? AS NUMERIC)",
				new String[]{String.valueOf(catalogInfo.getFldId())}) == 0) {
			db.insert("site_catalog_tab", null, values);
		}
		db.close();
	}

	public void saveCommonList(S2cCommonList commonList){
		// A null or empty list writes nothing; each item must be an S2cSiteCatalogInfo or the cast
		// throws.
		if (commonList != null && commonList.getParamInfList() != null && commonList.getParamInfList().size() > 0) {
			for (int i = 0; i < commonList.getParamInfList().size(); i++) {
				S2cSiteCatalogInfo catalogInfo = (S2cSiteCatalogInfo) commonList.getParamInfList().get(i);
				saveCataLogInfo(catalogInfo);
			}
		}
	}

	public List<S2cSiteCatalogInfo> find4ParentId(String fldParentId){
		List<S2cSiteCatalogInfo> catalogList = new ArrayList<S2cSiteCatalogInfo>();
		DBHelper dbOpHelper = new DBHelper(mContext);
		SQLiteDatabase db = dbOpHelper.getReadableDatabase();
		// The text parent id is cast to a number as in saveCataLogInfo; no match gives an empty
		// list.
		String sql = "SELECT * FROM site_catalog_tab WHERE _parent_id = CAST(? AS NUMERIC)";
		Cursor cursor = db.rawQuery(sql, new String[]{fldParentId});
		while (cursor.moveToNext()) {
			S2cSiteCatalogInfo catalogInfo = new S2cSiteCatalogInfo();
			catalogInfo.setFldId(cursor.getLong(cursor.getColumnIndex("_catalog_id")));
			catalogInfo.setFldCataname(cursor.getString(cursor.getColumnIndex("_catalog_name")));
			catalogInfo.setFldParentid(cursor.getLong(cursor.getColumnIndex("_parent_id")));
			catalogList.add(catalogInfo);
		}
		cursor.close();
		db.close();
		return catalogList;
	}

	public int checkIsNull() {
		DBHelper dbOpHelper = new DBHelper(mContext);
		SQLiteDatabase db = dbOpHelper.getReadableDatabase();
		Cursor cursor = db.query("site_catalog_tab", null, null, null, null, null, null);
		int i = cursor.getCount();
		cursor.close();
		db.close();
		return i;
	}
}
