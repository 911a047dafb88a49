/*
 * Drives the courier's in-progress order list. getView binds each S2cCourierOrders row and picks
 * its labels and buttons from the numeric status, and the row's click listeners start server calls
 * through mContext.doBusiness, each tagged with a request code. Every response arrives on
 * flowHandler, which tells the calls apart by that code and chains follow-ups: IM account lookup,
 * then chat login and beginSend, then the chat screen, or refund text, then the refund dialog,
 * then the refund reply. The fields orderId, nickName and refundMessage carry state from a click
 * to the later response that reads them. Successful results are forwarded to mHandler as the
 * request code.
 */
package com.solvavo.udo.adapter;

import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import cn.dm.networktool.bean.s2c.S2cCommonList;
import cn.dm.networktool.business.Req;
import cn.dm.networktool.business.Resp;
import cn.dm.networktool.util.PreferenceHelper;

import com.solvavo.udo.SolvavoApplication;
import com.solvavo.udo.R;
import com.solvavo.udo.chat.ChatActivity;
import com.solvavo.udo.model.c2s.C2sBeginSendInfo;
import com.solvavo.udo.model.c2s.C2sCreadMessageInfo;
import com.solvavo.udo.model.c2s.C2sDealRefundInfo;
import com.solvavo.udo.model.c2s.C2sOrderIDHandler;
import com.solvavo.udo.model.s2c.S2cBeginSendInfo;
import com.solvavo.udo.model.s2c.S2cCourierOrders;
import com.solvavo.udo.model.s2c.S2cErrorInfo;
import com.solvavo.udo.model.s2c.S2cGetIMUserInfo;
import com.solvavo.udo.model.s2c.S2cGetRefund;
import com.solvavo.udo.tools.LOG;
import com.solvavo.udo.ui.BaseActivity;
import com.easemob.EMCallBack;
import com.easemob.chat.EMChatManager;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer;

import java.text.ParseException;
import java.text.SimpleDateFormat;

/**
 * 跑者正在进行的订单列表的适配器
 */
public class CourierDoingOrderListAdapter extends BaseAdapter {
	/**
	 * Backing list. Every row is cast to S2cCourierOrders, and getCount, getItem and the click
	 * listeners all index into it by adapter position.
	 */
	private S2cCommonList commonList;
	private LayoutInflater inflater;
	private BaseActivity mContext;
	/**
	 * Screen-supplied handler. flowHandler sends it an empty message whose what is the finished
	 * request code, so the owner can react to each kind of success.
	 */
	private Handler mHandler;
	// 请求编码
	private static final int ORDERREFUNDREQUEST = 10001;
	private static final int ORDERRCALLPAYREQUEST = 10002;
	private static final int BEGINSENDREQUEST = 10003;
	/**
	 * Both taskAccomplish and completeOrder use this code, so flowHandler handles their responses
	 * in one shared branch.
	 */
	private static final int ORDERENDREQUEST = 10004;
	private static final int GETREFUNDREQUEST = 10005;
	/**
	 * Two IM lookup codes exist so the response knows its follow-up. GETIMINFO (submit button)
	 * goes on to beginSend with state 0, and GETIMINFO_CHAT (chat button) goes on to beginSend
	 * with state 3 and then opens chat.
	 */
	private static final int GETIMINFO = 10006;
	private static final int BEGINSENDREQUEST_CHAT = 10008;
	private static final int GETIMINFO_CHAT = 10007;
	/**
	 * 头像显示
	 */
	private DisplayImageOptions avatarOptions;
    /**
     * Set by a click listener and read later in flowHandler when the asynchronous response
     * arrives. The response therefore uses whatever order was clicked last.
     */
    private String orderId;
    /**
     * Filled from the getRefund response just before showMessageDialog shows it as read-only text.
     */
    private String refundMessage;
    /**
     * Written by getView and by the click listeners. goIM reads it when the BEGINSENDREQUEST_CHAT
     * response arrives, so it must be set on click before beginSend is issued.
     */
    private String nickName;
   
	
	/**
	 * mContext must be a BaseActivity because requests go through its doBusiness and
	 * dismissLoadingDialog2.
	 */
	public CourierDoingOrderListAdapter(BaseActivity context,
			S2cCommonList commonList, Handler handler) {
		mContext = context;
		mHandler = handler;
		this.commonList = commonList;
		inflater = LayoutInflater.from(context);
		// Avatars show the default head icon while loading, for an empty URI and on failure. They
		// are cached on disk only, drawn with corner radius 20, and decoded as RGB_565, which uses
		// 2 bytes per pixel instead of 4.
		avatarOptions = new DisplayImageOptions.Builder()
				.showImageOnLoading(R.drawable.icon_test_touxiang)
				.showImageForEmptyUri(R.drawable.icon_test_touxiang)
				.showImageOnFail(R.drawable.icon_test_touxiang)
				.cacheInMemory(false).cacheOnDisk(true)
				.displayer(new RoundedBitmapDisplayer(20))
				.bitmapConfig(Bitmap.Config.RGB_565).build();
	}

