/*
 * Binds courier order records from the shared S2cCommonList to reusable list rows. Each row shows
 * the start time, place, amount, and a status label and button text chosen by status. The list is
 * held by reference, so getCount, getItem and getView all read its current contents. The list's
 * size must match what the ListView was last told through notifyDataSetChanged. Button taps do no
 * work here; they post a Message to the caller's Handler, which does the work.
 */
package com.solvavo.udo.adapter;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import cn.dm.networktool.bean.s2c.S2cCommonList;

import com.solvavo.udo.R;
import com.solvavo.udo.model.s2c.S2cCourierOrders;

import java.text.ParseException;
import java.text.SimpleDateFormat;

public class CourierIntentionOrderListAdapter extends BaseAdapter {
	private Context mContext;
	/**
	 * Every element is cast to S2cCourierOrders in getView, so any other element type throws
	 * ClassCastException when its row is bound.
	 */
	private S2cCommonList commonList;
	private LayoutInflater inflater;
	/**
	 * Receives click messages: what 1 carries "orderId" for status 7, and what 2 carries "orderId"
	 * plus the serialized order for status 3.
	 */
	private Handler adapterHandler;

	/**
	 * Stored in each row's tag, so a recycled row reuses its looked-up views instead of calling
	 * findViewById again.
	 */
	private static class ViewHolder { // 列表项组件对象
		TextView tv_serviceTime;
		TextView tv_serivceLocation;
		TextView tv_serivceAmount;
		TextView tv_orderButton;
		TextView tv_serivceStates;
	}

	public CourierIntentionOrderListAdapter(Context context, S2cCommonList commonList,
			Handler adapterHandler) {
		this.mContext = context;
		this.commonList = commonList;
		this.adapterHandler = adapterHandler;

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
		// The position doubles as the id, so ids shift whenever items are inserted or removed.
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
			viewHolder.tv_serivceLocation = (TextView) convertView
					.findViewById(R.id.item_customer_orders_tv_serivceLocation);
			viewHolder.tv_serivceAmount = (TextView) convertView
					.findViewById(R.id.item_customer_orders_tv_serivceAmount);
			viewHolder.tv_orderButton = (TextView) convertView
					.findViewById(R.id.item_customer_orders_tv_orderButton);
			viewHolder.tv_serivceStates = (TextView) convertView
					.findViewById(R.id.item_customer_orders_tv_serivceStates);

			convertView.setTag(viewHolder);
		} else {
			// A recycled row still shows the previous item's texts and listener, so every field
			// below is overwritten on each bind.
			viewHolder = (ViewHolder) convertView.getTag();
		}

		final S2cCourierOrders courierOrders = (S2cCourierOrders) commonList.getParamInfList()
				.get(position);

		// Converts a yyyy-MM-dd HH:mm:ss time to MM-dd HH:mm, dropping the year and seconds; on a
		// ParseException dataStr keeps the raw server string.
		SimpleDateFormat s1 = new SimpleDateFormat("MM-dd HH:mm");
		SimpleDateFormat s2 = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
		String dataStr = courierOrders.getFldBegintime();
		try {
			dataStr = s1.format(s2.parse(dataStr));
		} catch (ParseException e) {
			e.printStackTrace();
		}

		// 设置组件要显示的内容
		String serviceTime = dataStr + " 预计 " + courierOrders.getFldMinutes() + " 分钟";
		viewHolder.tv_serviceTime.setText(serviceTime);

		String serviceLocation = "地点： " + courierOrders.getFldPlacename();
		viewHolder.tv_serivceLocation.setText(serviceLocation);

		String serviceAmount = "奖励、报销共计 " + courierOrders.getFldAmount();
		viewHolder.tv_serivceAmount.setText(serviceAmount);

		// Starting from empty strings means any status other than 3 or 7 blanks both texts instead
		// of keeping a recycled row's old labels.
		String orderButtonText = "";
		String stateText = "";
		if (courierOrders.getFldStatus() == 3) {
			orderButtonText = "找客户";
			stateText = "待订购";
		} else if (courierOrders.getFldStatus() == 7) {
			orderButtonText = "放弃抢单";
			stateText = "抢单中";
		}
		viewHolder.tv_serivceStates.setText(stateText);
		viewHolder.tv_orderButton.setText(orderButtonText);
		// Each bind sets a new listener, replacing the recycled row's old one. The captured
		// order's status is read again at click time, so statuses other than 3 and 7 send nothing.
		viewHolder.tv_orderButton.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				if (courierOrders.getFldStatus() == 7) {
					Bundle data = new Bundle();
					data.putString("orderId",
							String.valueOf(courierOrders.getFldOrderid()));

					// Only the what code tells the handler which action to take; the order id
					// travels as a String in the Bundle.
					Message msg = new Message();
					msg.setData(data);
					msg.what = 1;
					adapterHandler.sendMessage(msg);
				} else if (courierOrders.getFldStatus() == 3) {
					Bundle bundle = new Bundle();
					bundle.putString("orderId",
							String.valueOf(courierOrders.getFldOrderid()));
					bundle.putSerializable("S2cCourierOrders", courierOrders);
					Message msg = new Message();
					msg.setData(bundle);
					msg.what = 2;
					adapterHandler.sendMessage(msg);
				}
			}
		});
		return convertView;
	}
}
