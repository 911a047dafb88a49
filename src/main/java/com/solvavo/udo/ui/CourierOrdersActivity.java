/*
 * Shows a courier's orders in three tabs: intention, in progress and closed, each with its own
 * pull-to-refresh list. Switching tabs or pulling down calls loading with a tab index. The reply
 * comes back to flowHandler tagged with a request id, which updates that tab's cached list and
 * calls fillData to build or refresh its adapter. Long-pressing a row deletes the order after a
 * confirmation, and adapter messages can give up an order. Replies to both reach delFlowHandler,
 * which reloads a tab. The static m_iOrderState, set by startThis, picks the tab shown on the next
 * onResume.
 */
package com.solvavo.udo.ui;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import cn.dm.networktool.bean.s2c.S2cCommonList;
import cn.dm.networktool.business.Req;
import cn.dm.networktool.business.Resp;

import com.solvavo.udo.SolvavoApplication;
import com.solvavo.udo.MainActivity;
import com.solvavo.udo.R;
import com.solvavo.udo.adapter.CourierDoingOrderListAdapter;
import com.solvavo.udo.adapter.CourierExpiredOrderListAdapter;
import com.solvavo.udo.adapter.CourierIntentionOrderListAdapter;
import com.solvavo.udo.model.c2s.C2sGetDemandsInfo;
import com.solvavo.udo.model.c2s.C2sOrderDel;
import com.solvavo.udo.model.c2s.C2sOrderIDHandler;
import com.solvavo.udo.model.s2c.S2cCourierOrders;
import com.solvavo.udo.model.s2c.S2cErrorInfo;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

/**
 * 当替身 - 我的订单页面
 */
public class CourierOrdersActivity extends BaseActivity {

	/**
	 * Tab index 0, 1 or 2 read by onResume and then reset to 0; any other value makes
	 * SwitchOrderList do nothing. Being static, it is shared by every instance of the activity.
	 */
	public static int m_iOrderState = 0;
	/**
	 * Request ids are passed to Resp and come back under "requestid" in the reply bundle, which is
	 * how flowHandler and delFlowHandler tell replies apart.
	 */
	private final static int INTENTIONREQUEST = 10001;
	private final static int DOINGREQUEST = 10002;
	private final static int EXPIREDREQUEST = 10003;
	private final static int DELETEORDERREQUEST = 10004;
	private final static int GIVEUPGETORDERREQUEST = 20001;

	protected LinearLayout ll_back;

	// 有意向
	private Button bt_intention;

	// 进行中
	private Button bt_doing;

	// 已关闭
	private Button bt_expired;

	// 意向单
	private LinearLayout ll_intentionOrders;

	// 进行中订单
	private LinearLayout ll_doingOrders;

	// 已关闭订单
	private LinearLayout ll_expiredOrders;

	// 意向单列表
	private PullToRefreshListView lv_intentionOrderlist;

	// 进行中订单列表
	private PullToRefreshListView lv_doingOrderList;

	// 已关闭订单列表
	private PullToRefreshListView lv_expiredOrderList;

	/**
	 * Cached server replies, one per tab. An empty reply clears these lists in place rather than
	 * dropping them, so SwitchOrderList's size check sees 0 and fetches again.
	 */
	private S2cCommonList intentionCommonList;
	private S2cCommonList doingCommonList;
	private S2cCommonList expiredCommonList;
	private CourierIntentionOrderListAdapter intentionAdapter;
	private CourierDoingOrderListAdapter doingAdapter;
	private CourierExpiredOrderListAdapter expiredAdapter;

	/**
	 * Visible tab (0, 1 or 2), set only by SwitchOrderList. It picks which cached list a
	 * long-press indexes, the state sent with a delete, and which tab is reloaded after a delete.
	 */
	private int viewFlag = 0;
	private TextView tv_loading;
	private LinearLayout ll_nodatapoint;

	private int delFlag = 0;

	/**
	 * Opens MainActivity and closes this screen.
	 */
	View.OnClickListener backClick = new View.OnClickListener() {

		@Override
		public void onClick(View v) {
			MainActivity.startThis(CourierOrdersActivity.this);
			finish();
		}
	};

