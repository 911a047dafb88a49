/*
 * Fills the same row layout from one of two kinds of list entry, chosen by the type passed in.
 * With type 1 the entries are S2cFindDemands, and the button sends a grab request through Business
 * whose reply arrives on flowHandler. With any other type the entries are S2cFindServices, and the
 * button opens OrderActivity for a result with request code 20001. For the grab flow, the click
 * records submitPosition, and a successful reply adds that position to grabbed and redraws the
 * list, so the row shows "抢单中" and its button stops responding. Both kinds share the code that
 * fills the name, the time, the amount and the star rating.
 */
package com.solvavo.udo.adapter;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import cn.dm.networktool.bean.s2c.S2cCommonList;
import cn.dm.networktool.business.Business;
import cn.dm.networktool.business.Req;
import cn.dm.networktool.business.Resp;

import com.solvavo.udo.R;
import com.solvavo.udo.model.c2s.C2sOrderInfo;
import com.solvavo.udo.model.s2c.S2cCustomerOrders;
import com.solvavo.udo.model.s2c.S2cErrorInfo;
import com.solvavo.udo.model.s2c.S2cFindDemands;
import com.solvavo.udo.model.s2c.S2cFindServices;
import com.solvavo.udo.ui.OrderActivity;

import java.util.HashSet;
import java.util.Set;

public class FindServicesAdapter extends BaseAdapter {
	private Activity mContext;
	private LayoutInflater inflater;
	private S2cCommonList commonList;
	/**
	 * Only the value 1 treats the entries as demands. Any other value casts them to
	 * S2cFindServices.
	 */
	private int type;
	private String orderId;
	/**
	 * Passed unchanged into OrderActivity's extras under the key "S2cCustomerOrders".
	 */
	private S2cCustomerOrders customerOrders;
	
	public FindServicesAdapter(Activity context, S2cCommonList commonList, String orderId, int type, S2cCustomerOrders customerOrders){
		this.type = type;
		this.mContext = context;
		this.orderId = orderId;
		this.commonList = commonList;
		this.customerOrders = customerOrders;
		inflater = LayoutInflater.from(context);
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
		return position;
	}

	/**
	 * position is final because both click listeners capture it.
	 */
	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			// viewHolder is an adapter field, so each call overwrites it. The holder that belongs
			// to a given row lives in that row's tag.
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
		
		String aname;
		String serviceTime;
		String amount;
		float grade;
		
