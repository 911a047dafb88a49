// Stand-in for the Easemob chat SDK's EMConversation (the SDK can't be had here): the messages between the
// logged-in account and another one.
package com.easemob.chat;

import java.util.List;

public class EMConversation {
	private final String username;

	EMConversation(String username) {
		this.username = username;
	}

	public List<EMMessage> getAllMessages() {
		return EMChatManager.getInstance().messages(username);
	}
}
