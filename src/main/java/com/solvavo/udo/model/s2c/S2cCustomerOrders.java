/*
 * Response payload for one order, holding the same order, place, grade, amount and coupon fields
 * as S2cCourierOrders, but with fldB-prefixed name, grade, mobile and header fields. Accessors
 * copy values in and out with no checks. toString renders every instance field on one line.
 */
package com.solvavo.udo.model.s2c;

public class S2cCustomerOrders extends S2cBase{
	
	private static final long serialVersionUID = 1L;
	
	private long fldOrderid;
	private String fldBegintime;
	private short fldMinutes;
	private short fldAmount;
	private short fldStatus;
	/**
	 * fldCityid and fldPlaceid are Strings here but ints in S2cDynamic, so moving values between
	 * the two needs a conversion.
	 */
	private String fldCityid;
	private int fldPlacetype;
	private String fldPlaceid;
	private String fldPlacename;
	
	/**
	 * Starts at -1 instead of Java's default 0, so an instance whose grade was never set can be
	 * told apart from one set to 0.
	 */
	private float fldGrade = -1;
	private String fldJudge;
	
	/**
	 * Held apart from fldAmount; no code here computes one from the other.
	 */
	private short fldTotalamount;
	
	private String fldBname;
	private float fldBgrade;
	private String fldBmobile;
	
	// coupon code
	private String fldCoucode;
	// coupon value
	private short fldCouValue;
	
	private String fldBheader;
	

	public long getFldOrderid() {
		return fldOrderid;
	}
	public void setFldOrderid(long fldOrderid) {
		this.fldOrderid = fldOrderid;
	}
	public String getFldBegintime() {
		return fldBegintime;
	}
	public void setFldBegintime(String fldBegintime) {
		this.fldBegintime = fldBegintime;
	}
	public short getFldMinutes() {
		return fldMinutes;
	}
	public void setFldMinutes(short fldMinutes) {
		this.fldMinutes = fldMinutes;
	}
	public short getFldAmount() {
		return fldAmount;
	}
	public void setFldAmount(short fldAmount) {
		this.fldAmount = fldAmount;
	}
	public short getFldStatus() {
		return fldStatus;
	}
	public void setFldStatus(short fldStatus) {
		this.fldStatus = fldStatus;
	}
	public String getFldCityid() {
		return fldCityid;
	}
	public void setFldCityid(String fldCityid) {
		this.fldCityid = fldCityid;
	}
	public int getFldPlacetype() {
		return fldPlacetype;
	}
	public void setFldPlacetype(int fldPlacetype) {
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
	public float getFldGrade() {
		return fldGrade;
	}
	public void setFldGrade(float fldGrade) {
		this.fldGrade = fldGrade;
	}
	public String getFldJudge() {
		return fldJudge;
	}
	public void setFldJudge(String fldJudge) {
		this.fldJudge = fldJudge;
	}
	public short getFldTotalamount() {
		return fldTotalamount;
	}
	public void setFldTotalAmount(short fldTotalamount) {
		this.fldTotalamount = fldTotalamount;
	}
	public String getFldBname() {
		return fldBname;
	}
	public void setFldBname(String fldBname) {
		this.fldBname = fldBname;
	}
	public float getFldBgrade() {
		return fldBgrade;
	}
	public void setFldBgrade(float fldBgrade) {
		this.fldBgrade = fldBgrade;
	}
	public String getFldBmobile() {
		return fldBmobile;
	}
	public void setFldBmobile(String fldBmobile) {
		this.fldBmobile = fldBmobile;
	}
	public String getFldCoucode() {
		return fldCoucode;
	}
	public void setFldCoucode(String fldCoucode) {
		this.fldCoucode = fldCoucode;
	}
	public short getFldCouValue() {
		return fldCouValue;
	}
	public void setFldCouValue(short fldCouValue) {
		this.fldCouValue = fldCouValue;
	}
	public String getFldBheader() {
		return fldBheader;
	}
	public void setFldBheader(String fldBheader) {
		this.fldBheader = fldBheader;
	}
	/**
	 * Joins each instance field as name=value pairs, in declaration order, inside brackets; an
	 * instance with only fldOrderid set to 7 starts "S2cCustomerOrders [fldOrderid=7,
	 * fldBegintime=null" and shows fldGrade=-1.0. Null Strings print as "null". A newly added
	 * field must be appended here by hand or it will not appear in the output.
	 */
	@Override
	public String toString() {
		return "S2cCustomerOrders [fldOrderid=" + fldOrderid
				+ ", fldBegintime=" + fldBegintime + ", fldMinutes="
				+ fldMinutes + ", fldAmount=" + fldAmount + ", fldStatus="
				+ fldStatus + ", fldCityid=" + fldCityid + ", fldPlacetype="
				+ fldPlacetype + ", fldPlaceid=" + fldPlaceid
				+ ", fldPlacename=" + fldPlacename + ", fldGrade=" + fldGrade
				+ ", fldJudge=" + fldJudge + ", fldTotalamount="
				+ fldTotalamount + ", fldBname=" + fldBname + ", fldBgrade="
				+ fldBgrade + ", fldBmobile=" + fldBmobile + ", fldCoucode="
				+ fldCoucode + ", fldCouValue=" + fldCouValue + ", fldBheader="
				+ fldBheader + "]";
	}

	
}
