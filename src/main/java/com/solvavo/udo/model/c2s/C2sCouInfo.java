/*
 * Pairs a code with its password as two strings, stored unchanged and exposed through plain
 * accessors.
 */
package com.solvavo.udo.model.c2s;

public class C2sCouInfo extends C2sBase {
	private String fldCoucode;
	private String fldPwd;

	public String getFldCoucode() {
		return fldCoucode;
	}

	public void setFldCoucode(String fldCoucode) {
		this.fldCoucode = fldCoucode;
	}

	public String getFldPwd() {
		return fldPwd;
	}

	public void setFldPwd(String fldPwd) {
		this.fldPwd = fldPwd;
	}

}
