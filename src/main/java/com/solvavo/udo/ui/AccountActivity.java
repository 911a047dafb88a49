/*
 * Account screen that shows the user's total balance, withdrawable balance and withdrawal bank
 * card, and runs top-ups and withdrawals. Each backend call goes through doBusiness with a Resp
 * that carries a request id and flowHandler, so every reply comes back to flowHandler and is
 * routed by that id. A top-up takes two steps: the payment SDK reports its result to payHandler,
 * and only a successful payment leads to accomplishTopUp. A withdrawal also needs an order:
 * sendCaptcha comes first, and only a successful captcha reply opens showCashDialog. onResume
 * reloads all three account values each time the screen comes back to the front.
 */
package com.solvavo.udo.ui;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.view.WindowManager.LayoutParams;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.dm.networktool.business.Req;
import cn.dm.networktool.business.Resp;
import cn.dm.networktool.util.PreferenceHelper;

import com.solvavo.udo.SolvavoApplication;
import com.solvavo.udo.R;
import com.solvavo.udo.alipay.PayResult;
import com.solvavo.udo.alipay.UDoPay2;
import com.solvavo.udo.model.c2s.C2sAccomplishTopUp;
import com.solvavo.udo.model.c2s.C2sRequestCash;
import com.solvavo.udo.model.s2c.S2cAccomplishTopUp;
import com.solvavo.udo.model.s2c.S2cAccountBalanceInfo;
import com.solvavo.udo.model.s2c.S2cCanCashBalanceInfo;
import com.solvavo.udo.model.s2c.S2cCashBankInfo;
import com.solvavo.udo.model.s2c.S2cErrorInfo;
import com.solvavo.udo.model.s2c.S2cRequestCash;

import java.util.Date;

public class AccountActivity extends BaseActivity {
    
    private static final int RQF_LOGIN = 2;
    private static final int RQF_PAY = 1;
    
    /**
     * payHandler branches on these msg.what values: one is a payment result, the other a check
     * result.
     */
    private static final int SDK_PAY_FLAG = 1;
    private static final int SDK_CHECK_FLAG = 2;
    
    /**
     * Request ids travel inside each Resp and return as "requestid" in the reply bundle;
     * flowHandler uses them to decide which views to update.
     */
    private static final int GETACCOUNTBALANCEREQUEST = 10001;
    private static final int GETCANCASHBALANCEREQUEST = 10002;
    private static final int GETACCOMPLISHTOPUPREQUEST = 10003;
    private static final int GET_BANKSET_REQUEST = 10004;
    private static final int GET_CASH_REQUEST = 10005;
    private static final int GET_CAPTCHA_REQUEST = 10006;
    private TextView tv_accountBalance;
    private TextView tv_cancashBalance;
    private Button bt_recharge;
    private Button bt_refresh;
    private ImageView iv_addBank;
    private LinearLayout ll_addAccount;
    private LinearLayout ll_modifyAccount;
    private TextView tv_branch;
    private TextView tv_cardno;
    private Button bt_setting;
    private Button bt_cash;
    /**
     * Set only just before a payment starts and read back when payHandler sees success, so a
     * second top-up started before the first returns overwrites it.
     */
    private Float topUpAmount;
    
