/*
 * Builds an Alipay order string from the amount, subject, body and trade number, then runs
 * PayTask.pay on a new thread, since that call blocks until the user finishes. The raw result
 * reaches the caller's Handler as a message whose what is SDK_PAY_FLAG and whose obj is the result
 * string, ready for PayResult.
 */
package com.solvavo.udo.alipay;

import android.app.Activity;
import android.os.Handler;
import android.os.Message;

import com.alipay.sdk.app.PayTask;

/**
 * 支付宝支付：生成订单信息，在工作线程中调用支付宝SDK，结果以消息 SDK_PAY_FLAG 交给Handler
 */
public class UDoPay2 {
	public static final int SDK_PAY_FLAG = 1;

	private Activity activity;

	private UDoPay2(Activity activity) {
		this.activity = activity;
	}

	public static UDoPay2 getUDoPay(Activity activity) {
		return new UDoPay2(activity);
	}

	public void pay(Float amount, String subject, String body, String outTradeNo, final Handler handler) {
		final String orderInfo = "out_trade_no=\"" + outTradeNo + "\"&subject=\"" + subject + "\"&body=\"" + body
				+ "\"&total_fee=\"" + amount + "\"&service=\"mobile.securitypay.pay\"&payment_type=\"1\""
				+ "&_input_charset=\"utf-8\"";
		new Thread() {
			public void run() {
				String result = new PayTask(activity).pay(orderInfo);
				Message msg = handler.obtainMessage(SDK_PAY_FLAG, result);
				handler.sendMessage(msg);
			}
		}.start();
	}
}
