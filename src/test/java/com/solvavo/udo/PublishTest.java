/*
 * Tests publishing and matching: the time label for a start before today, a demand and a service
 * matching with the courier grabbing, the courier giving up and the customer deleting the demand,
 * and publishing with no session. The flows come from OrderFlows, and each state is read from a
 * freshly built orders screen of the side concerned.
 */
package com.solvavo.udo;

import static java.util.Arrays.asList;
import static org.junit.Assert.assertEquals;

import android.app.AlertDialog;
import android.content.DialogInterface;

import com.solvavo.udo.tools.TimeUtil;
import com.solvavo.udo.ui.CourierOrdersActivity;
import com.solvavo.udo.ui.CustomerOrdersActivity;
import com.solvavo.udo.ui.CustomerRePublishOrderActivity;
import com.solvavo.udo.ui.SelectCourierListActivity;

import java.text.SimpleDateFormat;
import java.util.Calendar;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowAlertDialog;

public class PublishTest extends OrderFlows {

	@Test
	public void aStartTimeBeforeTodayIsNotLabelledToday() {
		// Yesterday at 23:00 must be shown in the plain month, day, hour and minute form that
		// SimpleDateFormat gives for that time.
		Calendar yesterday = Calendar.getInstance();
		yesterday.add(Calendar.DAY_OF_MONTH, -1);
		yesterday.set(Calendar.HOUR_OF_DAY, 23);
		yesterday.set(Calendar.MINUTE, 0);
		assertEquals(new SimpleDateFormat("MM月dd日HH点mm分").format(yesterday.getTime()),
				TimeUtil.getMonthDayHourMini(new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(yesterday.getTime())));
	}

	@Test
	public void aDemandAndAServiceMatchAndTheCourierGrabsTheDemand() throws Exception {
		publishDemand(20);
		publishService();

		CustomerOrdersActivity orders = customerOrders();
		waitUntil("demand", () -> rows(orders, INTENTION, BUTTON).equals(asList("找替身")));
		clickInRow(orders, INTENTION, 0, BUTTON);
		SelectCourierListActivity matching = next(orders, SelectCourierListActivity.class);
		waitUntil("matching courier", () -> rows(matching, R.id.flowergril_lv_list, R.id.item_select_courier_list_tv_name)
				.equals(asList(COURIER)));
		assertEquals(asList("订购"), rows(matching, R.id.flowergril_lv_list, R.id.item_select_courier_list_tv_submit));

		// After the grab the courier's button offers to give up, and the customer's demand then
		// reads 被抢单 with the grabbing courier listed.
		CourierOrdersActivity courierOrders = grab();
		assertEquals(asList("放弃抢单"), rows(courierOrders, INTENTION, BUTTON));

		CustomerOrdersActivity grabbed = customerOrders();
		waitUntil("grabbed", () -> rows(grabbed, INTENTION, STATE).equals(asList("被抢单")));
		clickInRow(grabbed, INTENTION, 0, BUTTON);
		SelectCourierListActivity grabbers = next(grabbed, SelectCourierListActivity.class);
		waitUntil("the courier who grabbed", () -> rows(grabbers, R.id.flowergril_lv_list,
				R.id.item_select_courier_list_tv_name).equals(asList(COURIER)));
	}

	@Test
	public void aGiveUpReopensTheDemandAndADeleteRemovesIt() throws Exception {
		publishDemand(20);
		publishService();
		CourierOrdersActivity courierOrders = grab();
		// Clicking the button on the grabbed row gives up: the courier's service returns to 待订购
		// and the customer's demand to 待抢单.
		clickInRow(courierOrders, INTENTION, 0, BUTTON);
		waitUntil("given up", () -> rows(courierOrders, INTENTION, STATE).equals(asList("待订购")));

		CustomerOrdersActivity orders = customerOrders();
		waitUntil("waiting again", () -> rows(orders, INTENTION, STATE).equals(asList("待抢单")));
		android.widget.AdapterView<?> list = list(orders, INTENTION);
		// The long-click listener is called directly, then the positive button of the newest alert
		// dialog confirms the delete; the list must end up empty.
		list.getOnItemLongClickListener().onItemLongClick(list, rowViews(orders, INTENTION).get(0), 1, 1);
		AlertDialog confirm = ShadowAlertDialog.getLatestAlertDialog();
		confirm.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		waitForToast("订单删除成功!");
		waitUntil("deleted", () -> rows(orders, INTENTION, STATE).isEmpty());
	}

	@Test
	public void publishingWithoutASessionIsRefusedWithTheServersMessage() throws Exception {
		// No login is made, so the publish is refused with the server's message.
		CustomerRePublishOrderActivity publish = Robolectric.buildActivity(CustomerRePublishOrderActivity.class)
				.setup().get();
		click(publish, R.id.bt_customer);
		waitForToast("请先登录");
	}
}
