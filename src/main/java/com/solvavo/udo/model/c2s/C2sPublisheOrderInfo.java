/*
 * Carries the details of a new order: start time, city, place type, place identifier, place name,
 * duration and amount, all held as strings. The field comments mark them as Long or String, but
 * every value is stored as text, and the setters accept anything, including null. toString prints
 * the fields for logging. This class has no order identifiers, unlike C2sOrderInfo.
 */
package com.solvavo.udo.model.c2s;

public class C2sPublisheOrderInfo extends C2sBase{
	
	/**
	 * The field comment gives a full date plus time here, unlike the bare HHmm time in
	 * C2sFindServices; the setter enforces neither format.
	 */
	private String fldBegintime;		// String	Y	日期  格式為: YYYY-MM-DD--hhmm
	private String fldCityid;			// Long	Y	
	private String fldPlacetype;		// Long	Y
	private String fldPlaceid;			// Long	Y
	private String fldPlacename;		// String	Y
	private String fldMinutes;			// Long	Y
	private String fldAmount;			// Long	Y
	
	public C2sPublisheOrderInfo() {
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

	public String getFldMinutes() {
		return fldMinutes;
	}

	public void setFldMinutes(String fldMinutes) {
		this.fldMinutes = fldMinutes;
	}

	public String getFldAmount() {
		return fldAmount;
	}

	public void setFldAmount(String fldAmount) {
		this.fldAmount = fldAmount;
	}

	@Override
	public String toString() {
		// Prints the seven fields in declaration order, with null for any that are unset; no
		// C2sBase state is included.
		return "C2sPublisheOrderInfo [fldBegintime=" + fldBegintime + ", fldCityid=" + fldCityid + ", fldPlacetype="
				+ fldPlacetype + ", fldPlaceid=" + fldPlaceid + ", fldPlacename=" + fldPlacename + ", fldMinutes="
				+ fldMinutes + ", fldAmount=" + fldAmount + "]";
	}
	
	
	
	
}
