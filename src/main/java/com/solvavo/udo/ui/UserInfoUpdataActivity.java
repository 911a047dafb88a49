/*
 * Shows a form for editing a user's nickname, mobile number and sex, filled from a profile request
 * and sent back by a second request. onCreate binds the views and listeners in initPane, then
 * loadingUserInfo hands a request tagged 10001 to doBusiness. flowHandler gets the replies to both
 * this request and the update request tagged 10002, and picks a branch by the bundle's "requestid"
 * value. The radio group listener keeps updataSexValue in step with the checked button. When the
 * submit button is tapped, updataUserInfo sends that value with the text fields. After a
 * successful update the nickname is saved to preferences, result 20002 is set and the screen
 * closes.
 */
package com.solvavo.udo.ui;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.Toast;

import cn.dm.networktool.business.Req;
import cn.dm.networktool.business.Resp;
import cn.dm.networktool.util.PreferenceHelper;

import com.solvavo.udo.SolvavoApplication;
import com.solvavo.udo.R;
import com.solvavo.udo.model.c2s.C2sUpdataUsetInfo;
import com.solvavo.udo.model.s2c.S2cErrorInfo;
import com.solvavo.udo.model.s2c.S2cUserInfo;

public class UserInfoUpdataActivity extends BaseActivity{
	private EditText et_nickName;
	private EditText et_mobile;
	private RadioGroup rg_sexgroup;
	private RadioButton rb_sex0;
	private RadioButton rb_sex1;
	private RadioButton rb_sex2;
	private Button bt_submit;
	private S2cUserInfo userInfo;
	/**
	 * Sex value sent on submit. It starts at 0 and changes only through sexGroupCheckedListener.
	 */
	private int updataSexValue;
	/**
	 * Kept as a field so the handler can save the submitted nickname once the 10002 reply arrives.
	 */
	private String nickName;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.userinfoupdata);
		initPane();
		// Runs after initPane because fillData writes into the views bound there.
		loadingUserInfo();
	}

	@Override
	protected void initPane() {
		super.initPane();
		tv_title_text.setText("修改个人资料");
		
		et_nickName=(EditText)findViewById(R.id.userinfoupdata_et_nickName);
		et_mobile=(EditText)findViewById(R.id.userinfoupdata_et_mobile);
		bt_submit=(Button)findViewById(R.id.updatauserinfo_bt_submit);
		bt_submit.setOnClickListener(updataClick);
		
		rg_sexgroup=(RadioGroup)findViewById(R.id.userinfoupdata_rg_sexgroup);
		rg_sexgroup.setOnCheckedChangeListener(sexGroupCheckedListener);
		rb_sex0=(RadioButton)findViewById(R.id.userinfoupdata_rb_sex0);
		rb_sex1=(RadioButton)findViewById(R.id.userinfoupdata_rb_sex1);
		rb_sex2=(RadioButton)findViewById(R.id.userinfoupdata_rb_sex2);
		
	}
	
	/**
	 * 请求个人资料
	 */
	private void loadingUserInfo(){
		Req req = new Req("https://service.example/restful/getUserInfo",
				"2", 1);
		// flowHandler compares "requestid" against 10001 to send this reply to fillData.
		Resp resp = new Resp(10001, "", 
				S2cUserInfo.class.getName(), flowHandler);
		doBusiness(req, resp);
	}
	
	
	private void fillData(S2cUserInfo userInfo){
		et_nickName.setText(userInfo.getFldNickname());
		et_mobile.setText(userInfo.getFldMobile());
		// Checking a button from code also fires sexGroupCheckedListener, so updataSexValue takes
		// on the loaded sex. Any value other than 0, 1 or 2 checks no button.
		setRadioButtonSexStates(userInfo.getFldSex());
		
	}
	
	/**
	 * 更新用户信息
	 */
	private void updataUserInfo(){
		nickName=et_nickName.getText().toString();
		String mobile=et_mobile.getText().toString();
		
		C2sUpdataUsetInfo	updataUsetInfo=new C2sUpdataUsetInfo();
		updataUsetInfo.setFldNickname(nickName);
		updataUsetInfo.setFldMobile(mobile);
		// Sent as a string, so a value of 2 goes out as "2".
		updataUsetInfo.setFldSex(String.valueOf(updataSexValue));
		
		Req req = new Req("https://service.example/restful/updateUserInfo",
				"2", updataUsetInfo, 1);
		// No reply class name is given. The handler reads "data" for 10002 only on failure, as an
		// S2cErrorInfo.
		Resp resp = new Resp(10002, 
				"", "", flowHandler);
		doBusiness(req, resp);
	}
	
	
	/**
	 * radiobutton选中监听
	 */
	RadioGroup.OnCheckedChangeListener sexGroupCheckedListener=new RadioGroup.OnCheckedChangeListener(){
		@Override
		public void onCheckedChanged(RadioGroup group, int checkedId) {
			// Maps each of the three button ids to 0, 1 or 2. Any other id, such as -1 when the
			// group is cleared, leaves the previous value.
			switch (checkedId) {
			case R.id.userinfoupdata_rb_sex0:
				updataSexValue=0;
				break;
			case R.id.userinfoupdata_rb_sex1:
				updataSexValue=1;
				break;
			case R.id.userinfoupdata_rb_sex2:
				updataSexValue=2;
				break;
			default:
				break;
			}
		}
	};

	/**
	 * 点击事件监听
	 */
	View.OnClickListener updataClick=new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			if(v.getId()==R.id.updatauserinfo_bt_submit){
				updataUserInfo();
			}
		}
	};
	
	/**
	 * handler 消息处理
	 */
	Handler flowHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			// Called for every message, before the switch on msg.what.
			creatDialog();
			Bundle bl = msg.getData();
			int request = bl.getInt("requestid");
			switch (msg.what) {
			// what 1 carries a reply to route by request id; what 2 only shows a failure toast.
			case 1:
				UserInfoUpdataActivity.this.dismissLoadingDialog2();
				if (10001 == request) {
					int state = bl.getInt("state");
					// State 1 means "data" holds an S2cUserInfo. Any other state means it holds an
					// S2cErrorInfo, and if that is null nothing is shown.
					if (1 == state) {
						userInfo = (S2cUserInfo) bl
								.getSerializable("data");
						fillData(userInfo);
					} else {
						S2cErrorInfo errorInfo = (S2cErrorInfo) bl
								.getSerializable("data");
						if (errorInfo != null) {
							Toast.makeText(mContext, errorInfo.getMessage(), Toast.LENGTH_SHORT)
								.show();
						}
					}
				}else if (10002 == request) {
					if (1 != bl.getInt("state")) {
						S2cErrorInfo errorInfo = (S2cErrorInfo) bl.getSerializable("data");
						if (errorInfo != null) {
							Toast.makeText(mContext, errorInfo.getMessage(), Toast.LENGTH_SHORT).show();
						}
						// Leaves the switch so that a failed update neither saves the nickname nor
						// closes the screen.
						break;
					}
					PreferenceHelper.getInstance(mContext).saveString("NICK_NAME", nickName);
					Toast.makeText(mContext, "更新成功!!", Toast.LENGTH_SHORT).show();
					// Tells a caller that started this screen for a result that the update
					// succeeded.
					setResult(20002, new Intent());
					finish();
					
				}
				break;
			case 2:
				Toast.makeText(UserInfoUpdataActivity.this,
						"提交异常！！", Toast.LENGTH_SHORT).show();
				break;
			}
		}
	};
	
	private void setRadioButtonSexStates(int state){
		switch (state) {
		case 0:
			rb_sex0.setChecked(true);
			break;
		case 1:
			rb_sex1.setChecked(true);
			break;
		case 2:
			rb_sex2.setChecked(true);
			break;
		default:
			break;
		}
	}
	
	/**
	 * Passes no extras; the profile is loaded by the request made in onCreate.
	 */
	public static void startThis(Context context){
		Intent intent=new Intent(context,UserInfoUpdataActivity.class);
		context.startActivity(intent);
	}
	
	@Override
	protected void onResume() {
		super.onResume();
		// Registers this screen as the current activity on each resume.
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
