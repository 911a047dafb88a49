/*
 * Groups the target bank card for a withdrawal into one request. The bank and the three region
 * levels are numeric ids, while the card number, branch and name stay free text. Nothing here
 * checks that the province, city and district ids agree with each other.
 */
package com.solvavo.udo.model.c2s;

public class C2sCashBankInfo extends C2sBase {

	/**
	 * Kept as a String, so any leading zeros in the card number survive.
	 */
	private String fldCashCardNo;// 提现银行卡号
	private Long fldBankID;// 银行ID
	private String fldBankBranch;// 支行名称
	/**
	 * The region ids are boxed Longs, so each one stays null when the client leaves it unset.
	 */
	private Long fldProvinceID;// 省份
	private Long fldCityID;// 城市
	private Long fldDistrictID;// 区
	private String fldRealName;// 姓名

	public String getFldCashCardNo() {
		return fldCashCardNo;
	}

	public void setFldCashCardNo(String fldCashCardNo) {
		this.fldCashCardNo = fldCashCardNo;
	}

	public Long getFldBankID() {
		return fldBankID;
	}

	public void setFldBankID(Long fldBankID) {
		this.fldBankID = fldBankID;
	}

	public String getFldBankBranch() {
		return fldBankBranch;
	}

	public void setFldBankBranch(String fldBankBranch) {
		this.fldBankBranch = fldBankBranch;
	}

	public Long getFldProvinceID() {
		return fldProvinceID;
	}

	public void setFldProvinceID(Long fldProvinceID) {
		this.fldProvinceID = fldProvinceID;
	}

	public Long getFldCityID() {
		return fldCityID;
	}

	public void setFldCityID(Long fldCityID) {
		this.fldCityID = fldCityID;
	}

	public Long getFldDistrictID() {
		return fldDistrictID;
	}

	public void setFldDistrictID(Long fldDistrictID) {
		this.fldDistrictID = fldDistrictID;
	}

	public String getFldRealName() {
		return fldRealName;
	}

	public void setFldRealName(String fldRealName) {
		this.fldRealName = fldRealName;
	}

}
