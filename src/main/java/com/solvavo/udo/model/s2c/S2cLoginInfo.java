/*
 * Holds a long id, two strings and an int. Each setter stores its value unchanged and each getter
 * returns it, with no checks.
 */
package com.solvavo.udo.model.s2c;

public class S2cLoginInfo extends S2cBase {

	/**
	 * Where Java serialization applies, it compares this number when reading an instance back, so
	 * changing it rejects instances written earlier.
	 */
	private static final long serialVersionUID = -1139391605480387260L;

	private long id;
	private String fldNickname;
	private int fidSex;
	private String fldHeader;
	public long getId() {
		return id;
	}
	public void setId(long id) {
		this.id = id;
	}
	public String getFldNickname() {
		return fldNickname;
	}
	public void setFldNickname(String fldNickname) {
		this.fldNickname = fldNickname;
	}
	public int getFidSex() {
		return fidSex;
	}
	public void setFidSex(int fidSex) {
		this.fidSex = fidSex;
	}
	public String getFldHeader() {
		return fldHeader;
	}
	public void setFldHeader(String fldHeader) {
		this.fldHeader = fldHeader;
	}

}
