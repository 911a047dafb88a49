/*
 * Shows a customer's orders as list rows, and turns each order's numeric status into the row's
 * label, its visible buttons and what each click does. A click can post a message to the caller's
 * Handler, open a confirm dialog that then sends an order request, or fetch IM credentials first
 * and then send a begin-send request. Every request goes through the host activity's doBusiness
 * with flowHandler as the reply target, and flowHandler picks the next step from the request id in
 * the reply bundle. The ordid and nickName fields are written on click and read when the reply
 * arrives, so a reply uses the values from the most recent click.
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
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.dm.networktool.bean.s2c.S2cCommonList;
import cn.dm.networktool.business.Req;
import cn.dm.networktool.business.Resp;
import cn.dm.networktool.util.MyLogcat;

import com.solvavo.udo.SolvavoApplication;
import com.solvavo.udo.R;
import com.solvavo.udo.chat.ChatActivity;
import com.solvavo.udo.model.c2s.C2sBeginSendInfo;
import com.solvavo.udo.model.c2s.C2sForRefundInfo;
import com.solvavo.udo.model.c2s.C2sOrderIDHandler;
import com.solvavo.udo.model.s2c.S2cBeginSendInfo;
import com.solvavo.udo.model.s2c.S2cCustomerOrders;
import com.solvavo.udo.model.s2c.S2cErrorInfo;
import com.solvavo.udo.model.s2c.S2cGetIMUserInfo;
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
 * BaseAdapter over the list held by commonList; getCount and getItem read that list on each call,
 * so the rows follow the caller's list whenever the ListView asks for them again.
 */
public class CustomerDoingOrderListAdapter extends BaseAdapter {
	/**
	 * Request ids for the credential fetch; the id that comes back in the reply tells flowHandler
	 * whether to continue with a state-0 begin-send or a state-3 chat begin-send.
	 */
	private static final int GETIMINFO = 10096;
	private static final int GETIMINFO_CHAT = 10097;

	/**
	 * getView casts every entry to S2cCustomerOrders, so the list must hold only that type or
	 * binding throws ClassCastException.
	 */
	private S2cCommonList commonList;
	private BaseActivity mContext;
	private LayoutInflater inflater;
	/**
	 * Owned by the caller: it gets what=2 with an order bundle for a status-21 submit, and an
	 * empty what=1 after most successful replies.
	 */
	private Handler mHandler;
	/**
	 * Built once in the constructor: the same placeholder shows while loading, for an empty URL
	 * and on failure; images are cached on disk only, drawn with rounded corners of radius 20, and
	 * decoded as RGB_565.
	 */
	private DisplayImageOptions avatarOptions;

	public CustomerDoingOrderListAdapter(BaseActivity context,
			S2cCommonList commonList, Handler mHandler) {
		this.mContext = context;
		this.mHandler = mHandler;
		this.commonList = commonList;
		this.inflater = LayoutInflater.from(context);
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
		return commonList.getParamInfList().size();
	}

	@Override
	public Object getItem(int position) {
		return commonList.getParamInfList().get(position);
	}

