/*
 * Response payload describing one order as a flat set of fields: id, start time as a String,
 * minutes, amounts, status, city and place, a float grade with a fldJudge String, four
 * fldA-prefixed fields (name, grade, mobile, header) and a coupon code and value. It matches
 * S2cCustomerOrders field for field, except that S2cCustomerOrders uses fldB where this class uses
 * fldA. This class has no toString of its own. Every accessor copies its value in or out with no
 * checks.
 */
package com.solvavo.udo.model.s2c;

public class S2cCourierOrders extends S2cBase{
	
	private static final long serialVersionUID = 1L;
	
	private long fldOrderid;
	private String fldBegintime;
	/**
	 * A short caps minutes at 32767, while S2cDynamic keeps fldMinutes as an int.
	 */
	private short fldMinutes;
	private short fldAmount;
	private short fldStatus;
	private String fldCityid;
	private int fldPlacetype;
	private String fldPlaceid;
	private String fldPlacename;
	
	/**
	 * Defaults to 0.0 when unset, whereas S2cCustomerOrders starts its grade at -1.
	 */
	private float fldGrade;
	private String fldJudge;
	
	/**
	 * Kept separate from fldAmount; nothing in this class derives one from the other, so each must
	 * be set on its own.
	 */
	private short fldTotalamount;
	
	private String fldAname;
	private float fldAgrade;
	private String fldAmobile;
	private String fldAheader;
	
	// coupon code
	private String fldCoucode;
	// coupon value
	private short fldCouValue;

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
	/**
	 * The bean property name here is fldTotalAmount with a capital A, while the backing field is
	 * fldTotalamount.
	 */
	public short getFldTotalAmount() {
		return fldTotalamount;
	}
	public void setFldTotalAmount(short fldTotalAmount) {
		this.fldTotalamount = fldTotalAmount;
	}
	public String getFldAname() {
		return fldAname;
	}
	public void setFldAname(String fldAname) {
		this.fldAname = fldAname;
	}
	public float getFldAgrade() {
		return fldAgrade;
	}
	public void setFldAgrade(float fldAgrade) {
		this.fldAgrade = fldAgrade;
	}
	public String getFldAmobile() {
		return fldAmobile;
	}
	public void setFldAmobile(String fldAmobile) {
		this.fldAmobile = fldAmobile;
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
	public String getFldAheader() {
		return fldAheader;
	}
	public void setFldAheader(String fldAheader) {
		this.fldAheader = fldAheader;
	}
}
