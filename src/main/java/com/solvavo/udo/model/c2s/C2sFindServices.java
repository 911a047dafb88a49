/*
 * Carries the filters of a service search as plain strings: start time, city, place type, place
 * identifier and name, price band, duration and a request token. The no-argument constructor
 * leaves every field null. Callers fill it through the setters and read it back through the
 * matching getters. Nothing is checked or converted, so values that look numeric stay text until
 * other code parses them.
 */
package com.solvavo.udo.model.c2s;

public class C2sFindServices extends C2sBase{

	/**
	 * Kept as text in HHmm form, so a value such as 0930 keeps its leading zero; the setter does
	 * not check the format.
	 */
	private String fldBegintime;	///String	文	开始时间	Y	HHmm
	private String fldCityid;		///Long	文	商圈ID	Y	
	private String fldPlacetype;	///Long	文	位置类型	Y	
	private String fldPlaceid;		///Long	文	位置ID	Y	
	private String fldPlacename;	///String	文	位置名称	Y	商圈名
	private String fldAmount;		///Long	文	价格区间	Y	0~10、10~20、20~500、500+
	private String fldMinutes;		///Long	文	使用时间	Y	
	private String fldOrderidReq;	///S	文	接口调用标记	Y	orderidreq由server端产生，第一次为 0  , 每次响应带回。


	public C2sFindServices() {
	}
	
	/**
	 * This value matters only if the class is serializable through C2sBase.
	 */
	private static final long serialVersionUID = 1L;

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

	public String getFldOrderidReq() {
		return fldOrderidReq;
	}

	public void setFldOrderidReq(String fldOrderidReq) {
		this.fldOrderidReq = fldOrderidReq;
	}

	@Override
	public String toString() {
		// Lists all eight fields in declaration order and prints null for any that are unset; no
		// C2sBase state is included, because super.toString() is not called.
		return "C2sFindServices [fldBegintime=" + fldBegintime + ", fldCityid=" + fldCityid + ", fldPlacetype="
				+ fldPlacetype + ", fldPlaceid=" + fldPlaceid + ", fldPlacename=" + fldPlacename + ", fldAmount="
				+ fldAmount + ", fldMinutes=" + fldMinutes + ", fldOrderidReq=" + fldOrderidReq + "]";
	}

	
	

}
