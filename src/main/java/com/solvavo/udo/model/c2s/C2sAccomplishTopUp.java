/*
 * Holds two string fields, an amount and a token, as a request object on the shared base; nothing
 * is parsed or checked.
 */
package com.solvavo.udo.model.c2s;

public class C2sAccomplishTopUp extends C2sBase {
	private String fldAmount;
	private String fldToken;

	public String getFldAmount() {
		return fldAmount;
	}

	public void setFldAmount(String fldAmount) {
		this.fldAmount = fldAmount;
	}

	public String getFldToken() {
		return fldToken;
	}

	public void setFldToken(String fldToken) {
		this.fldToken = fldToken;
	}

}
