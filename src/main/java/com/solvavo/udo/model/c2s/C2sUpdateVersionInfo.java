/*
 * Holds a device string and the current version string; no constructor is declared, so Java's
 * default one leaves both null, and no version comparison happens here.
 */
package com.solvavo.udo.model.c2s;

public class C2sUpdateVersionInfo extends C2sBase {

	private String fldDevice;
	private String fldCurVersion;

	public String getFldDevice() {
		return fldDevice;
	}

	public void setFldDevice(String fldDevice) {
		this.fldDevice = fldDevice;
	}

	public String getFldCurVersion() {
		return fldCurVersion;
	}

	public void setFldCurVersion(String fldCurVersion) {
		this.fldCurVersion = fldCurVersion;
	}

	
}
