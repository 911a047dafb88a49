/*
 * Groups fifteen order values into one object, and each field has a getter and setter that pass
 * the value straight through. Nothing is computed or checked here. Any agreement between fields,
 * such as between fldMinutes and fldChargeMinutes or between fldAmount and fldChargeValue, depends
 * on whoever fills the object. The numeric fields are primitives, so unset ones read as 0 rather
 * than null. Unset strings read as null.
 */
package com.solvavo.udo.model.s2c;

public class S2cOrderInfo extends S2cBase {

	private long fldOrderid;
	private String fldBegintime;
	/**
	 * Several counts here are shorts, so they cannot hold values above 32767. Passing a larger int
	 * needs an explicit cast, and the cast wraps: (short) 40000 becomes -25536.
	 */
	private short fldMinutes;
	private short fldAmount;
	private short fldState;
	/**
	 * This city id is a String, whereas S2cSiteRegionInfo and S2cSiteSelectionCommentInfo hold
	 * fldCityid as a long.
	 */
	private String fldCityid;
	private short fldPlacetype;
	private long fldPlaceid;
	private String fldPlacename;
	private String fldBname;
	/**
	 * Held as a float, so a value such as 4.7 is stored as the nearest float, not exactly.
	 */
	private float fldBgrade;
	private String fldBmobile;
	private String fldBheader;
	private short fldChargeMinutes;
	private short fldChargeValue;
	
	public short getFldChargeMinutes() {
		return fldChargeMinutes;
	}

	public void setFldChargeMinutes(short fldChargeMinutes) {
		this.fldChargeMinutes = fldChargeMinutes;
	}

	public short getFldChargeValue() {
		return fldChargeValue;
	}

	public void setFldChargeValue(short fldChargeValue) {
		this.fldChargeValue = fldChargeValue;
	}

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

	public short getFldState() {
		return fldState;
	}

	public void setFldState(short fldState) {
		this.fldState = fldState;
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

	public long getFldPlaceid() {
		return fldPlaceid;
	}

	public void setFldPlaceid(long fldPlaceid) {
		this.fldPlaceid = fldPlaceid;
	}

	public String getFldPlacename() {
		return fldPlacename;
	}

	public void setFldPlacename(String fldPlacename) {
		this.fldPlacename = fldPlacename;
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

	public String getFldBheader() {
		return fldBheader;
	}

	public void setFldBheader(String fldBheader) {
		this.fldBheader = fldBheader;
	}


}
