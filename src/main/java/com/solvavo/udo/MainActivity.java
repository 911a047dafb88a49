/*
 * Main screen with four bottom tabs: each RadioButton in TAB_BUTTONS is paired by index with a
 * content view in TAB_VIEWS, and checking one shows its view and hides the other three. onCreate
 * wires the tabs and the settings clicks, fetches the charge rule and shows the login state, which
 * onActivityResult refreshes when the login or profile screen returns. Network replies arrive on
 * chargeHandler and dynamicHandler, and strollReceiver turns broadcasts from the dynamics list
 * into a prefilled publish screen.
 */
package com.solvavo.udo;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Button;
import android.widget.ListView;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.Toast;

import cn.dm.networktool.bean.s2c.S2cCommonList;
import cn.dm.networktool.bean.s2c.S2cParamInf;
import cn.dm.networktool.business.Req;
import cn.dm.networktool.business.Resp;
import cn.dm.networktool.util.PreferenceHelper;

import com.solvavo.udo.adapter.DynamicListAdapter;
import com.solvavo.udo.model.c2s.C2sCityId;
import com.solvavo.udo.model.s2c.S2cChargeInfo;
import com.solvavo.udo.model.s2c.S2cCourierOrders;
import com.solvavo.udo.model.s2c.S2cCustomerOrders;
import com.solvavo.udo.model.s2c.S2cDynamic;
import com.solvavo.udo.model.s2c.S2cErrorInfo;

import com.solvavo.udo.ui.AccountActivity;
import com.solvavo.udo.ui.BaseActivity;
import com.solvavo.udo.ui.ChangePasswordActivity;
import com.solvavo.udo.ui.CouponActivity;
import com.solvavo.udo.ui.CourierOrdersActivity;
import com.solvavo.udo.ui.CourierRepublishOrderActivity;
import com.solvavo.udo.ui.CustomerOrdersActivity;
import com.solvavo.udo.ui.CustomerRePublishOrderActivity;
import com.solvavo.udo.ui.FeedBackActivity;
import com.solvavo.udo.ui.LoginActivity;
import com.solvavo.udo.ui.UserInfoUpdataActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * 说明: 主界面，底部标签栏切换“找替身、当替身、动态、设置”
 */
public class MainActivity extends BaseActivity {

	/**
	 * Index i here must match index i in TAB_VIEWS. The "flag" extra indexes this array, so it
	 * must be 0 to 3 or onCreate throws ArrayIndexOutOfBoundsException.
	 */
	private static final int[] TAB_BUTTONS = { R.id.bottom_tabbar_rb_0, R.id.bottom_tabbar_rb_1,
			R.id.bottom_tabbar_rb_2, R.id.bottom_tabbar_rb_3 };
	private static final int[] TAB_VIEWS = { R.id.main_customer, R.id.main_courier, R.id.main_dynamic,
			R.id.main_setting };

