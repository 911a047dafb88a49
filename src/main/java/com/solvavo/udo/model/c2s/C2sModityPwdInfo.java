/*
 * Holds the old and new password strings for a password change; this type only stores them, and
 * both stay null until set.
 */
package com.solvavo.udo.model.c2s;

public class C2sModityPwdInfo extends C2sBase {
	
	

	public C2sModityPwdInfo() {

	}

	private String fldPwdOld;	///	String	文	旧密码	Y
	private String fldPwdNew;			//		tbUserinfo	String	文	密码	Y

	public String getFldPwdOld() {
		return fldPwdOld;
	}

	public void setFldPwdOld(String fldPwdOld) {
		this.fldPwdOld = fldPwdOld;
	}

	public String getFldPwdNew() {
		return fldPwdNew;
	}

	public void setFldPwdNew(String fldPwdNew) {
		this.fldPwdNew = fldPwdNew;
	}
	
	
}
