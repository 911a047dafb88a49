/*
 * Shows the splash layout, writes a default city id and name into preferences, then after a
 * two-second pause on a background thread opens the main screen with flag 0 and closes itself.
 */
package com.solvavo.udo.ui;

import android.os.Bundle;

import cn.dm.networktool.util.PreferenceHelper;

import com.solvavo.udo.SolvavoApplication;
import com.solvavo.udo.MainActivity;
import com.solvavo.udo.R;

public class SplashActivity extends BaseActivity {
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.splash);
		initDefCity();
		new Thread() {
			public void run() {
				try {
					Thread.sleep(2000);
				} catch (Exception e) {
					gotoApp(0);
				}
				gotoApp(0);
			}
		}.start();
	}
	
	/**
	 * @Description 初始化默认城市
	 */
	private void initDefCity() {
		// Runs on every launch, so these defaults overwrite any values already stored under the
		// same keys.
		PreferenceHelper.getInstance(mContext).saveString("DEFCITYID", "1");
		PreferenceHelper.getInstance(mContext).saveString("DEFCITYNAME", "北京");
	}

	/**
	 * @Description 跳转到主程序
	 */
	private void gotoApp(int flag) {
		MainActivity.startActivity(mContext, flag);
		finish();
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Registers this screen with the application as its current activity.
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
