/*
 * Request carrying one district id; as a boxed Long it stays null if never set.
 */
package com.solvavo.udo.model.c2s;

public class C2sDistrictId extends C2sBase {
	private Long fldDistrictID;

	public Long getFldDistrictID() {
		return fldDistrictID;
	}

	public void setFldDistrictID(Long fldDistrictID) {
		this.fldDistrictID = fldDistrictID;
	}
}
