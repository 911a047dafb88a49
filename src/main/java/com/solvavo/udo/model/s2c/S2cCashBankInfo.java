/*
 * Server reply describing the withdrawal bank account. The province, city and district each come
 * as a name and id pair, followed by the bank's name and id, the branch, the card number and the
 * holder's real name. Every field is a string with a plain getter and setter, and none is checked
 * or derived.
 */
package com.solvavo.udo.model.s2c;

/**
 * 提现银行：省、市、区、银行(ID为字符串)、支行、卡号、姓名
 */
public class S2cCashBankInfo extends S2cBase {
	private static final long serialVersionUID = 1L;

	private String provinceName;
	/**
	 * Ids are kept as strings, so leading zeros and non-numeric ids pass through unchanged.
	 */
	private String provinceId;
	private String cityName;
	private String cityId;
	private String districtName;
	private String districtId;
	private String bankName;
	private String bankId;
	private String bankBranch;
	/**
	 * Held as text, so a card number of any length is kept in full and no digit check is applied.
	 */
	private String cashCardNo;
	private String realName;
	public String getProvinceName() {
		return provinceName;
	}
	public void setProvinceName(String provinceName) {
		this.provinceName = provinceName;
	}
	public String getProvinceId() {
		return provinceId;
	}
	public void setProvinceId(String provinceId) {
		this.provinceId = provinceId;
	}
	public String getCityName() {
		return cityName;
	}
	public void setCityName(String cityName) {
		this.cityName = cityName;
	}
	public String getCityId() {
		return cityId;
	}
	public void setCityId(String cityId) {
		this.cityId = cityId;
	}
	public String getDistrictName() {
		return districtName;
	}
	public void setDistrictName(String districtName) {
		this.districtName = districtName;
	}
	public String getDistrictId() {
		return districtId;
	}
	public void setDistrictId(String districtId) {
		this.districtId = districtId;
	}
	public String getBankName() {
		return bankName;
	}
	public void setBankName(String bankName) {
		this.bankName = bankName;
	}
	public String getBankId() {
		return bankId;
	}
	public void setBankId(String bankId) {
		this.bankId = bankId;
	}
	public String getBankBranch() {
		return bankBranch;
	}
	public void setBankBranch(String bankBranch) {
		this.bankBranch = bankBranch;
	}
	public String getCashCardNo() {
		return cashCardNo;
	}
	public void setCashCardNo(String cashCardNo) {
		this.cashCardNo = cashCardNo;
	}
	public String getRealName() {
		return realName;
	}
	public void setRealName(String realName) {
		this.realName = realName;
	}
}
