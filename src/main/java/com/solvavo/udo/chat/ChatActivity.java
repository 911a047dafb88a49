/*
 * Text chat screen with one other user, built on the Easemob chat SDK. onCreate reads the peer's
 * id and nickname from the intent, opens that peer's conversation and registers a receiver for the
 * SDK's new-message broadcast. The receiver and the send button both call refresh, which reloads
 * every message of the conversation into the list. Rows use a received or a sent layout depending
 * on whether the sender is the peer, and the receiver registered in onCreate is unregistered in
 * onDestroy.
 */
package com.solvavo.udo.chat;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.easemob.chat.EMChatManager;
import com.easemob.chat.EMConversation;
import com.easemob.chat.EMMessage;
import com.easemob.chat.TextMessageBody;
import com.solvavo.udo.R;
import com.solvavo.udo.SolvavoApplication;
import com.solvavo.udo.ui.BaseActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * 说明: 与订单另一方的聊天界面 (extras: userId 对方的聊天账号, nickname 对方的昵称)
 */
public class ChatActivity extends BaseActivity {

	private String toChatUsername;
	private EMConversation conversation;
	/**
	 * Replaced as a whole by refresh; it starts as an empty list so the adapter can be counted
	 * before the first load.
	 */
	private List<EMMessage> messages = new ArrayList<EMMessage>();
	private MessageAdapter adapter;
	private EditText et_sendmessage;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_chat);
		initPane();
		tv_title_text.setText(getIntent().getStringExtra("nickname"));
		// userId must be in the intent, because toChatUsername is the receiver of the equals calls
		// in onReceive and getItemViewType.
		toChatUsername = getIntent().getStringExtra("userId");
		conversation = EMChatManager.getInstance().getConversation(toChatUsername);

		adapter = new MessageAdapter();
		((ListView) findViewById(R.id.list)).setAdapter(adapter);
		et_sendmessage = (EditText) findViewById(R.id.et_sendmessage);
		findViewById(R.id.btn_send).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				sendText(et_sendmessage.getText().toString());
			}
		});
		// Registered only after the adapter and the conversation exist, because the receiver's
		// refresh uses both.
		registerReceiver(msgReceiver, new IntentFilter(EMChatManager.getInstance().getNewMessageBroadcastAction()));
		refresh();
	}

	/**
	 * 发送文本消息，空消息不发送
	 */
	private void sendText(String content) {
		// Empty input is dropped, but text of only spaces still has a length above zero and is
		// sent.
		if (content.length() > 0) {
			EMMessage message = EMMessage.createSendMessage(EMMessage.Type.TXT);
			message.addBody(new TextMessageBody(content));
			message.setReceipt(toChatUsername);
			// With a null callback, send success or failure is not reported to this screen.
			EMChatManager.getInstance().sendMessage(message, null);
			et_sendmessage.setText("");
			refresh();
		}
	}

	private void refresh() {
		messages = conversation.getAllMessages();
		adapter.notifyDataSetChanged();
	}

	/**
	 * 收到对方的新消息时刷新列表
	 */
	private BroadcastReceiver msgReceiver = new BroadcastReceiver() {
		@Override
		public void onReceive(Context context, Intent intent) {
			// Broadcasts from other senders are ignored, so messages from other chats do not
			// redraw this list.
			if (toChatUsername.equals(intent.getStringExtra("from"))) {
				refresh();
			}
		}
	};

	private class MessageAdapter extends BaseAdapter {

		@Override
		public int getCount() {
			return messages.size();
		}

		@Override
		public Object getItem(int position) {
			return messages.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public int getViewTypeCount() {
			// Two row types make ListView recycle received rows only into received rows and sent
			// rows only into sent rows; without this a recycled view could carry the wrong layout.
			return 2;
		}

		@Override
		public int getItemViewType(int position) {
			return toChatUsername.equals(messages.get(position).getFrom()) ? 1 : 0;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			if (convertView == null) {
				convertView = getLayoutInflater().inflate(getItemViewType(position) == 1
						? R.layout.row_received_message : R.layout.row_sent_message, null);
			}
			// Every message is assumed to carry a TextMessageBody; any other body type would fail
			// this cast.
			TextMessageBody body = (TextMessageBody) messages.get(position).getBody();
			((TextView) convertView.findViewById(R.id.tv_chatcontent)).setText(body.getMessage());
			return convertView;
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
		SolvavoApplication.getInstance().setCurrentActivity(this);
	}

	@Override
	protected void onDestroy() {
		unregisterReceiver(msgReceiver);
		super.onDestroy();
	}
}
