/*
 * Response payload describing one posted item: its id, status and time, the sender's details,
 * start and end times with a minute count, city and place, a ticket amount, description text and
 * four picture strings. It can be filled in one step through the 20-argument constructor, or
 * through the no-argument constructor followed by setters. No method checks or links the values,
 * so fldMinutes is never computed from fldBegintime and fldEndtime.
 */
package com.solvavo.udo.model.s2c;

public class S2cDynamic extends S2cBase {
	
	/**
	 * An int here, whereas the order payloads keep their ids as long.
	 */
	private int fldID;                  //发单ID
	private int fldStatus;            //发单状态
	private String fldGettime;           //发单时间
	private int fldSenderid;          //发单人ID
	private String fldSendername;          //发单人名字
	private String fldSenderheader; //头像url
	/**
	 * A double, while the other payloads hold grades as float.
	 */
	private double fldSendergrade;    //发单人等级
	
	private String fldBegintime;   //援助开始时间
	/**
	 * Paired with fldBegintime; both are unparsed Strings, and nothing checks that one comes
	 * before the other.
	 */
	private String fldEndtime;
	private int fldMinutes;            //援助总时长，单位为分钟
	
	/**
	 * City and place ids are ints here but Strings in S2cCustomerOrders, S2cCourierOrders and
	 * S2cFindServices.
	 */
	private int fldCityid;              //城市ID
	private int fldPlacetype;                //地点类型
	private int fldPlaceid;               //地点id
	private String fldPlacename;          //地点名称 
	
	private int fldTicketamount;           //车票金额
	private String fldContent;            //单子描述 
	
	/**
	 * Four fixed picture slots rather than a list; any slot left unset stays null.
	 */
	private String fldPic1;
	private String fldPic2;
	private String fldPic3;
	private String fldPic4;
	
	/**
	 * Leaves ints at 0, the double at 0.0 and Strings at null, for callers that fill fields
	 * through setters.
	 */
	public S2cDynamic() {}
	
	/**
	 * Takes all 20 values in field order. Several neighbours share a type (fldID and fldStatus,
	 * the four ints from fldMinutes to fldPlaceid, fldBegintime and fldEndtime, the four
	 * pictures), so a swapped argument still compiles and lands in the wrong field.
	 */
	public S2cDynamic(int fldID, int fldStatus, String fldGettime,
			int fldSenderid, String fldSendername, String fldSenderheader,
			double fldSendergrade, String fldBegintime, String fldEndtime,
			int fldMinutes, int fldCityid, int fldPlacetype, int fldPlaceid,
			String fldPlacename, int fldTicketamount, String fldContent,
			String fldPic1, String fldPic2, String fldPic3, String fldPic4) {
		// Explicit call to S2cBase's no-argument constructor, which Java would insert anyway
		// before the field assignments.
		super();
		this.fldID = fldID;
		this.fldStatus = fldStatus;
		this.fldGettime = fldGettime;
		this.fldSenderid = fldSenderid;
		this.fldSendername = fldSendername;
		this.fldSenderheader = fldSenderheader;
		this.fldSendergrade = fldSendergrade;
		this.fldBegintime = fldBegintime;
		this.fldEndtime = fldEndtime;
		this.fldMinutes = fldMinutes;
		this.fldCityid = fldCityid;
		this.fldPlacetype = fldPlacetype;
		this.fldPlaceid = fldPlaceid;
		this.fldPlacename = fldPlacename;
		this.fldTicketamount = fldTicketamount;
		this.fldContent = fldContent;
		this.fldPic1 = fldPic1;
		this.fldPic2 = fldPic2;
		this.fldPic3 = fldPic3;
		this.fldPic4 = fldPic4;
	}

	public int getFldID() {
		return fldID;
	}

	public void setFldID(int fldID) {
		this.fldID = fldID;
	}

	public int getFldStatus() {
		return fldStatus;
	}

	public void setFldStatus(int fldStatus) {
		this.fldStatus = fldStatus;
	}

	public String getFldGettime() {
		return fldGettime;
	}

	public void setFldGettime(String fldGettime) {
		this.fldGettime = fldGettime;
	}

	public int getFldSenderid() {
		return fldSenderid;
	}

	public void setFldSenderid(int fldSenderid) {
		this.fldSenderid = fldSenderid;
	}

	public String getFldSendername() {
		return fldSendername;
	}

	public void setFldSendername(String fldSendername) {
		this.fldSendername = fldSendername;
	}

	public String getFldSenderheader() {
		return fldSenderheader;
	}

	public void setFldSenderheader(String fldSenderheader) {
		this.fldSenderheader = fldSenderheader;
	}

	public double getFldSendergrade() {
		return fldSendergrade;
	}

	public void setFldSendergrade(double fldSendergrade) {
		this.fldSendergrade = fldSendergrade;
	}

	public String getFldBegintime() {
		return fldBegintime;
	}

	public void setFldBegintime(String fldBegintime) {
		this.fldBegintime = fldBegintime;
	}

	public String getFldEndtime() {
		return fldEndtime;
	}

	public void setFldEndtime(String fldEndtime) {
		this.fldEndtime = fldEndtime;
	}

	public int getFldMinutes() {
		return fldMinutes;
	}

	public void setFldMinutes(int fldMinutes) {
		this.fldMinutes = fldMinutes;
	}

	public int getFldCityid() {
		return fldCityid;
	}

	public void setFldCityid(int fldCityid) {
		this.fldCityid = fldCityid;
	}

	public int getFldPlacetype() {
		return fldPlacetype;
	}

	public void setFldPlacetype(int fldPlacetype) {
		this.fldPlacetype = fldPlacetype;
	}

	public int getFldPlaceid() {
		return fldPlaceid;
	}

	public void setFldPlaceid(int fldPlaceid) {
		this.fldPlaceid = fldPlaceid;
	}

	public String getFldPlacename() {
		return fldPlacename;
	}

	public void setFldPlacename(String fldPlacename) {
		this.fldPlacename = fldPlacename;
	}

	public int getFldTicketamount() {
		return fldTicketamount;
	}

	public void setFldTicketamount(int fldTicketamount) {
		this.fldTicketamount = fldTicketamount;
	}

	public String getFldContent() {
		return fldContent;
	}

	public void setFldContent(String fldContent) {
		this.fldContent = fldContent;
	}

	public String getFldPic1() {
		return fldPic1;
	}

	public void setFldPic1(String fldPic1) {
		this.fldPic1 = fldPic1;
	}

	public String getFldPic2() {
		return fldPic2;
	}

	public void setFldPic2(String fldPic2) {
		this.fldPic2 = fldPic2;
	}

	public String getFldPic3() {
		return fldPic3;
	}

	public void setFldPic3(String fldPic3) {
		this.fldPic3 = fldPic3;
	}

	public String getFldPic4() {
		return fldPic4;
	}

	public void setFldPic4(String fldPic4) {
		this.fldPic4 = fldPic4;
	}
	
}
