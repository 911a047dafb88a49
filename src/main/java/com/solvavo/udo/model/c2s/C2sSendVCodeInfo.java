/*
 * Request asking for a verification code, holding only the target mobile number.
 */
package com.solvavo.udo.model.c2s;

public class C2sSendVCodeInfo extends C2sBase {
	private static final long serialVersionUID = 1L;

	private String mobile;

	public String getMobile() {
		return mobile;
	}
	public void setMobile(String mobile) {
		this.mobile = mobile;
	}
}
