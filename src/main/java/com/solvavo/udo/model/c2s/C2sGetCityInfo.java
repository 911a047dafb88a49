/*
 * Carries a single province identifier string, null until set, behind a plain getter and setter.
 */
package com.solvavo.udo.model.c2s;

public class C2sGetCityInfo extends C2sBase {
	
	private String fldProvinceID;

	public String getFldProvinceID() {
		return fldProvinceID;
	}

	public void setFldProvinceID(String fldProvinceID) {
		this.fldProvinceID = fldProvinceID;
	}

	
	
	
}
