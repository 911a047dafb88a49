/*
 * Response payload holding a single int, fldBalance, which reads 0 until its setter runs.
 */
package com.solvavo.udo.model.s2c;

public class S2cAccountBalanceInfo extends S2cBase {
	private int fldBalance;

	public int getFldBalance() {
		return fldBalance;
	}

	public void setFldBalance(int fldBalance) {
		this.fldBalance = fldBalance;
	}
	
	
}