		// Each branch assigns all four locals, so the shared code after the branches can fill the
		// row without knowing its kind.
		if(type == 1){
			final S2cFindDemands findDemands = (S2cFindDemands) commonList.getParamInfList().get(position);
			// TextUtils.isEmpty is true for both null and "", so either case shows the fixed
			// placeholder name.
			if(TextUtils.isEmpty(findDemands.getFldName())){
				aname = "我是替身";
			}else{
				aname = findDemands.getFldName();
			}
			// The begin time is shown exactly as received, with no reformatting.
			serviceTime = findDemands.getFldBegintime();
			amount = "需要奖励/交通费/门票等 " + findDemands.getFldAmount() + "元";
			grade = findDemands.getFldGrade();
			 
			// The label is set on every bind because a recycled row may still carry another
			// position's state.
			viewHolder.tv_submit.setText(grabbed.contains(position) ? "抢单中" : "抢单");
			viewHolder.tv_submit.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View view) {
					// Only the most recently tapped position is kept, so a success reply marks
					// whichever row was tapped last.
					submitPosition = position;
					
					// The request body copies the demand's fields, and numeric fields are turned
					// into strings with String.valueOf. Order id 1 is the demand's order id and
					// order id 2 is its server-side order id.
					C2sOrderInfo orderInfo = new C2sOrderInfo();
					orderInfo.setFldOrderid1(String.valueOf(findDemands.getFldOrderid()));
					orderInfo.setFldOrderid2(String.valueOf(findDemands.getFldOrderidSvr()));
					orderInfo.setFldBegintime(findDemands.getFldBegintime());
					orderInfo.setFldMinutes(String.valueOf(findDemands.getFldMinutes()));
					orderInfo.setFldCityid(findDemands.getFldCityid());
					orderInfo.setFldPlacetype(String.valueOf(findDemands.getFldPlacetype()));
					orderInfo.setFldPlaceid(findDemands.getFldPlaceid());
					orderInfo.setFldPlacename(findDemands.getFldPlacename());
					orderInfo.setFldAmount(String.valueOf(findDemands.getFldAmount()));
					
					String servicePort = "https://api.service.example/restful/robOrder";
					cn.dm.networktool.business.Req req = new cn.dm.networktool.business.Req(servicePort, "2", orderInfo, 1);
					// The reply is routed to flowHandler, which reads the outcome from the
					// message's Bundle.
					Resp resp = new cn.dm.networktool.business.Resp(10001, "", "", flowHandler);
					
					new Business(mContext).doBusiness(req, resp, mContext);
				}
			});
			// This call comes after setOnClickListener because setOnClickListener makes a view
			// clickable again. Setting it here is what keeps a grabbed row's button inactive.
			viewHolder.tv_submit.setClickable(!grabbed.contains(position));
		}else{
			final S2cFindServices findServices = (S2cFindServices) commonList.getParamInfList().get(position);
			if(TextUtils.isEmpty(findServices.getFldName())){
				aname = "我是替身";
			}else{
				aname = findServices.getFldName();
			}
			serviceTime = findServices.getFldBegintime();
			amount = "需要奖励/交通费/门票等 " + findServices.getFldAmount() + "元";
			grade = findServices.getFldGrade();
			 
			viewHolder.tv_submit.setText("订购");
			viewHolder.tv_submit.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View view) {
					// Sends type 1, the service's order id as a string and customerOrders. The
					// result comes back to the hosting Activity's onActivityResult with code
					// 20001.
					Intent subIntent = new Intent(mContext, OrderActivity.class);
					Bundle bundle = new Bundle();
					bundle.putInt("type", 1);
					bundle.putString("orderId", String.valueOf(findServices.getFldOrderid()));
					bundle.putSerializable("S2cCustomerOrders", customerOrders);
					subIntent.putExtras(bundle);
					mContext.startActivityForResult(subIntent, 20001);
				}
			});
		}
		
		viewHolder.tv_name.setText(aname);
		viewHolder.tv_serviceTime.setText(serviceTime);
		viewHolder.tv_amount.setText(amount);
		
		// The star mapping lights n stars for a grade in (n-1, n]. For example, 4.2 is above 4 and
		// lights all five, and 0.5 lights one.
		if(grade <= 0){
			viewHolder.iv_xx1.setImageResource(R.drawable.stars_off);
			viewHolder.iv_xx2.setImageResource(R.drawable.stars_off);
			viewHolder.iv_xx3.setImageResource(R.drawable.stars_off);
			viewHolder.iv_xx4.setImageResource(R.drawable.stars_off);
			viewHolder.iv_xx5.setImageResource(R.drawable.stars_off);
		}else if(grade > 0 && grade <= 1){
			viewHolder.iv_xx1.setImageResource(R.drawable.stars_bright);
			viewHolder.iv_xx2.setImageResource(R.drawable.stars_off);
			viewHolder.iv_xx3.setImageResource(R.drawable.stars_off);
			viewHolder.iv_xx4.setImageResource(R.drawable.stars_off);
			viewHolder.iv_xx5.setImageResource(R.drawable.stars_off);
		}else if(grade > 1 && grade <= 2){
			viewHolder.iv_xx1.setImageResource(R.drawable.stars_bright);
			viewHolder.iv_xx2.setImageResource(R.drawable.stars_bright);
			viewHolder.iv_xx3.setImageResource(R.drawable.stars_off);
			viewHolder.iv_xx4.setImageResource(R.drawable.stars_off);
			viewHolder.iv_xx5.setImageResource(R.drawable.stars_off);
		}else if(grade > 2 && grade <= 3){
			viewHolder.iv_xx1.setImageResource(R.drawable.stars_bright);
			viewHolder.iv_xx2.setImageResource(R.drawable.stars_bright);
			viewHolder.iv_xx3.setImageResource(R.drawable.stars_bright);
			viewHolder.iv_xx4.setImageResource(R.drawable.stars_off);
			viewHolder.iv_xx5.setImageResource(R.drawable.stars_off);
		}else if(grade > 3 && grade <= 4){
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

	private static class ViewHolder {
		private ImageView iv_header;
		private TextView tv_name, tv_serviceTime, tv_amount, tv_submit;
		private ImageView iv_xx1, iv_xx2, iv_xx3, iv_xx4, iv_xx5;
	}
	ViewHolder viewHolder;
	/**
	 * -1 means no row has been tapped yet, and in that case a success reply does not mark any row.
	 */
	private int submitPosition = -1;
	// 已抢单的行，重绘时保持“抢单中”
	private Set<Integer> grabbed = new HashSet<Integer>();
	
	/**
	 * A Handler built with no Looper binds to the looper of the thread that creates the adapter.
	 * The adapter must therefore be created on a thread with a looper, normally the main thread,
	 * for the toasts and the redraw.
	 */
	Handler flowHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			Bundle bundle = msg.getData();
			bundle.getInt("requestid");
			
			// what 1 means a reply arrived and what 2 means the submission failed. Any other code
			// is ignored.
			switch (msg.what) {
				case 1:
					int state = bundle.getInt("state");
					// A state of 1 means success. Any other state expects an S2cErrorInfo under
					// "data", and nothing is shown if that entry is missing.
					if (1 == state) {
						// A duration of 0 equals Toast.LENGTH_SHORT.
						Toast.makeText(mContext, "抢单成功!!!!", 0).show();
						if(submitPosition != -1){
							// The Set ignores repeated successes for the same row.
							// notifyDataSetChanged then reruns getView, which switches that row's
							// label and disables its button.
							grabbed.add(submitPosition);
							notifyDataSetChanged();
						}
					} else {
						S2cErrorInfo errorInfo = (S2cErrorInfo)bundle.getSerializable("data");
						if (errorInfo != null) {
							Toast.makeText(mContext, errorInfo.getMessage(), 0).show();
						}
					}
					break;
				case 2:
					Toast.makeText(mContext, "提交异常！！", 0).show();
					break;
				default:
					break;
			}
		}
	};
}
