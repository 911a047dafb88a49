/*
 * Holds a long id, a short fldHot and three strings (fldCityname, fldPinyin and sortLetters), each
 * passed through its accessor unchanged.
 */
package com.solvavo.udo.model.s2c;

public class S2cSiteCityInfo extends S2cBase {

    private long fldId;
    private String fldCityname;
    private short fldHot;
    private String fldPinyin;
    /**
     * sortLetters is never derived from fldPinyin or fldCityname in this class. It holds only what
     * its setter last received, or null if the setter was never called.
     */
    private String sortLetters;

    public long getFldId() {
	return fldId;
    }

    public void setFldId(long fldId) {
	this.fldId = fldId;
    }

    public String getFldCityname() {
	return fldCityname;
    }

    public void setFldCityname(String fldCityname) {
	this.fldCityname = fldCityname;
    }

    public short getFldHot() {
	return fldHot;
    }

    public void setFldHot(short fldHot) {
	this.fldHot = fldHot;
    }

    public String getFldPinyin() {
	return fldPinyin;
    }

    public void setFldPinyin(String fldPinyin) {
	this.fldPinyin = fldPinyin;
    }

    public String getSortLetters() {
	return sortLetters;
    }

    public void setSortLetters(String sortLetters) {
	this.sortLetters = sortLetters;
    }
}
