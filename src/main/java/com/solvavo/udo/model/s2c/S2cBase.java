/*
 * Shared parent of every s2c payload class in this package, adding only a serialVersionUID; Java
 * looks that id up per class, so subclasses do not inherit it.
 */
package com.solvavo.udo.model.s2c;

import cn.dm.networktool.bean.s2c.S2cParamInf;

public class S2cBase extends S2cParamInf {

	private static final long serialVersionUID = 1L;

}
