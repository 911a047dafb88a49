/*
 * Carries the details of an order as nine strings: two order identifiers, start time, duration,
 * city, place type, place identifier, place name and amount. Most of these fields share their
 * names and String type with C2sPublisheOrderInfo and C2sFindServices; this class adds the two
 * order identifiers. Every field starts null, and each setter stores its value without checks.
 */
package com.solvavo.udo.model.c2s;

public class C2sOrderInfo extends C2sBase{
	
	/**
	 * The class keeps two separate order identifiers and sets no rule between them, so either may
	 * be null and both may hold the same value.
	 */
	private String fldOrderid1;
	private String fldOrderid2;
	private String fldBegintime;
	private String fldMinutes;
	private String fldCityid;
	private String fldPlacetype;
	private String fldPlaceid;
	private String fldPlacename;
	/**
	 * Kept as text, not a number, so any arithmetic requires parsing elsewhere, and that parsing
	 * must handle null.
	 */
	private String fldAmount;
	
	public C2sOrderInfo() {
		super();
	}
	
	public String getFldOrderid1() {
		return fldOrderid1;
	}
	
	public void setFldOrderid1(String fldOrderid1) {
		this.fldOrderid1 = fldOrderid1;
	}
	
	public String getFldOrderid2() {
		return fldOrderid2;
	}

	public void setFldOrderid2(String fldOrderid2) {
		this.fldOrderid2 = fldOrderid2;
	}

	public String getFldBegintime() {
		return fldBegintime;
	}
	
	public void setFldBegintime(String fldBegintime) {
		this.fldBegintime = fldBegintime;
	}
	
	public String getFldMinutes() {
		return fldMinutes;
	}
	
	public void setFldMinutes(String fldMinutes) {
		this.fldMinutes = fldMinutes;
	}
	
	public String getFldCityid() {
		return fldCityid;
	}
	
	public void setFldCityid(String fldCityid) {
		this.fldCityid = fldCityid;
	}
	
	public String getFldPlacetype() {
		return fldPlacetype;
	}
	
	public void setFldPlacetype(String fldPlacetype) {
		this.fldPlacetype = fldPlacetype;
	}
	
	public String getFldPlaceid() {
		return fldPlaceid;
	}
	
	public void setFldPlaceid(String fldPlaceid) {
		this.fldPlaceid = fldPlaceid;
	}
	
	public String getFldPlacename() {
		return fldPlacename;
	}
	
	public void setFldPlacename(String fldPlacename) {
		this.fldPlacename = fldPlacename;
	}
	
	public String getFldAmount() {
		return fldAmount;
	}
	
	public void setFldAmount(String fldAmount) {
		this.fldAmount = fldAmount;
	}
	
	
	
	
	
}
