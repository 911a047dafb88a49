/*
 * Pairs a long fldID with a string fldMallName. Its bean property names are therefore fldID and
 * fldMallName, not fldId and fldMallname as in S2cMallQueryInfo.
 */
package com.solvavo.udo.model.s2c;

public class S2cSiteMallSearchInfo extends S2cBase
{
	private long fldID;
	private String fldMallName;
	public long getFldID() {
		return fldID;
	}
	public void setFldID(long fldID) {
		this.fldID = fldID;
	}
	public String getFldMallName() {
		return fldMallName;
	}
	public void setFldMallName(String fldMallName) {
		this.fldMallName = fldMallName;
	}

}
