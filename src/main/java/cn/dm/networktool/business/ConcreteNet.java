/*
 * Sends one HTTP request per call on a worker thread and delivers the outcome to the caller's
 * Handler as a message. request flattens a serializable parameter object into name/value pairs by
 * reflection and checks connectivity. It then starts a NetRunnable, which calls HttpNet and posts
 * the raw result back to mNetHandler. mNetHandler runs on the thread that built this object; it
 * parses string responses with ConcreteJsonParse into the class named by s2cClassType and forwards
 * the result through callback. stop and callback share a static fair semaphore across every
 * instance, so any message that callback sends after a stop is turned into NET_RETURN_CANCEL.
 */
package cn.dm.networktool.business;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import cn.dm.networktool.business.net.HttpNet;
import cn.dm.networktool.constants.ConstNet;
import cn.dm.networktool.constants.SystemLog;
import cn.dm.networktool.util.ConcreteJsonParse;
import cn.dm.networktool.util.MyLogcat;
import cn.dm.networktool.util.Tools;

import java.io.Serializable;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.concurrent.Semaphore;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONObject;

/**
 * 接口请求类，封装基础url
 */

public class ConcreteNet {
	/**
	 * Used only when the worker returns no data, to tag the NET_RETURN_ERROR message.
	 */
	private int mRequestId = -1;
	private Handler mHandler = null;
	private boolean mCancel = false;
	private NetRunnable mHttpNet = null;
	/**
	 * Static, so one permit is shared by all instances, and fair ordering hands it out first come,
	 * first served.
	 */
	private static final Semaphore mMutex = new Semaphore(1,true);
	private String s2cClassType="";
	private String rname="";
	private String rpid="";
	private int urlType;
	private Context context;
	
	public ConcreteNet(Context context,String rname, int urlType,String s2cClassType) {
		super();
		this.context = context;
		this.rname=rname;
		this.urlType=urlType;
		this.s2cClassType=s2cClassType;
	}

	public void request(Bundle parameter, Handler handler, int requestId) {
		mHandler = handler;
		mRequestId = requestId;
		// Cleared on each call so that a stop from an earlier request does not cancel this one.
		mCancel = false;
		List<NameValuePair> params = setRequestParameter(parameter);
		Bundle par = new Bundle();
		// A null list means reflection failed; the caller then gets NET_RETURN_PARAMETER with no
		// data bundle, and no thread is started. An empty list, as when no rparams is present,
		// still sends the request.
		if (params == null) {
			par.putInt("response", ConstNet.NET_RETURN_PARAMETER);
		} else {
			// rname is passed to HttpNet unchanged as the request URL.
			par.putString("request_url", rname);//网络请求地址填写
			par.putInt("response", ConstNet.NET_RETURN_SUCCESS);
		}
		if (par.getInt("response") == ConstNet.NET_RETURN_PARAMETER) {
			Message msg = mHandler.obtainMessage();
			msg.what = par.getInt("response");
			mHandler.sendMessage(msg);
		} else {
			int netStatus = Tools.checkNetStatus(context);

			// Status 0 is treated as offline and reported as NET_RETURN_NO_CONNECT carrying the
			// request id.
			if (netStatus == 0) {
				Message msg = mHandler.obtainMessage();
				msg.what = ConstNet.NET_RETURN_NO_CONNECT;
				Bundle data = new Bundle();
				data.putInt("requestid", requestId);
				msg.setData(data);
				mHandler.sendMessage(msg);
			} else {

				par.putInt("request_type", ConstNet.RETURN_TYPE_STRING);
				par.putInt("requestid", requestId);
				// Replaces any earlier worker reference, so stop reaches only the most recent
				// thread.
				mHttpNet = new NetRunnable(par, params);
				mHttpNet.start();
			}
		}
	}
	
	
	

	protected JSONObject getSysParam() {
		JSONObject jsonObj = new JSONObject();
		return jsonObj;
	}
	
	/**
	 * Marks this instance cancelled under the shared semaphore and asks the current HttpNet to
	 * stop; results already queued for mNetHandler are then reported as NET_RETURN_CANCEL.
	 */
	public void stop() {
		try{
			mMutex.acquire();
			mCancel = true;
			if(mHttpNet!=null)
			mHttpNet.stopNet();
		}catch (Exception e) {
		}
		finally{
		mMutex.release();
		}
	}

	
	private class NetRunnable extends Thread {
		private Bundle mParameter = null;
		private HttpNet mHttp = null;
		/**
		 * Set only after the result has been posted, so stopNet does not call stop on a request
		 * that has already finished.
		 */
		private boolean mIsStop = false;
		private List<NameValuePair> mParams;
		
