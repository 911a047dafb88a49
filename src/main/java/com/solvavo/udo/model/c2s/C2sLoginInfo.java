/*
 * Login request carrying a mobile number and a password as plain fields on top of C2sBase.
 */
package com.solvavo.udo.model.c2s;

public class C2sLoginInfo extends C2sBase {
	private static final long serialVersionUID = 1L;

	private String mobile;
	private String pwd;

	public String getMobile() {
		return mobile;
	}
	public void setMobile(String mobile) {
		this.mobile = mobile;
	}
	public String getPwd() {
		return pwd;
	}
	public void setPwd(String pwd) {
		this.pwd = pwd;
	}
}
