/*
 * Runs phone-number sign-up and then signs the new account in. Send-code asks the server for a
 * verification code and starts a 60-second countdown on the button. Submit checks the inputs,
 * hashes the password with Utils.md5 and posts the registration. Every reply lands in flowHandler,
 * which tells replies apart by the request id given to Resp. A successful registration then goes
 * through login, saved preferences and push start, the chat-account fetch and chat sign-in, and
 * finally closes the screen. userName and pw1 are filled in by signUpSubmit and read again by
 * login and by the preference writes.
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
import android.widget.Toast;

import cn.dm.networktool.business.Req;
import cn.dm.networktool.business.Resp;
import cn.dm.networktool.constants.Global;
import cn.dm.networktool.util.PreferenceHelper;

import com.baidu.android.pushservice.PushManager;
import com.solvavo.udo.SolvavoApplication;
import com.solvavo.udo.R;
import com.solvavo.udo.model.c2s.C2sLoginInfo;
import com.solvavo.udo.model.c2s.C2sRegisterInfo;
import com.solvavo.udo.model.c2s.C2sSendVCodeInfo;
import com.solvavo.udo.model.s2c.S2cErrorInfo;
import com.solvavo.udo.model.s2c.S2cGetIMUserInfo;
import com.solvavo.udo.model.s2c.S2cLoginInfo;
import com.solvavo.udo.model.s2c.S2cRegisterInfo;
import com.solvavo.udo.push.PushUtils;
import com.solvavo.udo.tools.LOG;
import com.solvavo.udo.tools.Utils;
import com.easemob.EMCallBack;
import com.easemob.chat.EMChatManager;

import java.util.Timer;
import java.util.TimerTask;

/**  
 * 注册界面
 */
public class RegisterActivity extends BaseActivity {
	
	// 展示信息的控件
	// 用户名
	private EditText et_userName;
	// 密码1
	private EditText et_password1;
	// 密码2
	private EditText et_password2;
	// 验证码
	private EditText et_vcode;
	// 发送验证码按钮
	private Button bt_sendVcode;
	// 注册按钮
	private Button bt_submit;
	
	private S2cRegisterInfo registerInfo;
	/**
	 * Set from the login reply (request 10003) and read for the user id, nickname and sex that are
	 * written to preferences.
	 */
	private S2cLoginInfo loginInfo;

	/**
	 * Created anew on every successful code request; cancelled when the countdown ends and in
	 * onDestroy.
	 */
	private TimerTask mTask;
	private Timer timer;
	
	private Context mContext;
	// 输入的第一次密码
	private String pw1;
	// 输入的用户名
	private String userName;
	