	/**
	 * Only the title bar "more" icon acts. Request code 90001 makes onActivityResult reload the
	 * intention tab when the launched screen returns.
	 */
	View.OnClickListener courierClickListener = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			if (v.getId() == R.id.include_titlebar_iv_more) {
				Intent intent = new Intent(mContext,
						CourierRepublishOrderActivity.class);
				startActivityForResult(intent, 90001);
			}
		}
	};

	/**
	 * Receives messages from the intention list adapter, which fillData hands this handler to.
	 */
	Handler adapterHandler = new Handler() {

		@Override
		public void handleMessage(Message msg) {
			Bundle data = msg.getData();
			switch (msg.what) {
			case 1:
				// A missing or empty "orderId" is ignored, so no give-up request is sent.
				String orderId = data.getString("orderId");
				if (!TextUtils.isEmpty(orderId)) {
					giveupGetOrder(orderId);
				}
				break;// 放弃订单
			case 2: {// 跳转到找需求列表
				Intent intent = new Intent(mContext,
						FindDemandsActivity.class);
				// The adapter's whole bundle is forwarded as extras; 90001 again triggers an
				// intention reload on return.
				intent.putExtras(data);
				startActivityForResult(intent, 90001);
				break;
			}
			default:
				break;
			}
		}

	};

	/**
	 * 流程结果回调
	 */
	Handler flowHandler = new Handler() {
		// what 1 means a reply arrived, with "state" 1 for success and "data" holding an
		// S2cCommonList; any other state puts an S2cErrorInfo there. what 2 shows a generic error,
		// and what 3 only ends the refresh animation.
		@Override
		public void handleMessage(Message msg) {
			// Runs for every message, so the loading dialog closes on success, error and the other
			// cases alike.
			dismissLoadingDialog2();
			Bundle data = msg.getData();
			int request = data.getInt("requestid");

			switch (msg.what) {
			case 1:
				int state = data.getInt("state");
				if (1 == state) {
					S2cCommonList resp = (S2cCommonList) data
							.getSerializable("data");
					// A null, list-less or zero-size reply counts as "no data". Example: an
					// intention reply with 3 orders hides the hint and replaces
					// intentionCommonList, while one with 0 orders shows the hint and empties the
					// old cached list.
					if ((resp != null) && (resp.getParamInfList() != null)
							&& (resp.getParamInfList().size() > 0)) {
						ll_nodatapoint.setVisibility(View.GONE);
						if (INTENTIONREQUEST == request) {
							if (null != intentionCommonList) {
								intentionCommonList.getParamInfList().clear();
							}
							intentionCommonList = (S2cCommonList) data
									.getSerializable("data");
						} else if (DOINGREQUEST == request) {
							if (null != doingCommonList) {
								doingCommonList.getParamInfList().clear();
							}
							doingCommonList = (S2cCommonList) data
									.getSerializable("data");
						} else if (EXPIREDREQUEST == request) {
							if (null != expiredCommonList) {
								expiredCommonList.getParamInfList().clear();
							}
							expiredCommonList = (S2cCommonList) data
									.getSerializable("data");
						}
					} else {
						ll_nodatapoint.setVisibility(View.VISIBLE);
						if (INTENTIONREQUEST == request) {
							if (null != intentionCommonList) {
								intentionCommonList.getParamInfList().clear();
							}
						} else if (DOINGREQUEST == request) {
							if (null != doingCommonList) {
								doingCommonList.getParamInfList().clear();
							}
						} else if (EXPIREDREQUEST == request) {
							if (null != expiredCommonList) {
								expiredCommonList.getParamInfList().clear();
							}
						}
					}
					// Called for empty and non-empty successes alike; fillData decides between a
					// new adapter and a plain refresh.
					fillData(request);
				} else {
					S2cErrorInfo error = (S2cErrorInfo) data
							.getSerializable("data");
					if (error != null) {
						Toast.makeText(mContext, error.getMessage(),
								Toast.LENGTH_SHORT).show();
					}
				}
				// All three lists end their refresh whatever the request id was, so a pull on any
				// tab stops spinning once this reply is handled.
				lv_intentionOrderlist.onRefreshComplete();
				lv_doingOrderList.onRefreshComplete();
				lv_expiredOrderList.onRefreshComplete();
				break;
			case 2:
				Toast.makeText(mContext, "提交异常！！", Toast.LENGTH_SHORT).show();
				lv_intentionOrderlist.onRefreshComplete();
				lv_doingOrderList.onRefreshComplete();
				lv_expiredOrderList.onRefreshComplete();
				break;
			case 3:
				lv_intentionOrderlist.onRefreshComplete();
				lv_doingOrderList.onRefreshComplete();
				lv_expiredOrderList.onRefreshComplete();
				break;
			default:
				break;
			}
		}
	};

	/**
	 * del流程结果回调
	 */
	Handler delFlowHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			// Handles replies to deleteOrder and giveupGetOrder, which share this handler and
			// differ only by request id.
			dismissLoadingDialog2();
			Bundle data = msg.getData();
			int request = data.getInt("requestid");
			switch (msg.what) {
			case 1:
				int state = data.getInt("state");
				if (1 == state) {
					if (DELETEORDERREQUEST == request) {
						Toast.makeText(mContext, "订单删除成功!", Toast.LENGTH_SHORT)
								.show();

						// Deletes come only from the intention or closed lists, so viewFlag 0
						// reloads intention and any other value reloads closed.
						if (0 == viewFlag) {
							loading(0);
						} else {
							loading(2);
						}
					} else if (GIVEUPGETORDERREQUEST == request) {
						// Giving up comes from the intention adapter, so the intention tab is
						// reloaded.
						loading(0);
					}
				} else {
					S2cErrorInfo error = (S2cErrorInfo) data
							.getSerializable("data");
					if (error != null) {
						Toast.makeText(mContext, error.getMessage(),
								Toast.LENGTH_SHORT).show();
					}
				}
				break;
			case 2:
				Toast.makeText(mContext, "提交异常！", Toast.LENGTH_SHORT).show();
				break;
			default:
				break;
			}
		}
	};

	/**
	 * The in-progress adapter receives this handler; any message from it reloads the in-progress
	 * tab.
	 */
	Handler doingHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			loading(1);
		}
	};

	/**
	 * The closed adapter receives this handler; any message from it reloads the closed tab.
	 */
	Handler expiredHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			loading(2);
		}
	};

	/**
	 * Attached to the intention and closed lists only, by initPane.
	 */
	AdapterView.OnItemLongClickListener itemLongClickListener = new AdapterView.OnItemLongClickListener() {
		@Override
		public boolean onItemLongClick(AdapterView<?> arg0, View arg1,
				final int position, long arg3) {
			AlertDialog.Builder builder = new AlertDialog.Builder(mContext);
			builder.setMessage("是否真的要删除订单?")
					.setCancelable(false)
					.setPositiveButton("确定",
							new DialogInterface.OnClickListener() {
								@Override
								public void onClick(DialogInterface dialog,
										int id) {
									S2cCourierOrders item;
									if (2 == viewFlag) {
										// The position counts the pull-to-refresh header row at 0,
										// so position - 1 indexes the cached list. viewFlag 2
										// reads the closed list and anything else reads the
										// intention list.
										item = (S2cCourierOrders) expiredCommonList
												.getParamInfList().get(position - 1);
									} else {
										item = (S2cCourierOrders) intentionCommonList
												.getParamInfList().get(position - 1);
									}
									if (item != null) {
										delFlag = 0;
										// The visible tab index goes to the server as the order's
										// state.
										deleteOrder(
												String.valueOf(item
														.getFldOrderid()),
												viewFlag);
									}
									dialog.cancel();
								}
							})
					.setNegativeButton("取消",
							new DialogInterface.OnClickListener() {
								@Override
								public void onClick(DialogInterface dialog,
										int id) {
									dialog.cancel();
								}
							});
			AlertDialog alert = builder.create();
			alert.show();
			// Returning false leaves the long-press unconsumed.
			return false;
		}
	};
	/**
	 * Maps the left, centre and right segmented buttons to tab indexes 0, 1 and 2.
	 */
	View.OnClickListener segmentedClick = new View.OnClickListener() {

		@Override
		public void onClick(View v) {
			if (v.getId() == R.id.include_segmented_btL) {
				SwitchOrderList(0);
			} else if (v.getId() == R.id.include_segmented_btC) {
				SwitchOrderList(1);
			} else if (v.getId() == R.id.include_segmented_btR) {
				SwitchOrderList(2);
			}

		}
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.courierorders);

		// Must run before the setup below, because it looks up the list views configured there.
		initPane();

		// Each list allows pull-down only; its pull-down reloads its own tab (0, 1 or 2), and
		// pull-up does nothing.
		lv_intentionOrderlist.setMode(PullToRefreshBase.Mode.PULL_DOWN_TO_REFRESH);
		lv_intentionOrderlist.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
					@Override
					public void onPullDownToRefresh(
							PullToRefreshBase<ListView> refreshView) {
						Log.e("GAO", "INTENTIONREQUEST");
						loading(0);
					}

					@Override
					public void onPullUpToRefresh(
							PullToRefreshBase<ListView> refreshView) {

					}
				});

		lv_doingOrderList.setMode(PullToRefreshBase.Mode.PULL_DOWN_TO_REFRESH);
		lv_doingOrderList.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {

			@Override
			public void onPullDownToRefresh(
					PullToRefreshBase<ListView> refreshView) {
				Log.e("GAO", "DOINGREQUEST");
				loading(1);
			}

			@Override
			public void onPullUpToRefresh(
					PullToRefreshBase<ListView> refreshView) {

			}
		});

		lv_expiredOrderList.setMode(PullToRefreshBase.Mode.PULL_DOWN_TO_REFRESH);
		lv_expiredOrderList.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {

			@Override
			public void onPullDownToRefresh(
					PullToRefreshBase<ListView> refreshView) {
				Log.e("GAO", "EXPIREDREQUEST");
				loading(2);
			}

			@Override
			public void onPullUpToRefresh(
					PullToRefreshBase<ListView> refreshView) {

			}
		});

	}

	@Override
	protected void initPane() {
		// The superclass call comes first; tv_title_text and iv_more, used below, are not assigned
		// in this class.
		super.initPane();

		// 返回键
		ll_back = (LinearLayout) findViewById(R.id.include_titlebar_ll_back);
		ll_back.setOnClickListener(backClick);

		tv_title_text.setText("当替身 - 我的订单");

		bt_intention = (Button) findViewById(R.id.include_segmented_btL);
		bt_intention.setText("有意向");
		bt_intention.setOnClickListener(segmentedClick);
		bt_intention.setTextColor(getResources().getColor(R.color.white));

		iv_more.setImageResource(R.drawable.icon_adds);
		iv_more.setOnClickListener(courierClickListener);

		bt_doing = (Button) findViewById(R.id.include_segmented_btC);
		bt_doing.setText("进行中");
		bt_doing.setOnClickListener(segmentedClick);

		bt_expired = (Button) findViewById(R.id.include_segmented_btR);
		bt_expired.setText("已关闭");
		bt_expired.setOnClickListener(segmentedClick);

		ll_nodatapoint = (LinearLayout) findViewById(R.id.ll_nodatapoint);

		// =========================订单列表===========================
		ll_doingOrders = (LinearLayout) findViewById(R.id.findflowergrilorders_ll_doingOrderlist);
		ll_expiredOrders = (LinearLayout) findViewById(R.id.findflowergrilorders_ll_expriredOrderlist);
		ll_intentionOrders = (LinearLayout) findViewById(R.id.findflowergrilorders_ll_intentionOrderlist);

		lv_intentionOrderlist = (PullToRefreshListView) findViewById(R.id.findflowergrilorders_lv_intentionOrderlist);
		// Only the intention and closed lists get the delete-on-long-press listener; the
		// in-progress list has none.
		lv_intentionOrderlist.getRefreshableView().setOnItemLongClickListener(
				itemLongClickListener);

		lv_doingOrderList = (PullToRefreshListView) findViewById(R.id.findflowergrilorders_lv_doingOrderlist);

		lv_expiredOrderList = (PullToRefreshListView) findViewById(R.id.findflowergrilorders_lv_expriredOrderlist);
		lv_expiredOrderList.getRefreshableView().setOnItemLongClickListener(
				itemLongClickListener);

		tv_loading = (TextView) findViewById(R.id.include_loading_tv);
	}

	/**
	 * 加载信息
	 */
	private void loading(int sta) {
		// Maps the tab index to a request id: 1 gives in-progress, 2 gives closed, and anything
		// else gives intention. The raw index is still sent as the state, so an index of 5 would
		// send "5" but route as intention. The reply is parsed as S2cCourierOrders and delivered
		// to flowHandler.
		int requestid;
		if (1 == sta) {
			requestid = DOINGREQUEST;
		} else if (2 == sta) {
			requestid = EXPIREDREQUEST;
		} else {
			requestid = INTENTIONREQUEST;
		}

		// 组织请求信息
		C2sGetDemandsInfo demandsInfo = new C2sGetDemandsInfo();
		demandsInfo.setState(String.valueOf(sta));
		Req req = new Req("https://api.example/restful/getDemands", "2",
				demandsInfo, 1);

		Resp resp = new Resp(requestid, "", S2cCourierOrders.class.getName(),
				flowHandler);

		// 调用业务接口
		doBusiness(req, resp);
	}

	/**
	 * 删除订单
	 */
	private void deleteOrder(String orderId, int sta) {
		// The caller passes viewFlag as sta, which is sent as the state string. The reply goes to
		// delFlowHandler tagged DELETEORDERREQUEST, with no response type named.
		C2sOrderDel sendInfo = new C2sOrderDel();
		Log.e("GAO", "Co del oid=" + orderId + "," + sta);
		sendInfo.setFldOrderid(orderId);
		sendInfo.setState(sta + "");

		// 组织请求信息
		Req req = new Req("https://api.example/restful/removeOrder", "2",
				sendInfo, 1);

		Resp resp = new Resp(DELETEORDERREQUEST, "", "", delFlowHandler);

		// 调用业务接口
		doBusiness(req, resp);
	}

	/**
	 * 放弃接单
	 */
	private void giveupGetOrder(String orderId) {
		// Sends only the order id; the reply reaches delFlowHandler tagged GIVEUPGETORDERREQUEST,
		// which reloads the intention tab on success.
		C2sOrderIDHandler sendInfo = new C2sOrderIDHandler();
		sendInfo.setFldOrderid(orderId);

		// 组织请求信息
		Req req = new Req("https://api.example/restful/giveupGetOrder", "2", sendInfo,
				1);

		Resp resp = new Resp(GIVEUPGETORDERREQUEST, "", "", delFlowHandler);

		// 调用业务接口
		doBusiness(req, resp);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Any result code for 90001 reloads the intention tab, even if another tab is visible.
		if (90001 ==requestCode) {
			loading(0);
		}
	}
	
	/**
	 * 填充数据
	 * 
	 * @param request
	 */
	private void fillData(int request) {
		// An empty or null cache only refreshes an existing adapter, and does nothing before the
		// first one exists. A non-empty cache always gets a new adapter bound to it. Each adapter
		// receives its tab's handler: adapterHandler, doingHandler or expiredHandler.
		switch (request) {

		case INTENTIONREQUEST:

			if ((null == intentionCommonList)
					|| (0 >= intentionCommonList.getParamInfList().size())) {
				if (null != intentionAdapter) {
					intentionAdapter.notifyDataSetChanged();
				}
			} else {
				intentionAdapter = new CourierIntentionOrderListAdapter(
						mContext, intentionCommonList, adapterHandler);
				lv_intentionOrderlist.setAdapter(intentionAdapter);
			}

			break;
		case DOINGREQUEST:
			if ((null == doingCommonList)
					|| (0 >= doingCommonList.getParamInfList().size())) {
				if (null != doingAdapter) {
					doingAdapter.notifyDataSetChanged();
				}
			} else {
				doingAdapter = new CourierDoingOrderListAdapter(this,
						doingCommonList, doingHandler);
				lv_doingOrderList.setAdapter(doingAdapter);
			}

			break;
		case EXPIREDREQUEST:
			if ((null == expiredCommonList)
					|| (0 >= expiredCommonList.getParamInfList().size())) {
				Log.e("GAO", "del last");
				if (null != expiredAdapter) {
					expiredAdapter.notifyDataSetChanged();
				}
			} else {
				expiredAdapter = new CourierExpiredOrderListAdapter(this,
						expiredCommonList, expiredHandler);
				lv_expiredOrderList.setAdapter(expiredAdapter);
			}
			break;

		default:
			break;
		}
	}

	public static void startThis(Context context, int iPage) {
		// REORDER_TO_FRONT brings an existing instance forward, and its onResume then reads the
		// tab index set on the next line.
		Intent intent = new Intent(context, CourierOrdersActivity.class);
		intent.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
		// Set before startActivity so the value is in place when onResume runs.
		m_iOrderState = iPage;
		context.startActivity(intent);
	}

	private void SwitchOrderList(int iOrderState) {
		// Shows one container, marks its button with the pressed drawable and white text, and
		// marks the others blue. A tab is fetched only when its cache is null or empty; cached
		// data is reused until a pull-down or reload.
		switch (iOrderState) {
		case 0:
			viewFlag = 0;
			ll_intentionOrders.setVisibility(View.VISIBLE);
			ll_doingOrders.setVisibility(View.GONE);
			ll_expiredOrders.setVisibility(View.GONE);
			bt_intention.setBackgroundResource(R.drawable.orders_tab_left_down);
			bt_doing.setBackgroundResource(R.drawable.orders_tab_center);
			bt_expired.setBackgroundResource(R.drawable.orders_tab_right);

			bt_intention.setTextColor(mContext.getResources().getColor(
					R.color.white));
			bt_doing.setTextColor(mContext.getResources()
					.getColor(R.color.blue));
			bt_expired.setTextColor(mContext.getResources().getColor(
					R.color.blue));
			// 判断是否要加载了了
			if (null == intentionCommonList
					|| 0 >= intentionCommonList.getParamInfList().size()) {
				loading(0);
			} else {
				ll_nodatapoint.setVisibility(View.GONE);
			}
			break;
		case 1:
			viewFlag = 1;
			ll_intentionOrders.setVisibility(View.GONE);
			ll_doingOrders.setVisibility(View.VISIBLE);
			ll_expiredOrders.setVisibility(View.GONE);
			bt_intention.setBackgroundResource(R.drawable.orders_tab_left);
			bt_doing.setBackgroundResource(R.drawable.orders_tab_center_down);
			bt_expired.setBackgroundResource(R.drawable.orders_tab_right);

			bt_intention.setTextColor(mContext.getResources().getColor(
					R.color.blue));
			bt_doing.setTextColor(mContext.getResources().getColor(
					R.color.white));
			bt_expired.setTextColor(mContext.getResources().getColor(
					R.color.blue));
			// 判断是否要加载了了
			if (null == doingCommonList
					|| 0 >= doingCommonList.getParamInfList().size()) {
				loading(1);
			} else {
				ll_nodatapoint.setVisibility(View.GONE);
			}
			break;
		case 2:
			viewFlag = 2;
			ll_intentionOrders.setVisibility(View.GONE);
			ll_doingOrders.setVisibility(View.GONE);
			ll_expiredOrders.setVisibility(View.VISIBLE);
			bt_intention.setBackgroundResource(R.drawable.orders_tab_left);
			bt_doing.setBackgroundResource(R.drawable.orders_tab_center);
			bt_expired
					.setBackgroundResource(R.drawable.orders_tab_right_down);

			bt_intention.setTextColor(mContext.getResources().getColor(
					R.color.blue));
			bt_doing.setTextColor(mContext.getResources()
					.getColor(R.color.blue));
			bt_expired.setTextColor(mContext.getResources().getColor(
					R.color.white));
			// 判断是否要加载了了
			if (null == expiredCommonList
					|| 0 >= expiredCommonList.getParamInfList().size()) {
				loading(2);
			} else {
				ll_nodatapoint.setVisibility(View.GONE);
			}
			break;
		default:
			break;
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
		// The activity registers itself as the application's current activity each time it comes
		// to the front.
		SolvavoApplication.getInstance().setCurrentActivity(this);
		SwitchOrderList(m_iOrderState);
		// After a reset, later resumes land on tab 0. Example: startThis(ctx, 2) shows the closed
		// tab, but returning from FindDemandsActivity afterwards shows the intention tab.
		m_iOrderState = 0;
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
