// Stand-in for the Easemob chat SDK's EMMessage (the SDK can't be had here): a text message between two accounts.
package com.easemob.chat;

public class EMMessage {

	public enum Type {
		TXT
	}

	String from;
	String to;
	private MessageBody body;

	/**
	 * Ignores type; Easemob's message keeps it.
	 */
	public static EMMessage createSendMessage(Type type) {
		EMMessage message = new EMMessage();
		message.from = EMChatManager.getInstance().currentUser;
		return message;
	}

	public void addBody(MessageBody body) {
		this.body = body;
	}

	public MessageBody getBody() {
		return body;
	}

	public void setReceipt(String username) {
		to = username;
	}

	public String getFrom() {
		return from;
	}
}
