/*
 * City picker list built on SelListAdapter; each row shows the name returned by the entry's
 * getFldCityname.
 */
package com.solvavo.udo.adapter;

import android.content.Context;

import com.solvavo.udo.model.s2c.S2cSiteCityInfo;

import java.util.List;

public class SelCityAdapter extends SelListAdapter<S2cSiteCityInfo> {

	public SelCityAdapter(Context context, List<S2cSiteCityInfo> datas) {
		super(context, datas);
	}

	@Override
	protected String getName(S2cSiteCityInfo item) {
		return item.getFldCityname();
	}
}
