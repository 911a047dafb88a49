/*
 * Holds an order id, a user name and a state, with plain getters and setters and no validation.
 */
package com.solvavo.udo.model.c2s;

public class C2sBeginSendInfo extends C2sBase {

		private String fldOrderid;		
		private String fldIMUserName;
		/**
		 * The state is a boxed Short, so it stays null until set rather than defaulting to zero.
		 */
		private Short fldState;
		public String getFldOrderid() {
			return fldOrderid;
		}
		public void setFldOrderid(String fldOrderid) {
			this.fldOrderid = fldOrderid;
		}
		public String getFldIMUserName() {
			return fldIMUserName;
		}
		public void setFldIMUserName(String fldIMUserName) {
			this.fldIMUserName = fldIMUserName;
		}
		public Short getFldState() {
			return fldState;
		}
		public void setFldState(Short fldState) {
			this.fldState = fldState;
		}
		
}
