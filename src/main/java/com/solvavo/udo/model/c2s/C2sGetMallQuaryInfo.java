/*
 * Groups four mall query filters: city, region type, region identifier and catalog identifier. All
 * four are strings that start null, and nothing here checks that they fit together.
 */
package com.solvavo.udo.model.c2s;

public class C2sGetMallQuaryInfo extends C2sBase{
	
	private String fldCityID;
	private String fldRegionType;
	private String fldRegionID;
	/**
	 * Stored as text like the other identifiers, so a caller that needs a number must parse it and
	 * handle a null or malformed value itself.
	 */
	private String fldCatalogID;
	
	public C2sGetMallQuaryInfo() {
		super();
	}

	public String getFldCityID() {
		return fldCityID;
	}

	public void setFldCityID(String fldCityID) {
		this.fldCityID = fldCityID;
	}

	public String getFldRegionType() {
		return fldRegionType;
	}

	public void setFldRegionType(String fldRegionType) {
		this.fldRegionType = fldRegionType;
	}

	public String getFldRegionID() {
		return fldRegionID;
	}

	public void setFldRegionID(String fldRegionID) {
		this.fldRegionID = fldRegionID;
	}

	public String getFldCatalogID() {
		return fldCatalogID;
	}

	public void setFldCatalogID(String fldCatalogID) {
		this.fldCatalogID = fldCatalogID;
	}
	
	
}
