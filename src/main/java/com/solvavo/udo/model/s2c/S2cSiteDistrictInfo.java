/*
 * Adds the string fldDisname to the fldId and fldCityid inherited from
 * S2cSiteSelectionCommentInfo.
 */
package com.solvavo.udo.model.s2c;

public class S2cSiteDistrictInfo extends S2cSiteSelectionCommentInfo {

	private String	fldDisname;
	/**
	 * These overrides read and write the same protected parent fields in the same way as the
	 * parent's accessors, so behaviour does not change.
	 */
	@Override
	public long getFldId() {
		return fldId;
	}
	@Override
	public void setFldId(long fldId) {
		this.fldId = fldId;
	}
	@Override
	public long getFldCityid() {
		return fldCityid;
	}
	@Override
	public void setFldCityid(long fldCityid) {
		this.fldCityid = fldCityid;
	}
	public String getFldDisname() {
		return fldDisname;
	}
	public void setFldDisname(String fldDisname) {
		this.fldDisname = fldDisname;
	}
	
	
}
