/*
 * Shows each region's name in one row of a list view, backed by the list it was given. Recycled
 * rows keep a holder in their tag, so the text view is looked up only once per row.
 */
package com.solvavo.udo.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.solvavo.udo.R;
import com.solvavo.udo.model.s2c.S2cSiteRegionInfo;

import java.util.List;

public class ShowRegionAdapter extends BaseAdapter {
	private LayoutInflater inflater;
	private List<S2cSiteRegionInfo> mRegionList;
	
	public ShowRegionAdapter(Context mContext, List<S2cSiteRegionInfo> regionList){
		this.inflater = LayoutInflater.from(mContext);
		this.mRegionList = regionList;
	}
	
	@Override
	public int getCount() {
		// A null list counts as empty, so the list view shows no rows instead of failing.
		return (mRegionList != null) ? mRegionList.size() : 0;
	}

	@Override
	public Object getItem(int position) {
		return mRegionList.get(position);
	}

	@Override
	public long getItemId(int position) {
		// The position doubles as the id, so an id stays with an item only while the list order is
		// unchanged.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder viewHolder;
		// With no recycled row, a new one is inflated and its holder is attached as the tag;
		// otherwise the holder is read back from that tag.
		if(convertView == null){
			viewHolder = new ViewHolder();
			convertView = inflater.inflate(R.layout.item_site_region, null);
			viewHolder.tv_regionName = (TextView) convertView.findViewById(R.id.item_sitehot_tv_name);
			convertView.setTag(viewHolder);
		}else{
			viewHolder = (ViewHolder) convertView.getTag();
		}
		
		S2cSiteRegionInfo regionInfo = mRegionList.get(position);
		viewHolder.tv_regionName.setText(regionInfo.getFldRegionname());
		
		return convertView;
	}
	
	private static class ViewHolder{
		TextView tv_regionName;
	}
}
