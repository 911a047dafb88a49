/*
 * Request carrying a rating for one order. The grade and the remark are both strings, so this
 * class does not enforce a numeric range for the grade.
 */
package com.solvavo.udo.model.c2s;

public class C2sCustomerCommentInfo extends C2sBase {
	private String fldOrderid;//订单ID
	private String fldGrade;//评分
	private String fldJudge;//评语
	
	public String getFldOrderid() {
		return fldOrderid;
	}
	public void setFldOrderid(String fldOrderid) {
		this.fldOrderid = fldOrderid;
	}
	public String getFldGrade() {
		return fldGrade;
	}
	public void setFldGrade(String fldGrade) {
		this.fldGrade = fldGrade;
	}
	public String getFldJudge() {
		return fldJudge;
	}
	public void setFldJudge(String fldJudge) {
		this.fldJudge = fldJudge;
	}

}
