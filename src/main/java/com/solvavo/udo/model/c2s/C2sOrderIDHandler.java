/*
 * Wraps a single order identifier string, null until set, for requests that need only the order.
 */
package com.solvavo.udo.model.c2s;

public class C2sOrderIDHandler  extends C2sBase{

	
	private String fldOrderid;

	public C2sOrderIDHandler() {
		super();
	}

	public String getFldOrderid() {
		return fldOrderid;
	}

	public void setFldOrderid(String fldOrderid) {
		this.fldOrderid = fldOrderid;
	}

	
	
}