	/**
	 * Request id for the chat-account fetch, in the same id space as the literals 10001 to 10003
	 * that flowHandler switches on.
	 */
	private static final int GETIMUSERINFO = 10004;
	private static final String TAG = "RegisterActivity";
	// 验证码倒计时秒数
	private static final int TIMEOUTS = 60;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.register);
		mContext = this;
		initPane();
	}
	
	@Override
	protected void initPane() {
		super.initPane();
		tv_title_text.setText("注册");
		et_userName = (EditText) findViewById(R.id.signup_et_userName);
		et_password1 = (EditText) findViewById(R.id.signup_et_password1);
		et_password2 = (EditText) findViewById(R.id.signup_et_password2);
		et_vcode = (EditText) findViewById(R.id.signup_et_vcode);
		bt_sendVcode = (Button) findViewById(R.id.signup_bt_sendVcode);
		bt_submit = (Button) findViewById(R.id.signup_bt_submit);
		// 按钮点击事件
		bt_sendVcode.setOnClickListener(signupClick);
		bt_submit.setOnClickListener(signupClick);
	}
	
	// 按钮点击事件集合
	View.OnClickListener signupClick = new View.OnClickListener(){
		@Override
		public void onClick(View v) {
			// 发送验证码
			if (v.getId() == R.id.signup_bt_sendVcode){
				sendVcode();
			}
			// 提交
			else if(v.getId() == R.id.signup_bt_submit){
				signUpSubmit();
			}
		}
	};
	
	// 是否允许发送验证码
	private boolean sendFlag = true;
	
	// 发送验证码
	private void sendVcode() {
		// sendFlag stays false from the moment a code request goes out until it fails or the
		// countdown ends, so taps in between do nothing and show no message.
		if(sendFlag){
			// 获取输入的用户名
			userName = et_userName.getText().toString();
			// 未输入用户名，不发送
			if (TextUtils.isEmpty(userName)) {
				showToast("请输入您的手机号!!");
			} 
			// 正常情况 
			else {
				C2sSendVCodeInfo sendVCodeInfo = new C2sSendVCodeInfo();
				sendVCodeInfo.setMobile(userName);
				Req req = new Req("https://api.example/restful/captcha", "2", sendVCodeInfo, 1);
				Resp resp = new Resp(10002, "", "", flowHandler);
				// Cleared before the request is issued, so a quick second tap cannot send a second
				// code request before the first reply arrives.
				sendFlag = false;
				doBusiness(req, resp);
			}
		}
	}
	
	// 注册提交
	private void signUpSubmit() {
		// 获取输入的用户名和密码
		userName = et_userName.getText().toString();
		pw1 = et_password1.getText().toString();
		// 获取再次输入的密码
		String pw2 = et_password2.getText().toString();
		// 获取输入的验证码
		String vcode = et_vcode.getText().toString();
		
		// 未输入用户名，不提交
		if (TextUtils.isEmpty(userName)) {
			showToast("请输入您的手机号!!");
		} 
		// 未输入密码，不提交
		else if (TextUtils.isEmpty(pw1)) {
			showToast("请输入密码!!");
		} 
		// 未再次输入密码，不提交
		else if (TextUtils.isEmpty(pw2)) {
			showToast("请再次输入密码!!");
		} 
		// 两次密码不一致，不提交
		else if (!pw1.equals(pw2)) {
			showToast("两次输入的密码必须一致!!");
		} 
		// 验证码
		else if (TextUtils.isEmpty(vcode)) {
			showToast("请输入验证码!!");
		}
		// 正常情况 
		else {
			// From here on pw1 holds the hash, not the typed text; login() and the saved
			// LOGIN_USERPWD_KEY both use this hashed value.
			pw1 = Utils.md5(pw1);
			C2sRegisterInfo registerInfo = new C2sRegisterInfo();
			registerInfo.setFldMobile(userName);
			registerInfo.setFldPwd(pw1);
			registerInfo.setCaptcha(vcode);
			
			Req req = new Req("https://api.example/restful/register", "2", registerInfo, 1);
			Resp resp = new Resp(10001, "", "", flowHandler);
			doBusiness(req, resp);
		}
	}
	
	// 处理网络请求结果
	Handler flowHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			// what 1 is a reply that carries a state; what 2 is handled as a failed request and
			// reads no state.
			Bundle data = msg.getData();
			int request = data.getInt("requestid");
			switch (msg.what) {
			case 1:
				dismissLoadingDialog2();
				// On a state other than 1, the "data" entry holds an S2cErrorInfo, which showError
				// displays.
				int state = data.getInt("state");// 0错误 1 正常
				switch (request) {
				// 注册
				case 10001:
					// Success goes straight into login() with the same userName and hashed pw1
					// that were used to register.
					if(state == 1){
						Toast.makeText(RegisterActivity.this.mContext, "注册成功,正在登陆...", Toast.LENGTH_SHORT).show();
						// 登陆操作
						login();
					}else{
						showError(data);
					}
					break;
				// 发送验证码
				case 10002:
					if(state == 1){
						// 倒计时开始
						timer = new Timer();
						// 创建任务
						mTask = new TimerTask() {
							// Runs on the Timer's own thread, so it only posts what 1 to
							// timeTaskHandler, and that handler updates the button text.
							public void run() {
								Message message = new Message();
								message.what = 1;
								timeTaskHandler.sendMessage(message);
							}
						};
						// 启动任务
						timer.schedule(mTask, 1000, 1000);
					}else{
						// Re-enables the code button at once so the user can retry; no countdown
						// is started.
						sendFlag = true;
						Toast.makeText(mContext, "服务器异常，请稍后再试!!!!", Toast.LENGTH_SHORT).show();
					}
					break;
				// 登陆
				case 10003:
					if(state != 1){
						showError(data);
						break;
					}
					loginInfo = (S2cLoginInfo)data.getSerializable("data");
					// 将用户名、用户ID和密码存在SP中
					PreferenceHelper.getInstance(mContext).saveString("LOGIN_USERNAME_KEY", userName);
					PreferenceHelper.getInstance(mContext).saveLong("LOGIN_USERID_KEY", loginInfo.getId());
					// The value saved here is the hash from signUpSubmit, not the password as
					// typed.
					PreferenceHelper.getInstance(mContext).saveString("LOGIN_USERPWD_KEY", pw1);
					// 将昵称存起来
					PreferenceHelper.getInstance(mContext).saveString("NICK_NAME", loginInfo.getFldNickname());
					PreferenceHelper.getInstance(mContext).saveInt("SEX_KEY", loginInfo.getFidSex());
					// 以apikey的方式启动推送服务
					PushManager.startWork(mContext, 0, 
							PushUtils.getMetaValue(mContext, "api_key"));
					
					// The chat-account fetch starts only after the login data has been saved and
					// push has started.
					getImInfo();
					break;
					// 获取环信账号
				case GETIMUSERINFO:
					if(state != 1){
						showError(data);
						break;
					}
					S2cGetIMUserInfo imUserInfo = (S2cGetIMUserInfo)data.getSerializable("data");
					// 开始登陆聊天系统
					LOG.debug(TAG,"开始登陆聊天系统...");
					IMLogin(imUserInfo);
				}
				break;
			case 2:
				// Only a failed code request re-enables sending; failures of the other requests
				// just show the toast.
				if(request == 10002){
					sendFlag = true;
				}
				Toast.makeText(mContext, "提交异常！！", Toast.LENGTH_SHORT)
						.show();
				break;
			}
		}
	};
	
	// 显示服务器返回的错误信息
	private void showError(Bundle data){
		// If the payload is null, nothing is shown.
		S2cErrorInfo errorInfo = (S2cErrorInfo)data.getSerializable("data");
		if(errorInfo != null){
			Toast.makeText(mContext, errorInfo.getMessage(), Toast.LENGTH_SHORT).show();
		}
	}
	
	// 注册成功并登陆
	private void login(){
		C2sLoginInfo loginInfo = new C2sLoginInfo();
		loginInfo.setMobile(userName);
		loginInfo.setPwd(pw1);
		
		Req req = new Req("https://api.example/restful/login", "2", loginInfo, Global.LOGINRULTYPE);
		Resp resp = new Resp(10003, "", "com.solvavo.udo.model.s2c.S2cLoginInfo", flowHandler);
		doBusiness(req, resp);
	}
	
	// 获取环信用户信息
	private void getImInfo(){
		// This request carries no body object, unlike the register, login and code requests.
		Req req = new Req("https://api.example/restful/getIMUserInfo", "2", 1);
		Resp resp = new Resp(GETIMUSERINFO, "", "com.solvavo.udo.model.s2c.S2cGetIMUserInfo", flowHandler);
		doBusiness(req, resp);
	}
	
	/**
	 * Signs in to the chat service with the account returned by the server. Callbacks go through
	 * runOnUiThread before touching the UI.
	 */
	private void IMLogin(S2cGetIMUserInfo imUserInfo){
		final String userName = imUserInfo.getFldIMUserName();
		final String pwd = imUserInfo.getFldIMPwd();
		// 调用sdk登陆方法登陆聊天服务器
		EMChatManager.getInstance().login(userName, pwd, new EMCallBack() {
							
			// The chat credentials are stored in the application singleton before the screen is
			// closed.
			@Override
			public void onSuccess() {
				// 保存聊天账号和密码
				SolvavoApplication.getInstance().setIMUserName(userName);
				SolvavoApplication.getInstance().setIMPassword(pwd);
				RegisterActivity.this.runOnUiThread(new Runnable() {
					@Override
					public void run(){
						Log.d("main", "登陆聊天服务器成功！");
						finishHandler.sendEmptyMessage(0);
					}
				});
			}
			
			@Override
			public void onProgress(int progress, String status) {
				
			}
			
			// On failure the user stays on this screen with a toast, and nothing is retried.
			@Override
			public void onError(int code, String message) {
				Log.d("main", "登陆聊天服务器失败！");
				RegisterActivity.this.runOnUiThread(new Runnable() {
					@Override
					public void run(){
						Toast.makeText(mContext, "登陆聊天服务器失败！", Toast.LENGTH_SHORT).show();
					}
				});
			}
		});
	}
	
	/**
	 * Any message closes the screen. RESULT_CANCELED reaches only a caller that started this
	 * activity for a result.
	 */
	Handler finishHandler = new Handler(){
		public void handleMessage(Message msg) {
			setResult(RESULT_CANCELED);
			finish();
		}
	};
	
	/**
	 * Uses a plain startActivity, so the result set in finishHandler is not delivered back to this
	 * caller.
	 */
	public static void startThis(Context context){
		Intent intent = new Intent(context, RegisterActivity.class);
		context.startActivity(intent);
	}
	
	/**
	 * Counts ticks down from TIMEOUTS. With 60, the first tick (one second after scheduling) shows
	 * "59 S", and tick 59 shows "1 S".
	 */
	int timeNum = TIMEOUTS;
	// 验证码倒计时 Handle
	final Handler timeTaskHandler = new Handler() {
		public void handleMessage(Message msg) {
			switch (msg.what) {
				case 1:
					// Tick 60 finds timeNum at 1, stops the timer, restores the label, resets
					// timeNum to 60 and re-enables sending, about 60 seconds after the code
					// request succeeded.
					if (timeNum <=1) {
						sendFlag = true;
						// 释放
						timer.cancel();
						if (mTask != null) {
							mTask.cancel();
						}
						bt_sendVcode.setText("发送验证码");
						timeNum = TIMEOUTS;
					} else {
						sendFlag = false;
						timeNum--;
						bt_sendVcode.setText(timeNum + " S");
					}
					break;
				default:
					break;
			}
		}
	};
	
	public void gotk(View v){
		NoticeActivity.startThis(mContext, 1);
	}
	
	public void gomz(View v){
		NoticeActivity.startThis(mContext, 2);
	}
	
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
		// Stops pending ticks so timeTaskHandler no longer updates the button after the screen is
		// gone.
		if (timer != null) {
			timer.cancel();
		}
		super.onDestroy();
	}
}
