// Stand-in for the Easemob chat SDK's EMChatOptions (the SDK can't be had here): it holds the options set.
package com.easemob.chat;

public class EMChatOptions {
	boolean acceptInvitationAlways, notificationEnable, noticeBySound, noticedByVibrate, useSpeaker;

	public void setAcceptInvitationAlways(boolean value) {
		acceptInvitationAlways = value;
	}

	public void setNotificationEnable(boolean value) {
		notificationEnable = value;
	}

	public void setNoticeBySound(boolean value) {
		noticeBySound = value;
	}

	public void setNoticedByVibrate(boolean value) {
		noticedByVibrate = value;
	}

	public void setUseSpeaker(boolean value) {
		useSpeaker = value;
	}
}
