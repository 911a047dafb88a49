/*
 * Response payload with two long ids (fldOrderid and fldOrderidReq), a fldHeader String, a name, a
 * float grade, a start time String, city and place, short amount and minutes, and a short
 * fldState. Accessors are plain copies with no checks.
 */
package com.solvavo.udo.model.s2c;

public class S2cFindServices extends S2cBase {
	private static final long serialVersionUID = 1L;
	
	private long fldOrderid;
	/**
	 * Separate from fldOrderid; nothing here ties the two values together, so each must be set on
	 * its own.
	 */
	private long fldOrderidReq;
	private String fldHeader;
	private String fldName;
	private float fldGrade;
	private String fldBegintime;
	private String fldCityid;
	/**
	 * A short here, while S2cCourierOrders, S2cCustomerOrders and S2cDynamic use int for
	 * fldPlacetype, so copying a value from them needs a narrowing cast.
	 */
	private short fldPlacetype;
	private String fldPlaceid;
	private String fldPlacename;
	private short fldAmount;
	private short fldMinutes;
	/**
	 * Named fldState, unlike the fldStatus fields of the order payloads, though it is a short like
	 * theirs.
	 */
	private short fldState;

	public long getFldOrderid() {
		return fldOrderid;
	}

	public void setFldOrderid(long fldOrderid) {
		this.fldOrderid = fldOrderid;
	}

	public String getFldHeader() {
		return fldHeader;
	}

	public void setFldHeader(String fldHeader) {
		this.fldHeader = fldHeader;
	}

	public String getFldName() {
		return fldName;
	}

	public void setFldName(String fldName) {
		this.fldName = fldName;
	}

	public float getFldGrade() {
		return fldGrade;
	}

	public void setFldGrade(float fldGrade) {
		this.fldGrade = fldGrade;
	}

	public String getFldBegintime() {
		return fldBegintime;
	}

	public void setFldBegintime(String fldBegintime) {
		this.fldBegintime = fldBegintime;
	}

	public String getFldCityid() {
		return fldCityid;
	}

	public void setFldCityid(String fldCityid) {
		this.fldCityid = fldCityid;
	}

	public short getFldPlacetype() {
		return fldPlacetype;
	}

	public void setFldPlacetype(short fldPlacetype) {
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

	public short getFldAmount() {
		return fldAmount;
	}

	public void setFldAmount(short fldAmount) {
		this.fldAmount = fldAmount;
	}

	public short getFldMinutes() {
		return fldMinutes;
	}

	public void setFldMinutes(short fldMinutes) {
		this.fldMinutes = fldMinutes;
	}

	public long getFldOrderidReq() {
		return fldOrderidReq;
	}

	public void setFldOrderidReq(long fldOrderidReq) {
		this.fldOrderidReq = fldOrderidReq;
	}

	public short getFldState() {
		return fldState;
	}

	public void setFldState(short fldState) {
		this.fldState = fldState;
	}


	
	
}
