/*
 * District picker list built on SelListAdapter; each row's text is the district name returned by
 * getFldDisname.
 */
package com.solvavo.udo.adapter;

import android.content.Context;

import com.solvavo.udo.model.s2c.S2cSiteDistrictInfo;

import java.util.List;

public class SelDistrictAdapter extends SelListAdapter<S2cSiteDistrictInfo> {

	public SelDistrictAdapter(Context context, List<S2cSiteDistrictInfo> datas) {
		super(context, datas);
	}

	@Override
	protected String getName(S2cSiteDistrictInfo item) {
		return item.getFldDisname();
	}
}
