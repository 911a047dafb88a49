// Stand-in for the Easemob chat SDK's EMChatManager (the SDK can't be had here):
// it keeps the options and the logged-in chat user in memory.
package com.easemob.chat;

import com.easemob.EMCallBack;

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

	/**
	 * Logs in any non-empty user and password; there is no chat server to ask.
	 */
	public void login(String userName, String password, EMCallBack callback) {
		if (userName == null || userName.isEmpty() || password == null || password.isEmpty()) {
			callback.onError(-1, "invalid user or password");
			return;
		}
		currentUser = userName;
		callback.onSuccess();
	}

	public void logout() {
		currentUser = null;
	}
}
