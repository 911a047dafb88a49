/*
 * Runs one client request at a time through a reused ConcreteNet and turns its network results
 * into a single response message for the caller's Resp handler. doBusiness or doBusinessNoProgress
 * stores the Req and Resp and installs a fresh Mhandler. The private doBusiness then checks
 * connectivity before passing the Req data to ConcreteNet.request. Results arrive on Mhandler, go
 * through doNetMessage, and end in one of the sendRespMsg overloads. The done flag is shared
 * state: a new request raises it, and the first response sent clears it, so later network messages
 * and second responses for that request are dropped.
 */
package cn.dm.networktool.business;

import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import cn.dm.networktool.constants.ConstNet;
import cn.dm.networktool.util.ToastUtil;
import cn.dm.networktool.util.Tools;

public class Business {
	private Context context;
	private Handler mHandler;
	private Req mReq;
	private Resp mResp;
	private Context mContext;
	private boolean isShowProgress;//是否显示progress框
	/**
	 * Raised by doBusiness and lowered by sendRespMsg; while it is false, Mhandler ignores
	 * incoming messages and sendRespMsg sends nothing.
	 */
	private boolean done;//请求进行中、应答尚未发送
	/**
	 * Created on first use and then reused; its request name, URL type and response class are
	 * overwritten for each new request.
	 */
	private ConcreteNet concreteNet;
	
	
	public Business(Context context) {
		super();
		this.context = context;
		this.mContext=context.getApplicationContext();
	}
	
	private DialogInterface.OnClickListener dialogListener=new DialogInterface.OnClickListener() {
		
		@Override
		public void onClick(DialogInterface dialog, int which) {
			sendRespMsg(ConstNet.FLOW_FAIL
					, mResp.getRespId(), 1);
			
		}
	};
	
	public void doBusiness(Req req, Resp resp, Context context){
		this.mReq=req;
		this.mResp=resp;
		this.isShowProgress=true;
		
		// A new handler is made for each call and binds to the Looper of the calling thread, so
		// that thread must have one.
		mHandler= new Mhandler();
		
		doBusiness();
	}
	
	public void doBusinessNoProgress(Req req, Resp resp, Context context){
		this.mReq=req;
		this.mResp=resp;
		
		mHandler= new Mhandler();
		
		doBusiness();
	}
	
	private void doBusiness(){ 
		done=true;
		// A status of 0 from Tools.checkNetStatus counts as offline; the caller then gets
		// FLOW_NET_SETTING with arg1 0, and no request is made.
		if(!checkNet()){
			sendRespMsg(ConstNet.FLOW_NET_SETTING,
					mResp.getRespId(),0);
			return;
		}else{
			
			
			if(concreteNet==null){
				concreteNet=new ConcreteNet(context,mReq.getRequestName(),mReq.getUrlType(),mResp.getS2cClassName());
			}else{
				concreteNet.setRname(mReq.getRequestName());
				concreteNet.setUrlType(mReq.getUrlType());
				concreteNet.setS2cClassType(mResp.getS2cClassName());
			}
			
			concreteNet.request(mReq.getData(), 
					mHandler, mResp.getRespId());
		}
	}
	
	
	
	private Handler mNetdialogHandler=new Handler(){
		public void handleMessage(android.os.Message msg) {
			Bundle data = msg.getData();
			int what=msg.what;
			if(data!=null){
				switch(what){
				case 1000:
					int button=data.getInt("button");
					if(button==1){
						sendRespMsg(ConstNet.FLOW_NET_SETTING,
								mResp.getRespId(),0);
					}
					break;
				}	
			}

		};
	};
	
	private class Mhandler extends Handler{
		@Override
		public void handleMessage(Message msg) {
			if(done){
				doNetMessage(msg.what, msg.getData());	
			}
		}
	}
	
	/**
	 * 错误处理：有提示信息则显示，否则发送错误应答
	 * 
	 * @param requestid
	 *            请求Id号
	 */

