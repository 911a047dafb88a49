/*
 * Holds an order identifier and a state string, both stored as given and null until set.
 */
package com.solvavo.udo.model.c2s;

public class C2sOrderDel extends C2sBase{

	
	private String fldOrderid;
	private String state;

	
	public String getFldOrderid() {
		return fldOrderid;
	}

	public void setFldOrderid(String fldOrderid) {
		this.fldOrderid = fldOrderid;
	}

	public String getState() {
		return state;
	}

	public void setState(String state) {
		this.state = state;
	}

	public C2sOrderDel() {
		super();
	}
	
}
