/*
 * Holds an order identifier and a refund value as unchecked strings; the constructor only calls
 * super(), so both fields start null.
 */
package com.solvavo.udo.model.c2s;

public class C2sForRefundInfo extends C2sBase{
	
	private String fldOrderid;
	private String fldRefund;

	
	public C2sForRefundInfo() {
		super();
	}


	public String getFldOrderid() {
		return fldOrderid;
	}


	public void setFldOrderid(String fldOrderid) {
		this.fldOrderid = fldOrderid;
	}


	public String getFldRefund() {
		return fldRefund;
	}


	public void setFldRefund(String fldRefund) {
		this.fldRefund = fldRefund;
	}
	
}
