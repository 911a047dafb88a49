/*
 * Shows a customer's orders in three tabs: intention (0), doing (1) and closed (2). Each tab is a
 * pull-down-to-refresh list inside its own container. loading(state) sends a list request tagged
 * with a per-tab request id. LoadingCallback stores the reply in the matching list field, and
 * fillData binds or refreshes that tab's adapter. viewFlag records the visible tab, and the static
 * m_iOrderState carries the tab chosen by startThis into onResume. A long-press dialog deletes an
 * order through deleteOrder; delFlowHandler then reloads the visible tab, and the doing and closed
 * adapters ask for reloads through doingHandler and expiredHandler.
 */
package com.solvavo.udo.ui;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.Toast;

import cn.dm.networktool.bean.s2c.S2cCommonList;
import cn.dm.networktool.business.Req;
import cn.dm.networktool.business.Resp;

import com.solvavo.udo.SolvavoApplication;
import com.solvavo.udo.MainActivity;
import com.solvavo.udo.R;
import com.solvavo.udo.adapter.CustomerDoingOrderListAdapter;
import com.solvavo.udo.adapter.CustomerExpiredOrderListAdapter;
import com.solvavo.udo.adapter.CustomerOrderListIntentionAdapter;
import com.solvavo.udo.model.c2s.C2sGetDemandsInfo;
import com.solvavo.udo.model.c2s.C2sOrderDel;
import com.solvavo.udo.model.s2c.S2cCustomerOrders;
import com.solvavo.udo.model.s2c.S2cErrorInfo;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

/**
 * 说明: 我的订单分为“有意向、进行中、已关闭”
 */

public class CustomerOrdersActivity extends BaseActivity {
    
	/**
	 * Request id for deletion, kept apart from the three list ids; delFlowHandler only toasts and
	 * reloads when a success reply carries this id.
	 */
	private static final int DELETEORDERREQUEST = 10004;
	//请求编号，用于区分是哪个列表的请求返回
    private static final int INTENTIONREQUEST = 10001;
    private static final int DOINGREQUEST = 10002;
    private static final int EXPIREDREQUEST = 10003;
    
    protected LinearLayout ll_back;
	private LinearLayout ll_intentionOrders;
    private LinearLayout ll_doingOrders;
    private LinearLayout ll_expiredOrders;
    /**
     * Static so startThis can set it before the activity starts or is brought to front; onResume
     * reads it and then resets it to 0, so a later resume without startThis opens the intention
     * tab.
     */
    public static int m_iOrderState = 0;    ///< 0:Intention   1:Doing   2:Expired
    
    /**
     * One no-data panel is shared by all three tabs, so its visibility reflects whichever list
     * response or tab switch came last.
     */
    private LinearLayout ll_nodatapoint;
    
    private PullToRefreshListView lv_intentionOrderlist;
    private PullToRefreshListView lv_doingOrderList;
    private PullToRefreshListView lv_expiredOrderList;
    private Button bt_intention;
    private Button bt_doing;
    private Button bt_expired;
   
    /**
     * Index of the visible tab, written only by SwitchOrderList; it picks the list used for
     * deletion and the tab reloaded after a delete.
     */
    private int viewFlag=0;
    
    /**
     * Each field is replaced on a non-empty response and cleared in place on an empty one, so an
     * adapter bound to the old object sees zero rows.
     */
    private S2cCommonList intentionCommonList;
    private S2cCommonList doingCommonList;
    private S2cCommonList expiredCommonList;
    
