// Stand-in for the Easemob chat SDK's EMChatManager (the SDK can't be had here):
// it keeps the options, the logged-in chat user and the messages of each pair of accounts in memory,
// so that what one account sends, the other receives.
package com.easemob.chat;

import android.content.Intent;

import com.easemob.EMCallBack;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class EMChatManager {
	private static final EMChatManager instance = new EMChatManager();
	private final EMChatOptions options = new EMChatOptions();
	String currentUser;
	private final Map<String, List<EMMessage>> pairs = new HashMap<String, List<EMMessage>>();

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

	private static String pair(String a, String b) {
		return a.compareTo(b) < 0 ? a + "\n" + b : b + "\n" + a;
	}

	synchronized List<EMMessage> messages(String username) {
		List<EMMessage> messages = pairs.get(pair(currentUser, username));
		return messages == null ? new ArrayList<EMMessage>() : new ArrayList<EMMessage>(messages);
	}

	public EMConversation getConversation(String username) {
		return new EMConversation(username);
	}

	public String getNewMessageBroadcastAction() {
		return "easemob.newmsg";
	}

	/**
	 * Delivers the message to its receipt and tells the app through the new-message broadcast.
	 */
	public void sendMessage(EMMessage message, EMCallBack callback) {
		synchronized (this) {
			String key = pair(message.from, message.to);
			if (!pairs.containsKey(key)) {
				pairs.put(key, new ArrayList<EMMessage>());
			}
			pairs.get(key).add(message);
		}
		EMChat.getInstance().context.sendBroadcast(new Intent(getNewMessageBroadcastAction())
				.putExtra("from", message.from).putExtra("to", message.to));
		if (callback != null) {
			callback.onSuccess();
		}
	}

	public void logout() {
		currentUser = null;
	}
}
