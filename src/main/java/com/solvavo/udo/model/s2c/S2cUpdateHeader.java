/*
 * Carries one long, headerTime, through a plain getter and setter. It reads 0 until it is set.
 */
package com.solvavo.udo.model.s2c;

public class S2cUpdateHeader extends S2cBase {
    private long headerTime;
    public long getHeaderTime() {
        return headerTime;
    }
    public void setHeaderTime(long headerTime) {
        this.headerTime = headerTime;
    }
}
