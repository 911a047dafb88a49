// Stand-in for the Easemob chat SDK's EMChat (the SDK can't be had here): init remembers the context that the chat broadcasts go to.
package com.easemob.chat;

import android.content.Context;

public class EMChat {
	private static final EMChat instance = new EMChat();
	Context context;

	public static EMChat getInstance() {
		return instance;
	}

	public void init(Context context) {
		this.context = context;
	}
}
