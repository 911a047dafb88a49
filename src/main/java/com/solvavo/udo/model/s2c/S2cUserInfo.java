/*
 * Holds four strings and an int, each stored by its setter and returned unchanged by its getter.
 */
package com.solvavo.udo.model.s2c;

public class S2cUserInfo extends S2cBase {

	private static final long serialVersionUID = 3258539133448512319L;

	private String fldNickname;
	/**
	 * This int is named fldSex, while the matching int in S2cLoginInfo is named fidSex, so the
	 * bean property names differ between the two classes.
	 */
	private int fldSex;
	private String fldHeader;
    private String fldMobile;
	/**
	 * fldGrade is a String here, whereas S2cOrderInfo keeps fldBgrade as a float.
	 */
	private String fldGrade;

	public String getFldNickname() {
		return fldNickname;
	}

	public void setFldNickname(String fldNickname) {
		this.fldNickname = fldNickname;
	}

	public int getFldSex() {
		return fldSex;
	}

	public void setFldSex(int fldSex) {
		this.fldSex = fldSex;
	}

	public String getFldHeader() {
		return fldHeader;
	}

	public void setFldHeader(String fldHeader) {
		this.fldHeader = fldHeader;
	}

    public String getFldMobile() {
        return fldMobile;
    }

    public void setFldMobile(String fldMobile) {
        this.fldMobile = fldMobile;
    }

	public String getFldGrade() {
		return fldGrade;
	}

	public void setFldGrade(String fldGrade) {
		this.fldGrade = fldGrade;
	}

}
