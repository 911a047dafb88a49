/*
 * Answer to a refund request for one order. The agreement flag and the percentage are strings, so
 * their format, such as a 0–100 value or a fraction, is left to the code that reads them.
 */
package com.solvavo.udo.model.c2s;

public class C2sDealRefundInfo extends C2sBase {
	private String fldOrderid;//订单id
	private String fldAgree;//是否同意退款
	private String fldPercent;//退款比例
	
	public String getFldOrderid() {
		return fldOrderid;
	}
	public void setFldOrderid(String fldOrderid) {
		this.fldOrderid = fldOrderid;
	}
	public String getFldAgree() {
		return fldAgree;
	}
	public void setFldAgree(String fldAgree) {
		this.fldAgree = fldAgree;
	}
	public String getFldPercent() {
		return fldPercent;
	}
	public void setFldPercent(String fldPercent) {
		this.fldPercent = fldPercent;
	}

}
