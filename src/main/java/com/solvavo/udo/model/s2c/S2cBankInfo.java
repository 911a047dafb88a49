/*
 * Response payload pairing a long fldId with a String fldBankname; until they are set they read 0
 * and null.
 */
package com.solvavo.udo.model.s2c;

public class S2cBankInfo extends S2cBase {

	private long fldId;
	private String fldBankname;

	public long getFldId() {
		return fldId;
	}

	public void setFldId(long fldId) {
		this.fldId = fldId;
	}

	public String getFldBankname() {
		return fldBankname;
	}

	public void setFldBankname(String fldBankname) {
		this.fldBankname = fldBankname;
	}

}
