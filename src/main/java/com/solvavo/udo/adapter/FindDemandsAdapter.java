/*
 * Shows each entry of an S2cCommonList as a row with a name, a start time with estimated minutes,
 * an amount line, a rating of zero to five lit stars and a grab button. The adapter holds only the
 * list and a Handler. Pressing a row's button posts a message with what 0 and arg1 set to that
 * row's position, so the Handler's owner decides what happens next. Rows are recycled, and each
 * one keeps its child views in a ViewHolder stored as the view's tag.
 */
package com.solvavo.udo.adapter;

import android.content.Context;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import cn.dm.networktool.bean.s2c.S2cCommonList;
import cn.dm.networktool.util.MyLogcat;

import com.solvavo.udo.R;
import com.solvavo.udo.model.s2c.S2cFindDemands;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

public class FindDemandsAdapter extends BaseAdapter {
	private Context mContext;
	private LayoutInflater inflater;
	private Handler mHandler;
	/**
	 * Each call to getCount, getItem and getView calls getParamInfList() again, so the adapter
	 * shows whatever the list holds at that moment.
	 */
	private S2cCommonList commonList;
	
	public FindDemandsAdapter(Context context, S2cCommonList commonList, Handler handler){
		this.mContext = context;
		this.mHandler = handler;
		this.commonList = commonList;
		inflater = LayoutInflater.from(context);
	}
	
	@Override
	public int getCount() {
		// The list returned by getParamInfList() must be non-null, or this call throws
		// NullPointerException.
		return commonList.getParamInfList().size();
	}

	@Override
	public Object getItem(int position) {
		return commonList.getParamInfList().get(position);
	}

