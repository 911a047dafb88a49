/*
 * Bank picker list: hands bank entries to SelListAdapter and shows each one by its bank name.
 */
package com.solvavo.udo.adapter;

import android.content.Context;

import com.solvavo.udo.model.s2c.S2cBankInfo;

import java.util.List;

public class SelBankAdapter extends SelListAdapter<S2cBankInfo> {

	public SelBankAdapter(Context context, List<S2cBankInfo> datas) {
		super(context, datas);
	}

	@Override
	protected String getName(S2cBankInfo item) {
		return item.getFldBankname();
	}
}
