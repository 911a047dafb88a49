/*
 * Binds a courier's finished, cancelled or refunded orders to list rows and runs the chat hand-off
 * from a row. getView fills a reused row from the S2cCourierOrders at that position and opens the
 * republish screen from the submit button. For completed orders the chat button starts a chain:
 * fetch a chat account if none is stored, log in to the chat server, ask the server for the peer's
 * chat name, then open ChatActivity. Every server reply lands in flowHandler, which dispatches on
 * the request id in the message and forwards successful ids to the owner's Handler. orderId and
 * nickName are set by the click and read later by that chain.
 */
package com.solvavo.udo.adapter;

import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnLongClickListener;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.dm.networktool.bean.s2c.S2cCommonList;
import cn.dm.networktool.business.Business;
import cn.dm.networktool.business.Req;
import cn.dm.networktool.business.Resp;

import com.solvavo.udo.SolvavoApplication;
import com.solvavo.udo.R;
import com.solvavo.udo.chat.ChatActivity;
import com.solvavo.udo.model.c2s.C2sBeginSendInfo;
import com.solvavo.udo.model.c2s.C2sForRefundInfo;
import com.solvavo.udo.model.c2s.C2sOrderIDHandler;
import com.solvavo.udo.model.s2c.S2cBeginSendInfo;
import com.solvavo.udo.model.s2c.S2cCourierOrders;
import com.solvavo.udo.model.s2c.S2cErrorInfo;
import com.solvavo.udo.model.s2c.S2cGetIMUserInfo;
import com.solvavo.udo.tools.LOG;
import com.solvavo.udo.ui.BaseActivity;
import com.solvavo.udo.ui.CourierRepublishOrderActivity;
import com.easemob.EMCallBack;
import com.easemob.chat.EMChatManager;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer;

import java.text.ParseException;
import java.text.SimpleDateFormat;

/**
 * @Title:CourierExpiredOrderListAdapter.java
 * @Package com.solvavo.udo.adapter
 * @Description: 骑手端【过期】订单列表适配器
 */
public class CourierExpiredOrderListAdapter extends BaseAdapter{
	
	/**
	 * Request id for beginSend; when a reply with this id succeeds, flowHandler opens the chat
	 * screen and then also forwards the id to mHandler.
	 */
	private static final int BEGINSENDREQUEST_CHAT = 10008;
	/**
	 * Request id for fetching the chat account; a successful reply leads to IMLogin instead of a
	 * message to mHandler.
	 */
	private static final int GETIMINFO_CHAT = 10007;
	/**
	 * Data backing the adapter. Every entry is cast to S2cCourierOrders in getView, so the list
	 * may hold only that type, and it must not be null because getCount reads its size.
	 */
	private S2cCommonList commonList;
	private LayoutInflater inflater;
	/**
	 * Built once in the constructor and shared by every row's avatar load.
	 */
	private DisplayImageOptions avatarOptions;
	/**
	 * These ids are the switch keys in showMessageDialog and also the ids attached to each Resp,
	 * so on success flowHandler forwards them unchanged to mHandler.
	 */
	private static final int ORDERSUCCESSREQUEST = 10001;
	private static final int ORDERRESETREQUEST = 10002;
	private static final int ORDERREFUNDREQUEST = 10003;

	/**
	 * Receives empty messages whose what is the request id of a successful reply.
	 */
	private Handler mHandler;		// 触发数据刷新的mHandler
	private BaseActivity mContext;
	/**
	 * Set by the chat button click and read later by finishHandler after the asynchronous login,
	 * so a second click before the chain finishes replaces the order that is used.
	 */
	private String orderId;
	/**
	 * Peer display name passed to ChatActivity when the beginSend reply arrives; set by the same
	 * click as orderId.
	 */
	private String nickName;

	/**
	 * Kept in each row's tag so findViewById runs only when a row is first inflated, not each time
	 * a recycled row is rebound.
	 */
	private static class ViewHolder {
		ImageView iv_headerIcon;    // 头像
		TextView tv_name;           //发布者名字
		ImageView iv_xx1;           //星星
		ImageView iv_xx2;           //星星
		ImageView iv_xx3;           //星星
		ImageView iv_xx4;           //星星
		ImageView iv_xx5;           //星星
		TextView tv_orderState;     //订单状态
		TextView tv_serviceTime;    //预约服务时间
		ImageView iv_phone;         //拨打电话按钮
		TextView tv_serviceLocation;//服务地址
		TextView tv_serviceAmount;  //服务总计多少钱

