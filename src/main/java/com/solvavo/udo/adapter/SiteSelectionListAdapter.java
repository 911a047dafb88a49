/*
 * Shows either districts or metro lines in one ListView, chosen by the RegionType given at
 * construction. Entries share the S2cSiteSelectionCommentInfo base type, and getView casts each
 * one to the concrete type its region type implies before showing its name. A null list gives zero
 * rows, and rows are recycled through a ViewHolder in the view's tag.
 */
package com.solvavo.udo.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.solvavo.udo.R;
import com.solvavo.udo.model.s2c.S2cSiteDistrictInfo;
import com.solvavo.udo.model.s2c.S2cSiteMetroLineInfo;
import com.solvavo.udo.model.s2c.S2cSiteSelectionCommentInfo;
import com.solvavo.udo.tools.EnumTypeClass;

import java.util.List;

/**
 * 行政区或地铁线路列表
 */
public class SiteSelectionListAdapter extends BaseAdapter {
	private LayoutInflater inflater;
	private List<? extends S2cSiteSelectionCommentInfo> mSiteList;
	/**
	 * Fixed for the adapter's lifetime; it decides how every row is cast.
	 */
	private EnumTypeClass.RegionType mRegionType;

	public SiteSelectionListAdapter(Context mContext, List<? extends S2cSiteSelectionCommentInfo> siteList,
			EnumTypeClass.RegionType regionType) {
		this.inflater = LayoutInflater.from(mContext);
		this.mSiteList = siteList;
		this.mRegionType = regionType;
	}

	@Override
	public int getCount() {
		return (mSiteList != null) ? mSiteList.size() : 0;
	}

	@Override
	public Object getItem(int position) {
		return mSiteList.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder viewHolder;
		if (convertView == null) {
			viewHolder = new ViewHolder();
			convertView = inflater.inflate(R.layout.item_site_district, null);
			viewHolder.tv_name = (TextView) convertView.findViewById(R.id.item_site_tv_districtName);
			convertView.setTag(viewHolder);
		} else {
			viewHolder = (ViewHolder) convertView.getTag();
		}
		S2cSiteSelectionCommentInfo siteInfo = mSiteList.get(position);
		// METROLINE rows read the metro line name. Every other type, including LANDMARKS and DX,
		// is read as a district, so in those cases the list must hold S2cSiteDistrictInfo entries
		// or the cast throws.
		if (mRegionType == EnumTypeClass.RegionType.METROLINE) {
			viewHolder.tv_name.setText(((S2cSiteMetroLineInfo) siteInfo).getFldMetrolinename());
		} else {
			viewHolder.tv_name.setText(((S2cSiteDistrictInfo) siteInfo).getFldDisname());
		}
		return convertView;
	}

	private static class ViewHolder {
		TextView tv_name;
	}
}
