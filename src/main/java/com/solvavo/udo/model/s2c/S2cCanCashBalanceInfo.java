/*
 * Response payload with a single int, fldCanCashBalance, the same field S2cAccomplishTopUp holds
 * next to fldBalance.
 */
package com.solvavo.udo.model.s2c;

public class S2cCanCashBalanceInfo extends S2cBase {
	private int fldCanCashBalance;

	public int getFldCanCashBalance() {
		return fldCanCashBalance;
	}

	public void setFldCanCashBalance(int fldCanCashBalance) {
		this.fldCanCashBalance = fldCanCashBalance;
	}
	
}
