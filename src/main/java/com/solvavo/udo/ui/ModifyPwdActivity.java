/*
 * Lets the user change their password. Three fields are checked in order, and only the first
 * failure shows a toast. Both passwords are then hashed with Utils.md5 and handed to doBusiness
 * with a Resp that carries flowHandler. flowHandler reads the request id and result state from
 * each message's Bundle and reports success, a server error message or a failure.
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

public class ModifyPwdActivity extends BaseActivity {
	private EditText et_oldpw;
	private EditText et_newpw1;
	private EditText et_newpw2;
	private Button bt_submit;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.setContentView(R.layout.changepwd);
		// Must run after setContentView, because findViewById returns views only from the layout
		// that is already set.
		this.initPane();
	}

	@Override
	protected void initPane() {
		super.initPane();
		tv_title_text.setText("修改密码");
		et_oldpw = (EditText) findViewById(R.id.userinfoupdata_et_oldpw);
		et_newpw1 = (EditText) findViewById(R.id.userinfoupdata_et_newpw1);
		et_newpw2 = (EditText) findViewById(R.id.userinfoupdata_et_newpw2);
		bt_submit = (Button) findViewById(R.id.modifypwd_bt_submit);
		bt_submit.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View arg0) {
				modifyPwd();
			}
		});
	}
	private void modifyPwd() {
		String oldPw = et_oldpw.getText().toString();
		String newPw1 = et_newpw1.getText().toString();
		String newPw2 = et_newpw2.getText().toString();
		// Any failed check returns without sending a request, so the submit button can simply be
		// pressed again.
		if(TextUtils.isEmpty(oldPw)){
			Toast.makeText(mContext, "请输入您现在的密码!!", Toast.LENGTH_SHORT).show();
			
		}else if(TextUtils.isEmpty(newPw1)){
			Toast.makeText(mContext, "请输入新的密码!!", Toast.LENGTH_SHORT).show();
			
		}else if(TextUtils.isEmpty(newPw2)){
			Toast.makeText(mContext, "请再次输入新的密码!!", Toast.LENGTH_SHORT).show();
			
		}else if(!newPw1.equals(newPw2)){
			Toast.makeText(mContext, "两次输入的密码不一致!!", Toast.LENGTH_SHORT).show();
		}else{
			C2sModityPwdInfo modityPwdInfo = new C2sModityPwdInfo();
			modityPwdInfo.setFldPwdOld(Utils.md5(oldPw));
			// newPw2 is hashed here, but it equals newPw1 because the mismatch branch above has
			// already ruled out any difference.
			modityPwdInfo.setFldPwdNew(Utils.md5(newPw2));
			Req req = new Req("https://api.example/restful/modifyPwd", "2", modityPwdInfo, 1);
			// request id 10001 identifies the modify-password response in flowHandler
			Resp resp = new Resp(10001, "", "", flowHandler);
			this.doBusiness(req, resp);
		}
	}
	
	public static void startThis(Context from){
		Intent intent = new Intent(from, ModifyPwdActivity.class);
		from.startActivity(intent);
	}
	
	/**
	 * Created with the no-argument Handler constructor, so messages are handled on the looper of
	 * the thread that constructs the activity.
	 */
	Handler flowHandler = new Handler() {

		public void handleMessage(Message msg) {

			Bundle data = msg.getData();
			// getInt returns 0 when "requestid" is absent, so such a message never matches 10001.
			int request = data.getInt("requestid");

			switch (msg.what) {

			// business call finished
			case 1:
				dismissLoadingDialog2();
				if ( 10001 == request ) {

					// State 1 means success. Any other state expects an S2cErrorInfo under "data",
					// and a null one shows nothing.
					if (1 == data.getInt("state")) {
						Toast.makeText(mContext, "密码修改成功!!", Toast.LENGTH_SHORT).show();
					} else {
						S2cErrorInfo errorInfo = (S2cErrorInfo) data
								.getSerializable("data");
						if (errorInfo != null) {
							Toast.makeText(mContext, errorInfo.getMessage(), Toast.LENGTH_SHORT)
									.show();
						}

					}

				}
				
				break;

			// business call failed with an exception
			case 2:
				Toast.makeText(mContext, "提交异常！！", Toast.LENGTH_SHORT).show();
				break;

			}
		}
	};
	
	@Override
	protected void onResume() {
		super.onResume();
		// Registers this screen as the application's current activity each time it comes to the
		// foreground.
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
