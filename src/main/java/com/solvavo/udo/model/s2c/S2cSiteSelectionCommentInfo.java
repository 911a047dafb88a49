/*
 * Holds the long fldId and fldCityid that the district and metro-line classes share. The fields
 * are protected, so subclasses can read and write them directly.
 */
package com.solvavo.udo.model.s2c;

public class S2cSiteSelectionCommentInfo extends S2cBase {
	
	protected long	fldId;
	protected long	fldCityid;
	public long getFldId() {
		return fldId;
	}
	public void setFldId(long fldId) {
		this.fldId = fldId;
	}
	public long getFldCityid() {
		return fldCityid;
	}
	public void setFldCityid(long fldCityid) {
		this.fldCityid = fldCityid;
	}

		
}
