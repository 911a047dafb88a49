/*
 * Order-confirmation screen that shows an order's provider, rating, time, place and costs, lets
 * the user apply a coupon, and submits payment. onCreate builds the avatar display options and
 * binds the views in initPane. loadData then either posts the order to the server or fills the
 * screen straight from the order passed in the intent. Every server call goes through doBusiness
 * with a Resp tagged by a request id, and all answers return on flowHandler, which dispatches on
 * that id. The fields totalAmount and coupValue carry the pre-discount total and the current
 * coupon value between fillData, the coupon lookup and submit, which charges their difference
 * clamped at zero.
 */
package com.solvavo.udo.ui;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import cn.dm.networktool.business.Req;
import cn.dm.networktool.business.Resp;
import cn.dm.networktool.util.MyLogcat;
import cn.dm.networktool.util.PreferenceHelper;

import com.solvavo.udo.SolvavoApplication;
import com.solvavo.udo.R;
import com.solvavo.udo.model.c2s.C2sCouInfo;
import com.solvavo.udo.model.c2s.C2sOrderInfo;
import com.solvavo.udo.model.c2s.C2sOrderPayInfo;
import com.solvavo.udo.model.s2c.S2cCouInfo;
import com.solvavo.udo.model.s2c.S2cCustomerOrders;
import com.solvavo.udo.model.s2c.S2cErrorInfo;
import com.solvavo.udo.model.s2c.S2cGetUserHeader;
import com.solvavo.udo.tools.BcsManager;
import com.solvavo.udo.tools.BitmapTools;
import com.solvavo.udo.tools.UdoBase64;
import com.solvavo.udo.tools.Utils;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer;
import com.ta.utdid2.android.utils.StringUtils;

import java.io.File;
import java.text.ParseException;
import java.text.SimpleDateFormat;

/**
 * 订单确认
 * 
 * */
public class OrderActivity extends BaseActivity {
	/**
	 * Display options for the round-cornered avatar: one placeholder drawable for the loading,
	 * empty and failed cases, disk caching without memory caching, and RGB_565 bitmaps; built in
	 * onCreate before loadData can use it.
	 */
	private DisplayImageOptions avatarOptions;
	private ImageView iv_header, iv_xx1, iv_xx2, iv_xx3, iv_xx4, iv_xx5;
	private TextView tv_name, tv_serviceTime, tv_amount, tv_serviceLocation,
			tv_pcosts, tv_award, tv_totalAmount;
	private EditText et_couCode, et_couPassword;

	private Button bt_determine, bt_submit;

	/**
	 * Order returned by the DATAREQUEST call; set in flowHandler and passed to fillData.
	 */
	private S2cCustomerOrders orderPayInfo;
	/**
	 * totalAmount is the order amount plus the service fee, set by fillData; coupValue is the
	 * discount from the last usable coupon, reset to 0 by loadData and by an unusable coupon.
	 */
	private short totalAmount,coupValue;

