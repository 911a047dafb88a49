/*
 * Holds an Integer amount, which is null when unset and cannot hold fractions, together with a
 * captcha string.
 */
package com.solvavo.udo.model.c2s;

public class C2sRequestCash extends C2sBase{
	
	private Integer fldAmount;
	private String fldCaptcha;

	public Integer getFldAmount() {
		return fldAmount;
	}

	public void setFldAmount(Integer fldAmount) {
		this.fldAmount = fldAmount;
	}

	public String getFldCaptcha() {
		return fldCaptcha;
	}

	public void setFldCaptcha(String fldCaptcha) {
		this.fldCaptcha = fldCaptcha;
	}

	
}
