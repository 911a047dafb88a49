/*
 * Holds the mobile number, nickname and sex strings for a profile update, all null until set; the
 * getters return them unchanged.
 */
package com.solvavo.udo.model.c2s;

public class C2sUpdataUsetInfo extends C2sBase {
	/**
	 * This value matters only if the class is serializable through C2sBase.
	 */
	private static final long serialVersionUID = 1L;

	public C2sUpdataUsetInfo() {

	}

	private String fldMobile;
	private String fldNickname;
	private String fldSex;

	public String getFldMobile() {
		return fldMobile;
	}

	public void setFldMobile(String fldMobile) {
		this.fldMobile = fldMobile;
	}

	public String getFldNickname() {
		return fldNickname;
	}

	public void setFldNickname(String fldNickname) {
		this.fldNickname = fldNickname;
	}

	public String getFldSex() {
		return fldSex;
	}

	public void setFldSex(String fldSex) {
		this.fldSex = fldSex;
	}
}
