/*
 * Response payload of a long fldChargeid and two short fields, fldUnitminutes and fldUnitvalue,
 * each set and read independently with no checks.
 */
package com.solvavo.udo.model.s2c;

public class S2cChargeInfo extends S2cBase {

	private long fldChargeid;
	/**
	 * A short holds -32768 to 32767, so a caller that casts an int such as 40000 stores -25536.
	 */
	private short fldUnitminutes;
	private short fldUnitvalue;
	
	
	public long getFldChargeid() {
		return fldChargeid;
	}
	public void setFldChargeid(long fldChargeid) {
		this.fldChargeid = fldChargeid;
	}
	public short getFldUnitminutes() {
		return fldUnitminutes;
	}
	public void setFldUnitminutes(short fldUnitminutes) {
		this.fldUnitminutes = fldUnitminutes;
	}
	public short getFldUnitvalue() {
		return fldUnitvalue;
	}
	public void setFldUnitvalue(short fldUnitvalue) {
		this.fldUnitvalue = fldUnitvalue;
	}
	
}
