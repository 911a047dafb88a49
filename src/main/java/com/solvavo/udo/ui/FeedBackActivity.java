/*
 * Collects feedback text and an email address and submits them as a C2sFeedBackInfo through
 * doBusiness. The submit button calls createFeedBack, which checks both inputs before sending.
 * flowHandler handles the reply under request id 10001 and shows either a confirmation dialog or
 * the server's error message.
 */
package com.solvavo.udo.ui;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import cn.dm.networktool.business.Req;
import cn.dm.networktool.business.Resp;

import com.solvavo.udo.SolvavoApplication;
import com.solvavo.udo.R;
import com.solvavo.udo.model.c2s.C2sFeedBackInfo;
import com.solvavo.udo.model.s2c.S2cErrorInfo;

public class FeedBackActivity extends BaseActivity {
	// ----------------------------------------------------------------------------------------//
	private EditText et_content;
	private EditText et_email;
	private Button bt_submit;

	// ----------------------------------------------------------------------------------------//
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.feedback);
		initPane();
	}

	protected void initPane() {
		super.initPane();
		tv_title_text.setText("意见反馈");
		et_content = (EditText) findViewById(R.id.feedback_et_content);
		et_email = (EditText) findViewById(R.id.feedback_et_email);
		bt_submit = (Button) findViewById(R.id.feedback_bt_submit);
		bt_submit.setOnClickListener(feedbackClick);

	}

	View.OnClickListener feedbackClick = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			createFeedBack();
		}
	};

	/**
	 * 意见反馈
	 */
	private void createFeedBack() {
		String content = et_content.getText().toString();
		String email = et_email.getText().toString();
		// Content is checked before email, so when both are empty only the content prompt appears.
		// TextUtils.isEmpty does not trim, so whitespace-only text passes.
		if (TextUtils.isEmpty(content)) {
			Toast.makeText(mContext, "请输入您的反馈内容!!", Toast.LENGTH_SHORT).show();
		} else if (TextUtils.isEmpty(email)) {
			Toast.makeText(mContext, "请输入您的邮箱地址!!", Toast.LENGTH_SHORT).show();
		} else {
			C2sFeedBackInfo info = new C2sFeedBackInfo();
			info.setContent(content);
			info.setEmail(email);
			Req req = new Req("https://api.service.example/restful/createFeedBack", "2", info,
					1);
			// 10001 is the id that flowHandler compares against "requestid" to recognise this
			// reply.
			Resp resp = new Resp(10001, "", "", flowHandler);
			doBusiness(req, resp);
		}

	}

	Handler flowHandler = new Handler() {
		public void handleMessage(Message msg) {
			Bundle bundle = msg.getData();
			int requestid = bundle.getInt("requestid");
			switch (msg.what) {
			case 1:
				// The loading dialog is dismissed only for what 1. A what of 2 shows the network
				// prompt and leaves it alone.
				dismissLoadingDialog2();
				if (10001 == requestid) {
					int state = bundle.getInt("state");
					// state 1 means success. Any other state carries an S2cErrorInfo in "data",
					// and nothing is shown if that is null.
					if (1 == state) {
						showSuccessDialog();
					} else {
						S2cErrorInfo info = (S2cErrorInfo) bundle
								.getSerializable("data");
						if (null != info) {
							Toast.makeText(mContext, info.getMessage(),
									Toast.LENGTH_SHORT).show();
						}
					}
				}
				break;
			case 2:
				Toast.makeText(mContext, "请设置网络", Toast.LENGTH_SHORT).show();
				break;
			}
		}
	};

	/**
	 * 提交反馈意见dialog
	 */
	private void showSuccessDialog() {
		AlertDialog.Builder builder = new AlertDialog.Builder(
				FeedBackActivity.this);
		// The dialog is shown before its window content is swapped for the tips layout, and the
		// button is then looked up in that layout and only closes the dialog.
		final AlertDialog dlg = builder.create();
		dlg.show();
		Window window = dlg.getWindow();
		// 将布局替换在Dialog上
		window.setContentView(R.layout.dialog1_style_tips);
		Button bt_submit = (Button) window.findViewById(R.id.dialog1_bt_submit);
		bt_submit.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dlg.cancel();
			}
		});
	}

	/**
	 * Starts this screen from the given context, with no extras.
	 */
	public static void startThis(Context context) {
		Intent intent = new Intent(context, FeedBackActivity.class);
		context.startActivity(intent);
	}

	// ----------------------------------------------------------------------------------------//
	@Override
	protected void onResume() {
		super.onResume();
		// Registers this screen as the application's current activity on each resume.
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
	// ----------------------------------------------------------------------------------------//
}
