/*
 * Drives the chat screen end to end: a paid order is set up through the shared flows, the chat is
 * opened from the order's row on the in-progress tab, and messages are checked in both directions.
 * The reply depends on an order of logins: the chat service logs in as the other side, sends, then
 * logs back in as the user before the screen is polled.
 */
package com.solvavo.udo;

import static java.util.Arrays.asList;
import static org.junit.Assert.assertEquals;

import android.widget.ListAdapter;

import com.easemob.EMCallBack;
import com.easemob.chat.EMChatManager;
import com.easemob.chat.EMMessage;
import com.easemob.chat.TextMessageBody;
import com.solvavo.udo.chat.ChatActivity;
import com.solvavo.udo.ui.CustomerOrdersActivity;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;

public class ChatTest extends OrderFlows {

	/** Each message of the chat as its text, marked with who sent it. */
	private static List<String> messages(ChatActivity chat) {
		// Text i is paired with adapter position i, so view type 1 marks a received message and
		// any other type a sent one; this only lines up if the list shows its rows from position
		// 0.
		ListAdapter adapter = (ListAdapter) list(chat, R.id.list).getAdapter();
		List<String> texts = rows(chat, R.id.list, R.id.tv_chatcontent);
		List<String> marked = new ArrayList<String>();
		for (int i = 0; i < texts.size(); i++) {
			marked.add((adapter.getItemViewType(i) == 1 ? "received: " : "sent: ") + texts.get(i));
		}
		return marked;
	}

	/** Logs the chat service in as an account, as the other side's phone would. */
	private static void chatLogin(String account) {
		// The password is fixed and every callback is empty, so a failed login goes unreported
		// here.
		EMChatManager.getInstance().login(account, "pw", new EMCallBack() {
			public void onSuccess() {
			}

			public void onError(int code, String message) {
			}

			public void onProgress(int progress, String status) {
			}
		});
	}

	@Test
	public void fromAnOrderRowTheChatOpensWithTheOtherSideAndCarriesMessagesBothWays() throws Exception {
		paidOrder();
		CustomerOrdersActivity orders = customerTab(1);
		waitUntil("paid", () -> rows(orders, R.id.findflowergrilorders_lv_doingOrderlist,
				R.id.item_customer_orders_tv_orderState).equals(asList("已支付")));
		String me = SolvavoApplication.getInstance().getIMUserName();
		clickInRow(orders, R.id.findflowergrilorders_lv_doingOrderlist, 0, R.id.item_customer_orders_bt_im);
		waitUntil("the chat", () -> org.robolectric.Shadows.shadowOf(orders).peekNextStartedActivity() != null);
		ChatActivity chat = next(orders, ChatActivity.class);
		assertEquals(COURIER, text(chat, R.id.include_titlebar_tv_text));
		String courier = chat.getIntent().getStringExtra("userId");

		// Sending with an empty field must add no message.
		click(chat, R.id.btn_send);
		assertEquals(asList(), messages(chat));
		type(chat, R.id.et_sendmessage, "你好，我到了");
		click(chat, R.id.btn_send);
		assertEquals(asList("sent: 你好，我到了"), messages(chat));
		assertEquals("", text(chat, R.id.et_sendmessage));

		chatLogin(courier);
		EMMessage answer = EMMessage.createSendMessage(EMMessage.Type.TXT);
		answer.addBody(new TextMessageBody("马上来"));
		answer.setReceipt(me);
		EMChatManager.getInstance().sendMessage(answer, null);
		chatLogin(me);
		waitUntil("the answer", () -> messages(chat).size() == 2);
		assertEquals(asList("sent: 你好，我到了", "received: 马上来"), messages(chat));
	}
}
