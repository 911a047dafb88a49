/*
 * Binds a customer's own order records from the shared S2cCommonList to reusable rows showing
 * time, place, amount and a status label. Tapping a row's button opens SelectCourierListActivity
 * for that order with startActivityForResult and request code 20001. The hosting Activity
 * therefore gets the result in its onActivityResult. The list is held by reference, so all adapter
 * methods read its current contents.
 */
package com.solvavo.udo.adapter;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import cn.dm.networktool.bean.s2c.S2cCommonList;
import cn.dm.networktool.util.MyLogcat;

import com.solvavo.udo.R;
import com.solvavo.udo.model.s2c.S2cCustomerOrders;
import com.solvavo.udo.ui.SelectCourierListActivity;

import java.text.ParseException;
import java.text.SimpleDateFormat;

public class CustomerOrderListIntentionAdapter extends BaseAdapter {
	/**
	 * Typed as Activity rather than Context because the click handler calls startActivityForResult
	 * on it.
	 */
	private Activity mContext;
	private S2cCommonList commonList;
	private LayoutInflater inflater;

	private static class ViewHolder { // 列表项组件对象
		TextView tv_serviceTime;
		TextView tv_serivceLocation;
		TextView tv_serivceAmount;
		TextView tv_orderButton;
		TextView tv_serviceStates;
	}

	public CustomerOrderListIntentionAdapter(Activity context,
			S2cCommonList commonList) {
		this.mContext = context;
		this.commonList = commonList;

		// 初始化布局填充器
		this.inflater = LayoutInflater.from(context);
	}

	@Override
	public int getCount() {
		return commonList.getParamInfList().size();
	}

	@Override
	public Object getItem(int position) {
		return commonList.getParamInfList().get(position);
	}

	@Override
	public long getItemId(int position) {
		// The position is used as the id, so ids are not stable when the list changes.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder viewHolder;
		// 初始化组件集合对象
		if (convertView == null) {
			viewHolder = new ViewHolder();
			convertView = inflater.inflate(
					R.layout.item_customer_orders_intention_list2, null);

			viewHolder.tv_serviceTime = (TextView) convertView
					.findViewById(R.id.item_customer_orders_tv_serivceTime);
			viewHolder.tv_serviceStates = (TextView) convertView
					.findViewById(R.id.item_customer_orders_tv_serivceStates);
			viewHolder.tv_serivceLocation = (TextView) convertView
					.findViewById(R.id.item_customer_orders_tv_serivceLocation);
			viewHolder.tv_serivceAmount = (TextView) convertView
					.findViewById(R.id.item_customer_orders_tv_serivceAmount);
			viewHolder.tv_orderButton = (TextView) convertView
					.findViewById(R.id.item_customer_orders_tv_orderButton);

			convertView.setTag(viewHolder);
		} else {
			// Recycled rows keep old texts and listeners, so each one is reset below.
			viewHolder = (ViewHolder) convertView.getTag();
		}

		// Elements must be S2cCustomerOrders; any other type throws ClassCastException here.
		final S2cCustomerOrders customerOrders = (S2cCustomerOrders) commonList
				.getParamInfList().get(position);

		SimpleDateFormat s1 = new SimpleDateFormat("MM-dd HH:mm");
		SimpleDateFormat s2 = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
		String dataStr = customerOrders.getFldBegintime();
		// Logs the raw time before conversion, so an unparsable value can be seen next to the
		// stack trace below.
		MyLogcat.d("FldBeginTime", dataStr);
		try {
			// Reformats yyyy-MM-dd HH:mm:ss to MM-dd HH:mm; if parsing fails, the raw string is
			// shown unchanged.
			dataStr = s1.format(s2.parse(dataStr));
		} catch (ParseException e) {
			e.printStackTrace();
		}

		// 设置组件要显示的内容
		String serviceTime = dataStr + " 预计 " + customerOrders.getFldMinutes()
				+ " 分钟";
		viewHolder.tv_serviceTime.setText(serviceTime);

		String serviceLocation = "地点： " + customerOrders.getFldPlacename();
		viewHolder.tv_serivceLocation.setText(serviceLocation);

		String serviceAmount = "奖励、报销共计 " + customerOrders.getFldAmount();
		viewHolder.tv_serivceAmount.setText(serviceAmount);

		String orderButtonText = "";
		String serviceStates = "";
		// Only statuses 1 and 5 get labels; any other status shows blank texts, but its button
		// still launches the activity.
		if (customerOrders.getFldStatus() == 1) {
			orderButtonText = "找替身";
			serviceStates = "待抢单";
		} else if (customerOrders.getFldStatus() == 5) {
			orderButtonText = "查看抢单";
			serviceStates = "被抢单";
		}
		viewHolder.tv_serviceStates.setText(serviceStates);
		viewHolder.tv_orderButton.setText(orderButtonText);

		viewHolder.tv_orderButton.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent intent = new Intent(mContext,
						SelectCourierListActivity.class);
				Bundle bundle = new Bundle();
				bundle.putSerializable("S2cCustomerOrders", customerOrders);
				// The order id is sent twice, inside the serialized order and as a String.
				bundle.putString("fldOrderid",
						String.valueOf(customerOrders.getFldOrderid()));
				// The order's status goes along as the "FLAG" int extra, next to the bundle's
				// extras.
				intent.putExtra("FLAG", (int) customerOrders.getFldStatus());
				intent.putExtras(bundle);
				// Request code 20001 marks this launch in the host Activity's onActivityResult.
				mContext.startActivityForResult(intent, 20001);
			}
		});
		return convertView;
	}
}
