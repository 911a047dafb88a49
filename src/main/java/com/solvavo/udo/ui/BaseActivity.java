/*
 * Base activity for screens that share a title bar, network calls and loading feedback. onCreate
 * stores the activity as mContext, which doBusiness and the dialog methods use, so they must run
 * after it. Subclasses call initPane once their layout is set, and the back area then closes the
 * screen. Requests go to a new Business per call, optionally behind a ProgressDialog held in
 * loadingDialog2, which creatDialog and dismissLoadingDialog2 share.
 */
package com.solvavo.udo.ui;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.dm.networktool.business.Business;
import cn.dm.networktool.business.Req;
import cn.dm.networktool.business.Resp;

import com.solvavo.udo.R;

public class BaseActivity extends Activity {
	
	protected Context mContext;
	protected LinearLayout ll_back;
	protected LinearLayout ll_more;
	protected ImageView iv_back;
	protected ImageView iv_more;
	protected TextView tv_title_text;
	protected AlertDialog loadingDialog;
	protected ProgressDialog loadingDialog2;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		mContext = this;
	}
	
	/**
	 * Needs a content view that includes the title bar ids; before that, findViewById returns null
	 * and the setOnClickListener call throws.
	 */
	protected void initPane(){
		ll_back = (LinearLayout) findViewById(R.id.include_titlebar_ll_back);
		ll_more =(LinearLayout) findViewById(R.id.include_titlebar_ll_more);
		ll_back.setOnClickListener(backClick); 
		
		iv_back =(ImageView) findViewById(R.id.include_titlebar_iv_back);
		iv_more =(ImageView) findViewById(R.id.include_titlebar_iv_more);
		tv_title_text =(TextView) findViewById(R.id.include_titlebar_tv_text);
	};
	
	View.OnClickListener backClick = new View.OnClickListener() {
		
		@Override
		public void onClick(View v) {
			finish();
		}
	};
	
	/**
	 * Shows the progress dialog first; nothing here dismisses it.
	 */
	public void doBusiness(Req req, Resp resp) {
		creatDialog();
		Business business = new Business(mContext);
		business.doBusiness(req, resp, mContext);
	}
	
	public void doBusinessNoProgress(Req req, Resp resp) {
		Business business = new Business(mContext);
		business.doBusinessNoProgress(req, resp, mContext);
	}
	
	/**
	 * Reuses one dialog instance: an existing one is dismissed and shown again rather than
	 * stacked.
	 */
	protected void creatDialog() {
		if (this.loadingDialog2 == null)
		{
			this.loadingDialog2 = new ProgressDialog(mContext);
			this.loadingDialog2.show();
		}else{
			loadingDialog2.dismiss();
			loadingDialog2.show();
		}
	}
	
	/**
	 * The title is applied only when the dialog is first built; a reused dialog keeps its earlier
	 * title.
	 */
	protected void creatDialog(String t) {
		if (this.loadingDialog2 == null)
		{
			this.loadingDialog2 = new ProgressDialog(mContext);
			this.loadingDialog2.setTitle(t);
			this.loadingDialog2.show();
		}else{
			loadingDialog2.dismiss();
			loadingDialog2.show();
		}
	}
	
	/**
	 * Clearing the field makes the next creatDialog build a fresh dialog.
	 */
	public void dismissLoadingDialog2() {
		if (loadingDialog2 != null) {
			loadingDialog2.dismiss();
			loadingDialog2 = null;
		}
	}
	
	protected void showToast(String s){
		Toast.makeText(this, s, Toast.LENGTH_SHORT).show();
	}
	
	
	
}
