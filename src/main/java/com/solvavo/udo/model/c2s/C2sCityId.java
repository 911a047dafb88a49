/*
 * Request carrying a single city id, which is null until set.
 */
package com.solvavo.udo.model.c2s;

public class C2sCityId extends C2sBase {
	private Long fldCityID;

	public Long getFldCityID() {
		return fldCityID;
	}

	public void setFldCityID(Long fldCityID) {
		this.fldCityID = fldCityID;
	}
}