    /**
     * One listener serves all five buttons and tells them apart by view id; the add-bank icon and
     * the setting button open the same screen.
     */
    View.OnClickListener accountClickListener = new OnClickListener() {
		@Override
		public void onClick(View v) {
			if(v.getId()==R.id.account_bt_recharge){
				showMessageDialog();
			}else if(v.getId()==R.id.account_bt_refresh){
				loadData();
			}else if(v.getId()==R.id.account_iv_addBank){
				AddBankActivity.startThis(mContext);
			}else if(v.getId()==R.id.account_bt_setting){
				AddBankActivity.startThis(mContext);
			}else if(v.getId()==R.id.account_bt_cash){
				sendCaptcha();
			}
		}
	};
	/**
	 * msg.what 1 means a completed call whose "state" is 1 on success, and any other state means
	 * the bundle's "data" holds an S2cErrorInfo; msg.what 2 means the submit failed.
	 */
	Handler flowHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            Bundle data = msg.getData();
            int request = data.getInt("requestid");
            switch (msg.what) {
            case 1:
            	dismissLoadingDialog2();
                if (1 == data.getInt("state")) {
                	Log.d("LEO", data.toString());
                    if (GETACCOUNTBALANCEREQUEST == request) {
                    	//账号余额请求
                    	S2cAccountBalanceInfo accountBalanceInfo = (S2cAccountBalanceInfo) data.getSerializable("data");
                    	tv_accountBalance.setText(accountBalanceInfo.getFldBalance() + " 元");
                    } else if (GETCANCASHBALANCEREQUEST == request) {
                        //可提现余额请求
                    	S2cCanCashBalanceInfo canCashBalanceInfo = (S2cCanCashBalanceInfo) data.getSerializable("data");
                    	tv_cancashBalance.setText(canCashBalanceInfo.getFldCanCashBalance() + " 元");
                    }else if (GETACCOMPLISHTOPUPREQUEST == request){
                    	//充值返回
                    	S2cAccomplishTopUp accomplishTopUp = (S2cAccomplishTopUp) data.getSerializable("data");
                    	tv_accountBalance.setText(accomplishTopUp.getFldBalance() + " 元");
                    	tv_cancashBalance.setText(accomplishTopUp.getFldCanCashBalance() + " 元");
                    }else if(GET_BANKSET_REQUEST==request){
                    	//银行账户请求
                    	S2cCashBankInfo cashBankInfo = (S2cCashBankInfo) data.getSerializable("data");
                    	tv_branch.setText(cashBankInfo.getBankBranch());
                    	tv_cardno.setText(cashBankInfo.getCashCardNo());
                    	// Bank info arriving swaps the "add account" panel for the "modify
                    	// account" panel; nothing in this class swaps them back.
                    	ll_addAccount.setVisibility(View.GONE);
                    	ll_modifyAccount.setVisibility(View.VISIBLE);
                    }else if(GET_CASH_REQUEST==request){
                    	//提现
                    	S2cRequestCash requestCash = (S2cRequestCash) data.getSerializable("data");
                    	tv_accountBalance.setText(requestCash.getFldBalance() + " 元");
                    	tv_cancashBalance.setText(requestCash.getFldCanCashBalance() + " 元");
                    	Toast.makeText(mContext, "提现申请已提交，请耐心等候！", Toast.LENGTH_SHORT).show();
                    }else if(GET_CAPTCHA_REQUEST==request){
                    	//发送验证码
                    	Toast.makeText(mContext, "短信验证码已发出，请耐心等候！", Toast.LENGTH_SHORT).show();
                    	// The withdrawal dialog opens only after the captcha was sent, which
                    	// forces the send-captcha-then-withdraw order.
                    	showCashDialog();
                    }
                }else {
                	S2cErrorInfo errorInfo = (S2cErrorInfo) data.getSerializable("data");
                	Toast.makeText(mContext, errorInfo.getMessage(), Toast.LENGTH_SHORT).show();
                }
                break;
            case 2:
            	Toast.makeText(mContext, "提交异常！！", Toast.LENGTH_SHORT).show();
            	break;
            }
        }
    };

	@Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        
        setContentView(R.layout.account);
        initPane();
        
        
    }
    
    @Override
    protected void initPane() {
        super.initPane();
        tv_title_text.setText("账户管理");
        
        tv_accountBalance = (TextView) findViewById(R.id.account_tv_accountBalance);
        tv_cancashBalance = (TextView) findViewById(R.id.account_tv_cancashBalance);
        bt_recharge = (Button) findViewById(R.id.account_bt_recharge);
        bt_refresh = (Button) findViewById(R.id.account_bt_refresh);
		iv_addBank = (ImageView) findViewById(R.id.account_iv_addBank);
		
		bt_recharge.setOnClickListener(accountClickListener);
		bt_refresh.setOnClickListener(accountClickListener);
		iv_addBank.setOnClickListener(accountClickListener);
		
		ll_addAccount = (LinearLayout) findViewById(R.id.account_ll_addAccount);
		ll_modifyAccount = (LinearLayout) findViewById(R.id.account_ll_modifyAccount);
		
		tv_branch = (TextView) findViewById(R.id.account_tv_branch);
		tv_cardno = (TextView) findViewById(R.id.account_tv_cardno);
		
		// Until bank info loads, the add panel shows and the modify panel is INVISIBLE, so it
		// keeps its layout space; GONE later frees it.
		ll_addAccount.setVisibility(View.VISIBLE);
		ll_modifyAccount.setVisibility(View.INVISIBLE);
		bt_setting = (Button) findViewById(R.id.account_bt_setting);
		bt_setting.setOnClickListener(accountClickListener);
		bt_cash = (Button) findViewById(R.id.account_bt_cash);
		bt_cash.setOnClickListener(accountClickListener);
    }

    /**
     * Fires three independent requests, for total balance, withdrawable balance and bank card;
     * each reply updates only its own views, so they may arrive in any order.
     */
    private void loadData() {
        
        Req req = new Req("https://backend.example/restful/getAccountBalance", "1", 1);
        Resp resp = new Resp(GETACCOUNTBALANCEREQUEST, "", S2cAccountBalanceInfo.class.getName(), flowHandler);
        doBusiness(req, resp);
        
        Req req2 = new Req("https://backend.example/restful/getCanCashBalance", "1", 1);
        Resp resp2 = new Resp(GETCANCASHBALANCEREQUEST, "", S2cCanCashBalanceInfo.class.getName(), flowHandler);
        doBusiness(req2, resp2);
        
        Req req3 = new Req("https://backend.example/restful/getCashBank", "1", 1);
        Resp resp3 = new Resp(GET_BANKSET_REQUEST, "", S2cCashBankInfo.class.getName(), flowHandler);
        doBusiness(req3, resp3);
    }
    
    private void showMessageDialog(){
    	// The dialog is shown before its window content is set, because getWindow is used here to
    	// install the custom layout.
    	final AlertDialog dlg = new AlertDialog.Builder(mContext).create();
		dlg.show();
		Window window = dlg.getWindow();

		window.setFlags(LayoutParams.FLAG_ALT_FOCUSABLE_IM, LayoutParams.FLAG_ALT_FOCUSABLE_IM);
		window.clearFlags(LayoutParams.FLAG_ALT_FOCUSABLE_IM);
		window.setContentView(R.layout.dialog_style6_chongzhi);
		final EditText et = (EditText) window.findViewById(R.id.dialog_style6_chongzhi_et_amount);
		Button bt_submit = (Button) window.findViewById(R.id.dialog_style6_chongzhi_bt_submit);
		Button bt_reset = (Button) window.findViewById(R.id.dialog_style6_chongzhi_bt_reset);
		
		bt_reset.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View arg0) {
				dlg.cancel();
			}
		});
		bt_submit.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View arg0) {
				// The input is checked in three stages: an empty field shows a toast and keeps the
				// dialog open, then text that Float.parseFloat rejects (for example "abc") and
				// amounts of 0 or below are refused. "12.5" passes as 12.5f.
				String etStr = et.getText().toString();
				if(TextUtils.isEmpty(etStr)){
					Toast.makeText(mContext, "请输入充值金额!!", Toast.LENGTH_SHORT).show();
				}else{
					Float amount = 0f;
					try {
						amount = Float.parseFloat(etStr);
					} catch (Exception e) {
						Toast.makeText(mContext, "您输入的支付金额有误，请重新输入！！", Toast.LENGTH_SHORT).show();
						return;
					}
					if(amount<=0){
						Toast.makeText(mContext, "充值金额必须大于0！！", Toast.LENGTH_SHORT).show();
						return;
					}
					//支付宝支付从此
					dlg.cancel();
					
					// 设置商户订单号（不可重复）
					String pNo = String.valueOf(PreferenceHelper.getInstance(mContext).getLong("LOGIN_USERID_KEY", -1));
					Log.e("GAO",pNo);
					pNo = pNo+"-"+new Date().getTime();
					Log.e("GAO",pNo);
					if(pNo.startsWith("-1-")){
						Toast.makeText(mContext, "账户信息异常,请重新登陆!", Toast.LENGTH_SHORT).show();
						return;
					}
					// Saved so payHandler can report the same amount to the backend after the SDK
					// answers.
					topUpAmount = amount;
					UDoPay2.getUDoPay(AccountActivity.this).pay(amount, "账户充值", "客户充值", pNo, payHandler);
				}
			}
		});
    }
    
    /**
     * The Resp gets an empty class name, so a successful reply brings no payload; flowHandler only
     * shows a toast and opens the cash dialog.
     */
    public void sendCaptcha(){
    	Req req = new Req("https://backend.example/restful/sendCaptcha", "1", 1);
        Resp resp = new Resp(GET_CAPTCHA_REQUEST, "", "", flowHandler);
        doBusiness(req, resp);
    }
    
    private void showCashDialog(){
    	final AlertDialog dlg = new AlertDialog.Builder(mContext).create();
		dlg.show();
		Window window = dlg.getWindow();

		window.setFlags(LayoutParams.FLAG_ALT_FOCUSABLE_IM, LayoutParams.FLAG_ALT_FOCUSABLE_IM);
		window.clearFlags(LayoutParams.FLAG_ALT_FOCUSABLE_IM);
		window.setContentView(R.layout.dialog_style8_cash);
		final EditText et = (EditText) window.findViewById(R.id.dialog_style8_cash_et_amount);
		final EditText etCaptcha = (EditText) window.findViewById(R.id.dialog_style8_cash_et_captcha);
		Button bt_submit = (Button) window.findViewById(R.id.dialog_style8_cash_bt_submit);
		Button bt_reset = (Button) window.findViewById(R.id.dialog_style8_cash_bt_reset);
		
		bt_reset.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View arg0) {
				dlg.cancel();
			}
		});
		bt_submit.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View arg0) {
				// The captcha is checked before the amount, so an empty captcha stops the submit
				// whatever amount was typed.
				String strCaptcha = etCaptcha.getText().toString();
				if(TextUtils.isEmpty(strCaptcha)){
					Toast.makeText(mContext, "请输入短信验证码！", Toast.LENGTH_SHORT).show();
					return;
				}
				String etStr = et.getText().toString();
				if(TextUtils.isEmpty(etStr)){
					Toast.makeText(mContext, "请输入整数提现金额！", Toast.LENGTH_SHORT).show();
				}else{
					Integer amount = 0;
					try {
						// Withdrawals must be whole numbers: "12.5" fails Integer.parseInt and
						// shows the error toast, while "12" gives 12.
						amount = Integer.parseInt(etStr);
					} catch (Exception e) {
						Toast.makeText(mContext, "您输入的金额有误，请重新输入！", Toast.LENGTH_SHORT).show();
						return;
					}
					if(amount<=0){
						Toast.makeText(mContext, "金额必须大于0！", Toast.LENGTH_SHORT).show();
						return;
					}
					//提现从此
					dlg.cancel();
					
					// 设置商户订单号（不可重复）
					String pNo = String.valueOf(PreferenceHelper.getInstance(mContext).getLong("LOGIN_USERID_KEY", -1));
					Log.e("LEO",pNo);
					pNo = pNo+"-"+new Date().getTime();
					Log.e("LEO",pNo);
					if(pNo.startsWith("-1-")){
						Toast.makeText(mContext, "账户信息异常,请重新登陆!", Toast.LENGTH_SHORT).show();
						return;
					}
					C2sRequestCash requestCash = new C2sRequestCash();
					requestCash.setFldAmount(amount);
					requestCash.setFldCaptcha(strCaptcha);

			        Req req = new Req("https://backend.example/restful/requestCash", "1", requestCash, 1);
			        Resp resp = new Resp(GET_CASH_REQUEST, "", S2cRequestCash.class.getName(), flowHandler);
			        doBusiness(req, resp);
				}
			}
		});
    }
    
    /**
     * Tells the backend the payment went through, sending the amount as text and the SDK's raw
     * result string as the token; the reply updates both balances.
     */
    private void accomplishTopUp(String fldAmount,String fldToken){
    	C2sAccomplishTopUp accomplishTopUp = new C2sAccomplishTopUp();
    	accomplishTopUp.setFldAmount(fldAmount);
    	accomplishTopUp.setFldToken(fldToken);
    	
    	Req req = new Req("https://backend.example/restful/accomplishTopUp", "1", accomplishTopUp, 1);
        Resp resp = new Resp(GETACCOMPLISHTOPUPREQUEST, "", S2cAccomplishTopUp.class.getName(), flowHandler);
        doBusiness(req, resp);
        
    }
    
    Handler payHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case SDK_PAY_FLAG: {
                    // The raw result string from the SDK is parsed into status and result parts.
                    PayResult payResult = new PayResult((String) msg.obj);

                    // 支付宝返回此次支付结果及加签，建议对支付宝签名信息拿签约时支付宝提供的公钥做验签
                    payResult.getResult();

                    String resultStatus = payResult.getResultStatus();

                    // 判断resultStatus 为“9000”则代表支付成功
                    if (TextUtils.equals(resultStatus, "9000")) {
                        Toast.makeText(mContext, "支付成功", Toast.LENGTH_SHORT).show();
                        // String.valueOf on the saved Float gives, for example, "100.0" for an
                        // input of 100, and that text is sent as the amount.
                        accomplishTopUp(String.valueOf(topUpAmount), payResult.getResult());
                    } else if (TextUtils.equals(resultStatus, "8000")){
                        // “8000”代表支付结果还在等待确认
                        Toast.makeText(mContext, "支付结果确认中", Toast.LENGTH_SHORT).show();
                    } else {
                        // 其他值就可以判断为支付失败或者系统返回的错误
                    	Toast.makeText(mContext, "支付失败", Toast.LENGTH_SHORT).show();
                    }
                    break;
                }
                case SDK_CHECK_FLAG: {
                	// The check result goes straight into the toast text through string
                	// concatenation.
                	Toast.makeText(mContext, "检查结果为：" + msg.obj, Toast.LENGTH_SHORT).show();
                    break;
                }
                default:
                    break;
            }
        }
    };

    /**
     * Plain launcher that starts the screen with no extras, so every value shown comes from the
     * backend calls.
     */
    public static void startThis(Context context){
		Intent intent = new Intent(context, AccountActivity.class);
	    context.startActivity(intent);
	}
    
    @Override
    protected void onResume() {
        super.onResume();
        // Marks this screen as the application's current activity each time it comes back to the
        // front.
        SolvavoApplication.getInstance().setCurrentActivity(this);
        
        // Reloading here, rather than once in onCreate, refreshes the panels after returning from
        // AddBankActivity or from the payment flow.
        loadData();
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