	@Override
	public int getCount() {
		// Row count comes straight from the shared list, so the owner must call
		// notifyDataSetChanged after changing it.
		return commonList.getParamInfList().size();
	}

	@Override
	public Object getItem(int position) {
		return commonList.getParamInfList().get(position);
	}

	@Override
	public long getItemId(int position) {
		// The row's position doubles as its id, since rows carry no stable id here.
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		ViewHolder viewHolder;
		// ViewHolder pattern: findViewById runs only when a row is first inflated, and recycled
		// rows reuse the cached views from the tag.
		if (convertView == null) {
			viewHolder = new ViewHolder();
			convertView = inflater.inflate(R.layout.item_courier_orders_list,
					null);
			// 头像
			viewHolder.iv_headerIcon = (ImageView) convertView
					.findViewById(R.id.item_courier_orders_iv_headerIcon);
			// 昵称
			viewHolder.tv_name = (TextView) convertView
					.findViewById(R.id.item_courier_orders_tv_name);
			// 星级
			viewHolder.iv_xx1 = (ImageView) convertView
					.findViewById(R.id.item_courier_orders_iv_xx1);
			viewHolder.iv_xx2 = (ImageView) convertView
					.findViewById(R.id.item_courier_orders_iv_xx2);
			viewHolder.iv_xx3 = (ImageView) convertView
					.findViewById(R.id.item_courier_orders_iv_xx3);
			viewHolder.iv_xx4 = (ImageView) convertView
					.findViewById(R.id.item_courier_orders_iv_xx4);
			viewHolder.iv_xx5 = (ImageView) convertView
					.findViewById(R.id.item_courier_orders_iv_xx5);
			// 订单状态
			viewHolder.tv_orderState = (TextView) convertView
					.findViewById(R.id.item_courier_orders_tv_orderState);
			// 服务时间
			viewHolder.tv_serviceTime = (TextView) convertView
					.findViewById(R.id.item_courier_orders_tv_serivceTime);
			// 服务地点
			viewHolder.tv_serviceLocation = (TextView) convertView
					.findViewById(R.id.item_courier_orders_tv_serivceLocation);
			// 服务费用
			viewHolder.tv_serviceAmount = (TextView) convertView
					.findViewById(R.id.item_courier_orders_tv_serivceAmount);
			// 优惠卷
			viewHolder.tv_couid = (TextView) convertView
					.findViewById(R.id.item_courier_orders_tv_couid);
			// 提交按钮
			viewHolder.bt_submit = (Button) convertView
					.findViewById(R.id.item_courier_orders_bt_submit);
			// 总额
			viewHolder.tv_sum = (TextView) convertView
					.findViewById(R.id.item_courier_orders_tv_sum);
			//电话
			viewHolder.iv_phone = (ImageView) convertView.findViewById(R.id.item_courier_orders_iv_phone);
			//送达
			viewHolder.bt_top = (Button) convertView.findViewById(R.id.item_courier_orders_bt_top);
			//im
			viewHolder.bt_im = (Button) convertView.findViewById(R.id.item_courier_orders_bt_im);
			
			convertView.setTag(viewHolder);
		} else {
			viewHolder = (ViewHolder) convertView.getTag();
		}
		// This final reference is captured by the listeners below and is used for status checks
		// and the phone number. orderId and nickName are re-read by position at click time.
		final S2cCourierOrders courierOrders = (S2cCourierOrders) commonList
				.getParamInfList().get(position);
        nickName=courierOrders.getFldAname();
		String uri = courierOrders.getFldAheader();
		//头像
		ImageLoader.getInstance().displayImage(uri, viewHolder.iv_headerIcon,
				avatarOptions);
		//名字
		viewHolder.tv_name.setText(courierOrders.getFldAname());
        String orderState="";
        String submitText="";
        //根据状态进行处理，先恢复复用行的按钮
		viewHolder.bt_submit.setVisibility(View.VISIBLE);
		viewHolder.bt_im.setVisibility(View.GONE);
		// Status 23 shows phone and chat, with submit labelled for starting. The second iv_phone
		// call repeats the first.
		if (courierOrders.getFldStatus()== 23) {//已支付
			viewHolder.bt_top.setVisibility(View.GONE);
			viewHolder.iv_phone.setVisibility(View.VISIBLE);
			viewHolder.bt_im.setVisibility(View.VISIBLE);
			
			orderState = "已支付";
			submitText = "开始逛";
			viewHolder.iv_phone.setVisibility(View.VISIBLE);
	
		} else if (courierOrders.getFldStatus() == 21) {//未支付
			viewHolder.bt_top.setVisibility(View.GONE);
			viewHolder.iv_phone.setVisibility(View.VISIBLE);
			orderState = "未付款";
			submitText = "提醒付款";
			// For status 21 the phone icon ends up GONE, because this later call overrides the
			// VISIBLE set just above.
			viewHolder.iv_phone.setVisibility(View.GONE);
			
		} else if (courierOrders.getFldStatus() == 25) {//邀请中
			viewHolder.bt_top.setVisibility(View.GONE);
			viewHolder.iv_phone.setVisibility(View.VISIBLE);
			viewHolder.bt_im.setVisibility(View.VISIBLE);
			orderState = "邀请中";
			submitText = "开始逛";
		} else if (courierOrders.getFldStatus() == 27) {//执行中
			// Only status 27 shows bt_top, the delivered button that calls taskAccomplish.
			viewHolder.bt_top.setVisibility(View.VISIBLE);
			viewHolder.iv_phone.setVisibility(View.GONE);
			viewHolder.bt_im.setVisibility(View.VISIBLE);
			orderState = "执行中";
			submitText = "开始逛";
		}else if (courierOrders.getFldStatus() == 29) {//已执行
			viewHolder.bt_top.setVisibility(View.GONE);
			viewHolder.iv_phone.setVisibility(View.GONE);
			viewHolder.bt_im.setVisibility(View.VISIBLE);
			orderState = "已执行";
			submitText = "完成";
			// INVISIBLE rather than GONE keeps the button's space in the layout while hiding it.
			viewHolder.bt_submit.setVisibility(View.INVISIBLE);
		}else if (courierOrders.getFldStatus() == 31) {//退款中
			viewHolder.bt_top.setVisibility(View.GONE);
			viewHolder.iv_phone.setVisibility(View.GONE);
			viewHolder.bt_im.setVisibility(View.VISIBLE);
			orderState = "退款中";
			submitText = "处理退款";
		}
		viewHolder.tv_orderState.setText(orderState);//订单状态
		//时间
		SimpleDateFormat sdf = new SimpleDateFormat("MM-dd HH:mm");
		// The begin time is reformatted from yyyy-MM-dd HH:mm:ss to MM-dd HH:mm. If parsing fails,
		// the raw string stays in dataStr and is shown as it is.
		String dataStr = courierOrders.getFldBegintime();
		try {
			dataStr = sdf.format((new SimpleDateFormat("yyyy-MM-dd HH:mm:ss"))
					.parse(dataStr));
		} catch (ParseException e) {
			e.printStackTrace();
		}
		String serviceTime = dataStr + " 预计 " + courierOrders.getFldMinutes()
				+ " 分钟";
		viewHolder.tv_serviceTime.setText(serviceTime);

		// 送货地点
		String serviceLocation = "地点： " + courierOrders.getFldPlacename();
		viewHolder.tv_serviceLocation.setText(serviceLocation);

		// 费用 int强转
		String serviceAmount = "奖励、报销共计 " + courierOrders.getFldAmount();

		viewHolder.tv_serviceAmount.setText(serviceAmount);
		// 优惠券
		if (TextUtils.isEmpty(courierOrders.getFldCoucode())) {
			viewHolder.tv_couid.setVisibility(View.GONE);
		} else {
			String couInfo = "优惠劵"+courierOrders.getFldCouValue()+"元 ：" + courierOrders.getFldCoucode();
			viewHolder.tv_couid.setVisibility(View.VISIBLE);
			viewHolder.tv_couid.setText(couInfo);
		}
		// 按钮
		viewHolder.bt_submit.setText(submitText);
		// 总额
		viewHolder.tv_sum.setText(courierOrders.getFldTotalAmount() + "元");

		// 星级
		if (courierOrders.getFldGrade() <= 0) {
			viewHolder.iv_xx1.setImageResource(R.drawable.stars_off);
			viewHolder.iv_xx2.setImageResource(R.drawable.stars_off);
			viewHolder.iv_xx3.setImageResource(R.drawable.stars_off);
			viewHolder.iv_xx4.setImageResource(R.drawable.stars_off);
			viewHolder.iv_xx5.setImageResource(R.drawable.stars_off);
		} else if (courierOrders.getFldGrade() > 0
				&& courierOrders.getFldGrade() <= 1) {
			viewHolder.iv_xx1.setImageResource(R.drawable.stars_bright);
			viewHolder.iv_xx2.setImageResource(R.drawable.stars_off);
			viewHolder.iv_xx3.setImageResource(R.drawable.stars_off);
			viewHolder.iv_xx4.setImageResource(R.drawable.stars_off);
			viewHolder.iv_xx5.setImageResource(R.drawable.stars_off);
		} else if (courierOrders.getFldGrade() > 1
				&& courierOrders.getFldGrade() <= 2) {
			viewHolder.iv_xx1.setImageResource(R.drawable.stars_bright);
			viewHolder.iv_xx2.setImageResource(R.drawable.stars_bright);
			viewHolder.iv_xx3.setImageResource(R.drawable.stars_off);
			viewHolder.iv_xx4.setImageResource(R.drawable.stars_off);
			viewHolder.iv_xx5.setImageResource(R.drawable.stars_off);
		} else if (courierOrders.getFldGrade() > 2
				&& courierOrders.getFldGrade() <= 3) {
			viewHolder.iv_xx1.setImageResource(R.drawable.stars_bright);
			viewHolder.iv_xx2.setImageResource(R.drawable.stars_bright);
			viewHolder.iv_xx3.setImageResource(R.drawable.stars_bright);
			viewHolder.iv_xx4.setImageResource(R.drawable.stars_off);
			viewHolder.iv_xx5.setImageResource(R.drawable.stars_off);
		} else if (courierOrders.getFldGrade() > 3
				&& courierOrders.getFldGrade() <= 4) {
			viewHolder.iv_xx1.setImageResource(R.drawable.stars_bright);
			viewHolder.iv_xx2.setImageResource(R.drawable.stars_bright);
			viewHolder.iv_xx3.setImageResource(R.drawable.stars_bright);
			viewHolder.iv_xx4.setImageResource(R.drawable.stars_bright);
			viewHolder.iv_xx5.setImageResource(R.drawable.stars_off);
		} else {
			viewHolder.iv_xx1.setImageResource(R.drawable.stars_bright);
			viewHolder.iv_xx2.setImageResource(R.drawable.stars_bright);
			viewHolder.iv_xx3.setImageResource(R.drawable.stars_bright);
			viewHolder.iv_xx4.setImageResource(R.drawable.stars_bright);
			viewHolder.iv_xx5.setImageResource(R.drawable.stars_bright);
		}

		//提交按钮，添加点击事件
		viewHolder.bt_submit.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The order id is re-read by position at click time and stored in the field so the
				// response handlers can use it.
				orderId = String.valueOf(((S2cCourierOrders) commonList
						.getParamInfList().get(position)).getFldOrderid());
				if(courierOrders.getFldStatus()== 23||courierOrders.getFldStatus() == 25||courierOrders.getFldStatus() == 27){//已支付、邀请中、执行中
					 nickName = ((S2cCourierOrders) commonList.getParamInfList()
							 .get(position)).getFldAname();
					// Without a stored IM user name, the IM account is fetched first. flowHandler
					// then logs in and issues beginSend itself. Otherwise beginSend with state 0
					// goes out at once.
					String imUserName=SolvavoApplication.getInstance().getIMUserName();
					if(TextUtils.isEmpty(imUserName)){
						
						getImInfo(GETIMINFO);//获取im账号后登陆
					}else{
					
						beginSend(BEGINSENDREQUEST, orderId,imUserName,(short) 0);
					}
					
					
				}else if(courierOrders.getFldStatus() == 31){//退款中
					// Refund handling takes two steps: fetch the refund message here, and its
					// response opens showMessageDialog.
					getRefund(orderId);//处理退款 
				}else if(courierOrders.getFldStatus() == 21){//未支付
					// 提醒发布者支付
					paymentRemind(orderId);
				}
				else if(courierOrders.getFldStatus() == 29){//已执行
					completeOrder(orderId);//完成按钮
				}
					
			}
		});
		//送达按钮
		viewHolder.bt_top.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				taskAccomplish(String.valueOf(((S2cCourierOrders) commonList
						.getParamInfList().get(position)).getFldOrderid()));
				
			}
		});
		//呼叫
		viewHolder.iv_phone.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// ACTION_CALL places the call directly, with no dialer confirmation, and needs the
				// CALL_PHONE permission to do so.
				String strMobile =  courierOrders.getFldAmobile();
				Intent intent = new Intent(
						"android.intent.action.CALL", Uri
								.parse("tel:" + strMobile));
				mContext.startActivity(intent);
				
			}
		});
		//im
		viewHolder.bt_im.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                orderId=String.valueOf(((S2cCourierOrders) commonList
                            .getParamInfList().get(position)).getFldOrderid());
                nickName=((S2cCourierOrders) commonList
                        .getParamInfList().get(position)).getFldAname();
                //到im
                if(courierOrders.getFldStatus() == 23||courierOrders.getFldStatus() == 25||courierOrders.getFldStatus() == 27||courierOrders.getFldStatus() ==29||courierOrders.getFldStatus() ==31||courierOrders.getFldStatus() ==45){
                	 // Same branch as the submit button, but it uses the chat request codes and
                	 // state 3. The BEGINSENDREQUEST_CHAT response opens ChatActivity.
                	 String imUserName=SolvavoApplication.getInstance().getIMUserName();
 					if(TextUtils.isEmpty(imUserName)){
 						
 						getImInfo(GETIMINFO_CHAT);//获取im账号后登陆
 					}else{
 					
 						beginSend(BEGINSENDREQUEST_CHAT, orderId,imUserName,(short) 3);
 					}
                }
            }
        });
		return convertView;
	}

	/**
	 * 处理退款的dialog
	 * @param orderId
	 */
	private void showMessageDialog(final String orderId) {
		// The dialog is shown before its window gets the custom content, and the buttons are
		// looked up in that window.
		final AlertDialog dlg = new AlertDialog.Builder(mContext).create();
		dlg.show();
		Window window = dlg.getWindow();
		window.setFlags(WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM,
				WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM);
		window.clearFlags(WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM);
		window.setContentView(R.layout.dialog_style5);
		Button bt_disagree = ((Button)window.findViewById(R.id.dialog_style5_bt_disagree));//不同意
		Button bt_agree = ((Button)window.findViewById(R.id.dialog_style5_bt_agree));//同意
		final EditText et_comments = (EditText)window.findViewById(R.id.dialog_style5_et_comments);//退款留言
		// The requester's refund text from getRefund is shown read-only. If getRefund returned
		// null data, the value from an earlier order remains.
		et_comments.setText(refundMessage);
		et_comments.setFocusable(false);
		final EditText et_refund = (EditText)window.findViewById(R.id.dialog_style5_et_refund);//退款金额
		bt_disagree.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				 // The dialog closes before validation, so rejected input also dismisses it. Empty
				 // or non-numeric input leaves count at 0. Only 1 to 70 is sent: "50" sends
				 // disagree with percent "50", while "0" or "80" shows the toast instead.
				 dlg.cancel();
				 String fldPercent = et_refund.getText().toString();
				 if(TextUtils.isEmpty(fldPercent)){
					 fldPercent = "0";
				 }
				    int count = 0;
					try{
						count =   Integer.parseInt(fldPercent);
					}catch (Exception e) {
					}
				    if(!(count>70||count<=0)){
				    	 // 发送请求 回复
						 sendCourierRefundMessage("0",orderId,fldPercent);
				    }else{
				    	Toast.makeText(mContext, "请输入0到70之间的数！！", Toast.LENGTH_SHORT).show();
				    }
				   
				
			}
		});
		bt_agree.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				 // Agreeing sends flag "1" with percent "0". Disagreeing sends flag "0" with the
				 // entered percent.
				 dlg.cancel();
					 // 发送请求 回复
				 sendCourierRefundMessage("1",orderId,"0");
			}
		});
		
	}
	/**
	 * 回复退款请求
	 * @param agreeFlag
	 * @param fldOrderid
	 * @param fldPercent
	 */
	private void sendCourierRefundMessage(String agreeFlag,String fldOrderid,
			String fldPercent) {
		
		// agreeFlag "1" means agree and "0" means disagree, as the two dialog buttons pass them.
		// fldPercent is sent as entered text.
		C2sDealRefundInfo dealRefundInfo = new C2sDealRefundInfo();
		dealRefundInfo.setFldOrderid(fldOrderid);
		dealRefundInfo.setFldAgree(agreeFlag);
		dealRefundInfo.setFldPercent(fldPercent);
		Req req = new Req("https://orders-api.example/restful/DealRefund",
				"2", dealRefundInfo, 1);
		// An empty class name for the response means no result type is named. The success branch
		// only toasts and forwards the code.
		Resp resp = new Resp(ORDERREFUNDREQUEST, "", "", flowHandler);
		mContext.doBusiness(req, resp);
		
	}
	/**
	 * 提醒付款
	 * @param fldOrderid
	 */
	private void paymentRemind(String fldOrderid) {
		C2sCreadMessageInfo creadMessageInfo = new C2sCreadMessageInfo();
		creadMessageInfo.setFldOrderid(fldOrderid);
		// 自己
		String fldSenderid = PreferenceHelper.getInstance(
				mContext).getString("LOGIN_USERNAME_KEY", "");
		creadMessageInfo.setFldSenderid(fldSenderid);
		// 1表示提醒付款
		creadMessageInfo.setFldType("1");
		// 自己的昵称
		creadMessageInfo.setFldSendernickname(PreferenceHelper
				.getInstance(mContext)
				.getString("NICK_NAME", ""));
		Req req = new Req("https://orders-api.example/restful/createMessage", "2", creadMessageInfo, 1);
		Resp resp = new Resp(ORDERRCALLPAYREQUEST, "", "", flowHandler);
		mContext.doBusiness(req, resp);
	}
	/**
	 * 获取im账号信息，结果按请求编码区分
	 * @param iReq
	 */
	private void getImInfo(int iReq) {
		
		// This request carries no body. The response is parsed as S2cGetIMUserInfo, and iReq
		// decides which follow-up flowHandler runs.
		Req req = new Req("https://orders-api.example/restful/getIMUserInfo",
				"2", 1);
		Resp resp = new Resp(iReq, "",
				"com.solvavo.udo.model.s2c.S2cGetIMUserInfo", flowHandler);
		mContext.doBusiness(req, resp);
		
	}
	/**
	 * 开始送
	 * @param iReq
	 * @param orderId
	 * @param imUserName
	 * @param sIMStatus
	 */
	private void beginSend(int iReq,String orderId,String imUserName,Short sIMStatus) {
		
		// Nothing is sent without an IM user name, so a failed IM lookup that yields an empty name
		// ends the chain silently.
		if(!TextUtils.isEmpty(imUserName)){//有im账号时才发送
			C2sBeginSendInfo beginSendInfo = new C2sBeginSendInfo();
			beginSendInfo.setFldOrderid(orderId);
			beginSendInfo.setFldIMUserName(imUserName);
			// sIMStatus is 0 from the submit path and 3 from the chat path.
			beginSendInfo.setFldState(sIMStatus);
			Req req = new Req("https://orders-api.example/restful/beginSend",
					"2", beginSendInfo, 1);
			Resp resp = new Resp(iReq, "",
					"com.solvavo.udo.model.s2c.S2cBeginSendInfo", flowHandler);
			mContext.doBusiness(req, resp);
		
		}
	}
	
	/**
	 * 送达按钮
	 * @param fldOrderid
	 */
	private void taskAccomplish(String fldOrderid) {
		// Sends the order id only. Success is forwarded to mHandler through the shared
		// ORDERENDREQUEST code.
		C2sOrderIDHandler orderIDHandler = new C2sOrderIDHandler();
		orderIDHandler.setFldOrderid(fldOrderid);
		Req req = new Req("https://orders-api.example/restful/taskAccomplish",
				"2", orderIDHandler, 1);
		Resp resp = new Resp(ORDERENDREQUEST, "", "", flowHandler);
		mContext.doBusiness(req, resp);
	}

	/**
	 * 完成
	 * @param fldOrderid
	 */
	private void completeOrder(String fldOrderid) {
		C2sOrderIDHandler orderIDHandler = new C2sOrderIDHandler();
		orderIDHandler.setFldOrderid(fldOrderid);
		Req req = new Req("https://orders-api.example/restful/completeOrder",
				"2", orderIDHandler, 1);
		// Reuses ORDERENDREQUEST, so the owner cannot tell completion from delivery by the code.
		Resp resp = new Resp(ORDERENDREQUEST, "", "", flowHandler);
		mContext.doBusiness(req, resp);
	}

	/**
	 * 获取退款message
	 * @param fldOrderid
	 */
	private void getRefund(String fldOrderid) {
		C2sOrderIDHandler orderIDHandler = new C2sOrderIDHandler();
		orderIDHandler.setFldOrderid(fldOrderid);
		Req req = new Req("https://orders-api.example/restful/getRefund",
				"2", orderIDHandler, 1);
		// The response is parsed as S2cGetRefund so flowHandler can read the refund words.
		Resp resp = new Resp(GETREFUNDREQUEST, "", "com.solvavo.udo.model.s2c.S2cGetRefund", flowHandler);
		mContext.doBusiness(req, resp);
	}
	/**
	 * 聊天，打开与对方的聊天界面
	 */
	private void goIM(String imUserName_R,String nickName_R) {
		Intent intent = new Intent(mContext, ChatActivity.class); 
		// NEW_TASK and SINGLE_TOP let the start work from this context and reuse a ChatActivity
		// already on top.
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
		intent.putExtra("userId",imUserName_R);//接受方
		intent.putExtra("nickname",nickName_R);//接受方昵称
		mContext.startActivity(intent);
		
	}
	/**
	 * 登陆聊天服务器
	 * @param userName 
	 * @param pwd 
	 */
	private void IMLogin(final String userName,final String pwd) {
		 Log.e("TAG_DEV", "IMLogin userName: " + userName);
		// Login is asynchronous. The flowHandler branches call beginSend right after this without
		// waiting for it to succeed.
		EMChatManager.getInstance().login(userName, pwd, new EMCallBack() {
			@Override
			public void onSuccess() {
				// Storing the user name lets later clicks skip the IM account lookup and call
				// beginSend directly.
				SolvavoApplication.getInstance().setIMUserName(userName);// 登陆时保存userIMName、IMPassword
				SolvavoApplication.getInstance().setIMPassword(pwd);
				mContext.runOnUiThread(new Runnable() {
					public void run() {
						LOG.debug("main","登陆聊天服务器成功！");
						finishHandler.sendEmptyMessage(0);
					}
				});
			}
	
			@Override
			public void onProgress(int progress, String status) {
				
			}
	
			@Override
			public void onError(int code, String message) {
				LOG.debug("main","登陆聊天服务器失败！");
			}
		});
	}

	/**
	 * 登陆回调函数处理
	 */
	Handler finishHandler = new Handler(){
		
		@Override
		public void handleMessage(Message msg) {
			
			
		}
	};
	
	/**
	 * Holds the views of one row, cached in its tag so recycled rows skip findViewById.
	 */
	private static class ViewHolder {
		ImageView iv_headerIcon,iv_xx1, iv_xx2, iv_xx3, iv_xx4, iv_xx5,iv_phone;
		TextView tv_name, tv_orderState, tv_serviceTime, tv_serviceLocation,
				tv_serviceAmount, tv_couid, tv_sum;
		 Button bt_submit  ,bt_top,bt_im;
	}
	/**
	 * 跑者执行订单操作handler
	 */
	Handler flowHandler = new Handler() {

		@Override
		public void handleMessage(Message msg) {
			// requestid in the bundle is the code passed to Resp, and it selects the branch below.
			Bundle bundle = msg.getData();
			int request = bundle.getInt("requestid");
			// what 1 means a response arrived and carries state, and 2 shows a generic failure
			// toast.
			switch (msg.what) {
			case 1: {
				mContext.dismissLoadingDialog2();
				
				// state 1 means success. Anything else shows the server's S2cErrorInfo message if
				// one came back.
				if (1 == bundle.getInt("state")) {
					if (ORDERRCALLPAYREQUEST == request) {
						Toast.makeText(mContext, "提醒成功!!", Toast.LENGTH_SHORT)
								.show();
						mHandler.sendEmptyMessage(request);
					} else if (GETIMINFO ==  request) {// 提交按钮，获取im信息
							S2cGetIMUserInfo getIMUserInfo = (S2cGetIMUserInfo) bundle
									.getSerializable("data");
							String userName =getIMUserInfo.getFldIMUserName();
							String pwd = getIMUserInfo.getFldIMPwd();
							 // The chat server login starts here and beginSend follows immediately
							 // with the fetched name.
							 IMLogin(userName, pwd);//登陆
							 beginSend(BEGINSENDREQUEST, orderId,userName,(short) 0);//开始送
					}else if (GETIMINFO_CHAT ==  request) {// im按钮，获取im信息
							S2cGetIMUserInfo getIMUserInfo = (S2cGetIMUserInfo) bundle
									.getSerializable("data");
							String userName =getIMUserInfo.getFldIMUserName();
							String pwd = getIMUserInfo.getFldIMPwd();
							 IMLogin(userName, pwd);//登陆
							 
							 // State 3 is the chat path. Its response opens the chat screen.
							 beginSend(BEGINSENDREQUEST_CHAT, orderId,userName,(short) 3);
					}
					else if (BEGINSENDREQUEST ==  request) {// 开始送
						mHandler.sendEmptyMessage(request);
						
					}else if (BEGINSENDREQUEST_CHAT ==  request) {// 进入聊天
						// The peer's IM user name comes from the server response, and the nickname
						// from the field set on click.
						S2cBeginSendInfo beginSendInfo = 
								(S2cBeginSendInfo)bundle.getSerializable("data");
						// 聊天
						goIM(beginSendInfo.getFldIMUserName(),nickName);
						mHandler.sendEmptyMessage(request);
						
					}else if (ORDERENDREQUEST ==  request) {// 送达，完成
						mHandler.sendEmptyMessage(request);
						
					}else if (GETREFUNDREQUEST ==  request) {// 获取退款message
						S2cGetRefund getRefund = (S2cGetRefund)bundle.getSerializable("data");
						if(getRefund!=null){
							// Refund text is kept in a field because showMessageDialog reads it
							// from there.
							refundMessage = getRefund.getRefundWords();
						}
						// The dialog uses the orderId field, which still holds the order clicked
						// for refund.
						showMessageDialog(orderId);
					}else if(ORDERREFUNDREQUEST==request){//处理 退款 消息
						Toast.makeText(mContext, "退款信息已处理", Toast.LENGTH_SHORT).show();
						mHandler.sendEmptyMessage(request);
					}

				} else {
					// Without error data, the failure passes silently.
					S2cErrorInfo errorInfo = (S2cErrorInfo) bundle
							.getSerializable("data");
					if (null != errorInfo) {
						Toast.makeText(mContext, errorInfo.getMessage(),
								Toast.LENGTH_SHORT).show();
					}

				}
				break;
			}
			case 2:
				// Covers what 2, a failure that carries no server state.
				Toast.makeText(mContext, "提交异常！！", Toast.LENGTH_SHORT).show();
				break;
			default:
				break;
			}
		}
	};
}
