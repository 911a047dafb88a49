// Stand-in for the Easemob chat SDK's EMChatManager (the SDK can't be had here):
// it keeps the options and the logged-in chat user in memory.
package com.easemob.chat;

public class EMChatManager {
	private static final EMChatManager instance = new EMChatManager();
	private final EMChatOptions options = new EMChatOptions();
	String currentUser;

	public static EMChatManager getInstance() {
		return instance;
	}

	public EMChatOptions getChatOptions() {
		return options;
	}

	public void logout() {
		currentUser = null;
	}
}
