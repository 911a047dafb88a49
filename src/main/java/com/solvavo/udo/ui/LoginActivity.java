/*
 * Signs a user in with a phone number and password, then signs them in to a chat server. The
 * submit button sends a login request. When it succeeds, flowHandler saves the account details in
 * preferences, starts push work and asks the server for chat credentials. When those arrive,
 * IMLogin signs in to chat, and its success callback posts to finishHandler, which sets result
 * 20002 and closes the screen. Both network replies come back through flowHandler, told apart by
 * request id: 10001 for login and 10002 for chat info.
 */
package com.solvavo.udo.ui;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import cn.dm.networktool.business.Req;
import cn.dm.networktool.business.Resp;
import cn.dm.networktool.constants.Global;
import cn.dm.networktool.util.PreferenceHelper;

import com.baidu.android.pushservice.PushManager;
import com.solvavo.udo.SolvavoApplication;
import com.solvavo.udo.R;
import com.solvavo.udo.model.c2s.C2sLoginInfo;
import com.solvavo.udo.model.s2c.S2cErrorInfo;
import com.solvavo.udo.model.s2c.S2cGetIMUserInfo;
import com.solvavo.udo.model.s2c.S2cLoginInfo;
import com.solvavo.udo.push.PushUtils;
import com.solvavo.udo.tools.LOG;
import com.solvavo.udo.tools.Utils;
import com.easemob.EMCallBack;
import com.easemob.chat.EMChatManager;
import com.ta.utdid2.android.utils.StringUtils;

/**
 * 登陆页面
 */
public class LoginActivity extends BaseActivity {

	private EditText et_userName,et_passWord;
	/**
	 * Filled by loginSubmit and read later by flowHandler when saving preferences; once a request
	 * is sent, passWord holds the MD5 hash rather than the typed text.
	 */
	private String userName,passWord;
	private TextView tv_zhuce,tv_findpw;
	private Button bt_submit;
	
