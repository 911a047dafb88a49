/*
 * Serializable holder for a list of S2cParamInf entries taken from a server reply, exposed through
 * a plain getter and setter.
 */
package cn.dm.networktool.bean.s2c;

import java.io.Serializable;
import java.util.List;

/**
 * 
 * DES:	服务器返回的列表数据
 */

public class S2cCommonList implements Serializable {

	private static final long serialVersionUID = 1L;

	private List<S2cParamInf> paramInfList;

	public List<S2cParamInf> getParamInfList() {
		return paramInfList;
	}

	public void setParamInfList(List<S2cParamInf> paramInfList) {
		this.paramInfList = paramInfList;
	}
}
