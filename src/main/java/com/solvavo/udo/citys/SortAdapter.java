/*
 * Shows cities with a letter header above the first city of each initial. getPositionForSection
 * finds the first row whose sort letters start with a given character, and getView shows a header
 * only when its own row is that row. The list must therefore already be sorted by sort letters for
 * each header to appear exactly once. updateListView swaps in a new list and redraws.
 */
package com.solvavo.udo.citys;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.solvavo.udo.R;
import com.solvavo.udo.model.s2c.S2cSiteCityInfo;

import java.util.List;

/**
 * 城市列表，每个首字母的第一个城市前显示该字母
 */
public class SortAdapter extends BaseAdapter {
	private LayoutInflater inflater;
	private List<S2cSiteCityInfo> list;

	public SortAdapter(Context mContext, List<S2cSiteCityInfo> list) {
		this.inflater = LayoutInflater.from(mContext);
		this.list = list;
	}

	/**
	 * 列表数据变化时更新ListView
	 */
	public void updateListView(List<S2cSiteCityInfo> list) {
		this.list = list;
		notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		return list.size();
	}

	@Override
	public Object getItem(int position) {
		return list.get(position);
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
			convertView = inflater.inflate(R.layout.item, null);
			viewHolder.tvLetter = (TextView) convertView.findViewById(R.id.catalog);
			viewHolder.tvTitle = (TextView) convertView.findViewById(R.id.title);
			convertView.setTag(viewHolder);
		} else {
			viewHolder = (ViewHolder) convertView.getTag();
		}
		S2cSiteCityInfo cityInfo = list.get(position);
		// Example: with sort letters A, B, B, row 1 is the first B, so it shows the header "B" and
		// row 2 hides its header.
		if (position == getPositionForSection(cityInfo.getSortLetters().charAt(0))) {
			viewHolder.tvLetter.setVisibility(View.VISIBLE);
			viewHolder.tvLetter.setText(cityInfo.getSortLetters());
		} else {
			viewHolder.tvLetter.setVisibility(View.GONE);
		}
		viewHolder.tvTitle.setText(cityInfo.getFldCityname());
		return convertView;
	}

	/**
	 * 首字母第一次出现的位置，没有时返回-1
	 */
	public int getPositionForSection(int section) {
		// This is a linear scan, and getView runs it once for each row it binds.
		for (int i = 0; i < getCount(); i++) {
			// Every city needs non-empty sort letters, or charAt(0) throws.
			if (list.get(i).getSortLetters().charAt(0) == section) {
				return i;
			}
		}
		return -1;
	}

	private static class ViewHolder {
		TextView tvLetter;
		TextView tvTitle;
	}
}
