/*
 * Holds a city identifier and a mall name as strings, both null until set; the getters return
 * exactly what the setters stored, with no trimming or checks.
 */
package com.solvavo.udo.model.c2s;

public class C2sGetMallQuary4SearchInfo extends C2sBase{

	private String fldCityID;
	private String fldMallName;

	
	public String getFldCityID() {
		return fldCityID;
	}


	public void setFldCityID(String fldCityID) {
		this.fldCityID = fldCityID;
	}


	public String getFldMallName() {
		return fldMallName;
	}


	public void setFldMallName(String fldMallName) {
		this.fldMallName = fldMallName;
	}


	public C2sGetMallQuary4SearchInfo() {
		super();
	}
	
}
