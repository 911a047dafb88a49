/*
 * Adds the string fldMetrolinename to the fldId and fldCityid inherited from
 * S2cSiteSelectionCommentInfo, and uses the parent's accessors as they are.
 */
package com.solvavo.udo.model.s2c;

public class S2cSiteMetroLineInfo extends S2cSiteSelectionCommentInfo {
	
	private String	fldMetrolinename;

	public String getFldMetrolinename() {
		return fldMetrolinename;
	}

	public void setFldMetrolinename(String fldMetrolinename) {
		this.fldMetrolinename = fldMetrolinename;
	}
	

}
