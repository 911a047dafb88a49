/*
 * Carries a site province's numeric id and name as a plain getter/setter bean extending S2cBase.
 */
package com.solvavo.udo.model.s2c;

public class S2cSiteProvinceInfo extends S2cBase {

	private long	fldId;
	private String	fldProvincename;
	
	public long getFldId() {
		return fldId;
	}
	public void setFldId(long fldId) {
		this.fldId = fldId;
	}
	/**
	 * Accessors spell the name part as ProvinceName, unlike the field's lowercase fldProvincename.
	 */
	public String getFldProvinceName() {
		return fldProvincename;
	}
	public void setFldProvinceName(String fldProvincename) {
		this.fldProvincename = fldProvincename;
	}
	
	
}