	@Override
	public long getItemId(int position) {
		// The position doubles as the id, so ids are not stable when the list changes.
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		ViewHolder viewHolder = null;
		// Standard view recycling: a new row is inflated and its views are looked up once, then
		// the holder is stored in the tag; recycled rows get the holder back from the tag.
		if (convertView == null) {
			viewHolder = new ViewHolder();
			convertView = inflater.inflate(R.layout.item_customer_orders_list,
					null);
			viewHolder.iv_headerIcon = (ImageView) convertView
					.findViewById(R.id.item_customer_orders_iv_headerIcon);
			viewHolder.tv_name = (TextView) convertView
					.findViewById(R.id.item_customer_orders_tv_name);
			viewHolder.iv_xx1 = (ImageView) convertView
					.findViewById(R.id.item_customer_orders_iv_xx1);
			viewHolder.iv_xx2 = (ImageView) convertView
					.findViewById(R.id.item_customer_orders_iv_xx2);
			viewHolder.iv_xx3 = (ImageView) convertView
					.findViewById(R.id.item_customer_orders_iv_xx3);
			viewHolder.iv_xx4 = (ImageView) convertView
					.findViewById(R.id.item_customer_orders_iv_xx4);
			viewHolder.iv_xx5 = (ImageView) convertView
					.findViewById(R.id.item_customer_orders_iv_xx5);
			viewHolder.tv_orderState = (TextView) convertView
					.findViewById(R.id.item_customer_orders_tv_orderState);
			viewHolder.tv_serviceTime = (TextView) convertView
					.findViewById(R.id.item_customer_orders_tv_serivceTime);
			viewHolder.tv_serviceLocation = (TextView) convertView
					.findViewById(R.id.item_customer_orders_tv_serivceLocation);
			viewHolder.tv_serviceAmount = (TextView) convertView
					.findViewById(R.id.item_customer_orders_tv_serivceAmount);
			viewHolder.tv_couid = (TextView) convertView
					.findViewById(R.id.item_customer_orders_tv_couid);
			viewHolder.bt_submit = (Button) convertView
					.findViewById(R.id.item_customer_orders_bt_submit);
			viewHolder.tv_sum = (TextView) convertView
					.findViewById(R.id.item_customer_orders_tv_sum);
			viewHolder.bt_reset = (Button) convertView
					.findViewById(R.id.item_customer_orders_bt_reset);
			viewHolder.iv_phone = (ImageView) convertView
					.findViewById(R.id.item_customer_orders_iv_phone);
			viewHolder.bt_im = (Button) convertView
					.findViewById(R.id.item_customer_orders_bt_im);

			convertView.setTag(viewHolder);
		} else {
			viewHolder = (ViewHolder) convertView.getTag();
		}

		// The item is read again on every bind, so a recycled row always shows the order now at
		// this position.
		final S2cCustomerOrders customerOrders = (S2cCustomerOrders) commonList
				.getParamInfList().get(position);

		String imageDownloadUrl = customerOrders.getFldBheader();
		ImageLoader.getInstance().displayImage(imageDownloadUrl,
				viewHolder.iv_headerIcon, avatarOptions);

		viewHolder.tv_name.setText(customerOrders.getFldBname());

		String strState = "";
		String strBtn1 = "";
		String strBtn2 = "";
		// All four controls are reset before the status branch because convertView may be a
		// recycled row; without this, a row that was status 23 earlier would keep its phone icon.
		viewHolder.bt_submit.setVisibility(View.VISIBLE);
		viewHolder.bt_reset.setVisibility(View.VISIBLE);
		viewHolder.iv_phone.setVisibility(View.GONE);
		viewHolder.bt_im.setVisibility(View.GONE);
		// Status picks label, button texts and visibility: 23 shows phone and IM, 29 and 25 and 27
		// show IM only, 21 shows neither, and 31 hides both action buttons. Any other status
		// leaves the label and button texts empty with both buttons visible.
		if (customerOrders.getFldStatus() == 23) {
			strState = "已支付";
			strBtn1 = "开始逛";
			strBtn2 = "取消";

			viewHolder.iv_phone.setVisibility(View.VISIBLE);
			viewHolder.bt_im.setVisibility(View.VISIBLE);
		} else if (customerOrders.getFldStatus() == 29) {
			strState = "已执行";
			strBtn1 = "完成";
			strBtn2 = "退款";

			viewHolder.iv_phone.setVisibility(View.GONE);
			viewHolder.bt_im.setVisibility(View.VISIBLE);
		} else if (customerOrders.getFldStatus() == 21) {
			strState = "待付款";
			strBtn1 = "确认";
			strBtn2 = "取消";

			viewHolder.iv_phone.setVisibility(View.GONE);
		} else if (customerOrders.getFldStatus() == 25) {
			strState = "邀请中";
			strBtn1 = "开始逛";
			strBtn2 = "取消";

			viewHolder.bt_im.setVisibility(View.VISIBLE);
		} else if (customerOrders.getFldStatus() == 27) {
			strState = "执行中";
			strBtn1 = "开始逛";
			strBtn2 = "结束";

			viewHolder.bt_im.setVisibility(View.VISIBLE);
		} else if (customerOrders.getFldStatus() == 31) {
			strState = "退款中";
			viewHolder.bt_submit.setVisibility(View.INVISIBLE);
			viewHolder.bt_reset.setVisibility(View.INVISIBLE);

			viewHolder.bt_im.setVisibility(View.VISIBLE);
		}
		viewHolder.tv_orderState.setText(strState);

		// The begin time is parsed as yyyy-MM-dd HH:mm:ss and shown as MM-dd HH:mm, which drops
		// the year and the seconds; on ParseException the raw string is shown unchanged.
		SimpleDateFormat sdf2 = new SimpleDateFormat("MM-dd HH:mm");
		SimpleDateFormat sdf1 = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
		String originDate = customerOrders.getFldBegintime();
		MyLogcat.d("FldBeginTime", originDate);
		try {
			originDate = sdf2.format(sdf1.parse(originDate));
		} catch (ParseException e) {
			e.printStackTrace();
		}
		String strServiceTime = originDate + " 预计 "
				+ customerOrders.getFldMinutes() + " 分钟";
		viewHolder.tv_serviceTime.setText(strServiceTime);
		String strServiceLocation = "地点： "
				+ customerOrders.getFldPlacename();
		viewHolder.tv_serviceLocation.setText(strServiceLocation);

		String strGiftFee = "奖励、报销共计 "
				+ customerOrders.getFldAmount();
		viewHolder.tv_serviceAmount.setText(strGiftFee);

		// The coupon text is built first but shown only when the coupon code is non-empty; a null
		// or empty code hides the view.
		String strCouId = "优惠劵"
				+ customerOrders.getFldCouValue()
				+ "元 ："
				+ customerOrders.getFldCoucode();
		if (TextUtils.isEmpty(customerOrders.getFldCoucode())) {
			viewHolder.tv_couid.setVisibility(View.GONE);
		} else {
			viewHolder.tv_couid.setVisibility(View.VISIBLE);
			viewHolder.tv_couid.setText(strCouId);
		}
		viewHolder.bt_submit.setText(strBtn1);
		viewHolder.tv_sum.setText(customerOrders.getFldTotalamount()
				+ "元");
		viewHolder.bt_reset.setText(strBtn2);

		// Each star lights for each started whole unit of grade: 0 or less lights none, 2.5 falls
		// in (2,3] and lights three, and anything above 4, including values above 5, lights all
		// five.
		if (customerOrders.getFldGrade() <= 0.0F) {
			viewHolder.iv_xx1.setImageResource(R.drawable.stars_off);
			viewHolder.iv_xx2.setImageResource(R.drawable.stars_off);
			viewHolder.iv_xx3.setImageResource(R.drawable.stars_off);
			viewHolder.iv_xx4.setImageResource(R.drawable.stars_off);
			viewHolder.iv_xx5.setImageResource(R.drawable.stars_off);
		} else if (customerOrders.getFldGrade() > 0.0F
				&& customerOrders.getFldGrade() <= 1.0F) {
			viewHolder.iv_xx1.setImageResource(R.drawable.stars_bright);
			viewHolder.iv_xx2.setImageResource(R.drawable.stars_off);
			viewHolder.iv_xx3.setImageResource(R.drawable.stars_off);
			viewHolder.iv_xx4.setImageResource(R.drawable.stars_off);
			viewHolder.iv_xx5.setImageResource(R.drawable.stars_off);
		} else if (customerOrders.getFldGrade() > 1.0F
				&& customerOrders.getFldGrade() <= 2.0F) {
			viewHolder.iv_xx1.setImageResource(R.drawable.stars_bright);
			viewHolder.iv_xx2.setImageResource(R.drawable.stars_bright);
			viewHolder.iv_xx3.setImageResource(R.drawable.stars_off);
			viewHolder.iv_xx4.setImageResource(R.drawable.stars_off);
			viewHolder.iv_xx5.setImageResource(R.drawable.stars_off);
		} else if (customerOrders.getFldGrade() > 2.0F
				&& customerOrders.getFldGrade() <= 3.0F) {
			viewHolder.iv_xx1.setImageResource(R.drawable.stars_bright);
			viewHolder.iv_xx2.setImageResource(R.drawable.stars_bright);
			viewHolder.iv_xx3.setImageResource(R.drawable.stars_bright);
			viewHolder.iv_xx4.setImageResource(R.drawable.stars_off);
			viewHolder.iv_xx5.setImageResource(R.drawable.stars_off);
		} else if (customerOrders.getFldGrade() > 3.0F
				&& customerOrders.getFldGrade() <= 4.0F) {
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

		// The listeners capture this bind's customerOrders and position and check the status when
		// clicked, so a recycled row's button acts on the order bound last.
		viewHolder.bt_submit.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (customerOrders.getFldStatus() == 23
						|| customerOrders.getFldStatus() == 25
						|| customerOrders.getFldStatus() == 27) {
					// Kept in fields because the begin-send or credential reply arrives later in
					// flowHandler, which reads ordid and nickName from here.
					nickName = ((S2cCustomerOrders) commonList.getParamInfList().get(position))
							.getFldBname();
					ordid = String.valueOf(((S2cCustomerOrders) commonList.getParamInfList()
							.get(position)).getFldOrderid());
					String imName = SolvavoApplication.getInstance()
							.getIMUserName();
					// With no IM user name cached in the application, credentials are fetched
					// first; flowHandler then logs in and sends the begin-send using the name from
					// the reply.
					if (TextUtils.isEmpty(imName)) {
						getImInfo(GETIMINFO);
					} else {
						beginSend(BEGINSEND, ordid, imName, (short) 0);
					}
				} else if (customerOrders.getFldStatus() == 29) {
					showMessageDialog(ORDERSUCCESSREQUEST, String
							.valueOf(((S2cCustomerOrders) commonList.getParamInfList().get(position))
									.getFldOrderid()));
				} else if (customerOrders.getFldStatus() == 21) {
					// Status 21 is not sent here; the order id and the order object go to the
					// caller's Handler as what=2 under the keys "orderId" and "S2cCourierOrders".
					Bundle bundle = new Bundle();
					bundle.putString(
							"orderId",
							String.valueOf(((S2cCustomerOrders) commonList.getParamInfList()
									.get(position)).getFldOrderid()));
					bundle.putSerializable("S2cCourierOrders", customerOrders);
					Message message = new Message();
					message.setData(bundle);
					message.what = 2;
					mHandler.sendMessage(message);
				}
			}
		});

		// Statuses 23, 25 and 21 open the cancel dialog, 29 opens the refund dialog with a comment
		// box, and 27 sends the accomplish request at once, with no dialog.
		viewHolder.bt_reset.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				if (customerOrders.getFldStatus() == 23
						|| customerOrders.getFldStatus() == 25) {
					showMessageDialog(ORDERRESETREQUEST, String
							.valueOf(((S2cCustomerOrders) commonList.getParamInfList().get(position))
									.getFldOrderid()));
				} else if (customerOrders.getFldStatus() == 29) {
					showMessageDialog(ORDERREFUNDREQUEST, String
							.valueOf(((S2cCustomerOrders) commonList.getParamInfList().get(position))
									.getFldOrderid()));
				} else if (customerOrders.getFldStatus() == 21) {
					showMessageDialog(ORDERRESETREQUEST, String
							.valueOf(((S2cCustomerOrders) commonList.getParamInfList().get(position))
									.getFldOrderid()));
				} else if (customerOrders.getFldStatus() == 27) {
					loadOrderAcomplish(String
							.valueOf(((S2cCustomerOrders) commonList.getParamInfList().get(position))
									.getFldOrderid()));
				}
			}
		});

		viewHolder.iv_phone.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// ACTION_CALL starts the call directly rather than opening the dialer, which on
				// Android needs the CALL_PHONE permission.
				String strMobile = customerOrders.getFldBmobile();
				Intent intent = new Intent(Intent.ACTION_CALL,
						Uri.parse("tel:" + strMobile));
				mContext.startActivity(intent);
			}
		});

		viewHolder.bt_im.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				nickName = ((S2cCustomerOrders) commonList.getParamInfList().get(position))
						.getFldBname();
				ordid = String.valueOf(((S2cCustomerOrders) commonList.getParamInfList()
						.get(position)).getFldOrderid());
				// The chat button answers a wider set of statuses than the submit button,
				// including 45, and sends begin-send with state 3 instead of 0.
				short status = customerOrders.getFldStatus();
				if (status == 23
						|| status == 25
						|| status == 27
						|| status == 29
						|| status == 31
						|| status == 45) {
					String imName = SolvavoApplication.getInstance()
							.getIMUserName();
					if (TextUtils.isEmpty(imName)) {
						getImInfo(GETIMINFO_CHAT);
					} else {
						beginSend(BEGINSEND_CHAT, ordid, imName, (short) 3);
					}
				}
			}
		});

		return convertView;
	}

	/**
	 * Holds the row's child views so recycled rows skip findViewById.
	 */
	private static class ViewHolder {
		ImageView iv_headerIcon;
		TextView tv_name;
		ImageView iv_xx1, iv_xx2, iv_xx3, iv_xx4, iv_xx5;
		TextView tv_orderState;
		TextView tv_serviceTime;
		TextView tv_serviceLocation;
		TextView tv_serviceAmount;
		TextView tv_couid;
		TextView tv_sum;
		Button bt_submit;
		Button bt_reset;
		ImageView iv_phone;
		Button bt_im;
	}

	/**
	 * These codes do two jobs: they select the dialog's mode, and they become the Resp request id
	 * that flowHandler sees in the reply.
	 */
	private static final int ORDERSUCCESSREQUEST = 10001;

	private static final int ORDERRESETREQUEST = 10002;

	private static final int ORDERREFUNDREQUEST = 10003;

	private static final int ORDERTASKACCOMPLISH = 10004;

	/**
	 * The dialog is shown before its window gets the content view, and the views are looked up on
	 * that window; request sets the title, text and submit label, and only the refund mode shows
	 * the comment box. An unknown request keeps the layout's defaults, and its submit just closes
	 * the dialog.
	 */
	private void showMessageDialog(final int request, final String orderId) {
		final AlertDialog dlg = new AlertDialog.Builder(mContext).create();
		dlg.show();
		Window window = dlg.getWindow();
		// 先设置再清除 FLAG_ALT_FOCUSABLE_IM，使对话框中的输入框可以接收输入
		window.setFlags(WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM,
				WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM);
		window.clearFlags(WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM);
		window.setContentView(R.layout.dialog_style3);

		LinearLayout ll_comments = (LinearLayout) window
				.findViewById(R.id.dialog_style3_ll_comments);
		TextView tv_title = (TextView) window
				.findViewById(R.id.dialog_style3_tv_title);
		TextView tv_content = (TextView) window
				.findViewById(R.id.dialog_style3_tv_content);
		Button bt_submit = (Button) window
				.findViewById(R.id.dialog_style3_bt_submit);
		Button bt_reset = (Button) window
				.findViewById(R.id.dialog_style3_bt_reset);
		final EditText et_comments = (EditText) window
				.findViewById(R.id.dialog_style3_et_comments);

		switch (request) {
		case ORDERSUCCESSREQUEST:
			ll_comments.setVisibility(View.GONE);
			tv_title.setText(R.string.order_succsee_title);
			tv_content.setText(R.string.order_succsee_content);
			bt_submit.setText("完成订单");
			break;
		case ORDERRESETREQUEST:
			ll_comments.setVisibility(View.GONE);
			tv_title.setText(R.string.order_reset_title);
			tv_content.setText(R.string.order_reset_content);
			bt_submit.setText("取消订单");
			break;
		case ORDERREFUNDREQUEST:
			ll_comments.setVisibility(View.VISIBLE);
			tv_title.setText(R.string.order_refund_title);
			tv_content.setText(R.string.order_refund_content);
			bt_submit.setText("申请退款");
			break;
		case ORDERTASKACCOMPLISH:
			ll_comments.setVisibility(View.GONE);
			tv_title.setText(R.string.order_reset_title);
			tv_content.setText(R.string.order_reset_content);
			bt_submit.setText("结束订单");
			break;
		default:
			break;
		}

		bt_submit.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				// The dialog closes before the request is sent, so a failure is reported by toast,
				// not in the dialog.
				dlg.cancel();
				switch (request) {
				case ORDERSUCCESSREQUEST:
					loadOrderSuccess(orderId);
					break;
				case ORDERRESETREQUEST:
					loadOrderReset(orderId);
					break;
				case ORDERREFUNDREQUEST:
					// The comment is read at click time and sent as-is, even when empty.
					String strComments = et_comments.getText().toString();
					loadOrderRefund(strComments, orderId);
					break;
				case ORDERTASKACCOMPLISH:
					loadOrderAcomplish(orderId);
					break;
				default:
					break;
				}
			}
		});
		bt_reset.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {// 关闭AlertDialog对话框
				dlg.cancel();
			}
		});
	}

	/**
	 * Sends no request body; the reply is deserialized to S2cGetIMUserInfo by class name, and iReq
	 * comes back as requestid so flowHandler knows which flow to continue.
	 */
	private void getImInfo(int iReq) {
		Req req = new Req("https://orders.example/restful/getIMUserInfo",
				"2", 1);
		Resp resp = new Resp(iReq, "", "com.solvavo.udo.model.s2c.S2cGetIMUserInfo",
				flowHandler);
		mContext.doBusiness(req, resp);
	}

	/**
	 * Nothing is sent when the user name is empty, so no reply arrives and no flowHandler step
	 * follows. The short literals from callers are boxed into Short here.
	 */
	private void beginSend(int iReq, String orderID, String imUserName,
			Short iMStatus) {
		if (!TextUtils.isEmpty(imUserName)) {
			C2sBeginSendInfo sendInfo = new C2sBeginSendInfo();
			sendInfo.setFldOrderid(orderID);
			sendInfo.setFldIMUserName(imUserName);
			sendInfo.setFldState(iMStatus);
			Req req = new Req("https://orders.example/restful/beginSend",
					"2", sendInfo, 1);
			Resp resp = new Resp(iReq, "", "com.solvavo.udo.model.s2c.S2cBeginSendInfo",
					flowHandler);
			mContext.doBusiness(req, resp);
		}
	}

	/**
	 * An empty response class name is passed, so a successful reply reaches the final else in
	 * flowHandler, which only sends what=1 to the caller's Handler.
	 */
	private void loadOrderSuccess(String orderId) {
		C2sOrderIDHandler handler = new C2sOrderIDHandler();
		handler.setFldOrderid(orderId);
		Req req = new Req(
				"https://orders.example/restful/completeOrder",
				"2", handler, 1);
		Resp resp = new Resp(ORDERSUCCESSREQUEST, "", "",
				flowHandler);
		mContext.doBusiness(req, resp);
	}

	/**
	 * Called both from the status-27 reset button and from the ORDERTASKACCOMPLISH dialog submit;
	 * it sends the order id alone, like the complete and cancel requests.
	 */
	private void loadOrderAcomplish(String orderId) {
		C2sOrderIDHandler handler = new C2sOrderIDHandler();
		handler.setFldOrderid(orderId);
		Req req = new Req(
				"https://orders.example/restful/taskAccomplish",
				"2", handler, 1);
		Resp resp = new Resp(ORDERTASKACCOMPLISH, "", "",
				flowHandler);
		mContext.doBusiness(req, resp);
	}

	private void loadOrderReset(String orderId) {
		C2sOrderIDHandler handler = new C2sOrderIDHandler();
		handler.setFldOrderid(orderId);
		Req req = new Req(
				"https://orders.example/restful/cancelOrder",
				"2", handler, 1);
		Resp resp = new Resp(ORDERRESETREQUEST, "", "",
				flowHandler);
		mContext.doBusiness(req, resp);
	}

	/**
	 * Unlike the other order requests, the body also carries the user's comment text in the refund
	 * field.
	 */
	private void loadOrderRefund(String comments, String orderId) {
		C2sForRefundInfo refundInfo = new C2sForRefundInfo();
		refundInfo.setFldOrderid(orderId);
		refundInfo.setFldRefund(comments);
		Req req = new Req(
				"https://orders.example/restful/forRefund",
				"2", refundInfo, 1);
		Resp resp = new Resp(ORDERREFUNDREQUEST, "", "",
				flowHandler);
		mContext.doBusiness(req, resp);
	}

	/**
	 * 进入环信聊天界面
	 */
	private void goIM(String imUserName_R, String nickName_R) {
		// NEW_TASK lets the start work from this adapter's context, and SINGLE_TOP reuses a
		// ChatActivity already on top of the stack instead of stacking another copy.
		Intent intent = new Intent(mContext, ChatActivity.class);
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
		intent.putExtra("userId", imUserName_R);
		intent.putExtra("nickname", nickName_R);
		mContext.startActivity(intent);
	}

	/**
	 * On success the credentials are stored in the application, so later clicks skip getImInfo;
	 * the log line runs on the UI thread and then posts message 0 to finishHandler. flowHandler
	 * calls beginSend right after this method returns, not from this callback, and onError only
	 * logs.
	 */
	private void IMLogin(final String userName, final String pwd) {
		// 调用sdk登陆方法登陆聊天服务器
		Log.e("LEO", "IMLogin userName: " + userName);
		EMChatManager.getInstance().login(userName, pwd, new EMCallBack() { // 回调
							public void onSuccess() {
								SolvavoApplication.getInstance()
										.setIMUserName(userName);
								SolvavoApplication.getInstance()
										.setIMPassword(pwd);
								mContext.runOnUiThread(new Runnable() {
									public void run() {
										LOG.debug("main",
												"登陆聊天服务器成功！");
										finishHandler.sendEmptyMessage(0);
									}
								});
							}

							public void onProgress(int progress, String status) {
							}

							public void onError(int code, String message) {
								LOG.debug("main",
										"登陆聊天服务器失败！");
							}
						});
	}

	/**
	 * Shared between the click listeners and flowHandler; a second click before the first reply
	 * arrives overwrites both values.
	 */
	private String ordid;
	private String nickName;

	Handler finishHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {

		}
	};

	/**
	 * what=1 carries a server reply: the loading dialog is dismissed, and state 1 is dispatched by
	 * requestid, while any other state shows the server's message if the data holds an
	 * S2cErrorInfo. what=2 only shows a failure toast.
	 */
	Handler flowHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			Bundle bundle = msg.getData();
			int requestID = bundle.getInt("requestid");
			switch (msg.what) {
			case 1:
				mContext.dismissLoadingDialog2();
				if (1 == bundle.getInt("state")) {
					if (GETIMINFO == requestID) {
						S2cGetIMUserInfo info = (S2cGetIMUserInfo) bundle
								.getSerializable("data");
						String imUserName = info.getFldIMUserName();
						String imPwd = info.getFldIMPwd();
						IMLogin(imUserName, imPwd);
						// Uses the name from the reply, because the application's cached name is
						// set only after the login callback succeeds.
						beginSend(BEGINSEND, ordid, imUserName, (short) 0);
					} else if (GETIMINFO_CHAT == requestID) {
						S2cGetIMUserInfo info = (S2cGetIMUserInfo) bundle
								.getSerializable("data");
						String imUserName = info.getFldIMUserName();
						String imPwd = info.getFldIMPwd();
						IMLogin(imUserName, imPwd);
						beginSend(BEGINSEND_CHAT, ordid, imUserName, (short) 3);
					} else if (BEGINSEND == requestID) {
						mHandler.sendEmptyMessage(1);
					} else if (BEGINSEND_CHAT == requestID) {
						// The user name in the begin-send reply becomes the chat partner id,
						// paired with the nickName from the most recent click.
						S2cBeginSendInfo info = (S2cBeginSendInfo) bundle
								.getSerializable("data");
						goIM(info.getFldIMUserName(), nickName);
						mHandler.sendEmptyMessage(1);
					} else {
						// Complete, cancel, refund and accomplish replies end here; the caller's
						// Handler gets what=1 and decides what to do next.
						mHandler.sendEmptyMessage(1);
					}
				} else {
					S2cErrorInfo errorInfo = (S2cErrorInfo) bundle
							.getSerializable("data");
					if (errorInfo != null)
						Toast.makeText(mContext, errorInfo.getMessage(),
								Toast.LENGTH_SHORT).show();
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

	/**
	 * Begin-send request ids: BEGINSEND only notifies the caller, while BEGINSEND_CHAT also opens
	 * the chat screen.
	 */
	private static final int BEGINSEND = 10095;
	private static final int BEGINSEND_CHAT = 10098;
}
