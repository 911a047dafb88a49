/*
 * Shared base for the single-name picker lists. It holds the items and inflates one shared row
 * layout, then writes the subclass's getName result into the row's text view. Subclasses only
 * choose which field of an item is shown.
 */
package com.solvavo.udo.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.solvavo.udo.R;

import java.util.List;

/**
 * 提现银行选择列表(省份、城市、城区、银行)：显示名称
 */
public abstract class SelListAdapter<T> extends BaseAdapter {
	private LayoutInflater inflater;
	private List<T> datas;

	public SelListAdapter(Context context, List<T> datas) {
		this.inflater = LayoutInflater.from(context);
		this.datas = datas;
	}

	/** 列表项显示的名称 */
	protected abstract String getName(T item);

	@Override
	public int getCount() {
		// The list passed to the constructor must not be null, since its size is read without a
		// check.
		return datas.size();
	}

	@Override
	public Object getItem(int position) {
		return datas.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// No ViewHolder is kept, so the name view is looked up on every bind, whether the row is
		// new or recycled.
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.sel_province_item, null);
		}
		((TextView) convertView.findViewById(R.id.sel_tv_name)).setText(getName(datas.get(position)));
		return convertView;
	}
}
