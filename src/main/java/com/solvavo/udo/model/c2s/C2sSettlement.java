/*
 * Holds an order identifier and fldCouid as Long objects, so either can be null; a caller that
 * unboxes them to long must check for null first, or it will get a NullPointerException.
 */
package com.solvavo.udo.model.c2s;

public class C2sSettlement extends C2sBase {

	private Long fldOrderid;
	private Long fldCouid;

	public Long getFldOrderid() {
		return fldOrderid;
	}

	public void setFldOrderid(Long fldOrderid) {
		this.fldOrderid = fldOrderid;
	}

	public Long getFldCouid() {
		return fldCouid;
	}

	public void setFldCouid(Long fldCouid) {
		this.fldCouid = fldCouid;
	}

	public C2sSettlement() {
		super();
	}

}
