/*
 * Lists malls by name in a ListView. The list is typed as S2cParamInf, but each entry is cast to
 * S2cMallQueryInfo when its row is bound. A null list gives zero rows, and recycled rows reuse the
 * ViewHolder stored in their tag.
 */
package com.solvavo.udo.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import cn.dm.networktool.bean.s2c.S2cParamInf;

import com.solvavo.udo.R;
import com.solvavo.udo.model.s2c.S2cMallQueryInfo;

import java.util.List;

/**
 * 商家列表
 */
public class MerchantsListAdapter extends BaseAdapter {
	private LayoutInflater inflater;
	private List<S2cParamInf> mMallList;

	public MerchantsListAdapter(Context mContext, List<S2cParamInf> mallList) {
		this.inflater = LayoutInflater.from(mContext);
		this.mMallList = mallList;
	}

	@Override
	public int getCount() {
		// A null list reports zero rows, so the list shows empty instead of failing on size().
		return (mMallList != null) ? mMallList.size() : 0;
	}

	@Override
	public Object getItem(int position) {
		return mMallList.get(position);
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
			convertView = inflater.inflate(R.layout.item_site_region, null);
			viewHolder.tv_mallName = (TextView) convertView.findViewById(R.id.item_sitehot_tv_name);
			convertView.setTag(viewHolder);
		} else {
			viewHolder = (ViewHolder) convertView.getTag();
		}
		// Every entry must be an S2cMallQueryInfo, or this cast throws ClassCastException.
		viewHolder.tv_mallName.setText(((S2cMallQueryInfo) mMallList.get(position)).getFldMallname());
		return convertView;
	}

	private static class ViewHolder {
		TextView tv_mallName;
	}
}
