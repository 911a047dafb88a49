/*
 * Holds the multi-screen steps the order tests chain: a customer publishes a demand, a courier
 * publishes a service, the courier grabs or the customer orders, and the order is paid. Each step
 * calls loginAs for the account it acts for before building its screen, so one test can switch
 * between customer and courier. Results pass between screens through returnResult, and each step
 * waits for the server's answer to show in a list before returning the screen for further checks.
 */
package com.solvavo.udo;

import static java.util.Arrays.asList;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.widget.NumberPicker;

import com.solvavo.udo.ui.CourierOrdersActivity;
import com.solvavo.udo.ui.CourierRepublishOrderActivity;
import com.solvavo.udo.ui.CustomerOrdersActivity;
import com.solvavo.udo.ui.CustomerRePublishOrderActivity;
import com.solvavo.udo.ui.FindDemandsActivity;
import com.solvavo.udo.ui.OrderActivity;
import com.solvavo.udo.ui.SelectCourierListActivity;
import com.solvavo.udo.ui.SiteSelectionActivity;
import com.solvavo.udo.views.HowTimesDialog;
import com.solvavo.udo.views.RewardNumPickerDialog;
import com.solvavo.udo.views.TimePickerDialog;


import org.robolectric.Robolectric;

/** The steps of publishing and matching, through the screens, that the order tests share. */
public abstract class OrderFlows extends AppTest {
	/**
	 * Fixed accounts for the two sides; these ids also appear as names in the matching lists, so
	 * tests compare rows against them.
	 */
	static final String CUSTOMER = "13800000031", COURIER = "13800000032";
	static final int INTENTION = R.id.findflowergrilorders_lv_intentionOrderlist;
	static final int STATE = R.id.item_customer_orders_tv_serivceStates;
	static final int BUTTON = R.id.item_customer_orders_tv_orderButton;

	/** Tomorrow at the hour, through the app's time picker started by the screen. */
	static void pickTime(Activity screen, int rowId, int hour) {
		// The pickers with ids year, month and day are set to 1, the hour and 0; with hour 10 the
		// demand row later ends with 10:00, which publishDemand asserts.
		click(screen, rowId);
		TimePickerDialog picker = next(screen, TimePickerDialog.class);
		((NumberPicker) picker.findViewById(R.id.year)).setValue(1);
		((NumberPicker) picker.findViewById(R.id.month)).setValue(hour);
		((NumberPicker) picker.findViewById(R.id.day)).setValue(0);
		click(picker, R.id.timepicker_bt_submit);
		returnResult(screen, picker);
	}

	MainActivity main() {
		return Robolectric.buildActivity(MainActivity.class).setup().get();
	}

	/** The customer publishes a demand: tomorrow 10:00 for two hours, with the reward given, anywhere. */
	CustomerOrdersActivity publishDemand(int amount) throws InterruptedException {
		loginAs(CUSTOMER, "pw");
		MainActivity main = main();
		click(main, R.id.main_customer);
		CustomerOrdersActivity orders = next(main, CustomerOrdersActivity.class);
		click(orders, R.id.include_titlebar_iv_more);
		CustomerRePublishOrderActivity publish = next(orders, CustomerRePublishOrderActivity.class);
		pickTime(publish, R.id.customer_ll_gotime, 10);
		click(publish, R.id.customer_ll_rewardNum);
		RewardNumPickerDialog reward = next(publish, RewardNumPickerDialog.class);
		((NumberPicker) reward.findViewById(R.id.start_numberPicker)).setValue(amount);
		// The reward picker takes the amount as given and the demand row reads it back, so amount
		// 20 shows as 奖励、报销共计 20.
		click(reward, R.id.timepicker_bt_submit);
		returnResult(publish, reward);
		click(publish, R.id.customer_ll_howtime);
		HowTimesDialog howTimes = next(publish, HowTimesDialog.class);
		((NumberPicker) howTimes.findViewById(R.id.end_numberPicker)).setValue(4);
		// The duration picker set to 4 leads to the row text 预计 120 分钟, the two hours of the
		// method's comment.
		click(howTimes, R.id.timepicker_bt_submit);
		returnResult(publish, howTimes);
		click(publish, R.id.customer_ll_location);
		SiteSelectionActivity site = next(publish, SiteSelectionActivity.class);
		site.goSuiyi(null);
		returnResult(publish, site);
		click(publish, R.id.bt_customer);
		// The wait on isFinishing holds the steps until the publish screen closes; only then is
		// its result handed to the orders screen, which must list exactly one demand awaiting a
		// grab.
		waitUntil("demand published", publish::isFinishing);
		returnResult(orders, publish);
		waitUntil("demand listed", () -> rows(orders, INTENTION, STATE).equals(asList("待抢单")));
		assertEquals(asList("奖励、报销共计 " + amount), rows(orders, INTENTION, R.id.item_customer_orders_tv_serivceAmount));
		assertTrue(rows(orders, INTENTION, R.id.item_customer_orders_tv_serivceTime).get(0).endsWith("10:00 预计 120 分钟"));
		return orders;
	}

