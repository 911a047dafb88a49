/*
 * Opens and creates the app's local SQLite file, which holds province, city, district, metro line,
 * region and catalog tables that the adapters read and write. Each table is created with bare
 * column names and no declared types, so SQLite stores values as given and compares them without
 * any type conversion.
 */
package com.solvavo.udo.helper;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public class DBHelper extends SQLiteOpenHelper{

    private static final int DB_VERSION = 4;

    private static final String DB_NAME = "solvavo_udo.db";

	/**
	 * This field is static, so every DBHelper instance shares it: getDb opens the writable
	 * connection once and later calls reuse it.
	 */
	private static SQLiteDatabase db = null;

    public DBHelper(Context context){
        super(context, DB_NAME, null, DB_VERSION);
    }

    public SQLiteDatabase getDb() {
        if (db == null)
            db = getWritableDatabase();
        return db;
    }
    

    /**
     * Runs only when the database file does not exist yet; IF NOT EXISTS keeps a repeated
     * statement from failing on a table that is already there.
     */
    @Override
    public void onCreate(SQLiteDatabase db){

        String provinceTable = "CREATE TABLE IF NOT EXISTS site_province_tab (_province_id,_province_name);";
        db.execSQL(provinceTable);

        String cityTable = "CREATE TABLE IF NOT EXISTS site_city_tab (_city_id,_province_id,_city_name,_city_hot,_city_pinyin);";
        db.execSQL(cityTable);

        String districtTable = "CREATE TABLE IF NOT EXISTS site_district_tab (_district_id,_city_id,_district_name);";
        db.execSQL(districtTable);

        String metroLineTable = "CREATE TABLE IF NOT EXISTS site_metroline_tab (_metroline_id,_city_id,_metroline_name);";
        db.execSQL(metroLineTable);

        String regionTable = "CREATE TABLE IF NOT EXISTS site_region_tab (_region_id,_region_name,_city_id,_dismet_id,_region_hot,_region_type);";
        db.execSQL(regionTable);

        String categoryTable = "CREATE TABLE IF NOT EXISTS site_catalog_tab (_catalog_id,_catalog_name,_parent_id);";
        db.execSQL(categoryTable);

    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }
}
