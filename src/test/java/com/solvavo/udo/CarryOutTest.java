/*
 * Walks orders through the customer and courier order lists: paid, invited, executing, executed
 * and completed, plus rating, republishing, refund and cancellation. Each step clicks a button in
 * the first row of a list and then waits with waitForRows until the row texts show the next state,
 * since the lists change only after the server replies. Running orders are read from DOING and
 * finished ones from CLOSED.
 */
package com.solvavo.udo;

import static java.util.Arrays.asList;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import com.solvavo.udo.ui.CourierOrdersActivity;
import com.solvavo.udo.ui.CustomerOrdersActivity;
import com.solvavo.udo.ui.CustomerRePublishOrderActivity;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;

public class CarryOutTest extends OrderFlows {
	/**
	 * List ids for running and finished orders; the row ids below pick the state text and the two
	 * row buttons.
	 */
	static final int DOING = R.id.findflowergrilorders_lv_doingOrderlist;
	static final int CLOSED = R.id.findflowergrilorders_lv_expriredOrderlist;
	static final int STATE = R.id.item_customer_orders_tv_orderState, SUBMIT = R.id.item_customer_orders_bt_submit,
			RESET = R.id.item_customer_orders_bt_reset;
	static final int COURIER_STATE = R.id.item_courier_orders_tv_orderState,
			COURIER_SUBMIT = R.id.item_courier_orders_bt_submit;

	/**
	 * Passes only when the rows show exactly these texts in this order; with no texts it waits for
	 * an empty list.
	 */
	private static void waitForRows(Activity screen, int list, int view, String... texts) throws InterruptedException {
		waitUntil(asList(texts).toString(), () -> rows(screen, list, view).equals(asList(texts)));
	}

	/**
	 * An empty list makes get(0) throw.
	 */
	private static int phone(Activity screen, int list) {
		return rowViews(screen, list).get(0).findViewById(R.id.item_customer_orders_iv_phone).getVisibility();
	}

	/** The dialog that a row's button opened. */
	private static AlertDialog dialog() {
		return ShadowAlertDialog.getLatestAlertDialog();
	}

	/** The customer starts the outing, the courier joins it and marks it delivered. */
	private void startAndDeliver() throws InterruptedException {
		// Requires one paid order as the only running one. Its state goes to 邀请中 after the
		// customer starts, 执行中 after the courier accepts, and 已执行 after the courier's top button.
		CustomerOrdersActivity customer = customerTab(1);
		waitForRows(customer, DOING, STATE, "已支付");
		clickInRow(customer, DOING, 0, SUBMIT);
		waitForRows(customer, DOING, STATE, "邀请中");
		CourierOrdersActivity courier = courierTab(1);
		waitForRows(courier, DOING, COURIER_STATE, "邀请中");
		clickInRow(courier, DOING, 0, COURIER_SUBMIT);
		waitForRows(courier, DOING, COURIER_STATE, "执行中");
		clickInRow(courier, DOING, 0, R.id.item_courier_orders_bt_top);
		waitForRows(courier, DOING, COURIER_STATE, "已执行");
	}

	@Test
	public void anOrderGoesFromPaidThroughStartedAndDeliveredToCompletedThenIsRatedAndPublishedAgain() throws Exception {
		paidOrder();
		CustomerOrdersActivity paid = customerTab(1);
		waitForRows(paid, DOING, STATE, "已支付");
		// A paid order offers only the start button; its phone icon starts an ACTION_CALL for the
		// courier's number.
		assertEquals(asList("开始逛"), rows(paid, DOING, SUBMIT));
		assertEquals(View.VISIBLE, phone(paid, DOING));
		clickInRow(paid, DOING, 0, R.id.item_customer_orders_iv_phone);
		Intent call = shadowOf(paid).getNextStartedActivity();
		assertEquals(Intent.ACTION_CALL, call.getAction());
		assertEquals("tel:" + COURIER, call.getDataString());
		startAndDeliver();

		CustomerOrdersActivity done = customerTab(1);
		waitForRows(done, DOING, STATE, "已执行");
		assertEquals(asList("完成"), rows(done, DOING, SUBMIT));
		// Completing needs confirmation in the dialog. Afterwards the running list empties, and
		// both sides list the order as 已完成 with the phone icon hidden.
		clickInRow(done, DOING, 0, SUBMIT);
		dialog().findViewById(R.id.dialog_style3_bt_submit).performClick();
		waitUntil("completed", () -> rows(done, DOING, STATE).isEmpty());
		CourierOrdersActivity closed = courierTab(2);
		waitForRows(closed, CLOSED, STATE, "已完成");
		assertEquals(View.GONE, phone(closed, CLOSED));
		CustomerOrdersActivity rated = customerTab(2);
		waitForRows(rated, CLOSED, STATE, "已完成");
		assertEquals(View.GONE, phone(rated, CLOSED));
		assertEquals(asList("未评价"), rows(rated, CLOSED, RESET));
		// Clicking the third star and submitting a comment turns the button to 已评价. Reopening
		// shows stars one to three checked and the comment kept.
		clickInRow(rated, CLOSED, 0, RESET);
		dialog().findViewById(R.id.dialog_style4_cb3).performClick();
		((EditText) dialog().findViewById(R.id.dialog_style4_et_comments)).setText("很准时");
		dialog().findViewById(R.id.dialog_style4_bt_submit).performClick();
		waitForToast("评论提交成功!!!!");
		waitForRows(rated, CLOSED, RESET, "已评价");
		clickInRow(rated, CLOSED, 0, RESET);
		List<Boolean> stars = new ArrayList<Boolean>();
		for (int box : new int[] { R.id.dialog_style4_cb1, R.id.dialog_style4_cb2, R.id.dialog_style4_cb3,
				R.id.dialog_style4_cb4, R.id.dialog_style4_cb5 }) {
			stars.add(((CheckBox) dialog().findViewById(box)).isChecked());
		}
		assertEquals(asList(true, true, true, false, false), stars);
		assertEquals("很准时", ((TextView) dialog().findViewById(R.id.dialog_style4_et_comments)).getText().toString());

		// Republishing opens a screen prefilled from the finished order: reward 20, 120 minutes,
		// any place.
		clickInRow(rated, CLOSED, 0, SUBMIT);
		CustomerRePublishOrderActivity again = next(rated, CustomerRePublishOrderActivity.class);
		assertEquals("提供奖励/交通费/门票等 20元", text(again, R.id.customer_tv_rewarkNum));
		assertEquals("预计逛 120分钟", text(again, R.id.customer_tv_howtime));
		assertEquals("随意去哪儿逛", text(again, R.id.customer_tv_gosite));
	}

