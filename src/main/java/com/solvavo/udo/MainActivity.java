package com.solvavo.udo;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.RadioGroup;
import android.widget.TextView;

import cn.dm.networktool.util.PreferenceHelper;

import com.solvavo.udo.ui.AccountActivity;
import com.solvavo.udo.ui.BaseActivity;
import com.solvavo.udo.ui.ChangePasswordActivity;
import com.solvavo.udo.ui.CouponActivity;
import com.solvavo.udo.ui.CourierOrdersActivity;
import com.solvavo.udo.ui.CustomerOrdersActivity;
import com.solvavo.udo.ui.FeedBackActivity;
import com.solvavo.udo.ui.LoginActivity;
import com.solvavo.udo.ui.UserInfoUpdataActivity;

/**
 * 说明: 主界面，底部标签栏切换“找替身、当替身、动态、设置”
 */
public class MainActivity extends BaseActivity {

	private static final int[] TAB_BUTTONS = { R.id.bottom_tabbar_rb_0, R.id.bottom_tabbar_rb_1,
			R.id.bottom_tabbar_rb_2, R.id.bottom_tabbar_rb_3 };
	private static final int[] TAB_VIEWS = { R.id.main_customer, R.id.main_courier, R.id.main_dynamic,
			R.id.main_setting };

	private RadioGroup rg_tabbar;
	private View rl_loginInfo;
	private TextView tv_nickName;
	private Button bt_loginOperate;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.main);
		rg_tabbar = (RadioGroup) findViewById(R.id.bottom_tabbar_rg);
		rg_tabbar.setOnCheckedChangeListener(tabChange);
		rg_tabbar.check(TAB_BUTTONS[getIntent().getIntExtra("flag", 0)]);

		rl_loginInfo = findViewById(R.id.main_setting_rl_loginInfo);
		tv_nickName = (TextView) findViewById(R.id.seting_tv_nickName);
		bt_loginOperate = (Button) findViewById(R.id.main_seting_bt_loginOperate);
		bt_loginOperate.setOnClickListener(settingClick);
		findViewById(R.id.main_customer).setOnClickListener(settingClick);
		findViewById(R.id.main_courier).setOnClickListener(settingClick);
		findViewById(R.id.setting_bt_updataUserInfo).setOnClickListener(settingClick);
		findViewById(R.id.setting_ll_changePassword).setOnClickListener(settingClick);
		findViewById(R.id.setting_ll_feedback).setOnClickListener(settingClick);
		findViewById(R.id.setting_ll_coupons).setOnClickListener(settingClick);
		findViewById(R.id.setting_ll_accountManager).setOnClickListener(settingClick);
		refreshLoginInfo();
	}

	private boolean isLogin() {
		return SolvavoApplication.getInstance().getIMPassword() != null;
	}

	/**
	 * 设置页显示登录信息
	 */
	private void refreshLoginInfo() {
		boolean login = isLogin();
		rl_loginInfo.setVisibility(login ? View.VISIBLE : View.GONE);
		tv_nickName.setText(PreferenceHelper.getInstance(mContext).getString("NICK_NAME", ""));
		bt_loginOperate.setText(login ? "退出登录" : "登录");
	}

	View.OnClickListener settingClick = new View.OnClickListener() {

		@Override
		public void onClick(View v) {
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
		if (resultCode == 20002) {
			refreshLoginInfo();
		}
	}

	RadioGroup.OnCheckedChangeListener tabChange = new RadioGroup.OnCheckedChangeListener() {

		@Override
		public void onCheckedChanged(RadioGroup group, int checkedId) {
			for (int i = 0; i < TAB_BUTTONS.length; i++) {
				findViewById(TAB_VIEWS[i]).setVisibility(TAB_BUTTONS[i] == checkedId ? View.VISIBLE : View.GONE);
			}
		}
	};

	@Override
	protected void onResume() {
		super.onResume();
		SolvavoApplication.getInstance().setCurrentActivity(this);
	}

	/**
	 * @param flag 显示的标签页
	 */
	public static void startActivity(Context context, int flag) {
		Intent intent = new Intent(context, MainActivity.class);
		intent.putExtra("flag", flag);
		context.startActivity(intent);
	}

	/**
	 * 返回首页
	 */
	public static void startThis(Context context) {
		Intent intent = new Intent(context, MainActivity.class);
		intent.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
		context.startActivity(intent);
	}
}
