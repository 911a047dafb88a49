/*
 * Holds three longs, two shorts and the string fldRegionname, each stored and returned through
 * plain accessors with no validation.
 */
package com.solvavo.udo.model.s2c;

/**
 * Unlike the district and metro-line classes, this class extends S2cBase directly and declares its
 * own fldId and fldCityid instead of inheriting them.
 */
public class S2cSiteRegionInfo extends S2cBase{
	private long fldId;
	private long fldCityid;
	private long fldDismetid;
	/**
	 * No meanings for fldRegiontype are defined in this class, so any short value is accepted.
	 */
	private short fldRegiontype;
	private String fldRegionname;
	private short fldHot;
	
	public long getFldId() {
		return fldId;
	}
	public void setFldId(long fldId) {
		this.fldId = fldId;
	}
	public long getFldCityid() {
		return fldCityid;
	}
	public void setFldCityid(long fldCityid) {
		this.fldCityid = fldCityid;
	}
	public long getFldDismetid() {
		return fldDismetid;
	}
	public void setFldDismetid(long fldDismetid) {
		this.fldDismetid = fldDismetid;
	}
	public short getFldRegiontype() {
		return fldRegiontype;
	}
	public void setFldRegiontype(short fldRegiontype) {
		this.fldRegiontype = fldRegiontype;
	}
	public String getFldRegionname() {
		return fldRegionname;
	}
	public void setFldRegionname(String fldRegionname) {
		this.fldRegionname = fldRegionname;
	}
	public short getFldHot() {
		return fldHot;
	}
	public void setFldHot(short fldHot) {
		this.fldHot = fldHot;
	}
	
}
