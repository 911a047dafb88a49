/*
 * Three string fields form this request: a type, chanelId and a captcha. Unlike the other requests
 * here, its field names lack the fld prefix.
 */
package com.solvavo.udo.model.c2s;

public class C2sCoupon extends C2sBase {
	private String coutype;
	private String chanelId;
	private String captcha;

	public String getCoutype() {
		return coutype;
	}

	public void setCoutype(String coutype) {
		this.coutype = coutype;
	}

	public String getChanelId() {
		return chanelId;
	}

	public void setChanelId(String chanelId) {
		this.chanelId = chanelId;
	}

	public String getCaptcha() {
		return captcha;
	}

	public void setCaptcha(String captcha) {
		this.captcha = captcha;
	}

}
