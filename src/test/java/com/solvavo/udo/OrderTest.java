/*
 * Tests ordering and paying for a matched demand with coupons: one applies a coupon from the list
 * and pays, the other confirms an unpaid order by coupon code and password and is refused for too
 * small a balance. Both set up their orders through the shared flows and read the customer's
 * in-progress tab from a freshly built screen.
 */
package com.solvavo.udo;

import static java.util.Arrays.asList;
import static org.junit.Assert.assertEquals;

import android.widget.AdapterView;

import com.solvavo.udo.ui.CouponActivity;
import com.solvavo.udo.ui.CustomerOrdersActivity;
import com.solvavo.udo.ui.OrderActivity;

import java.util.List;

import org.junit.Test;
import org.robolectric.Robolectric;

public class OrderTest extends OrderFlows {
	static final int DOING = R.id.findflowergrilorders_lv_doingOrderlist;

	/** The coupon list, from the setting tab. */
	private List<String> couponCodes() throws InterruptedException {
		MainActivity main = main();
		click(main, R.id.bottom_tabbar_rb_3);
		click(main, R.id.setting_ll_coupons);
		CouponActivity coupons = next(main, CouponActivity.class);
		waitUntil("coupons", () -> !rows(coupons, R.id.lv_coupon, R.id.tv_number).isEmpty());
		return rows(coupons, R.id.lv_coupon, R.id.tv_number);
	}

	private CustomerOrdersActivity inProgress() {
		CustomerOrdersActivity orders = Robolectric.buildActivity(CustomerOrdersActivity.class).setup().get();
		click(orders, R.id.include_segmented_btC);
		return orders;
	}

	@Test
	public void aMatchingServiceIsOrderedAndPaidWithACoupon() throws Exception {
		publishDemand(20);
		publishService();
		CustomerOrdersActivity orders = customerOrders();
		OrderActivity order = order(orders);
		// Demand 20 plus the 40 service fee gives the total of 60.
		assertEquals("通讯服务费40元", text(order, R.id.order_tv_pcosts));
		assertEquals("应付总额：60元", text(order, R.id.order_tv_totalAmount));

		click(order, R.id.order_bt_determine);
		CouponActivity coupons = next(order, CouponActivity.class);
		waitUntil("coupons", () -> rows(coupons, R.id.lv_coupon, R.id.tv_money).equals(asList("10元", "30元")));
		AdapterView<?> list = list(coupons, R.id.lv_coupon);
		// Clicking the first row, the 10 coupon, must bring the total from 60 to 50.
		list.performItemClick(rowViews(coupons, R.id.lv_coupon).get(0), 1, 1);
		returnResult(order, coupons);
		waitUntil("the coupon applied", () -> text(order, R.id.order_tv_totalAmount).equals("应付总额：50元"));

		click(order, R.id.order_bt_submit);
		waitForToast("支付成功");
		CustomerOrdersActivity paid = inProgress();
		waitUntil("paid", () -> rows(paid, DOING, R.id.item_customer_orders_tv_orderState).equals(asList("已支付")));
		assertEquals(asList("50元"), rows(paid, DOING, R.id.item_customer_orders_tv_sum));
		// One of the two coupons has been used, so one is left.
		assertEquals(1, couponCodes().size());
	}

	@Test
	public void anUnpaidOrderIsConfirmedAgainWhereAWrongCouponPasswordAndASmallBalanceAreRefused() throws Exception {
		publishDemand(500);
		publishService();
		order(customerOrders());
		// The coupon at index 1 gives the 30 discount seen below, taking 540 to 510.
		String code = couponCodes().get(1);

		CustomerOrdersActivity orders = inProgress();
		waitUntil("unpaid", () -> rows(orders, DOING, R.id.item_customer_orders_tv_orderState).equals(asList("待付款")));
		assertEquals(asList("确认"), rows(orders, DOING, R.id.item_customer_orders_bt_submit));
		clickInRow(orders, DOING, 0, R.id.item_customer_orders_bt_submit);
		OrderActivity confirm = next(orders, OrderActivity.class);
		// Demand 500 plus the 40 fee gives 540.
		assertEquals("应付总额：540元", text(confirm, R.id.order_tv_totalAmount));

		type(confirm, R.id.order_et_couCode, code);
		// Each password is checked as typed, with no submit: the wrong one gives the refusal
		// toast, the right one the discount, and a wrong one typed again withdraws it.
		type(confirm, R.id.order_et_couPassword, "000000");
		waitForToast("优惠劵不可用!!!");
		type(confirm, R.id.order_et_couPassword, "654321");
		waitUntil("the coupon applied", () -> text(confirm, R.id.order_tv_totalAmount).equals("应付总额：510元"));
		type(confirm, R.id.order_et_couPassword, "000000");
		waitUntil("the discount withdrawn", () -> text(confirm, R.id.order_tv_totalAmount).equals("应付总额：540元"));
		type(confirm, R.id.order_et_couPassword, "654321");
		waitUntil("the coupon applied again", () -> text(confirm, R.id.order_tv_totalAmount).equals("应付总额：510元"));
		// Even at 510 the balance is too small, so payment is refused.
		click(confirm, R.id.order_bt_submit);
		waitForToast("余额不足，请到“设置-账户管理”中充值!");
	}
}