	/**
	 * Login reply for request 10001, kept after the handler stores its fields.
	 */
	private S2cLoginInfo loginInfo;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.login);
		initPane();
	}

	@Override
	protected void initPane() {
		super.initPane();
		tv_title_text.setText("登录");
		
		tv_zhuce = (TextView) findViewById(R.id.login_tv_signup);
		tv_zhuce.setOnClickListener(loginClick);
		
		tv_findpw = (TextView) findViewById(R.id.login_tv_findpw);
		tv_findpw.setOnClickListener(loginClick);
		
		bt_submit = (Button) findViewById(R.id.login_bt_submit);
		bt_submit.setOnClickListener(loginClick);
		
		et_userName = (EditText) findViewById(R.id.login_et_userName);
		et_passWord = (EditText) findViewById(R.id.login_et_password);
	}
	/**
	 * Only result codes 0 and 1 close this screen, for example after returning from registration;
	 * any other result code leaves it open.
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		switch (resultCode) {
		case 0:
			finish();
			break;
		case 1:
			finish();
			break;
		}
		
	}
	
	/**
	 * One listener serves sign-up, find-password and submit, told apart by view id.
	 */
	View.OnClickListener loginClick = new View.OnClickListener() {

		@Override
		public void onClick(View v) {
			if(v.getId() == R.id.login_tv_signup){
				Intent intent = new Intent(LoginActivity.this, RegisterActivity.class);
				// Started for a result so that onActivityResult can close login when registration
				// returns.
				startActivityForResult(intent, 0);
			}else if(v.getId() == R.id.login_tv_findpw){
				ModifyPwdActivity.startThis(mContext);
			}else if(v.getId() == R.id.login_bt_submit){
				loginSubmit();
			}
		}
		
	};
	
	/**
	 * Checks the phone number before the password and stops with a toast at the first empty field.
	 * The password is hashed and the request sent only when both fields are filled.
	 */
	private void loginSubmit(){
		userName = et_userName.getText().toString();
		passWord = et_passWord.getText().toString();
		
		if(TextUtils.isEmpty(userName)){
			showToast("请输入您的手机号!!");
		}else if(TextUtils.isEmpty(passWord)){
			showToast("请输入密码!!");
		}else{
			// The hash replaces the field value, so LOGIN_USERPWD_KEY later stores this hash and
			// not the typed password.
			passWord = Utils.md5(passWord);
			
			C2sLoginInfo loginInfo = new C2sLoginInfo();
			loginInfo.setMobile(userName);
			loginInfo.setPwd(passWord);
			Req req = new Req("https://api.example/restful/login", "2", loginInfo, Global.LOGINRULTYPE);
			// Request id 10001 tags the reply so flowHandler can route it; the class name gives
			// the expected reply model.
			Resp resp = new Resp(10001, "", "com.solvavo.udo.model.s2c.S2cLoginInfo", flowHandler);
			doBusiness(req, resp);
		}
		
	}
	
	/**
	 * Receives replies for every request this screen makes. A message with what 1 is a completed
	 * reply, and state 1 marks success; what 2 shows a generic failure toast. On success,
	 * requestid picks the step: 10001 saves the account and requests chat info, 10002 signs in to
	 * chat, and 10003 requests chat info again.
	 */
	Handler flowHandler = new Handler() {
		public void handleMessage(Message msg) {
			Bundle data = msg.getData();
			int request = data.getInt("requestid");
			switch (msg.what) {
			case 1:
				dismissLoadingDialog2();
				int result = data.getInt("state");
				if (1 == result) {// data请求成功
					if(10001 == request){
						loginInfo = (S2cLoginInfo) data.getSerializable("data");
						
						Log.e("GAO", "loginSubmit userName: " + userName);
						Log.e("GAO", "loginSubmit id: " + loginInfo.getId());
						
						// User name, id and hashed password are stored before the chat step, so
						// they stay saved even if chat sign-in fails later.
						PreferenceHelper.getInstance(LoginActivity.this).saveString("LOGIN_USERNAME_KEY", userName);
						PreferenceHelper.getInstance(LoginActivity.this).saveLong("LOGIN_USERID_KEY", loginInfo.getId());
						PreferenceHelper.getInstance(LoginActivity.this).saveString("LOGIN_USERPWD_KEY", passWord);
						
						PreferenceHelper.getInstance(mContext).saveString("NICK_NAME", loginInfo.getFldNickname());
						PreferenceHelper.getInstance(mContext).saveInt("SEX_KEY", loginInfo.getFidSex());
						PreferenceHelper.getInstance(mContext).saveString("USER_HEADER_URL", loginInfo.getFldHeader());
						
						// Starts push delivery with the value PushUtils returns for api_key.
						PushManager.startWork(mContext, 0, PushUtils.getMetaValue(mContext, "api_key"));
						
						getImInfo();
					}else if(10002 == request){
						S2cGetIMUserInfo imUserInfo = (S2cGetIMUserInfo) data.getSerializable("data");
						IMLogin(imUserInfo);
					}else if(10003 == request){
						getImInfo();
					}
				} else {
					// A failed reply may carry no error model; in that case no message is shown.
					S2cErrorInfo errorInfo = (S2cErrorInfo) data.getSerializable("data");
					if (errorInfo != null) {
						Toast.makeText(mContext, errorInfo.getMessage(), Toast.LENGTH_SHORT).show();
					}
				}
				break;
			case 2:
				Toast.makeText(mContext, "提交异常！！", Toast.LENGTH_SHORT).show();
				break;
			}
		}

	};	
	
	/**
	 * 获取IM账号信息
	 */
	private void getImInfo() {
		// Request id 10002 sends the reply on to IMLogin through flowHandler; this request takes
		// no request model.
		Req req = new Req("https://api.example/restful/getIMUserInfo", "2", 1);
		Resp resp = new Resp(10002, "", "com.solvavo.udo.model.s2c.S2cGetIMUserInfo", flowHandler);
		doBusiness(req, resp);
	}
	
	/**
	 * IM登录
	 * @param imUserInfo
	 */
	private void IMLogin(S2cGetIMUserInfo imUserInfo) {
		// If either chat credential is empty, sign-in is skipped and the screen stays open with no
		// message.
		if(!StringUtils.isEmpty(imUserInfo.getFldIMUserName()) && !StringUtils.isEmpty(imUserInfo.getFldIMPwd())){
			final String userName = imUserInfo.getFldIMUserName();
			final String pwd = imUserInfo.getFldIMPwd();
			
			Log.e("LEO", "IMLogin userName: " + userName);
			
			EMChatManager.getInstance().login(userName, pwd, new EMCallBack() {

				@Override
				public void onSuccess() {
					// Credentials are stored on the application object only after the chat login
					// succeeds.
					SolvavoApplication.getInstance().setIMUserName(userName);
					SolvavoApplication.getInstance().setIMPassword(pwd);
					
					// The finish is posted through runOnUiThread and finishHandler, so setResult
					// and finish run on the main thread.
					runOnUiThread(new Runnable() {
						public void run() {
							LOG.debug("main", "登陆聊天服务器成功！");
							finishHandler.sendEmptyMessage(0);
						}
					});
				}

				@Override
				public void onProgress(int progress, String status) {
				}

				// On failure the screen stays open with a toast, and the preferences saved at step
				// 10001 remain.
				@Override
				public void onError(int code, String message) {
					LOG.debug("main", "登陆聊天服务器失败！");
					runOnUiThread(new Runnable() {
						public void run() {
							Toast.makeText(mContext, "登陆聊天服务器失败！", Toast.LENGTH_SHORT).show();
						}
					});
				}
			});
		}
	}
	
	/**
	 * Sets result 20002 with an empty intent, so a caller that started this screen for a result
	 * can tell that login completed.
	 */
	Handler finishHandler = new Handler() {
		public void handleMessage(Message msg) {
			setResult(20002, new Intent());
			finish();
		
		};
	};
	
	/**
	 * Uses plain startActivity, so no caller receives the 20002 result along this path.
	 */
	public static void startThis(Context c){
		Intent it = new Intent(c, LoginActivity.class);
		c.startActivity(it);
	}
	
	@Override
	protected void onResume() {
		super.onResume();
		// Records this screen as the application's current activity each time it comes to the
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
