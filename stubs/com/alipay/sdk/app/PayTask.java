// Stand-in for the Alipay SDK's PayTask (the SDK can't be had here). It is a billing stand-in: every payment
// answers unpaid (resultStatus 6001) unless a test itself has called answerPaid(true).
package com.alipay.sdk.app;

import android.app.Activity;

public class PayTask {
	private static boolean paid;

	public PayTask(Activity activity) {
	}

	/** For tests only: whether the payments that follow answer paid. */
	public static void answerPaid(boolean answer) {
		paid = answer;
	}

	public String pay(String orderInfo) {
		return paid ? "resultStatus={9000};result={" + orderInfo + "&success=\"true\"};memo={}"
				: "resultStatus={6001};result={};memo={操作已经取消。}";
	}
}
