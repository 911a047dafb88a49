/*
 * Shows fixed notice text. startThis puts the type extra that onCreate reads to choose the title
 * and the text.
 */
package com.solvavo.udo.ui;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.widget.TextView;

import com.solvavo.udo.R;

/**
 * 说明: 服务条款(1)与免责声明(2)
 */
public class NoticeActivity extends BaseActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.notice);
		initPane();
		TextView tv_content = (TextView) findViewById(R.id.notice_tv_content);
		// Only type 1 shows the terms. A missing extra also defaults to 1, and any other value,
		// not just 2, shows the disclaimer.
		if (getIntent().getIntExtra("type", 1) == 1) {
			tv_title_text.setText("服务条款");
			tv_content.setText("使用UDo即表示您同意：发布的需求与服务须真实合法，订单的费用按双方确认的金额支付，"
					+ "服务完成后由客户确认并评价。");
		} else {
			tv_title_text.setText("免责声明");
			tv_content.setText("UDo仅为客户与替身提供信息发布与撮合服务，双方在服务过程中的行为由其本人负责。");
		}
	}

	public static void startThis(Context context, int type) {
		Intent intent = new Intent(context, NoticeActivity.class);
		intent.putExtra("type", type);
		context.startActivity(intent);
	}
}
