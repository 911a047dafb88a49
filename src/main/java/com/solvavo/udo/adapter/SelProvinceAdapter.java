/*
 * Province picker list built on SelListAdapter; each row shows the entry's getFldProvinceName.
 */
package com.solvavo.udo.adapter;

import android.content.Context;

import com.solvavo.udo.model.s2c.S2cSiteProvinceInfo;

import java.util.List;

public class SelProvinceAdapter extends SelListAdapter<S2cSiteProvinceInfo> {

	public SelProvinceAdapter(Context context, List<S2cSiteProvinceInfo> datas) {
		super(context, datas);
	}

	@Override
	protected String getName(S2cSiteProvinceInfo item) {
		return item.getFldProvinceName();
	}
}
