/*
 * Feedback request carrying the message text and a contact email on top of the C2sBase fields.
 */
package com.solvavo.udo.model.c2s;

public class C2sFeedBackInfo extends C2sBase {
	private static final long serialVersionUID = 1L;

	private String content;
	private String email;

	public String getContent() {
		return content;
	}
	public void setContent(String content) {
		this.content = content;
	}
	public String getEmail() {
		return email;
	}
	public void setEmail(String email) {
		this.email = email;
	}
}
