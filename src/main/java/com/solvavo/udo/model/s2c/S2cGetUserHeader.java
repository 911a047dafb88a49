/*
 * Server reply holding only the user's avatar image as a text field on top of S2cBase.
 */
package com.solvavo.udo.model.s2c;

public class S2cGetUserHeader extends S2cBase {
	private static final long serialVersionUID = 1L;

	private String header;	// Base64编码的头像

	public String getHeader() {
		return header;
	}
	public void setHeader(String header) {
		this.header = header;
	}
}
