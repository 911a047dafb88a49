/*
 * Wraps one header string, null until set, behind a plain getter and setter.
 */
package com.solvavo.udo.model.c2s;

public class C2sHeaderInfo extends C2sBase {
	
	private String fldHeader;	// String	文	头像地址
	
	public C2sHeaderInfo() {

	}

	public String getFldHeader() {
		return fldHeader;
	}

	public void setFldHeader(String fldHeader) {
		this.fldHeader = fldHeader;
	}
}
