/*
 * Carries the values of a service offer as strings: start time, city, place type, place identifier
 * and name, amount, two charger identifiers and a title. The no-argument constructor leaves every
 * field null. Each setter stores its argument unchanged and each getter returns it, so any check
 * on format or range must happen elsewhere. Unlike C2sFindServices, it has no duration or request
 * token and no toString override.
 */
package com.solvavo.udo.model.c2s;

public class C2sPublisheServiceInfo extends C2sBase {
	
	private String fldBegintime;		///	String	文	开始时间	Y	
	private String fldCityid;			///	Long	文	商圈ID	Y	
	private String fldPlacetype;		///	Long	文	位置类型	Y	
	private String fldPlaceid;			///	Long	文	位置ID	Y	
	private String fldPlacename;		///	String	文	位置名称	Y	
	/**
	 * The amount is text, so a caller that needs a number must parse it and handle null.
	 */
	private String fldAmount;			///	Long	文	价格	Y		分
	private String fldChargeid;			///	Long	S	充电桩id	Y
	/**
	 * fldChargeid and fldBid are stored independently; this class does not require that one be set
	 * when the other is.
	 */
	private String fldBid;				///	公共提供的充电桩ID	Y
	private String fldTitle;		///	String		标题
	

	public C2sPublisheServiceInfo() {
		
	}

	public String getFldBid() {
		return fldBid;
	}

	public void setFldBid(String fldBid) {
		this.fldBid = fldBid;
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

	public String getFldChargeid() {
		return fldChargeid;
	}

	public void setFldChargeid(String fldChargeid) {
		this.fldChargeid = fldChargeid;
	}

	public String getFldTitle() {
		return fldTitle;
	}

	public void setFldTitle(String fldTitle) {
		this.fldTitle = fldTitle;
	}

	
	
	
}