		TextView tv_couid;

		Button bt_submit;
		TextView tv_sum;     //实发：多少钱
		Button bt_reset;
		Button bt_im;
	}
	
	public CourierExpiredOrderListAdapter(BaseActivity context, S2cCommonList commonList, Handler mHandler) {
		this.mContext = context;
		this.mHandler = mHandler;
		this.commonList = commonList;
		this.inflater = LayoutInflater.from(context);
		// Loading, empty-URI and failed loads all show the default avatar. Images are cached on
		// disk but not in memory, drawn with rounded corners of radius 20, and decoded as RGB_565,
		// which uses two bytes per pixel instead of four.
		avatarOptions = new DisplayImageOptions.Builder()
		.showImageOnLoading(R.drawable.icon_test_touxiang)
		.showImageForEmptyUri(R.drawable.icon_test_touxiang)
		.showImageOnFail(R.drawable.icon_test_touxiang)
		.cacheInMemory(false).cacheOnDisk(true)
		.displayer(new RoundedBitmapDisplayer(20))
		.bitmapConfig(Bitmap.Config.RGB_565)
		.build();
	}
	
	@Override
	public int getCount() {
		// Row count is the size of the server list; an empty list yields an empty view.
		return commonList.getParamInfList().size();
	}

	@Override
	public Object getItem(int position) {
		return commonList.getParamInfList().get(position);
	}

	@Override
	public long getItemId(int position) {
		// The position doubles as the id, so ids are not stable if the list is reordered.
		return position;
	}

