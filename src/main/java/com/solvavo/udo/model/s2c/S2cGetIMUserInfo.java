/*
 * Response payload carrying a String pair, fldIMUserName and fldIMPwd; S2cBeginSendInfo carries
 * the same user name field alone.
 */
package com.solvavo.udo.model.s2c;

public class S2cGetIMUserInfo extends S2cBase {
	private static final long serialVersionUID = 1L;
	
	private String fldIMUserName;
	private String fldIMPwd;
	
	public String getFldIMUserName() {
		return fldIMUserName;
	}
	public void setFldIMUserName(String fldIMUserName) {
		this.fldIMUserName = fldIMUserName;
	}
	public String getFldIMPwd() {
		return fldIMPwd;
	}
	public void setFldIMPwd(String fldIMPwd) {
		this.fldIMPwd = fldIMPwd;
	}

	
}