    private CustomerOrderListIntentionAdapter intentionAdapter;
    private CustomerDoingOrderListAdapter doingAdapter;
    private CustomerExpiredOrderListAdapter expiredAdapter;
    
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.courierorders);
        // initPane assigns the list views, so it must run before the listeners below are attached
        // or those fields are still null.
        initPane();
        
        // Only pull-down is enabled, so the empty pull-up callbacks below are never used.
        lv_intentionOrderlist.setMode(PullToRefreshBase.Mode.PULL_DOWN_TO_REFRESH);
        lv_intentionOrderlist.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {

			@Override
			public void onPullDownToRefresh(
					PullToRefreshBase<ListView> refreshView) {
				Log.e("LEO" , "INTENTIONREQUEST");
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
				Log.e("LEO" , "DOINGREQUEST");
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
				Log.e("LEO" , "EXPIREDREQUEST");
				loading(2);
			}

			@Override
			public void onPullUpToRefresh(
					PullToRefreshBase<ListView> refreshView) {
				
			}
		});
    }
    
   
    @Override
    protected void initPane(){
    	super.initPane();
    	// The back control is looked up here rather than in the base class.
    	ll_back = (LinearLayout) findViewById(R.id.include_titlebar_ll_back);
    	ll_back.setOnClickListener(backClick);
    	
    	tv_title_text.setText("找替身 - 我的订单");
        iv_more.setImageResource(R.drawable.icon_adds);
        iv_more.setOnClickListener(customerClickListener);
    	
        bt_intention = (Button) findViewById(R.id.include_segmented_btL);
        bt_intention.setText("有意向");
        bt_intention.setOnClickListener(segmentedClick);
        // White text marks the left button as the default tab; SwitchOrderList in onResume
        // repaints all three buttons anyway.
        bt_intention.setTextColor(getResources().getColor(R.color.white));
        
        bt_doing = (Button) findViewById(R.id.include_segmented_btC);
        bt_doing.setText("进行中");
        bt_doing.setOnClickListener(segmentedClick);
        
        bt_expired = (Button) findViewById(R.id.include_segmented_btR);
        bt_expired.setText("已关闭");
        bt_expired.setOnClickListener(segmentedClick);
        
        ll_doingOrders = (LinearLayout) findViewById(R.id.findflowergrilorders_ll_doingOrderlist);
        ll_expiredOrders = (LinearLayout) findViewById(R.id.findflowergrilorders_ll_expriredOrderlist);
        ll_intentionOrders = (LinearLayout) findViewById(R.id.findflowergrilorders_ll_intentionOrderlist);
        ll_nodatapoint = (LinearLayout) findViewById(R.id.ll_nodatapoint);
        lv_intentionOrderlist = (PullToRefreshListView) findViewById(R.id.findflowergrilorders_lv_intentionOrderlist);
        // Long-press deletion is wired only on the intention and closed lists; the doing list has
        // none, which is why the dialog's fallback branch reads the intention list.
        lv_intentionOrderlist.getRefreshableView().setOnItemLongClickListener(itemLongClickListener);

        lv_doingOrderList = (PullToRefreshListView) findViewById(R.id.findflowergrilorders_lv_doingOrderlist);
        
        lv_expiredOrderList = (PullToRefreshListView) findViewById(R.id.findflowergrilorders_lv_expriredOrderlist);
        lv_expiredOrderList.getRefreshableView().setOnItemLongClickListener(itemLongClickListener);
    }
    
    /**
     * 发布订单或订单详情返回后，重新请求列表
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
    	//发布订单返回
    	if(20001 == requestCode){
    		// 20001 is the request code used when opening the publish screen from the title bar
    		// button; only the intention list is reloaded.
    		loading(0);
    	//订单详情返回
    	}else if(20002 == resultCode){
    		// Reloads both the intention and the doing lists.
    		loading(0);
    		loading(1);
    	}
    }
    
    View.OnClickListener backClick = new View.OnClickListener() {

		@Override
		public void onClick(View v) {
			//返回首页
            MainActivity.startThis(CustomerOrdersActivity.this);
            
            finish();
		}
	};
        
    View.OnClickListener segmentedClick = new View.OnClickListener() {

		@Override
		public void onClick(View v) {
			if(v.getId() == R.id.include_segmented_btL){
				// Left, center and right buttons map to tabs 0, 1 and 2.
				SwitchOrderList(0);
			}else if(v.getId() == R.id.include_segmented_btC){
				SwitchOrderList(1);
			}else if(v.getId() == R.id.include_segmented_btR){
				SwitchOrderList(2);
			}
		}
	};
	
	View.OnClickListener customerClickListener = new View.OnClickListener(){

		@Override
		public void onClick(View v) {
			if (v.getId() == R.id.include_titlebar_iv_more){
				Intent intent = new Intent(mContext, CustomerRePublishOrderActivity.class);
				// The result comes back through onActivityResult with request code 20001.
				startActivityForResult(intent, 20001);
			}
			
		}		
	};
	
	AdapterView.OnItemLongClickListener itemLongClickListener = new AdapterView.OnItemLongClickListener() {

		@Override
		public boolean onItemLongClick(AdapterView<?> arg0, View arg1, final int position, long arg3) {
				// Confirming removes the order under the pressed row, found by position - 1, which
				// assumes one header row sits ahead of the data items in the refreshable ListView.
				AlertDialog.Builder builder = new AlertDialog.Builder(mContext);
				builder.setMessage("是否真的要删除订单?")
						.setCancelable(false)
						.setPositiveButton("确定", new DialogInterface.OnClickListener() {

							@Override
							public void onClick(DialogInterface dialog, int id) {
								S2cCustomerOrders order = null;
								// Tab 2 reads the closed list; any other tab reads the intention
								// list, since only those two lists have the long-press handler.
								if (viewFlag == 2) {
									// 已关闭
									order = (S2cCustomerOrders) expiredCommonList.getParamInfList().get(position - 1);
								} else {
									// 有意向
									order = (S2cCustomerOrders) intentionCommonList.getParamInfList().get(position - 1);
								}
								if (null != order) {
									// The current tab index is sent along as the order state.
									deleteOrder(String.valueOf(order.getFldOrderid()), viewFlag);
								}
								dialog.cancel();
							}

						})
						.setNegativeButton("取消", new DialogInterface.OnClickListener() {

							@Override
							public void onClick(DialogInterface dialog, int id) {
								dialog.cancel();
							}
				});
				AlertDialog alert = builder.create();
				alert.show();
				// Returns false, so the long press is reported as not consumed.
				return false;
			}
	};
	
    /**
     * 删除订单
     * @param sta
     */
    private void deleteOrder(String orderID,int sta) {
    	// The request body holds the order id and the tab index as a string; the reply goes to
    	// delFlowHandler tagged DELETEORDERREQUEST.
    	C2sOrderDel orderIDHandler = new C2sOrderDel();
    	Log.e("GAO","Cu del oid="+orderID+","+sta);
    	orderIDHandler.setFldOrderid(orderID);
    	orderIDHandler.setState(""+sta);
    	
    	Req req = new Req("https://api.example/restful/removeOrder", "2",orderIDHandler,1);
    	Resp resp = new Resp(DELETEORDERREQUEST, "", "", delFlowHandler);
		doBusiness(req, resp);
    }
    
    public static void startThis(Context context, int iPage){
    	Intent intent = new Intent(context, CustomerOrdersActivity.class);
    	// REORDER_TO_FRONT brings an existing instance forward instead of creating a new one, so
    	// onCreate may not rerun and only onResume picks up the page.
    	intent.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
    	// Set before startActivity so the onResume that follows sees it.
    	m_iOrderState = iPage;
    	
    	context.startActivity(intent);
    }
    
    //0:intention 1:Doing  2:close
    private void SwitchOrderList(int iOrderState){
    	// Shows only the chosen container, gives the chosen button the pressed drawable and white
    	// text and the others blue, then requests data only when that tab's list is null or empty.
    	// Values outside 0 to 2 change nothing, and viewFlag keeps its old value.
    	switch(iOrderState){
    		case 0:
    			viewFlag=0;
    			ll_intentionOrders.setVisibility(View.VISIBLE);
    			ll_doingOrders.setVisibility(View.GONE);
    			ll_expiredOrders.setVisibility(View.GONE);
    			
    			bt_intention.setBackgroundResource(R.drawable.orders_tab_left_down);
    			bt_doing.setBackgroundResource(R.drawable.orders_tab_center);
    			bt_expired.setBackgroundResource(R.drawable.orders_tab_right);
    			
    			bt_intention.setTextColor(mContext.getResources().getColor(R.color.white));
    			bt_doing.setTextColor(mContext.getResources().getColor(R.color.blue));
    			bt_expired.setTextColor(mContext.getResources().getColor(R.color.blue));
    			
    			//获取数据
    			if (intentionCommonList == null || intentionCommonList.getParamInfList().size() <= 0) {
    				//发起请求
    				loading(0);
    			} else {
					// The panel is hidden when cached rows exist; when they don't, the pending
					// response decides whether it shows.
					ll_nodatapoint.setVisibility(View.GONE);
				}

    			break;
    		case 1:
    			viewFlag=1;
    			ll_intentionOrders.setVisibility(View.GONE);
    			ll_doingOrders.setVisibility(View.VISIBLE);
    			ll_expiredOrders.setVisibility(View.GONE);
    			
    			bt_intention.setBackgroundResource(R.drawable.orders_tab_left);
    			bt_doing.setBackgroundResource(R.drawable.orders_tab_center_down);
    			bt_expired.setBackgroundResource(R.drawable.orders_tab_right);

    			bt_intention.setTextColor(mContext.getResources().getColor(R.color.blue));
    			bt_doing.setTextColor(mContext.getResources().getColor(R.color.white));
    			bt_expired.setTextColor(mContext.getResources().getColor(R.color.blue));
    			
    			//获取数据
    			if (doingCommonList == null || doingCommonList.getParamInfList().size() <= 0) {
    				//发起请求
    				loading(1);
    			} else {
					ll_nodatapoint.setVisibility(View.GONE);
				}

    			break;
    		case 2:
    			viewFlag=2;
    			ll_intentionOrders.setVisibility(View.GONE);
    			ll_doingOrders.setVisibility(View.GONE);
    			ll_expiredOrders.setVisibility(View.VISIBLE);
    			
    			bt_intention.setBackgroundResource(R.drawable.orders_tab_left);
    			bt_doing.setBackgroundResource(R.drawable.orders_tab_center);
    			bt_expired.setBackgroundResource(R.drawable.orders_tab_right_down);
    			
    			bt_intention.setTextColor(mContext.getResources().getColor(R.color.blue));
    			bt_doing.setTextColor(mContext.getResources().getColor(R.color.blue));
    			bt_expired.setTextColor(mContext.getResources().getColor(R.color.white));
    			
    			//获取数据
    			if (expiredCommonList == null || expiredCommonList.getParamInfList().size() <= 0) {
    				//发起请求
    				loading(2);
    			} else {
					ll_nodatapoint.setVisibility(View.GONE);
				}

    			break;
    	}
    }
    
    @Override
    protected void onResume(){
    	super.onResume();
    	// Registers this screen as the application's current activity on every resume.
    	SolvavoApplication.getInstance().setCurrentActivity(this);
    	
    	//m_iOrderState  0:意向 1:进行中 2:已关闭
    	SwitchOrderList(m_iOrderState);
    	m_iOrderState = 0;
    }
    
    @Override
    protected void onPause(){
    	super.onPause();
    }
    
    @Override
    protected void onDestroy(){
    	super.onDestroy();
    }
    
    private void loading(int orderState) {
    	//按订单状态得到请求编号
    	int request = INTENTIONREQUEST;
    	if (orderState == 1) {
    		request = DOINGREQUEST;
    	} else if (orderState == 2) {
    		request = EXPIREDREQUEST;
    	}
    	
    	C2sGetDemandsInfo getDemandsInfo = new C2sGetDemandsInfo();
    	getDemandsInfo.setState(String.valueOf(orderState));
    	
    	Req req = new Req("https://api.example/restful/getServices", "2",getDemandsInfo,1);
    	// The class name given here matches the S2cCustomerOrders cast applied to list items in
    	// the delete dialog.
    	Resp resp = new Resp(request, "", "com.solvavo.udo.model.s2c.S2cCustomerOrders", flowHandler);
		doBusiness(req, resp);
	}
   
    
    /**
     * List responses go to LoadingCallback.
     */
    Handler flowHandler = new Handler(new LoadingCallback());
    
    Handler delFlowHandler = new Handler() {
		public void handleMessage(android.os.Message msg) {
			// The loading dialog is dismissed first, whatever the outcome.
			dismissLoadingDialog2();

			Bundle data = msg.getData();

			int request = data.getInt("requestid");
			switch (msg.what) {
			case 1:
				if (1 == data.getInt("state")) {
					
					if(DELETEORDERREQUEST == request)
					{
						Toast.makeText(mContext, "订单删除成功!", Toast.LENGTH_SHORT).show();
						//直接再次刷新列表
						loading(viewFlag);
					}
					
				} else {
					// On a non-success state the payload under "data" is read as S2cErrorInfo, and
					// its message is shown if present.
					S2cErrorInfo result = (S2cErrorInfo) data
							.getSerializable("data");
					if(null != result)
					{
						Toast.makeText(mContext, result.getMessage(), Toast.LENGTH_SHORT).show();
					}
				}
				break;
			case 2:
				// what 2 only shows a failure toast, and no list is reloaded.
				Toast.makeText(mContext, "提交异常！", Toast.LENGTH_SHORT).show();
				break;
			default:
				break;
			}

		}
	};
	
	class LoadingCallback implements Handler.Callback{

		@Override
		public boolean handleMessage(Message msg) {
			dismissLoadingDialog2();
			
			Bundle data = msg.getData();

			// The request id routes the payload to the matching tab's field.
			int request = data.getInt("requestid");
			switch (msg.what) {
			case 1:
				if (1 == data.getInt("state")) {
					S2cCommonList commonList = (S2cCommonList) data.getSerializable("data");
					
					// A non-empty payload replaces the field; the old list is cleared first, so an
					// adapter still holding the old object shows nothing until fillData binds the
					// new one.
					if (commonList != null && commonList.getParamInfList() != null && commonList.getParamInfList().size() > 0) {
						ll_nodatapoint.setVisibility(View.GONE);
						if (INTENTIONREQUEST == request) {
							if(intentionCommonList != null){
								intentionCommonList.getParamInfList().clear();
							}
							intentionCommonList = (S2cCommonList) data.getSerializable("data");
							
						} else if (DOINGREQUEST == request) {
							if(doingCommonList != null){
								doingCommonList.getParamInfList().clear();
							}
							doingCommonList = (S2cCommonList) data.getSerializable("data");
							
						} else if (EXPIREDREQUEST == request) {
							if(expiredCommonList != null){
								expiredCommonList.getParamInfList().clear();
							}
							expiredCommonList = (S2cCommonList) data.getSerializable("data");
						
						}
					} else {
						//没有数据时清空对应列表，显示无数据提示
						ll_nodatapoint.setVisibility(View.VISIBLE);
						if (INTENTIONREQUEST == request) {
							if(intentionCommonList != null){
								intentionCommonList.getParamInfList().clear();
							}
						} else if (DOINGREQUEST == request) {
							if(doingCommonList != null){
								doingCommonList.getParamInfList().clear();
							}
						} else if (EXPIREDREQUEST == request) {
							if(expiredCommonList != null){
								expiredCommonList.getParamInfList().clear();
							}
						}
					}
					
					// fillData runs after both the non-empty and the empty branch, but not on an
					// error state.
					fillData(request);

				} else {
					S2cErrorInfo result = (S2cErrorInfo) data.getSerializable("data");
					if(null != result)
					{
						Toast.makeText(mContext, result.getMessage(), Toast.LENGTH_SHORT).show();

					}
				}
				
				// All three lists end their refresh because the callback does not track which list
				// was pulled.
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
			// what 3 only stops the refresh indicators, with no toast and no data change.
			case 3:
				
				lv_intentionOrderlist.onRefreshComplete();
    		    lv_doingOrderList.onRefreshComplete();
    			lv_expiredOrderList.onRefreshComplete();
				break;
			}
			// Returning false lets the Handler's own handleMessage also run after this callback.
			return false;
		}
		
	}
    

	/**
	 * Builds a new adapter from the stored list whenever it has rows; otherwise it only notifies
	 * an existing adapter, whose list was cleared in place. If no adapter exists yet, nothing is
	 * bound.
	 */
	private void fillData(int request) {
		switch (request) {
		case INTENTIONREQUEST:
			if (intentionCommonList != null && intentionCommonList.getParamInfList().size() > 0) {
				intentionAdapter = new CustomerOrderListIntentionAdapter(CustomerOrdersActivity.this, intentionCommonList);
				lv_intentionOrderlist.setAdapter(intentionAdapter);
			} else {
				if (intentionAdapter != null) {
					intentionAdapter.notifyDataSetChanged();
				}
			}
			break;

		case DOINGREQUEST:
			if (doingCommonList != null && doingCommonList.getParamInfList().size() > 0) {
				// The doing and closed adapters receive handlers so they can ask this screen to
				// reload or open details.
				doingAdapter = new CustomerDoingOrderListAdapter(this,doingCommonList,doingHandler);
				lv_doingOrderList.setAdapter(doingAdapter);
			} else {
				if (doingAdapter != null) {
					doingAdapter.notifyDataSetChanged();
				}
			}
			break;

		case EXPIREDREQUEST:
			if (expiredCommonList != null && expiredCommonList.getParamInfList().size() > 0) {
				expiredAdapter = new CustomerExpiredOrderListAdapter(this, expiredCommonList,expiredHandler);
				lv_expiredOrderList.setAdapter(expiredAdapter);
			} else {
				// Reached when the closed list became empty, for example after its last order was
				// deleted.
				Log.e("LEO" , "del last");
				if (expiredAdapter != null) {
					expiredAdapter.notifyDataSetChanged();
				}
			}
			break;

		default:
			break;
		}

	}
	
	//进行中列表的回调：1 刷新列表，2 打开订单详情
	public Handler doingHandler = new Handler() {
     
		// what 1 reloads the doing list, what 2 opens the order detail screen with the message's
		// bundle, and other values are ignored.
		public void handleMessage(Message msg) {
			  if (msg.what==1){
				  loading(1);
			  }else if(msg.what==2){
				  Bundle bundle = msg.getData();
    	
			      Intent intent = new Intent(mContext, OrderActivity.class);
			      intent.putExtras(bundle);
			      // Request code 20002 routes the detail screen's result back to onActivityResult.
			      startActivityForResult(intent, 20002);
			      
			  }
		}
	};
	
	Handler expiredHandler = new Handler(){
		public void handleMessage(Message msg) {
			// Any message from the closed-list adapter reloads that list, whatever its what value.
			loading(2);
		}
	};
    
}