	@Test
	public void aRefundIsAskedThenAnsweredOutOfRangeAndThenAgreed() throws Exception {
		paidOrder();
		startAndDeliver();
		CustomerOrdersActivity customer = customerTab(1);
		// After delivery the reset button reads 退款; submitting a reason moves the order to 退款中.
		waitForRows(customer, DOING, RESET, "退款");
		clickInRow(customer, DOING, 0, RESET);
		((EditText) dialog().findViewById(R.id.dialog_style3_et_comments)).setText("没有按时到");
		dialog().findViewById(R.id.dialog_style3_bt_submit).performClick();
		waitForRows(customer, DOING, STATE, "退款中");

		CourierOrdersActivity courier = courierTab(1);
		waitForRows(courier, DOING, COURIER_SUBMIT, "处理退款");
		clickInRow(courier, DOING, 0, COURIER_SUBMIT);
		waitUntil("the refund dialog", () -> dialog().findViewById(R.id.dialog_style5_et_refund) != null);
		assertEquals("没有按时到", ((TextView) dialog().findViewById(R.id.dialog_style5_et_comments)).getText().toString());
		((EditText) dialog().findViewById(R.id.dialog_style5_et_refund)).setText("90");
		dialog().findViewById(R.id.dialog_style5_bt_disagree).performClick();
		waitForToast("请输入0到70之间的数！！");
		waitForRows(courier, DOING, COURIER_STATE, "退款中");

		// dialog() keeps returning this old dialog until a new one shows, so the wait compares
		// against it to detect the reopened one.
		AlertDialog stale = dialog();
		clickInRow(courier, DOING, 0, COURIER_SUBMIT);
		waitUntil("the refund dialog again", () -> dialog() != stale && dialog().findViewById(R.id.dialog_style5_bt_agree) != null);
		// Agreeing empties the courier's running list and lists the order as 已退款 for the customer.
		dialog().findViewById(R.id.dialog_style5_bt_agree).performClick();
		waitForToast("退款信息已处理");
		waitUntil("refunded", () -> rows(courier, DOING, COURIER_STATE).isEmpty());
		waitForRows(customerTab(2), CLOSED, STATE, "已退款");
	}

	@Test
	public void theCourierRemindsToPayAndTheCustomerCancels() throws Exception {
		// Publishing a demand and a service, then ordering without paying, leaves an order the
		// courier sees as 未付款.
		publishDemand(20);
		publishService();
		order(customerOrders());
		CourierOrdersActivity courier = courierTab(1);
		waitForRows(courier, DOING, COURIER_STATE, "未付款");
		assertEquals(asList("提醒付款"), rows(courier, DOING, COURIER_SUBMIT));
		clickInRow(courier, DOING, 0, COURIER_SUBMIT);
		waitForToast("提醒成功!!");

		CustomerOrdersActivity customer = customerTab(1);
		// For an unpaid order the reset button reads 取消; confirming moves the order to the
		// finished list as 已取消.
		waitForRows(customer, DOING, RESET, "取消");
		clickInRow(customer, DOING, 0, RESET);
		dialog().findViewById(R.id.dialog_style3_bt_submit).performClick();
		waitUntil("cancelled", () -> rows(customer, DOING, STATE).isEmpty());
		waitForRows(customerTab(2), CLOSED, STATE, "已取消");
	}
}
