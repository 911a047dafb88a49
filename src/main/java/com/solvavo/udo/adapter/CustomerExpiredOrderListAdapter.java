/*
 * Shows a customer's orders in a list whose status labels cover completed, cancelled and refunded
 * orders, and handles each row's actions: republishing the order, rating it or viewing its rating,
 * and opening a chat with the other party. getView binds one S2cCustomerOrders per row and wires
 * buttons that start CustomerRePublishOrderActivity, open a rating dialog, or start the chat flow.
 * Replies to rating and chat requests all arrive in flowHandler. flowHandler chains the chat steps
 * (fetch IM account, log in, beginSend, open ChatActivity) and forwards success codes to the
 * caller's handler. The fields nickName, ordid, checked and box1 to box5 are shared by every row
 * and dialog, so they hold values from whichever row or dialog was touched most recently.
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
import android.view.WindowManager;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.CompoundButton.OnCheckedChangeListener;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import cn.dm.networktool.bean.s2c.S2cCommonList;
import cn.dm.networktool.business.Business;
import cn.dm.networktool.business.Req;
import cn.dm.networktool.business.Resp;
import cn.dm.networktool.util.MyLogcat;

import com.solvavo.udo.SolvavoApplication;
import com.solvavo.udo.R;
import com.solvavo.udo.chat.ChatActivity;
import com.solvavo.udo.model.c2s.C2sBeginSendInfo;
import com.solvavo.udo.model.c2s.C2sCustomerCommentInfo;
import com.solvavo.udo.model.s2c.S2cBeginSendInfo;
import com.solvavo.udo.model.s2c.S2cCustomerOrders;
import com.solvavo.udo.model.s2c.S2cErrorInfo;
import com.solvavo.udo.model.s2c.S2cGetIMUserInfo;
import com.solvavo.udo.tools.LOG;
import com.solvavo.udo.ui.BaseActivity;
import com.solvavo.udo.ui.CustomerRePublishOrderActivity;
import com.easemob.EMCallBack;
import com.easemob.chat.EMChatManager;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer;

import java.text.ParseException;
import java.text.SimpleDateFormat;

/**
 * Keeps the activity as a BaseActivity because the chat requests go through its doBusiness method
 * and the IM login callback posts work with its runOnUiThread.
 */
public class CustomerExpiredOrderListAdapter extends BaseAdapter {

	private BaseActivity mContext;
	/**
	 * The caller's handler. It gets an empty message with what = ORDERSUCCESSREQUEST after a
	 * comment succeeds, and with what = 1 after the chat screen is opened.
	 */
	private Handler mHandler;
	private LayoutInflater inflater;
	/**
	 * Server list whose getParamInfList entries are cast to S2cCustomerOrders in getView; the row
	 * count and items are read straight from it on each call.
	 */
	private S2cCommonList commonList;

	private DisplayImageOptions avatarOptions;
	/**
	 * Display name and order id of the row whose rate or chat button was pressed last; flowHandler
	 * reads them when the asynchronous chat replies come back.
	 */
	private String nickName;
	private String ordid;
	/**
	 * Star boxes of the dialog opened most recently; checkboxCheckListener reads and sets them
	 * through these fields.
	 */
	CheckBox box1, box2, box3, box4, box5;
	/**
	 * Rating from 0 to 5 picked in the editable dialog; the dialog's submit button sends it as the
	 * grade string.
	 */
	int checked = 5;

	/**
	 * Request ids handed to Resp, which flowHandler compares with the "requestid" value in each
	 * reply bundle to tell the replies apart.
	 */
	private final static int ORDERSUCCESSREQUEST = 10001;
	private final static int COMMENTREQUEST = 10002;
	private final static int ORDERREFUNDREQUEST = 10003;
	private final static int GETIMINFO_CHAT = 10097;
	private final static int BEGINSEND_CHAT = 10098;

