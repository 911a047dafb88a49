/*
 * Pairs a long fldId with the string fldMallname. The setters store their values unchanged, and
 * fldId reads 0 until it is set.
 */
package com.solvavo.udo.model.s2c;

public class S2cMallQueryInfo extends S2cBase
{
	private long fldId;
	private String fldMallname;
	
	public long getFldId() {
		return fldId;
	}
	public void setFldId(long fldId) {
		this.fldId = fldId;
	}
	public String getFldMallname() {
		return fldMallname;
	}
	public void setFldMallname(String fldMallname) {
		this.fldMallname = fldMallname;
	}
	
	
}