		public NetRunnable(Bundle parameter, List<NameValuePair> params) {
			this.mParameter = parameter;
			this.mParams = params;
		}

		public void stopNet() {
			if (!mIsStop && mHttp != null) {
				mHttp.stop();
			}
			
		}

		@Override
		public void run() {
			// With no parameter bundle, the thread only logs and posts nothing.
			if (mParameter == null) {
				SystemLog.error("AbstractNet.NetRunnable",
						"the parameter is null");
			} else {
				mHttp = new HttpNet();
				SystemLog.debug("AbstractNet", Calendar.getInstance().getTime()
						.getTime()
						+ "__" + mParameter.toString());
				Bundle response = mHttp.request(mParameter
						.getString("request_url"), mParams, mParameter
						.getInt("requestid"), mParameter.getInt("request_type"), urlType,context);
				SystemLog.debug("AbstractNet", Calendar.getInstance().getTime()
						.getTime()
						+ "__" + response.toString());
				// Copies the request type and URL onto the HttpNet result, because mNetHandler
				// needs the type to choose parsing and passes the URL on.
				response.putInt("request_type", mParameter
						.getInt("request_type"));
				String url = mParameter.getString("request_url");
				response.putString("request_url", url);

				// Posting to mNetHandler moves the rest of the handling off this worker thread
				// onto the thread that created the ConcreteNet.
				Message msg = mNetHandler.obtainMessage();
				msg.setData(response);
				mNetHandler.sendMessage(msg);
				mIsStop = true;
			}

		}
	}
	
	private void callback(Handler handler, Message msg) {
		SystemLog.debug("AbstractNet", handler.toString());
		try{
			mMutex.acquire();
			// Checked again under the semaphore, so a stop made while this message was queued
			// still turns it into NET_RETURN_CANCEL, with its data kept.
			if (mCancel) {
				msg.what = ConstNet.NET_RETURN_CANCEL;
			}
			handler.sendMessage(msg);
		}catch (Exception e) {
		}
		finally{
			mMutex.release();
		}
	}
	
	/**
	 * Wraps the text in brackets; for example, {"a":1} becomes [{"a":1}].
	 */
	protected String getJsonString(String json) {
		StringBuilder build = new StringBuilder(1000);
		build.append("[");
		build.append(json);
		build.append("]");
		return build.toString();
	}

	protected String getRequestURL() {
		StringBuilder builder = new StringBuilder(200);
		builder.append("http://203.0.113.5:18080/");
		SystemLog.debug("AbstractNet.getRequestURL", builder.toString());
		return builder.toString();
	}

	protected String getRequestURL2() {
		StringBuilder builder = new StringBuilder(200);
		builder.append("http://203.0.113.5:18080/");
		SystemLog.debug("AbstractNet.getRequestURL2", builder.toString());
		return builder.toString();
	}

	protected String getHttpsRequestURL() {
		StringBuilder builder = new StringBuilder(200);
		builder.append("http://203.0.113.5:18080/");
		SystemLog.debug("AbstractNet.getRequestURL", builder.toString());
		return builder.toString();
	}

	/**
	 * Created with no Looper argument during construction, so it handles messages on the thread
	 * that constructed this object, which must have a Looper.
	 */
	private Handler mNetHandler = new Handler() {
		public void handleMessage(android.os.Message msg) {
			Bundle data = msg.getData();
			Message msg_back = mHandler.obtainMessage();

			// A cancel seen here sends NET_RETURN_CANCEL with no data.
			if (mCancel) {
				msg_back.what = ConstNet.NET_RETURN_CANCEL;
				mHandler.sendMessage(msg_back);
			} else if (data != null) {

				int response = data.getInt("response");
				if (response == ConstNet.NET_RETURN_SUCCESS) {
					int type = data.getInt("request_type");
					// String results are parsed into a bundle and given the URL and request id;
					// other types and non-success codes are forwarded with their raw data
					// unchanged.
					if (type == ConstNet.RETURN_TYPE_STRING) {
						String returnData = data.getString("response_data");
						Bundle jsonReturn = jsonParse(returnData);
						String url = data.getString("request_url");
						jsonReturn.putString("request_url", url);
						jsonReturn.putInt("requestid", data.getInt("requestid"));
						msg_back.what = response;
						msg_back.setData(jsonReturn);
						callback(mHandler, msg_back);
					}else{
						msg_back.what = response;
						msg_back.setData(data);
						callback(mHandler, msg_back);
					}

				} else {
					msg_back.what = response;
					msg_back.setData(data);
					callback(mHandler, msg_back);
				}
				
			} else {
				MyLogcat.d("AbstractNet.nethandler",
						"return data is null");
				msg_back.what = ConstNet.NET_RETURN_ERROR;
				Bundle b = new Bundle();
				b.putInt("requestid", mRequestId);
				msg_back.setData(b);
				callback(mHandler, msg_back);
			}

		};
	};