	public CustomerExpiredOrderListAdapter(BaseActivity context,
			S2cCommonList commonList, Handler handler) {
		this.mContext = context;
		this.mHandler = handler;
		this.commonList = commonList;
		this.inflater = LayoutInflater.from(context);

		// The same placeholder covers loading, empty address and failure. Images are cached on
		// disk only and drawn with corners rounded by 20 px. RGB_565 uses two bytes per pixel and
		// drops transparency.
		this.avatarOptions = new DisplayImageOptions.Builder()
				.showImageOnLoading(R.drawable.icon_test_touxiang)
				.showImageForEmptyUri(R.drawable.icon_test_touxiang)
				.showImageOnFail(R.drawable.icon_test_touxiang)
				.cacheInMemory(false).cacheOnDisk(true)
				.displayer(new RoundedBitmapDisplayer(20))
				.bitmapConfig(Bitmap.Config.RGB_565).build();
	}

	/** 网络监听 */
	Handler flowHandler = new Handler() {

		@Override
		public void handleMessage(Message msg) {
			// A msg.what of 1 means a reply arrived, with "state" 1 for success and "data" holding
			// the parsed model or an S2cErrorInfo; a what of 2 means the request itself failed.
			Bundle bundle = msg.getData();
			int requestId = bundle.getInt("requestid");

			switch (msg.what) {
			case 1:
				if (1 == bundle.getInt("state")) {

					// Chat step two: the IM account arrived, so login is started and beginSend is
					// sent at once with state 3; beginSend does not wait for the login callback.
					if (GETIMINFO_CHAT == requestId) {
						S2cGetIMUserInfo imInfo = (S2cGetIMUserInfo) bundle
								.getSerializable("data");
						String imUserName_M = imInfo.getFldIMUserName();
						String imPassword_M = imInfo.getFldIMPwd();

						IMLogin(imUserName_M, imPassword_M);

						beginSend(BEGINSEND_CHAT, ordid, imUserName_M,
								(short) 3);
					} else if (BEGINSEND_CHAT == requestId) {
						// Chat step three: the server returned the peer's IM user name, so the
						// chat opens with the nickname saved when the button was pressed.
						S2cBeginSendInfo beginSendInfo = (S2cBeginSendInfo) bundle
								.getSerializable("data");
						goIM(beginSendInfo.getFldIMUserName(), nickName);
						mHandler.sendEmptyMessage(msg.what);
					} else {
						// Other successful request ids land here; in this class only commitComment
						// reaches it, using ORDERSUCCESSREQUEST, which is then forwarded to
						// mHandler.
						Toast.makeText(mContext, "评论提交成功!!!!",
								Toast.LENGTH_SHORT).show();
						mHandler.sendEmptyMessage(requestId);
					}

				}
				else {
					// Failure replies carry an S2cErrorInfo whose message is shown when present;
					// nothing is forwarded to mHandler in this case.
					S2cErrorInfo errorInfo = (S2cErrorInfo) bundle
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

	/**
	 * Receives an empty message after a successful IM login; its handleMessage does nothing.
	 */
	Handler finishHandler = new Handler() {

		@Override
		public void handleMessage(Message msg) {

		}
	};

	@Override
	public int getCount() {
		// One row per entry of the server list, with no extra header or footer rows.
		return commonList.getParamInfList().size();
	}

	@Override
	public Object getItem(int position) {
		return commonList.getParamInfList().get(position);
	}

	@Override
	public long getItemId(int position) {
		// Rows have no stable ids, so the position serves as the id.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder viewHolder;

		// Child views are looked up only for a new row; a recycled row reuses the ViewHolder in
		// its tag. Every view state set below therefore has to be set on every bind, or values
		// from an earlier row would remain.
		if (null == convertView) {
			viewHolder = new ViewHolder();

			// Inflated without a parent, so the root's own layout_width and layout_height
			// attributes are not applied.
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
			viewHolder.bt_im = (Button) convertView
					.findViewById(R.id.item_customer_orders_bt_im);

			convertView.setTag(viewHolder);
		} else {
			viewHolder = (ViewHolder) convertView.getTag();
		}

		// Final so each click listener below captures this row's order instead of looking the
		// position up later.
		final S2cCustomerOrders customerOrders = (S2cCustomerOrders) commonList
				.getParamInfList().get(position);

		convertView.setOnLongClickListener(new OnLongClickListener() {

			@Override
			public boolean onLongClick(View v) {

				return false;
			}
		});

		String orderState = "";// 状态
		String btRepublish = "重发布";// 按钮
		String resetText;// 按钮

		/** 头像 */
		String headerUri;
		headerUri = customerOrders.getFldBheader();
		ImageLoader.getInstance().displayImage(headerUri,
				viewHolder.iv_headerIcon, avatarOptions);

		/** 名称 */
		viewHolder.tv_name.setText(customerOrders.getFldBname());

		// Hidden on every bind because the view may be recycled from a completed row; only status
		// 45 shows it again.
		viewHolder.bt_im.setVisibility(View.GONE);
		// Only statuses 45, 41 and 43 get a label; any other status leaves the label empty.
		if (customerOrders.getFldStatus() == 45) {
			orderState = "已完成";
			
			 viewHolder.bt_im.setVisibility(View.VISIBLE);

		} else if (customerOrders.getFldStatus() == 41) {
			orderState = "已取消";

		} else if (customerOrders.getFldStatus() == 43) {
			orderState = "已退款";

		}

		// A grade of exactly -1 marks an unrated order; it sets the rate button's text here and
		// picks the dialog type in open().
		if (customerOrders.getFldGrade() == -1f) {
			resetText = "未评价";
		} else {
			resetText = "已评价";
		}

		viewHolder.tv_orderState.setText(orderState);// 状态

		// sdf2 parses the server time and sdf1 writes the shorter form; if parsing fails, the raw
		// server string is shown unchanged.
		SimpleDateFormat sdf1 = new SimpleDateFormat("MM-dd HH:mm");
		SimpleDateFormat sdf2 = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");

		String dataStr="";
		dataStr=customerOrders.getFldBegintime();
		MyLogcat.d("FldBeginTime", dataStr);
		
		
		//把2014-07-25 16:48:29转化成07-25 16:48
		try {
			dataStr=sdf1.format(sdf2.parse(dataStr));
		} catch (ParseException e) {
			e.printStackTrace();
		}

		String serviceTimeText = dataStr + " " + "预计"
				+ " " + customerOrders.getFldMinutes() + " 分钟";
		viewHolder.tv_serviceTime.setText(serviceTimeText);// 时间

		String serviceLocationText = "地点：" + " "
				+ customerOrders.getFldPlacename();
		viewHolder.tv_serviceLocation.setText(serviceLocationText);// 位置

		String serviceAmountText = "奖励、报销共计" + " "
				+ customerOrders.getFldAmount();
		viewHolder.tv_serviceAmount.setText(serviceAmountText);// 服务报酬、报销

		// 优惠卷
		if (TextUtils.isEmpty(customerOrders.getFldCoucode())) {
			// With no coupon code the coupon line is hidden; TextUtils.isEmpty treats null and an
			// empty code alike.
			viewHolder.tv_couid.setVisibility(View.GONE);
		} else {
			String couponInfo = "优惠劵" + customerOrders.getFldCouValue()
					+ "元" + " ：" + customerOrders.getFldCoucode();
			viewHolder.tv_couid.setVisibility(View.VISIBLE);
			viewHolder.tv_couid.setText(couponInfo);
		}

		viewHolder.bt_submit.setText(btRepublish);

		viewHolder.tv_sum.setText((customerOrders.getFldTotalamount()) + "元");

		viewHolder.bt_reset.setText(resetText);

		// The number of bright stars is the grade rounded up and held within 0 to 5: 2.5 falls in
		// (2, 3] and lights three stars, -1 lights none, and any grade above 4 lights all five.
		if (customerOrders.getFldGrade() <= 0) {
			viewHolder.iv_xx1.setImageResource(R.drawable.stars_off);
			viewHolder.iv_xx2.setImageResource(R.drawable.stars_off);
			viewHolder.iv_xx3.setImageResource(R.drawable.stars_off);
			viewHolder.iv_xx4.setImageResource(R.drawable.stars_off);
			viewHolder.iv_xx5.setImageResource(R.drawable.stars_off);

		} else if (customerOrders.getFldGrade() > 0
				&& customerOrders.getFldGrade() <= 1) {
			viewHolder.iv_xx1.setImageResource(R.drawable.stars_bright);
			viewHolder.iv_xx2.setImageResource(R.drawable.stars_off);
			viewHolder.iv_xx3.setImageResource(R.drawable.stars_off);
			viewHolder.iv_xx4.setImageResource(R.drawable.stars_off);
			viewHolder.iv_xx5.setImageResource(R.drawable.stars_off);

		} else if (customerOrders.getFldGrade() > 1
				&& customerOrders.getFldGrade() <= 2) {
			viewHolder.iv_xx1.setImageResource(R.drawable.stars_bright);
			viewHolder.iv_xx2.setImageResource(R.drawable.stars_bright);
			viewHolder.iv_xx3.setImageResource(R.drawable.stars_off);
			viewHolder.iv_xx4.setImageResource(R.drawable.stars_off);
			viewHolder.iv_xx5.setImageResource(R.drawable.stars_off);

		} else if (customerOrders.getFldGrade() > 2
				&& customerOrders.getFldGrade() <= 3) {
			viewHolder.iv_xx1.setImageResource(R.drawable.stars_bright);
			viewHolder.iv_xx2.setImageResource(R.drawable.stars_bright);
			viewHolder.iv_xx3.setImageResource(R.drawable.stars_bright);
			viewHolder.iv_xx4.setImageResource(R.drawable.stars_off);
			viewHolder.iv_xx5.setImageResource(R.drawable.stars_off);

		} else if (customerOrders.getFldGrade() > 3
				&& customerOrders.getFldGrade() <= 4) {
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

		viewHolder.bt_submit.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				/* 重新发布 */
				Intent intent = new Intent(mContext,
						CustomerRePublishOrderActivity.class);

				// The whole order is passed to the republish screen as a Serializable under the
				// key "S2cCustomerOrders".
				Bundle bundle = new Bundle();
				bundle.putSerializable("S2cCustomerOrders", customerOrders);
				intent.putExtras(bundle);
				mContext.startActivity(intent);
			}
		});

		viewHolder.bt_reset.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				open(customerOrders);
			}

			private void open(final S2cCustomerOrders customerOrders) {
				// Fills the shared fields the same way the chat button does; the rating path
				// itself receives the order id as an argument.
				nickName = customerOrders.getFldBname();
				ordid = String.valueOf(customerOrders.getFldOrderid());

				// 未评价时打开评价框，否则显示已有评价
				if (customerOrders.getFldGrade() == -1f) {
					showMessageDialog(COMMENTREQUEST, ordid);
				} else {
					showMessageDialog(customerOrders);
				}

			}
		});
		
