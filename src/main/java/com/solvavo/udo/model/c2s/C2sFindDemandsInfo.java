/*
 * Search criteria for demands: a start time, a city, a starting place given by type, id and name,
 * a bid amount, a waiting time in minutes and a server-side order id. Every value is a String that
 * is stored and returned unchanged, with no parsing or range checks.
 */
package com.solvavo.udo.model.c2s;

public class C2sFindDemandsInfo extends C2sBase {
	/**
	 * No format is fixed for the start time here, so sender and reader must agree on one.
	 */
	private String fldBegintime;
	private String fldCityid;// 城市id
	private String fldPlacetype;// 开始地点类型
	private String fldPlaceid;// 开始地点id
	private String fldPlacename;// 开始地点名称
	private String fldAmount;// 人民币(元)(出价)
	private String fldMinutes;// 等待时间
	/**
	 * Declared last but given accessors first; it is set and read only through its own getter and
	 * setter.
	 */
	private String fldOrderidSvr;
	
	public String getFldOrderidSvr() {
		return fldOrderidSvr;
	}

	public void setFldOrderidSvr(String fldOrderidSvr) {
		this.fldOrderidSvr = fldOrderidSvr;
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


	public String getFldAmount() {
		return fldAmount;
	}

	public void setFldAmount(String fldAmount) {
		this.fldAmount = fldAmount;
	}

	public String getFldMinutes() {
		return fldMinutes;
	}

	public void setFldMinutes(String fldMinutes) {
		this.fldMinutes = fldMinutes;
	}

	/**
	 * Prints every field in declaration order, ending with fldOrderidSvr. A null field prints as
	 * the word null, so an unset city gives "fldCityid=null".
	 */
	@Override
	public String toString() {
		return "C2sFindDemandsInfo [fldBegintime=" + fldBegintime
				+ ", fldCityid="
				+ fldCityid + ", fldPlacetype=" + fldPlacetype + ", fldPlaceid="
				+ fldPlaceid + ", fldPlacename=" + fldPlacename + ", fldAmount="
				+ fldAmount + ", fldMinutes=" + fldMinutes
				+ ", fldOrderidSvr="+fldOrderidSvr+"]";
	}
}
