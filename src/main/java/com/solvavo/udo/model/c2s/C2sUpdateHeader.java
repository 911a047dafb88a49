/*
 * Wraps one header string, the same shape as C2sHeaderInfo, null until set.
 */
package com.solvavo.udo.model.c2s;

public class C2sUpdateHeader extends C2sBase {

	private String fldHeader;

	public C2sUpdateHeader() {

	}

	public String getFldHeader() {
		return fldHeader;
	}

	public void setFldHeader(String fldHeader) {
		this.fldHeader = fldHeader;
	}
}