	private RadioGroup rg_tabbar;
	private View rl_loginInfo;
	private TextView tv_nickName;
	private Button bt_loginOperate;
	private DynamicListAdapter dynamicAdapter;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.main);
		dynamicAdapter = new DynamicListAdapter(mContext, null);
		((ListView) findViewById(R.id.list_dynamic)).setAdapter(dynamicAdapter);
		// Registered once per creation and unregistered in onDestroy; RECEIVER_NOT_EXPORTED keeps
		// broadcasts from other apps from reaching it.
		IntentFilter strollFilter = new IntentFilter("ACTION.QU.GUANG.GUANG");
		strollFilter.addAction("ACTION.TI.REN.GUANG");
		registerReceiver(strollReceiver, strollFilter, RECEIVER_NOT_EXPORTED);
		rg_tabbar = (RadioGroup) findViewById(R.id.bottom_tabbar_rg);
		// The listener is set before check() so that the initial selection, when it changes the
		// checked button, runs it and applies the tab view visibility; flag defaults to 0, the
		// first tab.
		rg_tabbar.setOnCheckedChangeListener(tabChange);
		rg_tabbar.check(TAB_BUTTONS[getIntent().getIntExtra("flag", 0)]);

		rl_loginInfo = findViewById(R.id.main_setting_rl_loginInfo);
		tv_nickName = (TextView) findViewById(R.id.seting_tv_nickName);
		bt_loginOperate = (Button) findViewById(R.id.main_seting_bt_loginOperate);
		bt_loginOperate.setOnClickListener(mainClick);
		findViewById(R.id.main_customer).setOnClickListener(mainClick);
		findViewById(R.id.main_courier).setOnClickListener(mainClick);
		findViewById(R.id.setting_bt_updataUserInfo).setOnClickListener(mainClick);
		findViewById(R.id.setting_ll_changePassword).setOnClickListener(mainClick);
		findViewById(R.id.setting_ll_feedback).setOnClickListener(mainClick);
		findViewById(R.id.setting_ll_coupons).setOnClickListener(mainClick);
		findViewById(R.id.setting_ll_accountManager).setOnClickListener(mainClick);
		refreshLoginInfo();
		// Fetched once per creation without a progress dialog; chargeHandler stores the result in
		// preferences.
		loadChargeInfo();
	}

	/**
	 * Login state rests only on the application holding an IM password; null means logged out.
	 */
	private boolean isLogin() {
		return SolvavoApplication.getInstance().getIMPassword() != null;
	}

	/**
	 * 设置页显示登录信息
	 */
	private void refreshLoginInfo() {
		// The nickname is set even when logged out, but its container is hidden then; the button
		// label flips between logout and login.
		boolean login = isLogin();
		rl_loginInfo.setVisibility(login ? View.VISIBLE : View.GONE);
		tv_nickName.setText(PreferenceHelper.getInstance(mContext).getString("NICK_NAME", ""));
		bt_loginOperate.setText(login ? "退出登录" : "登录");
	}

	View.OnClickListener mainClick = new View.OnClickListener() {

		@Override
		public void onClick(View v) {
			// The login button acts on the current state. When logged in it logs out at once and
			// refreshes here; otherwise it opens LoginActivity for a result, so onActivityResult
			// refreshes once it closes.
			if (v.getId() == R.id.main_seting_bt_loginOperate) {
				if (isLogin()) {
					SolvavoApplication.getInstance().logout();
					refreshLoginInfo();
				} else {
					startActivityForResult(new Intent(mContext, LoginActivity.class), 0);
				}
			} else if (v.getId() == R.id.main_customer) {
				CustomerOrdersActivity.startThis(mContext, 0);
			} else if (v.getId() == R.id.main_courier) {
				CourierOrdersActivity.startThis(mContext, 0);
			} else if (v.getId() == R.id.setting_bt_updataUserInfo) {
				startActivityForResult(new Intent(mContext, UserInfoUpdataActivity.class), 0);
			} else if (v.getId() == R.id.setting_ll_changePassword) {
				ChangePasswordActivity.startThis(mContext);
			} else if (v.getId() == R.id.setting_ll_feedback) {
				FeedBackActivity.startThis(mContext);
			} else if (v.getId() == R.id.setting_ll_coupons) {
				CouponActivity.startThis(mContext);
			} else if (v.getId() == R.id.setting_ll_accountManager) {
				AccountActivity.startThis(mContext);
			}
		}
	};

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Every result refreshes the login panel, whatever its request or result code, so it
		// covers both LoginActivity and UserInfoUpdataActivity.
		refreshLoginInfo();
	}

	RadioGroup.OnCheckedChangeListener tabChange = new RadioGroup.OnCheckedChangeListener() {

		@Override
		public void onCheckedChanged(RadioGroup group, int checkedId) {
			// Example: checking bottom_tabbar_rb_2 makes main_dynamic visible and main_customer,
			// main_courier and main_setting gone.
			for (int i = 0; i < TAB_BUTTONS.length; i++) {
				findViewById(TAB_VIEWS[i]).setVisibility(TAB_BUTTONS[i] == checkedId ? View.VISIBLE : View.GONE);
			}
			// Dynamics are requested again on every visit to this tab, so the list follows the
			// stored city each time.
			if (checkedId == R.id.bottom_tabbar_rb_2) {
				loadDynamics();
			}
		}
	};

	/**
	 * 加载通讯服务费的计费标准，下单时按它计算服务费
	 */
	private void loadChargeInfo() {
		Req req = new Req("https://api.example/restful/getChargeInfo", "1", 1);
		Resp resp = new Resp(10002, "", S2cChargeInfo.class.getName(), chargeHandler);
		doBusinessNoProgress(req, resp);
	}

	/**
	 * Created with the activity on the main thread, so messages are handled there. Only what == 1
	 * with state 1 counts as success; any other reply is ignored, and the values stored earlier
	 * stay.
	 */
	Handler chargeHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			Bundle data = msg.getData();
			if (msg.what == 1 && data.getInt("state") == 1) {
				S2cChargeInfo charge = (S2cChargeInfo) data.getSerializable("data");
				PreferenceHelper.getInstance(mContext).saveInt("FLDUNITMINUTES", charge.getFldUnitminutes());
				PreferenceHelper.getInstance(mContext).saveInt("FLDUNITVALUE", charge.getFldUnitvalue());
			}
		}
	};

	/**
	 * 加载当前城市的动态
	 */
	private void loadDynamics() {
		C2sCityId cityId = new C2sCityId();
		// CITYID is kept as text and defaults to "1"; a non-numeric value makes Long.parseLong
		// throw.
		cityId.setFldCityID(Long.parseLong(PreferenceHelper.getInstance(mContext).getString("CITYID", "1")));
		Req req = new Req("https://api.example/restful/getDynamics", "1", cityId, 1);
		Resp resp = new Resp(10001, "", S2cDynamic.class.getName(), dynamicHandler);
		doBusinessNoProgress(req, resp);
	}

	Handler dynamicHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			Bundle data = msg.getData();
			// On success the generic list is copied into a typed one, and each item must be an
			// S2cDynamic or the cast throws. When what is 1 but state is not, the data is an
			// S2cErrorInfo whose message is toasted; other what values are dropped.
			if (msg.what == 1 && data.getInt("state") == 1) {
				List<S2cDynamic> dynamics = new ArrayList<S2cDynamic>();
				for (S2cParamInf paramInf : ((S2cCommonList) data.getSerializable("data")).getParamInfList()) {
					dynamics.add((S2cDynamic) paramInf);
				}
				dynamicAdapter.changeData(dynamics);
			} else if (msg.what == 1) {
				Toast.makeText(mContext, ((S2cErrorInfo) data.getSerializable("data")).getMessage(), Toast.LENGTH_SHORT).show();
			}
		}
	};

	/**
	 * 动态中的“去逛逛”发布找替身的订单，“替人逛”发布当替身的服务
	 */
	BroadcastReceiver strollReceiver = new BroadcastReceiver() {
		@Override
		public void onReceive(Context context, Intent intent) {
			// fldAmount defaults to 0. fldPlacetype must be present as a numeric string, because
			// Integer.parseInt throws otherwise. The other place fields are null when absent.
			short amount = (short) intent.getIntExtra("fldAmount", 0);
			String cityId = intent.getStringExtra("fldCityid");
			int placeType = Integer.parseInt(intent.getStringExtra("fldPlacetype"));
			String placeId = intent.getStringExtra("fldPlaceid");
			String placeName = intent.getStringExtra("fldPlacename");
			Bundle bundle = new Bundle();
			Intent publish;
			// Only the two registered actions arrive, so anything but ACTION.QU.GUANG.GUANG is
			// ACTION.TI.REN.GUANG. Only the customer order gets fldMinutes, defaulting to 60, and
			// each order is put under a key equal to its class name.
			if ("ACTION.QU.GUANG.GUANG".equals(intent.getAction())) {
				S2cCustomerOrders order = new S2cCustomerOrders();
				order.setFldAmount(amount);
				order.setFldMinutes((short) intent.getIntExtra("fldMinutes", 60));
				order.setFldCityid(cityId);
				order.setFldPlacetype(placeType);
				order.setFldPlaceid(placeId);
				order.setFldPlacename(placeName);
				bundle.putSerializable("S2cCustomerOrders", order);
				publish = new Intent(mContext, CustomerRePublishOrderActivity.class);
			} else {
				S2cCourierOrders order = new S2cCourierOrders();
				order.setFldAmount(amount);
				order.setFldCityid(cityId);
				order.setFldPlacetype(placeType);
				order.setFldPlaceid(placeId);
				order.setFldPlacename(placeName);
				bundle.putSerializable("S2cCourierOrders", order);
				publish = new Intent(mContext, CourierRepublishOrderActivity.class);
			}
			publish.putExtras(bundle);
			startActivity(publish);
		}
	};

	@Override
	protected void onDestroy() {
		// Keeps the registration made in onCreate paired with exactly one unregistration per
		// instance.
		unregisterReceiver(strollReceiver);
		super.onDestroy();
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Runs on every resume, including returns from child screens, so the application always
		// points at the visible main screen.
		SolvavoApplication.getInstance().setCurrentActivity(this);
	}

	/**
	 * @param flag 显示的标签页
	 */
	public static void startActivity(Context context, int flag) {
		// The flag extra is read only in onCreate, so it takes effect only when this intent
		// creates a new instance.
		Intent intent = new Intent(context, MainActivity.class);
		intent.putExtra("flag", flag);
		context.startActivity(intent);
	}

	/**
	 * 返回首页
	 */
	public static void startThis(Context context) {
		Intent intent = new Intent(context, MainActivity.class);
		// REORDER_TO_FRONT brings an existing instance forward with its current tab and state,
		// instead of stacking another; a newly created one opens on the first tab.
		intent.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
		context.startActivity(intent);
	}
}
