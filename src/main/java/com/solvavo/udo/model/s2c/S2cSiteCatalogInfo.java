/*
 * Holds an id, a parent id and a name for one catalog entry, each stored and returned without
 * change.
 */
package com.solvavo.udo.model.s2c;

public class S2cSiteCatalogInfo extends S2cBase  {
	private long	fldId;
	/**
	 * Nothing here compares fldParentid with fldId or checks that it matches any other entry.
	 */
	private long	fldParentid;
	private  String	fldCataname;
		
	public long getFldId() {
		return fldId;
	}
	public void setFldId(long fldId) {
		this.fldId = fldId;
	}
	public long getFldParentid() {
		return fldParentid;
	}
	public void setFldParentid(long fldParentid) {
		this.fldParentid = fldParentid;
	}
	public String getFldCataname() {
		return fldCataname;
	}
	public void setFldCataname(String fldCataname) {
		this.fldCataname = fldCataname;
	}
	

}
