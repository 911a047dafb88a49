/*
 * Carries two boxed Short values through plain accessors. Because they are boxed, either one is
 * null until it is set.
 */
package com.solvavo.udo.model.s2c;

public class S2cRequestCash extends S2cBase {
    /**
     * Unboxing a null from either getter into a primitive short throws NullPointerException.
     */
    private Short fldBalance;
    private Short fldCanCashBalance;
    
    public Short getFldBalance() {
        return fldBalance;
    }

    public void setFldBalance(Short fldBalance) {
        this.fldBalance = fldBalance;
    }

    public Short getFldCanCashBalance() {
        return fldCanCashBalance;
    }

    public void setFldCanCashBalance(Short fldCanCashBalance) {
        this.fldCanCashBalance = fldCanCashBalance;
    }

}
