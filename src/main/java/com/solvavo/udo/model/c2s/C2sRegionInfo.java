/*
 * Holds a city identifier and a region type as strings, null until set; C2sGetMallQuaryInfo
 * carries these same two plus a region and a catalog identifier.
 */
package com.solvavo.udo.model.c2s;

public class C2sRegionInfo extends C2sBase {
	
	private String fldCityID;
	private String fldRegionType;

	public C2sRegionInfo() {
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
	
	
}