	@Override
	public long getItemId(int position) {
		// The id is the position itself, so it says nothing about which record a row shows.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder viewHolder;
		// The layout is inflated and the views are looked up only when ListView has no recycled
		// row to give. Otherwise the cached holder is read back from the tag.
		if (convertView == null) {
			viewHolder = new ViewHolder();
			convertView = inflater.inflate(R.layout.item_select_courier_list, null);
			viewHolder.iv_header = (ImageView) convertView.findViewById(R.id.item_select_courier_list_iv_header);
			viewHolder.tv_name = (TextView) convertView.findViewById(R.id.item_select_courier_list_tv_name);
			viewHolder.iv_xx1 = (ImageView) convertView.findViewById(R.id.item_select_courier_list_iv_xx1);
			viewHolder.iv_xx2 = (ImageView) convertView.findViewById(R.id.item_select_courier_list_iv_xx2);
			viewHolder.iv_xx3 = (ImageView) convertView.findViewById(R.id.item_select_courier_list_iv_xx3);
			viewHolder.iv_xx4 = (ImageView) convertView.findViewById(R.id.item_select_courier_list_iv_xx4);
			viewHolder.iv_xx5 = (ImageView) convertView.findViewById(R.id.item_select_courier_list_iv_xx5);
			viewHolder.tv_serviceTime = (TextView) convertView.findViewById(R.id.item_select_courier_list_tv_serviceTime);
			viewHolder.tv_amount = (TextView) convertView.findViewById(R.id.item_select_courier_list_tv_amount);
			viewHolder.tv_submit = (TextView) convertView.findViewById(R.id.item_select_courier_list_tv_submit);
			convertView.setTag(viewHolder);
		} else {
			viewHolder = (ViewHolder) convertView.getTag();
		}
		
		// The cast assumes every element is an S2cFindDemands. An element of any other type throws
		// ClassCastException.
		S2cFindDemands findDemands = (S2cFindDemands) commonList.getParamInfList().get(position);
		viewHolder.tv_name.setText(findDemands.getFldName());
		
		SimpleDateFormat sdf = new SimpleDateFormat("MM-dd HH:mm");
		SimpleDateFormat sdf2 = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
		String dataStr = findDemands.getFldBegintime();
		MyLogcat.d("FldBeginTime", dataStr);
		// A time in yyyy-MM-dd HH:mm:ss form is shown as MM-dd HH:mm, which drops the year and the
		// seconds. If parsing fails, the raw string is kept and still shown.
		try {
			Date data = sdf2.parse(dataStr);
			dataStr = sdf.format(data);
		} catch (ParseException e) {
			e.printStackTrace();
		}
		// The time is followed by the estimated minutes. For example, 30 minutes appends " 预计 30
		// 分钟".
		dataStr = dataStr + " 预计 " + findDemands.getFldMinutes() + " 分钟";
		
		viewHolder.tv_serviceTime.setText(dataStr);
		viewHolder.tv_amount.setText("提供奖励/交通费/门票等 " + findDemands.getFldAmount() + "元");
		 
		viewHolder.tv_submit.setText("抢单");
		// A new listener is attached on every bind, so a recycled row's button reports the
		// position it shows now, not the one it was first built for.
		viewHolder.tv_submit.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				// The receiver gets the row index in arg1 and can map it back to the item with
				// getItem.
				mHandler.obtainMessage(0, position, 0).sendToTarget();
			}
		});
		
		// Each range (n-1, n] lights n stars. For example, a grade of 2.5 falls in (2, 3] and
		// lights three, any grade above 4 lights all five, and zero or less lights none. Every
		// branch sets all five images because a recycled row may still show an earlier item's
		// stars.
		if(findDemands.getFldGrade() <= 0){
			viewHolder.iv_xx1.setImageResource(R.drawable.stars_off);
			viewHolder.iv_xx2.setImageResource(R.drawable.stars_off);
			viewHolder.iv_xx3.setImageResource(R.drawable.stars_off);
			viewHolder.iv_xx4.setImageResource(R.drawable.stars_off);
			viewHolder.iv_xx5.setImageResource(R.drawable.stars_off);
		}else if(findDemands.getFldGrade() > 0 && findDemands.getFldGrade() <= 1){
			viewHolder.iv_xx1.setImageResource(R.drawable.stars_bright);
			viewHolder.iv_xx2.setImageResource(R.drawable.stars_off);
			viewHolder.iv_xx3.setImageResource(R.drawable.stars_off);
			viewHolder.iv_xx4.setImageResource(R.drawable.stars_off);
			viewHolder.iv_xx5.setImageResource(R.drawable.stars_off);
		}else if(findDemands.getFldGrade() > 1 && findDemands.getFldGrade() <= 2){
			viewHolder.iv_xx1.setImageResource(R.drawable.stars_bright);
			viewHolder.iv_xx2.setImageResource(R.drawable.stars_bright);
			viewHolder.iv_xx3.setImageResource(R.drawable.stars_off);
			viewHolder.iv_xx4.setImageResource(R.drawable.stars_off);
			viewHolder.iv_xx5.setImageResource(R.drawable.stars_off);
		}else if(findDemands.getFldGrade() > 2 && findDemands.getFldGrade() <= 3){
			viewHolder.iv_xx1.setImageResource(R.drawable.stars_bright);
			viewHolder.iv_xx2.setImageResource(R.drawable.stars_bright);
			viewHolder.iv_xx3.setImageResource(R.drawable.stars_bright);
			viewHolder.iv_xx4.setImageResource(R.drawable.stars_off);
			viewHolder.iv_xx5.setImageResource(R.drawable.stars_off);
		}else if(findDemands.getFldGrade() > 3 && findDemands.getFldGrade() <= 4){
			viewHolder.iv_xx1.setImageResource(R.drawable.stars_bright);
			viewHolder.iv_xx2.setImageResource(R.drawable.stars_bright);
			viewHolder.iv_xx3.setImageResource(R.drawable.stars_bright);
			viewHolder.iv_xx4.setImageResource(R.drawable.stars_bright);
			viewHolder.iv_xx5.setImageResource(R.drawable.stars_off);
		}else{
			viewHolder.iv_xx1.setImageResource(R.drawable.stars_bright);
			viewHolder.iv_xx2.setImageResource(R.drawable.stars_bright);
			viewHolder.iv_xx3.setImageResource(R.drawable.stars_bright);
			viewHolder.iv_xx4.setImageResource(R.drawable.stars_bright);
			viewHolder.iv_xx5.setImageResource(R.drawable.stars_bright);
		}
		
		return convertView;
	}

	/**
	 * Holds the child views found once at inflation, so rebinding a recycled row does not call
	 * findViewById again.
	 */
	private static class ViewHolder {
		private ImageView iv_header;
		private TextView tv_name, tv_serviceTime, tv_amount, tv_submit;
		private ImageView iv_xx1, iv_xx2, iv_xx3, iv_xx4, iv_xx5;
	}
}
