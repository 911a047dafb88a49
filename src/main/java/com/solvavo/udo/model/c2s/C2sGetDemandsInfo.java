/*
 * Request for demands, filtered by a state code held as a string.
 */
package com.solvavo.udo.model.c2s;

public class C2sGetDemandsInfo extends C2sBase {
	private static final long serialVersionUID = 1L;

	private String state;	// 0:有意向 1:进行中 2:已关闭

	public String getState() {
		return state;
	}
	public void setState(String state) {
		this.state = state;
	}
}
