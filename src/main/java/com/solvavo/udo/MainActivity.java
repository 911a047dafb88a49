package com.solvavo.udo;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.RadioGroup;

import com.solvavo.udo.ui.BaseActivity;

/**
 * 说明: 主界面，底部标签栏切换“找替身、当替身、动态、设置”
 */
public class MainActivity extends BaseActivity {

	private static final int[] TAB_BUTTONS = { R.id.bottom_tabbar_rb_0, R.id.bottom_tabbar_rb_1,
			R.id.bottom_tabbar_rb_2, R.id.bottom_tabbar_rb_3 };
	private static final int[] TAB_VIEWS = { R.id.main_customer, R.id.main_courier, R.id.main_dynamic,
			R.id.main_setting };

	private RadioGroup rg_tabbar;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.main);
		rg_tabbar = (RadioGroup) findViewById(R.id.bottom_tabbar_rg);
		rg_tabbar.setOnCheckedChangeListener(tabChange);
		rg_tabbar.check(TAB_BUTTONS[getIntent().getIntExtra("flag", 0)]);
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