	/** The courier publishes a service: tomorrow from 9:00 to 18:00. */
	CourierOrdersActivity publishService() throws InterruptedException {
		loginAs(COURIER, "pw");
		MainActivity main = main();
		click(main, R.id.bottom_tabbar_rb_1);
		click(main, R.id.main_courier);
		CourierOrdersActivity orders = next(main, CourierOrdersActivity.class);
		click(orders, R.id.include_titlebar_iv_more);
		CourierRepublishOrderActivity publish = next(orders, CourierRepublishOrderActivity.class);
		// The end time is picked before the start time; both are tomorrow, 18:00 and 9:00.
		pickTime(publish, R.id.courier_ll_end_time, 18);
		pickTime(publish, R.id.courier_ll_gotime, 9);
		click(publish, R.id.bt_courier);
		waitUntil("service published", publish::isFinishing);
		returnResult(orders, publish);
		waitUntil("service listed", () -> rows(orders, INTENTION, STATE).equals(asList("待订购")));
		return orders;
	}

	/** The courier grabs the customer's demand with his service. */
	CourierOrdersActivity grab() throws InterruptedException {
		loginAs(COURIER, "pw");
		// A new courier orders screen is built rather than reused, so the list loads after the
		// login; it must hold exactly one service whose button reads 找客户.
		CourierOrdersActivity courierOrders = Robolectric.buildActivity(CourierOrdersActivity.class).setup().get();
		waitUntil("service", () -> rows(courierOrders, INTENTION, BUTTON).equals(asList("找客户")));
		clickInRow(courierOrders, INTENTION, 0, BUTTON);
		FindDemandsActivity demands = next(courierOrders, FindDemandsActivity.class);
		waitUntil("matching demand", () -> rows(demands, R.id.flowergril_lv_list, R.id.item_select_courier_list_tv_name)
				.equals(asList(CUSTOMER)));
		clickInRow(demands, R.id.flowergril_lv_list, 0, R.id.item_select_courier_list_tv_submit);
		// After the grab toast the demand's button changes in place; a second new orders screen is
		// built so the state 抢单中 is read from a fresh load.
		waitForToast("抢单成功!!!!");
		assertEquals(asList("抢单中"), rows(demands, R.id.flowergril_lv_list, R.id.item_select_courier_list_tv_submit));
		CourierOrdersActivity again = Robolectric.buildActivity(CourierOrdersActivity.class).setup().get();
		waitUntil("grabbing", () -> rows(again, INTENTION, STATE).equals(asList("抢单中")));
		return again;
	}

	CustomerOrdersActivity customerOrders() throws InterruptedException {
		loginAs(CUSTOMER, "pw");
		return Robolectric.buildActivity(CustomerOrdersActivity.class).setup().get();
	}

	/** The customer orders the matching service of his demand: the order screen, filled. */
	OrderActivity order(CustomerOrdersActivity orders) throws InterruptedException {
		// Exactly one demand with the 找替身 button and exactly one matching service with 订购 must be
		// listed; any extra row keeps the wait from being met.
		waitUntil("demand", () -> rows(orders, INTENTION, BUTTON).equals(asList("找替身")));
		clickInRow(orders, INTENTION, 0, BUTTON);
		SelectCourierListActivity matching = next(orders, SelectCourierListActivity.class);
		waitUntil("matching courier", () -> rows(matching, R.id.flowergril_lv_list, R.id.item_select_courier_list_tv_submit)
				.equals(asList("订购")));
		clickInRow(matching, R.id.flowergril_lv_list, 0, R.id.item_select_courier_list_tv_submit);
		OrderActivity order = next(matching, OrderActivity.class);
		waitUntil("the order", () -> text(order, R.id.order_tv_name).equals(COURIER));
		return order;
	}

	/** A demand ordered and paid: the order of both sides is paid (23). */
	void paidOrder() throws InterruptedException {
		// Demand amount 20; submitting the filled order with no coupon must pay, as the 支付成功 toast
		// confirms.
		publishDemand(20);
		publishService();
		OrderActivity order = order(customerOrders());
		click(order, R.id.order_bt_submit);
		waitForToast("支付成功");
	}

	/**
	 * Indices 0 to 2 pick the left, centre and right segment buttons; any other tab index throws
	 * ArrayIndexOutOfBoundsException.
	 */
	private static final int[] SEGMENTS = { R.id.include_segmented_btL, R.id.include_segmented_btC,
			R.id.include_segmented_btR };

	/** The customer's orders screen on a tab (0 intention, 1 in progress, 2 closed). */
	CustomerOrdersActivity customerTab(int tab) throws InterruptedException {
		CustomerOrdersActivity orders = customerOrders();
		click(orders, SEGMENTS[tab]);
		return orders;
	}

	CourierOrdersActivity courierTab(int tab) throws InterruptedException {
		loginAs(COURIER, "pw");
		CourierOrdersActivity orders = Robolectric.buildActivity(CourierOrdersActivity.class).setup().get();
		click(orders, SEGMENTS[tab]);
		return orders;
	}
}
