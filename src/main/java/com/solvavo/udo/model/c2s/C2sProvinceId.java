/*
 * Extends C2sBase with one Long province ID, null until the setter is called.
 */
package com.solvavo.udo.model.c2s;

public class C2sProvinceId extends C2sBase {
	
	private Long fldProvinceID;

	public Long getFldProvinceID() {
		return fldProvinceID;
	}

	public void setFldProvinceID(Long fldProvinceID) {
		this.fldProvinceID = fldProvinceID;
	}
	
}
