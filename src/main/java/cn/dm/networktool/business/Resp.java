/*
 * Holds the id, error text, target Handler and s2cClassName for one response; s2cClassName is
 * never null, because both the constructor and the setter turn null into an empty string.
 */
package cn.dm.networktool.business;

import android.os.Handler;

public class Resp {
	private int respId;	
	private String errorStr;
	private Handler handler;
	private String s2cClassName;
	
	public Resp(int respId, String errorStr,String s2cClassName,Handler handler) {
		super();
		this.respId = respId;
		this.errorStr = errorStr;

		this.handler = handler;
		// Storing "" instead of null lets callers compare or test the name without a null check.
		if(s2cClassName==null){
			this.s2cClassName="";
		}else{
			this.s2cClassName = s2cClassName;
		}
	}
	
	public Handler getHandler() {
		return handler;
	}

	public void setHandler(Handler handler) {
		this.handler = handler;
	}
	
	public String getS2cClassName() {
		return s2cClassName;
	}
	
	public void setS2cClassName(String s2cClassName) {
		if(s2cClassName==null){
			this.s2cClassName="";
		}else{
			this.s2cClassName = s2cClassName;
		}
	}


	public int getRespId() {
		return respId;
	}
	public void setRespId(int respId) {
		this.respId = respId;
	}

	public String getErrorStr() {
		return errorStr;
	}

	public void setErrorStr(String errorStr) {
		this.errorStr = errorStr;
	}
	
	
	
	
	
	
}
