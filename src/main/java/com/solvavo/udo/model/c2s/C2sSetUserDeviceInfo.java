/*
 * Carries a user identifier, a channel identifier and a device type as strings, each null until
 * set; unlike the other types in this package, the fields use a str prefix.
 */
package com.solvavo.udo.model.c2s;

public class C2sSetUserDeviceInfo extends C2sBase {

	private String strUserID;		//	String	文	 用户id
	private String strChannelID;	// 	String	文	 ChannelId
	/**
	 * Stored as given: the setter accepts any string, not only the two codes listed in the field
	 * comment.
	 */
	private String strDeviceType;	//	String	文	 device type （1	android，4 ios）
	
	public C2sSetUserDeviceInfo() {
		
	}

	public String getStrUserID() {
		return strUserID;
	}

	public void setStrUserID(String strUserID) {
		this.strUserID = strUserID;
	}

	public String getStrChannelID() {
		return strChannelID;
	}

	public void setStrChannelID(String strChannelID) {
		this.strChannelID = strChannelID;
	}

	public String getStrDeviceType() {
		return strDeviceType;
	}

	public void setStrDeviceType(String strDeviceType) {
		this.strDeviceType = strDeviceType;
	}

	
}
