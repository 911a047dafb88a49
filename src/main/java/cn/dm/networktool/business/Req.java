/*
 * Carries one outgoing request: a name, an id, an integer URL type and a Bundle payload. Parameter
 * objects are stored in the Bundle under the key "rparams", so code reading getData looks them up
 * there.
 */
package cn.dm.networktool.business;

import android.os.Bundle;

import cn.dm.networktool.bean.c2s.C2sParamInf;

public class Req {
	private Bundle data;
	private String requestName;
	private String requestId;
	private int urlType;
	public Req(String requestName, String requestId,C2sParamInf data,int urlType) {
		super();
		this.requestName = requestName;
		this.requestId = requestId;
		this.urlType = urlType;
		
		Bundle b = new Bundle();
		// A null parameter object leaves the Bundle empty rather than holding a null entry under
		// "rparams".
		if(data!=null){
			b.putSerializable("rparams", data);
		}
			
		this.data = b;
	}
	
	
	public Req(String requestName, String requestId,Bundle data,int urlType) {
		super();
		this.requestName = requestName;
		this.requestId = requestId;
		this.urlType = urlType;
		// The Bundle is kept as passed, so a null argument makes getData return null.
		this.data = data;
	}

	public Req(String requestName, String requestId,int urlType) {
		super();
		this.requestName = requestName;
		this.requestId = requestId;
		this.urlType = urlType;
		this.data = new Bundle();
	}
	public int getUrlType() {
		return urlType;
	}
	public void setUrlType(int urlType) {
		this.urlType = urlType;
	}
	public String getRequestName() {
		return requestName;
	}
	public void setRequestName(String requestName) {
		this.requestName = requestName;
	}
	public String getRequestId() {
		return requestId;
	}
	public void setRequestId(String requestId) {
		this.requestId = requestId;
	}
	public Bundle getData() {
		return data;
	}

	public void setData(Bundle data) {
		this.data = data;
	}
	
	public void setData(C2sParamInf data) {
		// Replaces the whole payload, dropping any other keys in the previous Bundle; unlike the
		// constructor, a null argument is still stored under "rparams".
		Bundle b = new Bundle();
		b.putSerializable("rparams", data);
		this.data = b;
	}

	
	
}
