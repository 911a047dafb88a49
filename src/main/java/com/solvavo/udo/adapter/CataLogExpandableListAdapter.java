/*
 * Feeds a two-level expandable list of catalog entries. Groups come from the parent list in order,
 * and each group's children are looked up in the map under the parent's id converted to a string.
 * Rows are recycled through small holder objects kept in view tags. Group rows switch their arrow
 * icon according to whether the group is expanded.
 */
package com.solvavo.udo.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.solvavo.udo.R;
import com.solvavo.udo.model.s2c.S2cSiteCatalogInfo;

import java.util.List;
import java.util.Map;

public class CataLogExpandableListAdapter extends BaseExpandableListAdapter
{
	private LayoutInflater inflater;
	
	private List<S2cSiteCatalogInfo> catalogParents;
	/**
	 * Keyed by a parent's id as a String. Every parent in catalogParents needs an entry here, even
	 * an empty list, or child lookups hit a null list.
	 */
	private Map<String, List<S2cSiteCatalogInfo>>	catalogs;
	
	public CataLogExpandableListAdapter(Context context, List<S2cSiteCatalogInfo> catalogParents,
			Map<String, List<S2cSiteCatalogInfo>> catalogs)
	{
		inflater = LayoutInflater.from(context);
		this.catalogParents = catalogParents;
		this.catalogs = catalogs;
	}
	
	public int getGroupCount()
	{
		return catalogParents.size();
	}
	
	public long getGroupId(int groupPosition)
	{
		return groupPosition;
	}
	
	public Object getGroup(int groupPosition)
	{
		return catalogParents.get(groupPosition);
	}
	
	public Object getChild(int groupPosition, int childPosition)
	{
		// For a parent whose id is 12 the key is "12", and childPosition indexes into that list.
		return catalogs.get(catalogParents.get(groupPosition).getFldId() + "").get(childPosition);
	}
	
	public long getChildId(int groupPosition, int childPosition)
	{
		return childPosition;
	}
	
	public View getChildView(int groupPosition, int childPosition,
			boolean isLastChild, View convertView, ViewGroup parent)
	{
		ChildViewHolder holder;
		// A recycled row already carries its holder in its tag, so findViewById runs only when a
		// row is first inflated.
		if (convertView == null)
		{
			holder = new ChildViewHolder();
			convertView = inflater.inflate(R.layout.item_catalog_child, null);
			holder.tv_childName = (TextView) convertView
					.findViewById(R.id.item_catalog_tv_childName);
			convertView.setTag(holder);
		}
		else
		{
			holder = (ChildViewHolder) convertView.getTag();
		}

		S2cSiteCatalogInfo groupInfo = catalogs.get(catalogParents.get(
				groupPosition).getFldId() + "").get(childPosition);

		holder.tv_childName.setText(groupInfo.getFldCataname());
		return convertView;
	}
	
	public int getChildrenCount(int groupPosition)
	{
		return catalogs.get(catalogParents.get(groupPosition).getFldId() + "").size();
	}
	
	public View getGroupView(int groupPosition, boolean isExpanded,
			View convertView, ViewGroup parent)
	{
		GroupViewHolder holder;
		if (convertView == null)
		{
			holder = new GroupViewHolder();
			convertView = inflater.inflate(R.layout.item_catalog_group, null);
			holder.tv_groupName = (TextView) convertView
					.findViewById(R.id.item_catalog_tv_groupName);
			holder.iv_groupArrow = (ImageView) convertView
					.findViewById(R.id.item_catalog_iv_arrow);
			convertView.setTag(holder);
		}
		else
		{
			holder = (GroupViewHolder) convertView.getTag();
		}

		S2cSiteCatalogInfo groupInfo = catalogParents.get(groupPosition);

		holder.tv_groupName.setText(groupInfo.getFldCataname());
		// The icon is set on every bind because a recycled row keeps whatever arrow it showed
		// before.
		if (isExpanded)
		{
			holder.iv_groupArrow.setImageResource(R.drawable.icon_arrow_up);
		}
		else
		{
			holder.iv_groupArrow.setImageResource(R.drawable.icon_arrow_down);
		}
		return convertView;
	}
	
	public boolean hasStableIds()
	{
		return true;
	}
	
	public boolean isChildSelectable(int groupPosition, int childPosition)
	{
		return true;
	}

	private static class GroupViewHolder
	{
		TextView tv_groupName;
		ImageView iv_groupArrow;
	}

	private static class ChildViewHolder
	{
		TextView tv_childName;
	}

}
