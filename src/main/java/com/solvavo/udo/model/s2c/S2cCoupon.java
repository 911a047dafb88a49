/*
 * Response payload of a coupon code String, a fldPwd String and a short fldValue.
 */
package com.solvavo.udo.model.s2c;

public class S2cCoupon extends S2cBase {
	/**
	 * Declared again here because serialVersionUID is looked up per class and not inherited from
	 * S2cBase.
	 */
	private static final long serialVersionUID = 1L;

	private String fldCoucode;
	private String fldPwd;
	private short fldValue;
	
	public String getFldCoucode() {
		return fldCoucode;
	}
	public void setFldCoucode(String fldCoucode) {
		this.fldCoucode = fldCoucode;
	}
	
	public String getFldPwd() {
		return fldPwd;
	}
	public void setFldPwd(String fldPwd) {
		this.fldPwd = fldPwd;
	}
	public short getFldValue() {
		return fldValue;
	}
	public void setFldValue(short fldValue) {
		this.fldValue = fldValue;
	}
	
}
