/*
 * Carries one text value, refundWords, through a plain getter and setter.
 */
package com.solvavo.udo.model.s2c;

public class S2cGetRefund extends S2cBase {
    private String refundWords;
    public String getRefundWords() {
        return refundWords;
    }
    public void setRefundWords(String refundWords) {
        this.refundWords = refundWords;
    }
}