	/**
	 * 通过反射将rparams对象的属性转换为请求参数
	 */
	protected List<NameValuePair> setRequestParameter(Bundle parameter) {
		// Reads only fields declared by the object's own class, and only those typed String,
		// Integer, Double, Boolean, Date, Short or Long; primitives and other types are skipped.
		// Each value comes from the public getter named get plus the capitalised field name. For
		// example, an Integer field userId holding 5 calls getUserId and adds the pair userId=5.
		// Null boxed values become the text null through String.valueOf.
		List<NameValuePair> params = new ArrayList<NameValuePair>();
		try{
		Serializable object = parameter.getSerializable("rparams");
		if(object!=null){
		Class<?> clz = object.getClass();
		Field[] fields = clz.getDeclaredFields();// 获得属性

		for (Field field : fields) {
			if (field.getGenericType().toString().equals(
					"class java.lang.String")) {
				Method m = object.getClass().getMethod(
						"get" + getMethodName(field.getName()));
				String val = (String) m.invoke(object);
				params.add(new BasicNameValuePair(field.getName(), val));
			} else if (field.getGenericType().toString().equals(
					"class java.lang.Integer")) {
				Method m = object.getClass().getMethod(
						"get" + getMethodName(field.getName()));
				Integer val = (Integer) m.invoke(object);
				params.add(new BasicNameValuePair(field.getName(), String
						.valueOf(val)));
			} else if (field.getGenericType().toString().equals(
					"class java.lang.Double")) {
				Method m = object.getClass().getMethod(
						"get" + getMethodName(field.getName()));
				Double val = (Double) m.invoke(object);
				params.add(new BasicNameValuePair(field.getName(), String
						.valueOf(val)));
			} else if (field.getGenericType().toString().equals(
					"class java.lang.Boolean")) {
				Method m = object.getClass().getMethod(
						"get" + getMethodName(field.getName()));
				Boolean val = (Boolean) m.invoke(object);
				params.add(new BasicNameValuePair(field.getName(), String
						.valueOf(val)));
			}else if (field.getGenericType().toString().equals(
					"class java.util.Date")) {
				Method m = object.getClass().getMethod(
						"get" + getMethodName(field.getName()));
				Date val = (Date) m.invoke(object);
				params.add(new BasicNameValuePair(field.getName(), String
						.valueOf(val)));
			}else if (field.getGenericType().toString().equals(
					"class java.lang.Short")) {
				Method m = object.getClass().getMethod(
						"get" + getMethodName(field.getName()));
				Short val = (Short) m.invoke(object);
				params.add(new BasicNameValuePair(field.getName(), String
						.valueOf(val)));
			}else if (field.getGenericType().toString().equals(
					"class java.lang.Long")) {
				Method m = object.getClass().getMethod(
						"get" + getMethodName(field.getName()));
				Long val = (Long) m.invoke(object);
				params.add(new BasicNameValuePair(field.getName(), String
						.valueOf(val)));
			}
		}
	}
		return params;
		}catch (Exception e) {
			// A missing getter or any other reflection failure makes the whole result null, which
			// request reports as NET_RETURN_PARAMETER.
			SystemLog.error("setRequestParameter", e.toString());
			return null;
		}
	}

	/**
	 * The parse target is whatever s2cClassType holds when the response is handled, not when the
	 * request was sent.
	 */
	protected Bundle jsonParse(String jsonStr) {
		Bundle bundle=new ConcreteJsonParse().parse(jsonStr, s2cClassType);
		return bundle;
	}

	protected String getApiId() {
		return null;
	}

	public String getS2cClassType() {
		return s2cClassType;
	}

	public void setS2cClassType(String s2cClassType) {
		this.s2cClassType = s2cClassType;
	}

	public String getRname() {
		return rname;
	}

	public void setRname(String rname) {
		this.rname = rname;
	}

	public String getRpid() {
		return rpid;
	}

	public void setRpid(String rpid) {
		this.rpid = rpid;
	}

	public int getUrlType() {
		return urlType;
	}

	public void setUrlType(int urlType) {
		this.urlType = urlType;
	}
	
	
	
	
	/**
	 * Shifts the first byte from lower to upper case, so userId becomes UserId; the getter name
	 * matches only when the first character is a lowercase ASCII letter.
	 */
	private  String getMethodName(String fieldName)throws Exception{  
		  byte[] items = fieldName.getBytes();  
	        items[0] = (byte) ((char) items[0] - 'a' + 'A');  
	        return new String(items);  
	  }  
}
