/*
 * Shared parent of every request class here; it adds only a fixed serialVersionUID on top of
 * C2sParamInf.
 */
package com.solvavo.udo.model.c2s;

import cn.dm.networktool.bean.c2s.C2sParamInf;

public class C2sBase extends C2sParamInf {
	private static final long serialVersionUID = 1L;
}
