/*
 * Lists coupons in a pull-to-refresh list and returns the chosen coupon code to the caller.
 * onCreate builds the adapter over the datas list and fetches once, and each pull-down calls
 * getCoupons again. For request 10001, flowHandler copies each S2cCoupon from the reply into
 * datas, notifies the adapter and ends the refresh animation. Network failures and case 3 also end
 * the refresh. Tapping a row sends its code back with result code 200.
 */
package com.solvavo.udo.ui;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.Toast;

import cn.dm.networktool.bean.s2c.S2cCommonList;
import cn.dm.networktool.bean.s2c.S2cParamInf;
import cn.dm.networktool.business.Req;
import cn.dm.networktool.business.Resp;

import com.solvavo.udo.SolvavoApplication;
import com.solvavo.udo.R;
import com.solvavo.udo.adapter.CouponListAdapter;
import com.solvavo.udo.model.s2c.S2cCoupon;
import com.solvavo.udo.model.s2c.S2cErrorInfo;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import java.util.ArrayList;
import java.util.List;

public class CouponActivity extends BaseActivity implements AdapterView.OnItemClickListener  {

	PullToRefreshListView listView;
	CouponListAdapter adapter;
	private S2cCommonList commonList;
	/**
	 * Backs the adapter; the shown code only clears and refills it in place, so the adapter keeps
	 * reading the same list object.
	 */
	List<S2cCoupon> datas = new ArrayList<S2cCoupon>();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.coupon_list);
		initPane();
		listView = (PullToRefreshListView) findViewById(R.id.lv_coupon);
		adapter = new CouponListAdapter(this, datas);
		listView.setAdapter(adapter);
		listView.setOnItemClickListener(this);
		// With only pull-down enabled, onPullUpToRefresh just ends the refresh when there is no
		// data.
		listView.setMode(PullToRefreshBase.Mode.PULL_DOWN_TO_REFRESH);

		listView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {

			@Override
			public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
				getCoupons();
			}

			@Override
			public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
				if(datas == null || datas.size()<=0){
					listView.onRefreshComplete();
				}
			}
		});
		// Initial load; later loads come from pulling down.
		getCoupons();
	}

	@Override
	protected void initPane() {
		super.initPane();

		tv_title_text.setText("我的优惠券");
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		Log.e("LEO", "position = " + position);
		// The first list position is taken by the pull-to-refresh header, so row 1 maps to index
		// 0. The coupon is read from commonList, whose items were copied into datas in the same
		// order.
		S2cCoupon coupon = (S2cCoupon)commonList.getParamInfList().get(position-1);
		Intent intent = new Intent();
		// The caller receives the code under "coupCode" with result code 200.
		intent.putExtra("coupCode", coupon.getFldCoucode());
		setResult(200, intent);
		finish();
		
	}

	/**
	 * 启动本页面的统一方法
	 * 
	 * @param context
	 */
	public static void startThis(Context context) {
		Intent intent = new Intent(context, CouponActivity.class);
		context.startActivity(intent);
	}

	private void getCoupons() {
		Req reqObj = new Req(
				"https://service.example/restful/getCoupons",
				"1",
				1);
		// The third argument names S2cCoupon, and flowHandler casts each returned item to
		// S2cCoupon, so the two must agree.
		Resp respObj = new Resp(10001, "",
				"com.solvavo.udo.model.s2c.S2cCoupon", flowHandler);

		doBusiness(reqObj, respObj);
	}

	Handler flowHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			Bundle data = msg.getData();
			int requestid = data.getInt("requestid");
			switch (msg.what) {
			case 1:
				dismissLoadingDialog2();

				if (10001 == requestid) {
					int state = data.getInt("state");
					if (1 == state) {
						commonList = (S2cCommonList) data
								.getSerializable("data");
						// Clearing comes before the null check, so a successful reply with no list
						// empties the screen.
						datas.clear();
						if (commonList != null) {
							for (S2cParamInf paramInf : commonList
									.getParamInfList()) {
								S2cCoupon coupon = (S2cCoupon) paramInf;
								Log.d("GAO", "$" + coupon.getFldCoucode() + ","
										+ coupon.getFldValue() + "##");
								datas.add(coupon);
							}
						}
						adapter.notifyDataSetChanged();
					} else {
						S2cErrorInfo s2cinfo = (S2cErrorInfo) data
								.getSerializable("data");
						if (s2cinfo != null) {
							Toast.makeText(mContext, s2cinfo.getMessage(),
									Toast.LENGTH_SHORT).show();
						}
					}
					// Ends the pull animation whether the reply reported success or failure.
					listView.onRefreshComplete();
				}

				break;

			// 网络不可用
			case 2:
				dismissLoadingDialog2();
				listView.onRefreshComplete();
				Toast.makeText(mContext, "请检查网络！！", Toast.LENGTH_SHORT).show();
				break;

			case 3:
				// Case 3 hides the whole list instead of leaving an empty one on screen.
				listView.setVisibility(View.GONE);
				listView.onRefreshComplete();
				break;

			default:
				break;
			}
		};
	};

	@Override
	protected void onResume() {
		super.onResume();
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
