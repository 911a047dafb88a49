/*
 * Lets the user change a password. initPane wires the submit button to changePassword, which
 * checks the three fields in order. Once both new entries match, it passes the old and new values
 * through Utils.md5 and hands a request, plus a Resp bound to flowHandler, to doBusiness. The
 * reply comes back as a Message on flowHandler, which shows a toast for success, for the server's
 * error message or for a network failure.
 */
package com.solvavo.udo.ui;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import cn.dm.networktool.business.Req;
import cn.dm.networktool.business.Resp;

import com.solvavo.udo.SolvavoApplication;
import com.solvavo.udo.R;
import com.solvavo.udo.model.c2s.C2sModityPwdInfo;
import com.solvavo.udo.model.s2c.S2cErrorInfo;
import com.solvavo.udo.tools.Utils;

public class ChangePasswordActivity extends BaseActivity {

	private EditText et_oldPassword;
	private EditText et_newPassword1;
	private EditText et_newPassword2;

	private Button bt_submit;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.changepassword);

		// initPane must follow setContentView, since every findViewById in it searches the layout
		// set just above.
		initPane();
	}

	@Override
	protected void initPane() {
		super.initPane();
		
		tv_title_text.setText("修改密码");
		
		et_oldPassword = (EditText) findViewById(R.id.changepassword_et_oldpw);
		et_newPassword1 = (EditText) findViewById(R.id.changepassword_et_newpw1);
		et_newPassword2 = (EditText) findViewById(R.id.changepassword_et_newpw2);
		
		bt_submit = (Button) findViewById(R.id.changepassword_bt_submit);
		bt_submit.setOnClickListener(changePwClickListener);
	}

	View.OnClickListener changePwClickListener = new View.OnClickListener() {

		@Override
		public void onClick(View v) {
			changePassword();
		}

	};

	/**
	 * The checks run in a fixed order and stop at the first failure, so at most one toast shows.
	 * For example, a filled old field with new entries "abc" and "abd" reaches the mismatch
	 * branch. Nothing is sent unless every check passes.
	 */
	private void changePassword() {
		String oldPassword = et_oldPassword.getText().toString();
		String newPassword1 = et_newPassword1.getText().toString();
		String newPassword2 = et_newPassword2.getText().toString();

		if (TextUtils.isEmpty(oldPassword)) {
			Toast.makeText(mContext, "请输入您的密码!!", Toast.LENGTH_SHORT).show();
		} else if (TextUtils.isEmpty(newPassword1)) {
			Toast.makeText(mContext, "请输入新的密码!!", Toast.LENGTH_SHORT).show();
		} else if (TextUtils.isEmpty(newPassword2)) {
			Toast.makeText(mContext, "请再次输入新的密码!!", Toast.LENGTH_SHORT).show();
		} else if(!newPassword1.equals(newPassword2)){
			Toast.makeText(mContext, "两次输入的密码不一致!!", Toast.LENGTH_SHORT).show();
		} else {
			// Only newPassword2 is transformed and sent as the new value; this branch is reached
			// only when it equals newPassword1.
			oldPassword = Utils.md5(oldPassword);
			newPassword2 = Utils.md5(newPassword2);
			C2sModityPwdInfo pwdInfo = new C2sModityPwdInfo();
			pwdInfo.setFldPwdNew(newPassword2);
			pwdInfo.setFldPwdOld(oldPassword);
			Req reqObj = new Req(
					"https://service.example/restful/modifyPwd", "1", pwdInfo,
					2);
			// 10001 is the request id that flowHandler compares against, so it must stay in step
			// with the check in handleMessage.
			Resp respObj = new Resp(
					10001,
					"",
					"",
					flowHandler);

			// Resp carries flowHandler, so changePassword returns at once and the outcome is
			// handled later in handleMessage.
			doBusiness(reqObj, respObj);
		}
	}

	/**
	 * Receives outcome messages: msg.what selects the kind of event, and the bundle carries
	 * requestid, state and a Serializable under "data".
	 */
	Handler flowHandler = new Handler() {
		@Override
		public void handleMessage(android.os.Message msg) {
			Bundle data = msg.getData();
			int requestid = data.getInt("requestid");
			switch (msg.what) {
			case 1:
				// The loading dialog is closed before the request id is checked, so it closes for
				// any reply of this kind.
				dismissLoadingDialog2();

				if (10001 == requestid) {
					int state = data.getInt("state");
					// State 1 means success; any other state is read as an S2cErrorInfo whose
					// message is shown as is.
					if (1 == state) {
						Toast.makeText(mContext, "密码修改成功", Toast.LENGTH_SHORT).show();
					} else {
						S2cErrorInfo s2cinfo = (S2cErrorInfo) data
								.getSerializable("data");
						Toast.makeText(mContext, s2cinfo.getMessage(),
								Toast.LENGTH_SHORT).show();
					}
				}
				break;

			// 网络不可用
			case 2:
				Toast.makeText(mContext, "请检查网络！！", Toast.LENGTH_SHORT).show();
				break;

			default:
				break;
			}
		};
	};
	
	/**
	 * 启动本页面的统一方法
	 * 
	 * @param context
	 */
	public static void startThis(Context context) {
		Intent intent = new Intent(context, ChangePasswordActivity.class);
		context.startActivity(intent);
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Registers this screen as the application's current activity each time it comes to the
		// front.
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
