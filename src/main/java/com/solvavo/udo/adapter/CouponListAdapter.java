/*
 * Binds a list of coupons to a ListView, one row per coupon showing its code and its value
 * followed by 元. Rows are recycled through a ViewHolder kept in each view's tag, so findViewById
 * runs only when a row is first inflated. The list reference is kept as given, so later changes to
 * it show once notifyDataSetChanged is called.
 */
package com.solvavo.udo.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.solvavo.udo.R;
import com.solvavo.udo.model.s2c.S2cCoupon;

import java.util.List;

/**
 * 优惠券列表：券号与面值
 */
public class CouponListAdapter extends BaseAdapter {
	private LayoutInflater inflater;
	private List<S2cCoupon> mCouponList;

	public CouponListAdapter(Context mContext, List<S2cCoupon> couponList) {
		this.inflater = LayoutInflater.from(mContext);
		this.mCouponList = couponList;
	}

	@Override
	public int getCount() {
		// The constructor must receive a non-null list, because its size is read here without a
		// check.
		return mCouponList.size();
	}

	@Override
	public Object getItem(int position) {
		return mCouponList.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder viewHolder;
		if (convertView == null) {
			viewHolder = new ViewHolder();
			convertView = inflater.inflate(R.layout.coupon_list_item, null);
			viewHolder.tv_number = (TextView) convertView.findViewById(R.id.tv_number);
			viewHolder.tv_money = (TextView) convertView.findViewById(R.id.tv_money);
			convertView.setTag(viewHolder);
		} else {
			viewHolder = (ViewHolder) convertView.getTag();
		}
		S2cCoupon coupon = mCouponList.get(position);
		viewHolder.tv_number.setText(coupon.getFldCoucode());
		// The value is joined to the unit as is, so a value of 50 shows as 50元.
		viewHolder.tv_money.setText(coupon.getFldValue() + "元");
		return convertView;
	}

	private static class ViewHolder {
		TextView tv_number;
		TextView tv_money;
	}
}