	private void errorHandle(int requestid, Bundle data) {
		String messageStr = null;
		if (data != null) {
			messageStr = data.getString("pmessage");
		}

		// Falls back to the Resp's own error text when the bundle is null or has no pmessage. An
		// empty result sends FLOW_FAIL; any other text goes to showMessageDialog, and this method
		// sends no response.
		if (messageStr == null) {
			messageStr = mResp.getErrorStr();
		} 
		if (TextUtils.isEmpty(messageStr)) {
			sendRespMsg(ConstNet.FLOW_FAIL,
					mResp.getRespId(),0);
		} else {
			showMessageDialog(null, messageStr);
		}

	}
	
	
	private void showMessageDialog(String titleStr,String messageStr) {
	}
	
	private boolean commonErr(int what, Bundle data) {
		boolean bRet = true;
		int json_return = data.getInt("json_return");
		if (json_return != -1) {
			bRet = false;
			if (data.getInt("pret") == 0) {

				if (data.getInt("perror") == 3 || data.getInt("perror") == 4
						|| data.getInt("perror") == 5
						|| data.getInt("perror") == 6
						|| data.getInt("perror") == 7) {
					String messageStr = data.getString("pmessage");
					showMessageDialog(null, messageStr);
					bRet = true;
				}

			}
		}
		return bRet;
	}
	
	private void doNetMessage(int what, Bundle data) {
		// Message.getData never returns null, so a message sent without data, as for
		// NET_RETURN_PARAMETER, yields requestid 0 here.
		int requestid = data.getInt("requestid");
		switch (what) {
		case ConstNet.NET_RETURN_SUCCESS:
			try {
				Bundle rep_data = data.getBundle("response_data");
				if (rep_data != null) {
					// Success needs a parsed bundle under response_data, perrcode 0 and a request
					// id equal to the Resp's; for example, id 7 returned for a Resp with id 8
					// falls through to errorHandle.
					if (rep_data.getInt("perrcode") == 0) {
						if (requestid == mResp.getRespId()) {
							sendRespMsg(ConstNet.FLOW_SUCCESS
									,requestid, rep_data);
							return;
						}
					}
				}
				errorHandle(requestid, rep_data);
			} catch (Exception e) {
			}
			break;

		case ConstNet.NET_RETURN_NO_CONNECT:
		case ConstNet.NET_RETURN_TIMEOUT:
		case ConstNet.NET_RETURN_ERROR:
			// Connection, timeout and error results all report FLOW_FAIL under the Resp's own id
			// rather than the returned one.
			ToastUtil.getInstance(this.mContext).makeText("网络出现异常,请检查网络");
			sendRespMsg(ConstNet.FLOW_FAIL,
					mResp.getRespId(),0);
			break;

		case ConstNet.NET_RETURN_PARAMETER:
			errorHandle(requestid, data);

			break;
		default:

			break;
		}
		System.gc();
	}
	
	private void sendRespMsg(int what,int request,int isShowDialog){
		// Sends at most one response per request, because done is cleared after the first call
		// even when Resp has no handler; arg1 carries the isShowDialog value.
		if(done){
			Handler h_handler =mResp.getHandler();
			if(h_handler!=null){
				Message msg=h_handler.obtainMessage(what);
				Bundle data = new Bundle();
				data.putInt("requestid", request);
				msg.setData(data);
				msg.arg1=isShowDialog;
				msg.sendToTarget();
			}
			done=false;
		}
	}
	
	/**
	 * Reuses the result bundle itself as the message data and adds requestid to it; arg1 stays 0.
	 */
	private void sendRespMsg(int what,int request,Bundle data){
		if(done){
			Handler h_handler =mResp.getHandler();
			if(h_handler!=null){
				Message msg=h_handler.obtainMessage(what);
				data.putInt("requestid", request);
				msg.setData(data);
				msg.sendToTarget();
			}
			done=false;
			System.gc();
		}
	}
	
	
	
   private  boolean checkNet(){
		return Tools.checkNetStatus(mContext)!=0;
	}
	
}
