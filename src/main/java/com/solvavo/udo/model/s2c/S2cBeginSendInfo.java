/*
 * Response payload carrying one String, fldIMUserName, a field S2cGetIMUserInfo also holds; it
 * stays null until set.
 */
package com.solvavo.udo.model.s2c;

public class S2cBeginSendInfo extends S2cBase {
	private String fldIMUserName;

	public String getFldIMUserName() {
		return fldIMUserName;
	}

	public void setFldIMUserName(String fldIMUserName) {
		this.fldIMUserName = fldIMUserName;
	}

}
