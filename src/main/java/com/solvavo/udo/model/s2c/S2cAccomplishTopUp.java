/*
 * Response payload carrying two int amounts, fldBalance and fldCanCashBalance, the same pair that
 * S2cAccountBalanceInfo and S2cCanCashBalanceInfo each carry alone.
 */
package com.solvavo.udo.model.s2c;

public class S2cAccomplishTopUp extends S2cBase {
	private int fldBalance;
	private int fldCanCashBalance;

	public int getFldBalance() {
		return fldBalance;
	}

	public void setFldBalance(int fldBalance) {
		this.fldBalance = fldBalance;
	}

	
	public int getFldCanCashBalance() {
		return fldCanCashBalance;
	}

	
	public void setFldCanCashBalance(int fldCanCashBalance) {
		this.fldCanCashBalance = fldCanCashBalance;
	}
	
	
}