		viewHolder.bt_im.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				
				nickName = customerOrders.getFldBname();
				ordid = String.valueOf(customerOrders.getFldOrderid());

				// Only these statuses start the chat flow; a click on a row with any other status
				// does nothing.
				short orderStatus = customerOrders.getFldStatus();

				if (orderStatus == 23
						|| orderStatus == 25
						|| orderStatus == 27
						|| orderStatus == 29
						|| orderStatus == 31
						|| orderStatus == 45 // 已完成
				) {

					String imUserName_M = SolvavoApplication.getInstance()
							.getIMUserName();

					// Without a stored IM account the flow first fetches it, and flowHandler then
					// logs in and calls beginSend; with a stored name it goes straight to
					// beginSend.
					if (TextUtils.isEmpty(imUserName_M)) {
						getImInfo(GETIMINFO_CHAT);
					} else {
						beginSend(BEGINSEND_CHAT, ordid, imUserName_M,
								(short) 3);
					}
				}
			
			}
		});

		return convertView;
	}

	private void showMessageDialog(final int requestId,
			final String orderId) {

		// The dialog is shown before its window content is replaced, because AlertDialog builds
		// its own content when first shown and would otherwise cover the custom layout.
		AlertDialog dlg = new AlertDialog.Builder(mContext).create();
		dlg.show();
		Window window = dlg.getWindow();
		// Setting and then clearing FLAG_ALT_FOCUSABLE_IM leaves the flag off, so the comment
		// field in the custom layout can bring up the soft keyboard.
		window.setFlags(WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM,
				WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM);
		window.clearFlags(WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM);
		window.setContentView(R.layout.dialog_style4);
		// 新对话框的星级未选，未点选时评分为5
		checked = 5;

		box1 = (CheckBox) window.findViewById(R.id.dialog_style4_cb1);
		box2 = (CheckBox) window.findViewById(R.id.dialog_style4_cb2);
		box3 = (CheckBox) window.findViewById(R.id.dialog_style4_cb3);
		box4 = (CheckBox) window.findViewById(R.id.dialog_style4_cb4);
		box5 = (CheckBox) window.findViewById(R.id.dialog_style4_cb5);
		// The shared listener keeps the ticked boxes contiguous from the left and updates checked
		// on each change.
		box1.setOnCheckedChangeListener(checkboxCheckListener);
		box2.setOnCheckedChangeListener(checkboxCheckListener);
		box3.setOnCheckedChangeListener(checkboxCheckListener);
		box4.setOnCheckedChangeListener(checkboxCheckListener);
		box5.setOnCheckedChangeListener(checkboxCheckListener);

		Button bt_submit = (Button) window
				.findViewById(R.id.dialog_style4_bt_submit);
		final EditText et_comments = (EditText) window
				.findViewById(R.id.dialog_style4_et_comments);

		bt_submit.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				// The dialog closes before the request is sent; the outcome appears later as a
				// toast from flowHandler.
				dlg.cancel();

				String fldJudge = et_comments.getText().toString();
				// For example, with two boxes ticked the grade sent is "2".
				String fldGrade = String.valueOf(checked);// 一星--5星

				commitComment(orderId, fldGrade, fldJudge);
			}
		});

	}

	/** 已评价时显示对应选定的值 */
	private void showMessageDialog(final S2cCustomerOrders customerOrders) {

		// Read-only view of an existing rating with the same layout. The boxes are made
		// unclickable and get no change listener, so the setChecked calls below neither cascade
		// nor change checked.
		AlertDialog dlg = new AlertDialog.Builder(mContext).create();
		dlg.show();
		Window window = dlg.getWindow();
		window.setContentView(R.layout.dialog_style4);

		box1 = (CheckBox) window.findViewById(R.id.dialog_style4_cb1);
		box2 = (CheckBox) window.findViewById(R.id.dialog_style4_cb2);
		box3 = (CheckBox) window.findViewById(R.id.dialog_style4_cb3);
		box4 = (CheckBox) window.findViewById(R.id.dialog_style4_cb4);
		box5 = (CheckBox) window.findViewById(R.id.dialog_style4_cb5);
		box1.setClickable(false);
		box2.setClickable(false);
		box3.setClickable(false);
		box4.setClickable(false);
		box5.setClickable(false);

		String comment = customerOrders.getFldJudge();
		Button bt_submit = (Button) window
				.findViewById(R.id.dialog_style4_bt_submit);
		final EditText et_comments = (EditText) window
				.findViewById(R.id.dialog_style4_et_comments);

		et_comments.setText(comment);

		bt_submit.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				// In this mode the submit button only closes the dialog; nothing is sent.
				dlg.cancel();
			}
		});

		// Uses the same ranges as the list's stars: a grade of 3.2 ticks four boxes, and 0 or -1
		// ticks none.
		float grade = customerOrders.getFldGrade();
		if (grade <= 0) {
			box1.setChecked(false);
			box2.setChecked(false);
			box3.setChecked(false);
			box4.setChecked(false);
			box5.setChecked(false);

		} else if (grade > 0 && grade <= 1) {
			box1.setChecked(true);
			box2.setChecked(false);
			box3.setChecked(false);
			box4.setChecked(false);
			box5.setChecked(false);

		} else if (grade > 1 && grade <= 2) {
			box1.setChecked(true);
			box2.setChecked(true);
			box3.setChecked(false);
			box4.setChecked(false);
			box5.setChecked(false);
		} else if (grade > 2 && grade <= 3) {
			box1.setChecked(true);
			box2.setChecked(true);
			box3.setChecked(true);
			box4.setChecked(false);
			box5.setChecked(false);
		} else if (grade > 3 && grade <= 4) {
			box1.setChecked(true);
			box2.setChecked(true);
			box3.setChecked(true);
			box4.setChecked(true);
			box5.setChecked(false);
		} else if (grade > 4) {
			box1.setChecked(true);
			box2.setChecked(true);
			box3.setChecked(true);
			box4.setChecked(true);
			box5.setChecked(true);
		}

	}

	/**
	 * Sends the rating as strings through its own Business instance rather than the activity's
	 * doBusiness. The reply comes back as ORDERSUCCESSREQUEST, so flowHandler takes its generic
	 * success branch.
	 */
	private void commitComment(String orderId, String fldGrade, String fldJudge) {

		C2sCustomerCommentInfo commentInfo = new C2sCustomerCommentInfo();
		commentInfo.setFldOrderid(orderId);
		commentInfo.setFldGrade(fldGrade);
		commentInfo.setFldJudge(fldJudge);

		Req req = new Req("https://api.example/restful/createComment", "2", commentInfo, 1);
		Resp resp = new Resp(ORDERSUCCESSREQUEST, "", "", flowHandler);

		Business business = new Business(mContext);
		business.doBusiness(req, resp, mContext);
	}

	/**
	 * Child views of one row, looked up once and kept as the row view's tag.
	 */
	private static class ViewHolder {

		ImageView iv_headerIcon;
		TextView tv_name;
		ImageView iv_xx1;
		ImageView iv_xx2;
		ImageView iv_xx3;
		ImageView iv_xx4;
		ImageView iv_xx5;

		TextView tv_orderState;
		TextView tv_serviceTime;
		TextView tv_serviceLocation;
		TextView tv_serviceAmount;

		TextView tv_couid;
		Button bt_submit, bt_reset, bt_im;
		TextView tv_sum;

	}

	/**
	 * Keeps the ticks contiguous from box1: ticking a box ticks every box to its left, and
	 * unticking one unticks every box to its right. Those setChecked calls re-enter this listener
	 * only when a box actually changes. The nested calls finish first, so the outermost call sets
	 * the final value of checked. For example, with all five ticked, unticking box3 unticks box4,
	 * which unticks box5 (checked 4), then sets 3, and box3's own call finally sets 2.
	 */
	OnCheckedChangeListener checkboxCheckListener = new OnCheckedChangeListener() {
		@Override
		public void onCheckedChanged(CompoundButton buttonView,
				boolean isChecked) {

			if (buttonView.getId() == R.id.dialog_style4_cb1) {

				if (!isChecked) {
					box2.setChecked(false);
					box3.setChecked(false);
					box4.setChecked(false);
					box5.setChecked(false);
					checked = 0;
				} else {
					checked = 1;
				}

			} else if (buttonView.getId() == R.id.dialog_style4_cb2) {
				if (isChecked) {
					box1.setChecked(true);
					checked = 2;
				} else {
					box3.setChecked(false);
					box4.setChecked(false);
					box5.setChecked(false);
					checked = 1;
				}

			} else if (buttonView.getId() == R.id.dialog_style4_cb3) {
				if (isChecked) {
					box1.setChecked(true);
					box2.setChecked(true);
					checked = 3;
				} else {
					box4.setChecked(false);
					box5.setChecked(false);
					checked = 2;
				}

			} else if (buttonView.getId() == R.id.dialog_style4_cb4) {
				if (isChecked) {
					box1.setChecked(true);
					box2.setChecked(true);
					box3.setChecked(true);
					checked = 4;
				} else {
					box5.setChecked(false);
					checked = 3;
				}

			} else if (buttonView.getId() == R.id.dialog_style4_cb5) {
				if (isChecked) {
					box1.setChecked(true);
					box2.setChecked(true);
					box3.setChecked(true);
					box4.setChecked(true);
					checked = 5;
				} else {
					checked = 4;
				}

			}

		}
	};

	/** 获取IM用户信息 */
	private void getImInfo(int reqId) {

		// Asks the server for the current user's IM account. The reply is parsed as
		// S2cGetIMUserInfo and reaches flowHandler under reqId, which is GETIMINFO_CHAT from the
		// chat button.
		Req req = new Req("https://api.example/restful/getIMUserInfo", "2",
				1);
		Resp resp = new Resp(reqId, "",
				"com.solvavo.udo.model.s2c.S2cGetIMUserInfo", flowHandler);

		mContext.doBusiness(req, resp);
	}

	/** 顾客下单发送，开始服务 */
	private void beginSend(int requestCode, String orderId,
			String modelIMUserName, Short sIMStatus) {

		// An empty IM user name sends no request, so the chat flow ends here with no message.
		if (!TextUtils.isEmpty(modelIMUserName)) {

			C2sBeginSendInfo sendInfo = new C2sBeginSendInfo();
			sendInfo.setFldOrderid(orderId);
			sendInfo.setFldIMUserName(modelIMUserName);
			// Both callers pass 3 as the state.
			sendInfo.setFldState(sIMStatus);

			Req req = new Req("https://api.example/restful/beginSend", "2", sendInfo,
					1);
			Resp resp = new Resp(requestCode, "",
					"com.solvavo.udo.model.s2c.S2cBeginSendInfo",
					flowHandler);
			mContext.doBusiness(req, resp);
		}
	}

	/** 进入IM，进行聊天 */
	private void goIM(String imUserName_R, String nickName_R) {

		// Jumping to chat, receive customer for chat
		Intent intent = new Intent(mContext, ChatActivity.class);
		// With SINGLE_TOP, an existing ChatActivity at the top of the task receives the new intent
		// instead of a second copy being started.
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);

		// userId is the peer's IM user name returned by beginSend; nickname is the display name of
		// the row that was clicked.
		intent.putExtra("userId", imUserName_R);
		intent.putExtra("nickname", nickName_R);
		mContext.startActivity(intent);

	}

	/** IM用户登录 */
	private void IMLogin(final String userName, final String pwd) {

		Log.e("LEO", "IMLogin userName: " + userName);

		// The login result comes back through the callback. On success the credentials are stored
		// in the application, so later chat clicks skip getImInfo, and the follow-up work is
		// posted with runOnUiThread.
		EMChatManager.getInstance().login(userName, pwd, new EMCallBack() {

			@Override
			public void onSuccess() {

				SolvavoApplication.getInstance().setIMUserName(userName);
				SolvavoApplication.getInstance().setIMPassword(pwd);

				mContext.runOnUiThread(new Runnable() {

					@Override
					public void run() {

						LOG.debug("main", "登陆聊天服务器成功！");
						finishHandler.sendEmptyMessage(0);

					}
				});

			}

			@Override
			public void onProgress(int progress, String status) {

			}

			@Override
			public void onError(int code, String message) {

				// A failed login is only logged; the beginSend request was already sent separately
				// by flowHandler.
				LOG.debug("main", "登陆聊天服务器失败！");
			}
		});

	}
}