	/**
	 * Request ids are put into each Resp and read back from the message's requestid so flowHandler
	 * knows which call answered; REQUEST_MY_COUP is instead the activity-result code for the
	 * coupon picker.
	 */
	private static final int DATAREQUEST = 10001;
	private static final int COUREQUEST = 10002;
	private static final int PAYREQUEST = 10003;
	private final static int REQUEST_MY_COUP = 10010;
	private static final int GETHEADER = 10008;
	/**
	 * Last coupon answer; submit only sends its id when getFldCanUse is 1.
	 */
	private S2cCouInfo couInfo;
	/**
	 * Starts as the intent's orderId and is replaced in fillData by the id of the order being
	 * shown; submit pays this id.
	 */
	private String orderId;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.order);
		this.avatarOptions = new DisplayImageOptions.Builder()
				.showImageOnLoading(R.drawable.icon_test_touxiang)
				.showImageForEmptyUri(R.drawable.icon_test_touxiang)
				.showImageOnFail(R.drawable.icon_test_touxiang)
				.cacheInMemory(false).cacheOnDisk(true)
				.displayer(new RoundedBitmapDisplayer(20))
				.bitmapConfig(Bitmap.Config.RGB_565).build();
		// initPane must run first so loadData and fillData find the views bound.
		initPane();
		loadData();
	}

	@Override
	protected void initPane() {
		super.initPane();
		tv_title_text.setText("订单确认");
		iv_header = (ImageView) findViewById(R.id.order_iv_header);
		iv_xx1 = (ImageView) findViewById(R.id.order_iv_xx1);
		iv_xx2 = (ImageView) findViewById(R.id.order_iv_xx2);
		iv_xx3 = (ImageView) findViewById(R.id.order_iv_xx3);
		iv_xx4 = (ImageView) findViewById(R.id.order_iv_xx4);
		iv_xx5 = (ImageView) findViewById(R.id.order_iv_xx5);
		tv_name = (TextView) findViewById(R.id.order_tv_name);
		tv_serviceTime = (TextView) findViewById(R.id.order_tv_serviceTime);
		tv_amount = (TextView) findViewById(R.id.order_tv_amount);
		tv_serviceLocation = (TextView) findViewById(R.id.order_tv_serviceLocation);
		tv_pcosts = (TextView) findViewById(R.id.order_tv_pcosts);
		tv_award = (TextView) findViewById(R.id.order_tv_award);
		tv_totalAmount = (TextView) findViewById(R.id.order_tv_totalAmount);
		et_couCode = (EditText) findViewById(R.id.order_et_couCode);
		et_couPassword = (EditText) findViewById(R.id.order_et_couPassword);
		bt_determine = (Button) findViewById(R.id.order_bt_determine);
		bt_submit = (Button) findViewById(R.id.order_bt_submit);
		bt_submit.setOnClickListener(orderPayClick);
		bt_determine.setOnClickListener(orderPayClick);
		et_couCode.addTextChangedListener(new TextWatcher() {

			@Override
			public void onTextChanged(CharSequence s, int start, int before,
					int count) {
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {
			}

			@Override
			public void afterTextChanged(Editable s) {
				// When the coupon code reaches 14 characters the password field is emptied, so a
				// fresh password must be typed for the new code.
				if (s.length() == 14) {
					et_couPassword.setText("");
				}
			}
		});
		et_couPassword.addTextChangedListener(new TextWatcher() {

			@Override
			public void onTextChanged(CharSequence s, int start, int before,
					int count) {
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {
			}

			@Override
			public void afterTextChanged(Editable s) {
				// A 6-character password starts the coupon lookup automatically; emptying the
				// field from the code watcher gives length 0 and starts nothing.
				if (s.length() == 6) {
					loadCusData();
				}
			}
		});
	}

	/**
	 * Fills every label from one order and computes the pre-discount total; a null order leaves
	 * the screen unchanged.
	 */
	private void fillData(S2cCustomerOrders orderPayInfo) {
		if (orderPayInfo != null) {
			// Takes the order id from the shown order, overriding the value read from the intent.
			orderId = String.valueOf(orderPayInfo.getFldOrderid());
			BcsManager bm = new BcsManager(iv_header);
			bm.updataIvHeader(orderPayInfo.getFldBheader());
			SimpleDateFormat format1 = new SimpleDateFormat("MM-dd HH:mm");
			SimpleDateFormat format2 = new SimpleDateFormat(
					"yyyy-MM-dd HH:mm:ss");

			// Fee rate read from preferences as fldUnitValue per fldUnitminutes minutes; both
			// default to -1 when unset.
			int fldUnitminutes = PreferenceHelper.getInstance(mContext).getInt(
					"FLDUNITMINUTES", -1);
			int fldUnitValue = PreferenceHelper
					.getInstance(mContext)
					.getInt("FLDUNITVALUE", -1);
			pingjia(orderPayInfo.getFldBgrade());
			tv_name.setText(orderPayInfo.getFldBname());

			String dataStr = orderPayInfo.getFldBegintime();
			MyLogcat.d("FldBeginTime", dataStr);
			try {
				// Reformats a full timestamp to month-day hour:minute for display; if parsing
				// fails, the raw string is shown unchanged.
				dataStr = format1.format(format2.parse(dataStr));
			} catch (ParseException e) {
				e.printStackTrace();
			}
			String serviceTime = dataStr + " 预计 "
					+ orderPayInfo.getFldMinutes() + " 分钟";
			tv_serviceTime.setText(serviceTime);
			String serviceAmount = "奖励、报销共计: " + orderPayInfo.getFldAmount()
					+ " 元";
			tv_amount.setText(serviceAmount);
			String serviceLocation = "地点： " + orderPayInfo.getFldPlacename();
			tv_serviceLocation.setText(serviceLocation);
			// The product and quotient are int arithmetic done before the float conversion, e.g.
			// 90 minutes at 10 per 30 minutes gives 90*10/30 = 30.
			float pcostsC = orderPayInfo.getFldMinutes() * fldUnitValue
					/ fldUnitminutes;
			int p = Math.round(pcostsC);
			String pcosts = "通讯服务费" + p + "元";
			tv_pcosts.setText(pcosts);
			String award = "奖励、报销共计 ：" + orderPayInfo.getFldAmount() + " 元";
			tv_award.setText(award);
			// Pre-discount total, e.g. amount 50 plus fee 30 gives 80; the coupon is subtracted
			// later in getRealTotalAmount.
			totalAmount = (short) (orderPayInfo.getFldAmount() + p) ;
			String totalAmountText = "应付总额：" + totalAmount + "元";
			tv_totalAmount.setText(totalAmountText);
		}
	}

	private void loadData() {
		// Every load starts with no discount applied.
		coupValue = 0 ;
		Bundle bundle = getIntent().getExtras();
		S2cCustomerOrders courierOrders = null;
		C2sOrderInfo c2sOrderPayInfo = new C2sOrderInfo();
		// The intent extras must be present; type 1 requests the order from the server, any other
		// value shows the passed order directly.
		int type = bundle.getInt("type");
		orderId = bundle.getString("orderId");
		if (type == 1) {
			S2cCustomerOrders customerOrders = (S2cCustomerOrders) bundle
					.getSerializable("S2cCustomerOrders");
			c2sOrderPayInfo.setFldOrderid1(customerOrders.getFldOrderid()
					+ "");
			// The second order id is the intent's orderId, or "0" when that is null or empty.
			c2sOrderPayInfo.setFldOrderid2(TextUtils.isEmpty(orderId) ? "0"
					: orderId);
			c2sOrderPayInfo.setFldBegintime(customerOrders.getFldBegintime());
			c2sOrderPayInfo.setFldMinutes(String.valueOf(customerOrders
					.getFldMinutes()));
			c2sOrderPayInfo.setFldCityid(customerOrders.getFldCityid());
			c2sOrderPayInfo.setFldPlacetype(String.valueOf(customerOrders
					.getFldPlacetype()));
			c2sOrderPayInfo.setFldPlaceid(customerOrders.getFldPlaceid());
			c2sOrderPayInfo.setFldPlacename(customerOrders.getFldPlacename());
			c2sOrderPayInfo.setFldAmount(String.valueOf(customerOrders
					.getFldAmount()));
			Req req = new Req("https://api.example/restful/order", "2",
					c2sOrderPayInfo, 1);
			// The answer is parsed as S2cCustomerOrders and comes back on flowHandler under
			// DATAREQUEST, which then calls fillData.
			Resp resp = new Resp(DATAREQUEST, "",
					"com.solvavo.udo.model.s2c.S2cCustomerOrders",
					flowHandler);
			doBusiness(req, resp);
		} else {
			courierOrders = (S2cCustomerOrders) bundle
					.getSerializable("S2cCourierOrders");
			fillData(courierOrders);
		}
		Log.e("GAO", "===============================");
		// Only the direct path sets courierOrders, so only that path also loads the avatar by URL
		// through ImageLoader, after fillData has already passed the header to BcsManager.
		if (courierOrders != null && null != courierOrders.getFldBheader()) {
			Log.e("GAO", courierOrders.getFldBheader());
			ImageLoader.getInstance().displayImage(
					courierOrders.getFldBheader(), iv_header, avatarOptions);
		}
	}

	/**
	 * Lights one star per started whole point of grade: 0 or below lights none, (0,1] one, and
	 * anything above 4 all five; e.g. 2.5 falls in (2,3] and lights three.
	 */
	private void pingjia(float grade) {
		if (grade <= 0) {
			iv_xx1.setImageResource(R.drawable.stars_off);
			iv_xx2.setImageResource(R.drawable.stars_off);
			iv_xx3.setImageResource(R.drawable.stars_off);
			iv_xx4.setImageResource(R.drawable.stars_off);
			iv_xx5.setImageResource(R.drawable.stars_off);
		} else if (grade > 0 && grade <= 1) {
			iv_xx1.setImageResource(R.drawable.stars_bright);
			iv_xx2.setImageResource(R.drawable.stars_off);
			iv_xx3.setImageResource(R.drawable.stars_off);
			iv_xx4.setImageResource(R.drawable.stars_off);
			iv_xx5.setImageResource(R.drawable.stars_off);
		} else if (grade > 1 && grade <= 2) {
			iv_xx1.setImageResource(R.drawable.stars_bright);
			iv_xx2.setImageResource(R.drawable.stars_bright);
			iv_xx3.setImageResource(R.drawable.stars_off);
			iv_xx4.setImageResource(R.drawable.stars_off);
			iv_xx5.setImageResource(R.drawable.stars_off);
		} else if (grade > 2 && grade <= 3) {
			iv_xx1.setImageResource(R.drawable.stars_bright);
			iv_xx2.setImageResource(R.drawable.stars_bright);
			iv_xx3.setImageResource(R.drawable.stars_bright);
			iv_xx4.setImageResource(R.drawable.stars_off);
			iv_xx5.setImageResource(R.drawable.stars_off);
		} else if (grade > 3 && grade <= 4) {
			iv_xx1.setImageResource(R.drawable.stars_bright);
			iv_xx2.setImageResource(R.drawable.stars_bright);
			iv_xx3.setImageResource(R.drawable.stars_bright);
			iv_xx4.setImageResource(R.drawable.stars_bright);
			iv_xx5.setImageResource(R.drawable.stars_off);
		} else {
			iv_xx1.setImageResource(R.drawable.stars_bright);
			iv_xx2.setImageResource(R.drawable.stars_bright);
			iv_xx3.setImageResource(R.drawable.stars_bright);
			iv_xx4.setImageResource(R.drawable.stars_bright);
			iv_xx5.setImageResource(R.drawable.stars_bright);
		}
	}

	/**
	 * Shared click handler: the coupon button opens CouponActivity for a result under
	 * REQUEST_MY_COUP, and the submit button pays.
	 */
	View.OnClickListener orderPayClick = new View.OnClickListener() {

		@Override
		public void onClick(View v) {
			if (v.getId() == R.id.order_bt_determine) {
				startActivityForResult(new Intent(OrderActivity.this,
						CouponActivity.class), REQUEST_MY_COUP);
			} else if (v.getId() == R.id.order_bt_submit) {
				submit();
			}

		}
	};

	/**
	 * Looks up the typed coupon on the server; an empty code only shows a toast.
	 */
	private void loadCusData() {
		String couCode = et_couCode.getText().toString();
		String couPassWord = et_couPassword.getText().toString();
		if (TextUtils.isEmpty(couCode)) {
			showToast("请输入优惠劵编号!");
		} else {
			if (TextUtils.isEmpty(couPassWord)) {
				// An empty password is replaced by a fixed default before sending.
				couPassWord = "111111";
			}
			// The coupon button stays unclickable until flowHandler handles the next message,
			// which turns it back on.
			bt_determine.setClickable(false);
			C2sCouInfo couInfo = new C2sCouInfo();
			couInfo.setFldCoucode(couCode);
			couInfo.setFldPwd(couPassWord);
			Req req = new Req("https://api.example/restful/getCou", "2",
					couInfo, 1);
			// The answer is parsed as S2cCouInfo and handled under COUREQUEST.
			Resp resp = new Resp(COUREQUEST, "",
					"com.solvavo.udo.model.s2c.S2cCouInfo", flowHandler);
			doBusiness(req, resp);
		}
	}
	/**
	 * Amount to pay after the coupon, never below zero: a total of 80 with coupon 30 gives 50, and
	 * with coupon 100 gives -20, which is clamped to 0.
	 */
	private short getRealTotalAmount(){
		short s = (short) (totalAmount - coupValue);
		if(s < 0){
			s = 0;
		}
		return s;
	}
	/**
	 * Sends the pay request for orderId with the discounted total; the coupon id is "0" unless the
	 * last lookup returned a usable coupon.
	 */
	private void submit() {

		C2sOrderPayInfo orderPayInfo = new C2sOrderPayInfo();
		orderPayInfo.setFldOrderid(orderId);
		orderPayInfo.setFldTotalAmount(String.valueOf(getRealTotalAmount()));
		if (couInfo == null || couInfo.getFldCanUse() != 1) {
			orderPayInfo.setFldCouid("0");
		} else {
			orderPayInfo.setFldCouid(String.valueOf(couInfo.getFldCouid()));
		}
		Log.e("GAO", "" + orderPayInfo.getFldOrderid());
		Log.e("GAO", orderPayInfo.getFldTotalAmount());
		Log.e("GAO", orderPayInfo.getFldCouid());
		Req req = new Req("https://api.example/restful/orderPay", "2", orderPayInfo, 1);
		// An empty class name means no typed body is parsed back, only the state handled under
		// PAYREQUEST.
		Resp resp = new Resp(PAYREQUEST, "", "", flowHandler);
		doBusiness(req, resp);
	}

	/**
	 * Receives every server answer. what 2 is a failed call and only shows a toast; what 1 carries
	 * state and data in the bundle, where state 1 means success and any other state brings an
	 * S2cErrorInfo that is shown as code plus message.
	 */
	Handler flowHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			// Runs for every message, so the loading dialog closes and the coupon button is
			// re-enabled whether the call succeeded or not.
			dismissLoadingDialog2();
			bt_determine.setClickable(true);
			Bundle data = msg.getData();
			int request = data.getInt("requestid");
			switch (msg.what) {
			case 2:
				Toast.makeText(mContext, "提交异常！！", Toast.LENGTH_SHORT).show();
				break;
			case 1:
				int state = data.getInt("state");
				if (DATAREQUEST == request) {
					if (1 == state) {
						orderPayInfo = (S2cCustomerOrders) data
								.getSerializable("data");
						fillData(orderPayInfo);
					} else {
						S2cErrorInfo errorInfo = (S2cErrorInfo) data
								.getSerializable("data");
						if (errorInfo != null) {
							Toast.makeText(mContext,
									errorInfo.getCode()
											+ errorInfo.getMessage(),
									Toast.LENGTH_SHORT).show();
						}
					}

				} else if (COUREQUEST == request) {
					if (1 == state) {
						couInfo = (S2cCouInfo) data.getSerializable("data");
						if (couInfo != null) {
							// A usable coupon sets the discount and redraws the total; an unusable
							// one resets the discount to 0, so submit charges the full total.
							if (couInfo.getFldCanUse() == 1) {
								coupValue = couInfo.getFldValue();
								String totalAmountText = "应付总额："
										+ getRealTotalAmount() + "元";
								tv_totalAmount.setText(totalAmountText);
							} else {
								coupValue = 0;
								tv_totalAmount.setText("应付总额："
										+ getRealTotalAmount() + "元");
								showToast("优惠劵不可用!!!");
							}
						}
					} else {
						S2cErrorInfo errorInfo = (S2cErrorInfo) data
								.getSerializable("data");
						if (errorInfo != null) {
							Toast.makeText(mContext,
									errorInfo.getCode()
											+ errorInfo.getMessage(),
									Toast.LENGTH_SHORT).show();
						}
					}
				} else if (PAYREQUEST == request) {
					if (1 == state) {
						showToast("支付成功");
						// Returns result code 20002 to the starting activity and closes the
						// screen.
						setResult(20002);
						finish();
					} else {
						S2cErrorInfo errorInfo = (S2cErrorInfo) data
								.getSerializable("data");
						if (errorInfo != null) {
							// Error code 6001 gets a fixed balance message pointing to account
							// top-up instead of the server text.
							if (errorInfo.getCode()==6001){
								Toast.makeText(mContext,
										"余额不足，请到“设置-账户管理”中充值!",
										Toast.LENGTH_SHORT).show();
							}else{
								Toast.makeText(mContext,
										errorInfo.getCode()
												+ errorInfo.getMessage(),
										Toast.LENGTH_SHORT).show();
							}
						}
					}
				} else if (GETHEADER == request) {
					// A header answer carries a Base64 image string, where empty or "0" means no
					// image. The image is decoded, saved under /udo/ on the storage path with a
					// name derived from the logged-in user id, and then shown by setHeader.
					if (1 == state) {
						S2cGetUserHeader userHeader = (S2cGetUserHeader) data
								.getSerializable("data");
						Log.d("UPDATEHEADER", "" + userHeader.getHeader());
						if (userHeader != null
								&& !TextUtils.isEmpty(userHeader.getHeader())
								&& !"0".equals(userHeader.getHeader())) {
							byte[] headerBt = UdoBase64.decode(userHeader
									.getHeader());
							if (headerBt.length > 0) {
								Bitmap headerBm = BitmapFactory
										.decodeByteArray(headerBt, 0,
												headerBt.length);
								String sdPath = Utils.getSDMent();
								if (TextUtils.isEmpty(sdPath)) {
									Toast.makeText(mContext, "未找到SD卡",
											Toast.LENGTH_SHORT).show();
									// Without a storage path nothing is saved and the handler
									// returns early.
									return;
								}
								long userid = PreferenceHelper.getInstance(
										mContext).getLong(
										"LOGIN_USERID_KEY", -1);
								// -1 is the default returned when no user id is stored, and then
								// nothing is saved.
								if (userid != -1) {
									String headerPath = sdPath + "/udo/";
									boolean isSaveSuccess = BitmapTools
											.saveBitmapFile(headerPath,
													Utils.getHeaderName(userid),
													headerBm);
									if (isSaveSuccess) {
										setHeader();
									}
								}
							}
						}
					} else {
						S2cErrorInfo errorInfo = (S2cErrorInfo) data
								.getSerializable("data");
						if (errorInfo != null) {
							Toast.makeText(mContext, errorInfo.getMessage(),
									Toast.LENGTH_SHORT).show();
						}
					}
				}
				break;
			}
		}
	};

	/**
	 * Shows the avatar from the URL stored in preferences under USER_HEADER_URL, using the same
	 * round-cornered options.
	 */
	private void updateHeader2() {
		String uri = PreferenceHelper.getInstance(mContext).getString(
				"USER_HEADER_URL", "");
		ImageLoader.getInstance().displayImage(uri, iv_header, avatarOptions);
	}

	/**
	 * Loads the avatar file written by the GETHEADER branch from the same path and shows it; it
	 * does nothing when the storage path or user id is missing or the file does not exist.
	 */
	private void setHeader() {
		String sdPath = Utils.getSDMent();

		if (TextUtils.isEmpty(sdPath)) {
			Toast.makeText(mContext, "未找到SD卡", Toast.LENGTH_SHORT).show();
			return;
		}

		long userid = PreferenceHelper.getInstance(mContext).getLong(
				"LOGIN_USERID_KEY", -1);

		if (userid != -1) {
			String headerPath = sdPath + "/udo/" + Utils.getHeaderName(userid);
			File mFile = new File(headerPath);
			if (mFile.exists()) {
				Bitmap bitmap = BitmapFactory.decodeFile(headerPath);

				// 实例化矩阵
				Matrix matrix = new Matrix();
				// 缩放动作
				matrix.postScale(100.0f / bitmap.getWidth(),
						100.0f / bitmap.getHeight());
				// Scales each side separately to 100 pixels, e.g. a 400x200 image gets factors
				// 0.25 and 0.5 and ends up 100x100, so the aspect ratio is not kept.
				Bitmap resizeBmp = Bitmap.createBitmap(bitmap, 0, 0,
						bitmap.getWidth(), bitmap.getHeight(), matrix, true);
				iv_header.setImageBitmap(resizeBmp);
			}
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Only results with data are handled. A coupon code from the picker is put in the code
		// field; setting it runs the code watcher, so a 14-character code empties the password
		// first and the lookup then sends the default password.
		if (data != null) {
			switch (requestCode) {
			case REQUEST_MY_COUP:
				String strCoupCode = data.getStringExtra("coupCode");
				if (!StringUtils.isEmpty(strCoupCode)) {
					et_couCode.setText(strCoupCode);
					loadCusData();
				}
				break;
			}
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Registers this screen as the application's current activity each time it comes back to
		// the foreground.
		SolvavoApplication.getInstance().setCurrentActivity(this);

	}

	@Override
	protected void onPause() {
		super.onPause();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
	}

}
