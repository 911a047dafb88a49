/*
 * Collects three values for paying an order: the order identifier, fldCouid and a total amount.
 * Each is a string that starts null and is stored unchanged.
 */
package com.solvavo.udo.model.c2s;

public class C2sOrderPayInfo extends C2sBase{
	
	private String fldOrderid;
	private String fldCouid;
	/**
	 * Kept as text, unlike the Integer amount in C2sRequestCash, so the reader must do any
	 * conversion.
	 */
	private String fldTotalAmount;
	
	
	public C2sOrderPayInfo() {
		super();
	}
	

	public  String getFldOrderid() {
		return fldOrderid;
	}


	public void setFldOrderid(String fldOrderid) {
		this.fldOrderid = fldOrderid;
	}


	public  String getFldCouid() {
		return fldCouid;
	}


	public void setFldCouid(String fldCouid) {
		this.fldCouid = fldCouid;
	}


	public String getFldTotalAmount() {
		return fldTotalAmount;
	}
	
	public void setFldTotalAmount(String fldTotalAmount) {
		this.fldTotalAmount = fldTotalAmount;
	}
	

}
