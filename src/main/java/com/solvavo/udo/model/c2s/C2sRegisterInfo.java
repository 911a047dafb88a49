/*
 * Holds the mobile number, password and captcha strings for registration; with no constructor
 * declared, Java supplies a no-argument one, and all three fields start null.
 */
package com.solvavo.udo.model.c2s;

public class C2sRegisterInfo extends C2sBase{
	/**
	 * This value matters only if the class is serializable through C2sBase.
	 */
	private static final long serialVersionUID = 1L;
	
	private String fldMobile;
	private String fldPwd;
	private String captcha;

	public String getFldMobile() {
		return fldMobile;
	}
	public void setFldMobile(String fldMobile) {
		this.fldMobile = fldMobile;
	}
	public String getFldPwd() {
		return fldPwd;
	}
	public void setFldPwd(String fldPwd) {
		this.fldPwd = fldPwd;
	}
	public String getCaptcha() {
		return captcha;
	}
	public void setCaptcha(String captcha) {
		this.captcha = captcha;
	}
	
	
}
