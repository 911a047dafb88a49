/*
 * Response payload with a long fldCouid and two short fields, fldValue and fldCanUse, each 0 until
 * set.
 */
package com.solvavo.udo.model.s2c;

public class S2cCouInfo extends S2cBase {

	private long fldCouid;
	private short fldValue;
	/**
	 * Stored as a short rather than a boolean, so the setter accepts any short value.
	 */
	private short fldCanUse;
	
	public long getFldCouid() {
		return fldCouid;
	}
	public void setFldCouid(long fldCouid) {
		this.fldCouid = fldCouid;
	}
	public short getFldValue() {
		return fldValue;
	}
	public void setFldValue(short fldValue) {
		this.fldValue = fldValue;
	}
	public short getFldCanUse() {
		return fldCanUse;
	}
	public void setFldCanUse(short fldCanUse) {
		this.fldCanUse = fldCanUse;
	}
	
}