	@Override
	public View getView(final int position, View conView, ViewGroup parent) {
		final ViewHolder viewHolder;
		// A null conView means there is no recycled row, so the layout is inflated and its views
		// looked up once; otherwise the holder stored in the tag is reused.
		if (conView == null) {
			viewHolder = new ViewHolder();
			conView = inflater.inflate(R.layout.item_customer_orders_list, null);
			
			// 头像
			viewHolder.iv_headerIcon = (ImageView) conView.findViewById(R.id.item_customer_orders_iv_headerIcon);
			viewHolder.tv_name = (TextView) conView.findViewById(R.id.item_customer_orders_tv_name);
			// 信用等级
			viewHolder.iv_xx1 = (ImageView) conView.findViewById(R.id.item_customer_orders_iv_xx1);
			viewHolder.iv_xx2 = (ImageView) conView.findViewById(R.id.item_customer_orders_iv_xx2);
			viewHolder.iv_xx3 = (ImageView) conView.findViewById(R.id.item_customer_orders_iv_xx3);
			viewHolder.iv_xx4 = (ImageView) conView.findViewById(R.id.item_customer_orders_iv_xx4);
			viewHolder.iv_xx5 = (ImageView) conView.findViewById(R.id.item_customer_orders_iv_xx5);
			// 订单状态
			viewHolder.tv_orderState = (TextView) conView.findViewById(R.id.item_customer_orders_tv_orderState);
			// 预定时间
			viewHolder.tv_serviceTime = (TextView) conView.findViewById(R.id.item_customer_orders_tv_serivceTime);
			// 服务地址
			viewHolder.tv_serviceLocation = (TextView) conView.findViewById(R.id.item_customer_orders_tv_serivceLocation);
			// 服务总计
			viewHolder.tv_serviceAmount = (TextView) conView.findViewById(R.id.item_customer_orders_tv_serivceAmount);

			// 优惠码
			viewHolder.tv_couid = (TextView) conView.findViewById(R.id.item_customer_orders_tv_couid);
			// 重新发布
			viewHolder.bt_submit = (Button) conView.findViewById(R.id.item_customer_orders_bt_submit);
			// 服务费
			viewHolder.tv_sum = (TextView) conView.findViewById(R.id.item_customer_orders_tv_sum);
			// 拒绝该单
			viewHolder.bt_reset = (Button) conView.findViewById(R.id.item_customer_orders_bt_reset);
			// 联系骑手
			viewHolder.bt_im = (Button) conView.findViewById(R.id.item_customer_orders_bt_im);
			conView.setTag(viewHolder);
		} else {
			viewHolder = (ViewHolder) conView.getTag();
		}

		// The cast fails at runtime if the list holds any other type.
		final S2cCourierOrders courierOrders = (S2cCourierOrders) commonList.getParamInfList().get(position);

		conView.setOnLongClickListener(new OnLongClickListener() {
			@Override
			public boolean onLongClick(View v) {
				// Returning false leaves the long click unconsumed, so it behaves as if no
				// listener handled it.
				return false;
			}
		});

		String imageUri = courierOrders.getFldAheader();
		ImageLoader.getInstance().displayImage(imageUri, viewHolder.iv_headerIcon, avatarOptions);
		viewHolder.tv_name.setText(courierOrders.getFldAname());

		// 订单状态
		String orderState = "";
		String submitText = "重发布";
		// Hidden on every bind so a recycled row from a completed order does not keep the button;
		// only status 45 shows it again.
		viewHolder.bt_im.setVisibility(View.GONE);
		// Statuses other than 45, 41 and 43 leave the state label empty.
		if (courierOrders.getFldStatus()==45) {
			orderState = "已完成";
			viewHolder.bt_im.setVisibility(View.VISIBLE);
		}
		else if (courierOrders.getFldStatus()==41){
			orderState = "已取消";
		}
		else if (courierOrders.getFldStatus()==43) {
			orderState = "已退款";
		}
		viewHolder.tv_orderState.setText(orderState);

		//订单时间
		SimpleDateFormat sdf0 = new SimpleDateFormat("MM-dd HH:mm");
		String time = courierOrders.getFldBegintime();
		SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
		try {
			// Keeps only month, day, hour and minute of the server time; if parsing fails, the raw
			// string is shown unchanged.
			time = sdf0.format(sdf.parse(time));
		} catch (ParseException e) {
			e.printStackTrace();
		}

		final String serviceTime = time + " 预计 " + courierOrders.getFldMinutes() + " 分钟";
		viewHolder.tv_serviceTime.setText(serviceTime);

		//服务地址
		final String serviceLocation = "地点： " + courierOrders.getFldPlacename();
		viewHolder.tv_serviceLocation.setText(serviceLocation);

		//服务、报销共计
		final String serviceAmount = "奖励、报销共计 " + courierOrders.getFldAmount();
		viewHolder.tv_serviceAmount.setText(serviceAmount);

		//优惠码
		if(TextUtils.isEmpty(courierOrders.getFldCoucode())) {
			viewHolder.tv_couid.setVisibility(View.GONE);
		} else {
			final String strCouid = "优惠劵" + courierOrders.getFldCouValue() + "元 ：" + courierOrders.getFldCoucode();
			viewHolder.tv_couid.setVisibility(View.VISIBLE);
			viewHolder.tv_couid.setText(strCouid);
		}
			
		viewHolder.bt_submit.setText(submitText);

		//服务费总计
		final String totalAmount = courierOrders.getFldTotalAmount() +"元";
		viewHolder.tv_sum.setText(totalAmount);

		// 信用等级
		if (courierOrders.getFldGrade() <= 0) {
			viewHolder.iv_xx1.setImageResource(R.drawable.stars_off);
			viewHolder.iv_xx2.setImageResource(R.drawable.stars_off);
			viewHolder.iv_xx3.setImageResource(R.drawable.stars_off);
			viewHolder.iv_xx4.setImageResource(R.drawable.stars_off);
			viewHolder.iv_xx5.setImageResource(R.drawable.stars_off);
		}else if (courierOrders.getFldGrade() > 0 && courierOrders.getFldGrade() <= 1) {
			viewHolder.iv_xx1.setImageResource(R.drawable.stars_bright);
			viewHolder.iv_xx2.setImageResource(R.drawable.stars_off);
			viewHolder.iv_xx3.setImageResource(R.drawable.stars_off);
			viewHolder.iv_xx4.setImageResource(R.drawable.stars_off);
			viewHolder.iv_xx5.setImageResource(R.drawable.stars_off);
		}else if (courierOrders.getFldGrade() > 1 && courierOrders.getFldGrade() <= 2) {
			viewHolder.iv_xx1.setImageResource(R.drawable.stars_bright);
			viewHolder.iv_xx2.setImageResource(R.drawable.stars_bright);
			viewHolder.iv_xx3.setImageResource(R.drawable.stars_off);
			viewHolder.iv_xx4.setImageResource(R.drawable.stars_off);
			viewHolder.iv_xx5.setImageResource(R.drawable.stars_off);
		}else if (courierOrders.getFldGrade() > 2 && courierOrders.getFldGrade() <= 3) {
			viewHolder.iv_xx1.setImageResource(R.drawable.stars_bright);
			viewHolder.iv_xx2.setImageResource(R.drawable.stars_bright);
			viewHolder.iv_xx3.setImageResource(R.drawable.stars_bright);
			viewHolder.iv_xx4.setImageResource(R.drawable.stars_off);
			viewHolder.iv_xx5.setImageResource(R.drawable.stars_off);
		}else if (courierOrders.getFldGrade() > 3 && courierOrders.getFldGrade() <= 4) {
			viewHolder.iv_xx1.setImageResource(R.drawable.stars_bright);
			viewHolder.iv_xx2.setImageResource(R.drawable.stars_bright);
			viewHolder.iv_xx3.setImageResource(R.drawable.stars_bright);
			viewHolder.iv_xx4.setImageResource(R.drawable.stars_bright);
			viewHolder.iv_xx5.setImageResource(R.drawable.stars_off);
		}else {
			viewHolder.iv_xx1.setImageResource(R.drawable.stars_bright);
			viewHolder.iv_xx2.setImageResource(R.drawable.stars_bright);
			viewHolder.iv_xx3.setImageResource(R.drawable.stars_bright);
			viewHolder.iv_xx4.setImageResource(R.drawable.stars_bright);
			viewHolder.iv_xx5.setImageResource(R.drawable.stars_bright);
		}

		//重新发布事件
		viewHolder.bt_submit.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
			
				Intent intent = new Intent(mContext,CourierRepublishOrderActivity.class);
				Bundle bundle = new Bundle();
				// Passes the whole order as a Serializable extra; the republish screen must read
				// it under the same key.
				bundle.putSerializable("S2cCourierOrders", courierOrders);
				intent.putExtras(bundle);
				mContext.startActivity(intent);
			}
		});

		// INVISIBLE rather than GONE keeps the button's space, so every row has the same layout.
		viewHolder.bt_reset.setVisibility(View.INVISIBLE);

		viewHolder.bt_im.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				// Stored in fields because the reply handlers read these values later, not at
				// click time.
				orderId = courierOrders.getFldOrderid() + "";
				nickName = courierOrders.getFldAname();
				short orderStatus = courierOrders.getFldStatus();
				// Chat is offered only for these statuses; in this adapter the button is visible
				// only for status 45, so that is the case that reaches here.
				if (orderStatus==23 || orderStatus==25 || orderStatus==27 || orderStatus==29 || orderStatus==31 || orderStatus == 45) {
					String userName = SolvavoApplication.getInstance().getIMUserName();
					// An empty stored chat user name means no chat login has happened yet, so the
					// account is fetched first and the login then triggers beginSend; otherwise
					// beginSend runs at once.
					if (TextUtils.isEmpty(userName)) {
						getImInfo(GETIMINFO_CHAT);		// 获取聊天账号->登录到服务器->转到聊天界面
					} else {
						beginSend(BEGINSENDREQUEST_CHAT, orderId, userName, (short)3);		// 转到聊天界面
					}
				}
			}
		});

		return conView;
	}
	
	/**
	 * 弹出确认框
	 * @param requesType    请求标识：完成、取消或退款订单
	 */
	private void showMessageDialog(final int requesType, final String orderId){
		// show is called first so the AlertDialog builds its window before setContentView replaces
		// the content with dialog_style3.
		final AlertDialog dlg = new AlertDialog.Builder(mContext).create();
		dlg.show();
		Window window = dlg.getWindow();
		window.setContentView(R.layout.dialog_style3);
		LinearLayout ll_comments = (LinearLayout) window.findViewById(R.id.dialog_style3_ll_comments);
		TextView tv_title = (TextView) window.findViewById(R.id.dialog_style3_tv_title);
		TextView tv_content = (TextView) window.findViewById(R.id.dialog_style3_tv_content);
		Button bt_submit = (Button) window.findViewById(R.id.dialog_style3_bt_submit);
		Button bt_reset = (Button) window.findViewById(R.id.dialog_style3_bt_reset);
		
		final EditText et_comments = (EditText) window.findViewById(R.id.dialog_style3_et_comments);
		
		// Only the refund request shows the comment box; an unknown type keeps the layout's
		// default texts.
		switch (requesType) {
		// 完成订单
		case ORDERSUCCESSREQUEST:
			ll_comments.setVisibility(View.GONE);
			tv_title.setText(R.string.order_succsee_title);
			tv_content.setText(R.string.order_succsee_content);
			bt_submit.setText("完成订单");
			break;
		// 取消订单
		case ORDERRESETREQUEST:
			ll_comments.setVisibility(View.GONE);
			tv_title.setText(R.string.order_reset_title);
			tv_content.setText(R.string.order_reset_content);
			bt_submit.setText("取消订单");
			break;
		// 退款订单
		case ORDERREFUNDREQUEST:
			ll_comments.setVisibility(View.VISIBLE);
			tv_title.setText(R.string.order_refund_title);
			tv_content.setText(R.string.order_refund_content);
			bt_submit.setText("申请退款");
			break;

		default:
			break;
		}
		
		bt_submit.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				// The dialog closes before the request is sent; the result comes back only through
				// flowHandler.
				dlg.cancel();
				
				switch (requesType) {
				// 完成订单
				case ORDERSUCCESSREQUEST:
					loadOrderSuccess(orderId);
					break;
				// 取消订单
				case ORDERRESETREQUEST:
					loadOrderReset(orderId);
					break;
				// 退款订单
				case ORDERREFUNDREQUEST:
					// The refund text is sent as typed, even when empty.
					String refund = et_comments.getText().toString();
					loadOrderRefund(refund, orderId);
					break;

				default:
					break;
				}
			}
		});
		
		bt_reset.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				dlg.cancel();
			}
		});
	}

	/**
	 * 完成订单
	 */
	private void loadOrderSuccess(String orderId){

		C2sOrderIDHandler c2sOrderIDHandler = new C2sOrderIDHandler();
		c2sOrderIDHandler.setFldOrderid(orderId);

		Req req = new Req("https://service.example/restful/completeOrder",
				"2", c2sOrderIDHandler, 1);
		// No response class name is given, and on success flowHandler only forwards this id to
		// mHandler without reading any data.
		Resp resp = new Resp(ORDERSUCCESSREQUEST, "", "", flowHandler);
		Business bus = new Business(mContext);
		bus.doBusiness(req, resp, mContext);
	}

	/**
	 * 订单取消
	 */
	private void loadOrderReset(String orderId){

		C2sOrderIDHandler c2sOrderIDHandler = new C2sOrderIDHandler();
		c2sOrderIDHandler.setFldOrderid(orderId);

		Req req = new Req("https://service.example/restful/cancelOrder",
				"2", c2sOrderIDHandler, 1);
		Resp resp = new Resp(ORDERRESETREQUEST, "", "", flowHandler);
		Business bus = new Business(mContext);
		bus.doBusiness(req, resp, mContext);
	}

	/**
	 * 订单退款
	 */
	private void loadOrderRefund(String refundcomments, String orderId){

		C2sForRefundInfo c2sForRefundInfo = new C2sForRefundInfo();
		c2sForRefundInfo.setFldOrderid(orderId);
		c2sForRefundInfo.setFldRefund(refundcomments);

		Req req = new Req("https://service.example/restful/forRefund",
				"2", c2sForRefundInfo, 1);
		Resp resp = new Resp(ORDERREFUNDREQUEST, "", "", flowHandler);
		Business bus = new Business(mContext);
		bus.doBusiness(req, resp, mContext);
	}

	/**
	 * 获取聊天账号信息
	 */
	private void getImInfo(int REQUEST) {
		// No request body is sent; the class name given in the Resp is the type flowHandler casts
		// the reply data to.
		Req req = new Req("https://service.example/restful/getIMUserInfo",
				"2", 1);
		Resp resp = new Resp(REQUEST, "",
				"com.solvavo.udo.model.s2c.S2cGetIMUserInfo", flowHandler);
		mContext.doBusiness(req, resp);
	}
	
	/**
	 * 通知服务端开始聊天，获取对方IM用户名
	 * @param REQUEST    请求标识
	 * @param FldOrderid  订单号
	 * @param FldIMUserName 本方IM用户名，为空时不发请求
	 * @param FldState 状态
	 */
	private void beginSend(int REQUEST, String FldOrderid, String FldIMUserName, Short FldState) {
		// An empty own user name sends nothing, so the chain stops silently.
		if(!TextUtils.isEmpty(FldIMUserName)) {
			C2sBeginSendInfo ci = new C2sBeginSendInfo();
			ci.setFldOrderid(FldOrderid);
			ci.setFldIMUserName(FldIMUserName);
			ci.setFldState(FldState);
			
			Req req = new Req("https://service.example/restful/beginSend",
					"2", ci, 1);
			Resp resp = new Resp(REQUEST, "",
					"com.solvavo.udo.model.s2c.S2cBeginSendInfo", flowHandler);
			mContext.doBusiness(req, resp);
		}
	}
	
	// 转为IM聊天界面
	private void goIM(String userName, String nickname) {
		Intent it = new Intent(mContext, ChatActivity.class);
		// NEW_TASK allows starting from a non-activity context, and CLEAR_TOP reuses an existing
		// ChatActivity by finishing the activities above it.
		it.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		it.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		it.putExtra("userId", userName);
		it.putExtra("nickname", nickname);
		mContext.startActivity(it);
	}
	
	/**
	 * 登陆聊天服务器
	 */
	private void IMLogin(final String userName,final String pwd){
			Log.e("ChatLogin", "IMLogin userName: "+userName);
			// Both outcomes hand their UI work to runOnUiThread, because toasts and the UI-bound
			// handler are used from inside the callback.
			EMChatManager.getInstance().login(userName, pwd, new EMCallBack() {//回调
				@Override
				public void onSuccess() {
					// Credentials are stored only after a successful login, so the next chat click
					// skips the account fetch.
					SolvavoApplication.getInstance().setIMUserName(userName);
					SolvavoApplication.getInstance().setIMPassword(pwd);
					mContext.runOnUiThread(new Runnable() {
						@Override
						public void run() {
							LOG.debug("main", "登陆聊天服务器成功！");
							// Continues the chain by calling beginSend with the user name that was
							// just stored.
							finishHandler.sendEmptyMessage(0);
						}
					});
				}
				
				@Override
				public void onProgress(int progress, String status) {
					
				}
				
				@Override
				public void onError(int code, String message) {
					LOG.debug("main", "登陆聊天服务器失败！");
					mContext.runOnUiThread(new Runnable() {
						@Override
						public void run() {
							Toast.makeText(mContext, "登陆聊天服务器失败！", Toast.LENGTH_SHORT).show();
						}
					});
				}
			});
	}

	/**
	 * Bound to the looper of the thread that creates the adapter. Any message, whatever its what,
	 * triggers beginSend for the order last saved in orderId.
	 */
	Handler finishHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			beginSend(BEGINSENDREQUEST_CHAT, orderId, SolvavoApplication.getInstance().getIMUserName(), (short)3);
		}

	};


	/**
	 * Single reply sink for every request this adapter sends; the request id in the bundle decides
	 * which step of the chat chain or which forward to mHandler follows.
	 */
	Handler flowHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {

			Bundle data = msg.getData();
			int requestid = data.getInt("requestid");
			// what 1 carries a reply with a state field, where 1 counts as success; what 2 only
			// shows a submit-failure toast, and any other value is ignored.
			switch (msg.what) {
				case 1:
					int state = data.getInt("state");
					if (1 == state) {
						if (GETIMINFO_CHAT == requestid) {
							// The cast matches the class name given in getImInfo; a missing
							// payload here would fail on the next line.
							S2cGetIMUserInfo getIMUserInfo = (S2cGetIMUserInfo) data
									.getSerializable("data");
							

							// 获取用户名和密码
							final String userName = getIMUserInfo.getFldIMUserName();
							final String pwd = getIMUserInfo.getFldIMPwd();
							
							// 登录成功后beginSend
							IMLogin(userName, pwd);
							
						} else if (BEGINSENDREQUEST_CHAT == requestid) {
							// 从接口返回获取对方用户名
							S2cBeginSendInfo beginSendInfo = (S2cBeginSendInfo) data
									.getSerializable("data");
							String userName = beginSendInfo.getFldIMUserName();
							goIM(userName, nickName);
							
							// A successful chat lookup is also reported to the owner, like the
							// other requests.
							mHandler.sendEmptyMessage(requestid);
						} else {
							// 发送刷新订单列表的消息
							mHandler.sendEmptyMessage(requestid);
						}
					} else {
						// On a failed state the payload is read as an error object, and a toast
						// appears only if it is present.
						S2cErrorInfo errorInfo = (S2cErrorInfo) data
								.getSerializable("data");
						if (errorInfo != null) {
							Toast.makeText(mContext, errorInfo.getMessage(),
									Toast.LENGTH_SHORT).show();
						}
					}
					
					break;
				case 2:
					Toast.makeText(mContext, "提交异常！！", Toast.LENGTH_SHORT).show();
					break;
				default:
					break;
			}

		}
	};
	
	
}
