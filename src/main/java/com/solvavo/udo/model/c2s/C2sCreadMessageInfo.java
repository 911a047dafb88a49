/*
 * Describes one message tied to an order: its type, the sender and receiver with their nicknames,
 * the text content and a photo path. Every field, ids included, is a String, so callers convert
 * any numbers themselves.
 */
package com.solvavo.udo.model.c2s;

public class C2sCreadMessageInfo extends C2sBase {
	private String fldOrderid;
	private String fldType;
	/**
	 * Sender and receiver each come as an id plus a nickname set independently, so this class does
	 * not derive a nickname from its id.
	 */
	private String fldSenderid;
	private String fldSendernickname;
	private String fldRecvid;
	private String fldRecvnickname;
	/**
	 * Content and photo path are independent fields, and nothing here requires either one, so both
	 * may be null.
	 */
	private String fldContent;
	private String fldPhotopath;

	public String getFldOrderid() {
		return fldOrderid;
	}

	public void setFldOrderid(String fldOrderid) {
		this.fldOrderid = fldOrderid;
	}

	public String getFldType() {
		return fldType;
	}

	public void setFldType(String fldType) {
		this.fldType = fldType;
	}

	public String getFldSenderid() {
		return fldSenderid;
	}

	public void setFldSenderid(String fldSenderid) {
		this.fldSenderid = fldSenderid;
	}

	public String getFldSendernickname() {
		return fldSendernickname;
	}

	public void setFldSendernickname(String fldSendernickname) {
		this.fldSendernickname = fldSendernickname;
	}

	public String getFldRecvid() {
		return fldRecvid;
	}

	public void setFldRecvid(String fldRecvid) {
		this.fldRecvid = fldRecvid;
	}

	public String getFldRecvnickname() {
		return fldRecvnickname;
	}

	public void setFldRecvnickname(String fldRecvnickname) {
		this.fldRecvnickname = fldRecvnickname;
	}

	public String getFldContent() {
		return fldContent;
	}

	public void setFldContent(String fldContent) {
		this.fldContent = fldContent;
	}

	public String getFldPhotopath() {
		return fldPhotopath;
	}

	public void setFldPhotopath(String fldPhotopath) {
		this.fldPhotopath = fldPhotopath;
	}

}
