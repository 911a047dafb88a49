/*
 * Carries two strings and two ints through plain accessors. Neither int is derived from the other.
 */
package com.solvavo.udo.model.s2c;

public class S2cUpdateVersionInfo extends S2cBase {

	/**
	 * 更新说明
	 */
	private String fldDes;
	/**
	 * 下载地址
	 */
	private String fldInstallurl;
	
	/**
	 * 是否强制更新（服务器返回：0非强制更新 1强制更新）
	 */
	private int fldForcever;

	/**
	 * 是否强制更新（后期自定义 0:无 1:更新 2:强制更新）
	 */
	private int state;

	public String getFldDes() {
		return fldDes;
	}

	public void setFldDes(String fldDes) {
		this.fldDes = fldDes;
	}

	public String getFldInstallurl() {
		return fldInstallurl;
	}

	public void setFldInstallurl(String fldInstallurl) {
		this.fldInstallurl = fldInstallurl;
	}

	public int getFldForcever() {
		return fldForcever;
	}

	public void setFldForcever(int fldForcever) {
		this.fldForcever = fldForcever;
	}

	/**
	 * Returns state exactly as last set. It is not computed from fldForcever, so it reads 0 until
	 * setState is called, even when fldForcever is 1.
	 */
	public int getState() {
		return state;
	}

	public void setState(int state) {
		this.state = state;
	}

}
