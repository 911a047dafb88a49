/*
 * Shows a searchable, letter-indexed list of cities and returns the tapped city to the caller.
 * initPane loads every city from CitySqliteAdapter, tags each one with a sort letter in
 * conversionData and hands the list to SortAdapter. The SideBar jumps the list to a letter. The
 * search box queries the database again and refreshes the adapter on every text change. Tapping a
 * row puts that city in the result bundle and finishes with result code 200.
 */
package com.solvavo.udo.ui;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.solvavo.udo.SolvavoApplication;
import com.solvavo.udo.R;
import com.solvavo.udo.citys.ClearEditText;
import com.solvavo.udo.citys.SideBar;
import com.solvavo.udo.citys.SortAdapter;
import com.solvavo.udo.helper.CitySqliteAdapter;
import com.solvavo.udo.model.s2c.S2cSiteCityInfo;

import java.util.ArrayList;
import java.util.List;

public class CitySelectActivity extends BaseActivity {

	private ListView sortListView;
	private SideBar sideBar;
	private TextView dialog;
	private SortAdapter adapter;
	private ClearEditText mClearEditText;
	private List<S2cSiteCityInfo> cityList;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.cityselect);

		initPane();
	}

	@Override
	protected void initPane() {
		super.initPane();
		
		tv_title_text.setText("选择城市");

		sideBar = (SideBar) findViewById(R.id.sidrbar);
		dialog = (TextView) findViewById(R.id.dialog);
		sideBar.setTextView(dialog);

		// 设置字母导航触摸监听
		sideBar.setOnTouchingLetterChangedListener(new SideBar.OnTouchingLetterChangedListener() {

			@Override
			public void onTouchingLetterChanged(String s) {
				// 该字母首次出现的位置
				int position = adapter.getPositionForSection(s.charAt(0));
				// -1 means no city has that sort letter, so the list stays where it is.
				if (position != -1) {
					sortListView.setSelection(position);
				}
			}
		});

		sortListView = (ListView) findViewById(R.id.country_lvcountry);
		sortListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {

				// Reads from the adapter rather than cityList, so the tapped row matches what is
				// shown after a filter.
				S2cSiteCityInfo cityInfo = (S2cSiteCityInfo) adapter
						.getItem(position);
				Intent intent = new Intent();
				Bundle mBundle = new Bundle();
				// The caller reads the city back under the key "S2cSiteCityInfo"; result code 200
				// marks a selection.
				mBundle.putSerializable("S2cSiteCityInfo", cityInfo);
				intent.putExtras(mBundle);
				setResult(200, intent);
				CitySelectActivity.this.finish();
			}
		});

		// The listeners above are attached before the adapter exists; they read the adapter field
		// only when fired, by which time it has been assigned below.
		cityList = CitySqliteAdapter.getInstance(mContext).findCitys();
		cityList = conversionData(cityList);

		adapter = new SortAdapter(this, cityList);
		sortListView.setAdapter(adapter);

		mClearEditText = (ClearEditText) findViewById(R.id.cityselect_cet_search);
		// 根据输入框输入值的改变来过滤搜索
		mClearEditText.addTextChangedListener(new TextWatcher() {

			@Override
			public void onTextChanged(CharSequence s, int start, int before,
					int count) {
				filterData(s.toString());
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {
			}

			@Override
			public void afterTextChanged(Editable s) {
			}
		});

	}

	/**
	 * Sets sortLetters on the given objects in place and returns them in a new list, in the same
	 * order. For example, pinyin "beijing" gives "B", and a pinyin whose upper-cased first
	 * character is not A to Z gives "#". The list is not sorted here.
	 */
	private List<S2cSiteCityInfo> conversionData(List<S2cSiteCityInfo> cityInfos) {
		List<S2cSiteCityInfo> mSortList = new ArrayList<S2cSiteCityInfo>();

		for (int i = 0; i < cityInfos.size(); i++) {
			S2cSiteCityInfo cityInfo = cityInfos.get(i);

			// 取拼音首字母作为排序字母
			String pinyin = cityInfo.getFldPinyin();
			String sortString = pinyin.substring(0, 1).toUpperCase();

			// 正则表达式，判断首字母是否是英文字母
			if (sortString.matches("[A-Z]")) {
				cityInfo.setSortLetters(sortString.toUpperCase());
			} else {
				cityInfo.setSortLetters("#");
			}

			mSortList.add(cityInfo);
		}
		return mSortList;
	}

	/**
	 * 根据输入框中的值来过滤数据并更新ListView
	 * 
	 * @param filterStr
	 */
	private void filterData(String filterStr) {
		List<S2cSiteCityInfo> filterDateList = new ArrayList<S2cSiteCityInfo>();

		// An empty box restores the full list loaded in initPane; any other text is passed to the
		// database query.
		if (TextUtils.isEmpty(filterStr)) {
			filterDateList = cityList;
		} else {
			filterDateList.clear();
			filterDateList = CitySqliteAdapter.getInstance(mContext).findCitys(
					filterStr);
		}

		// A null query result leaves the shown list unchanged.
		if (filterDateList != null) {
			// Sort letters are recomputed for each result, so every city shown has its letter set.
			filterDateList = conversionData(filterDateList);
			adapter.updateListView(filterDateList);
		}

	}

	@Override
	protected void onResume() {
		super.onResume();
		// Registers this screen as the current activity on each resume.
		SolvavoApplication.getInstance().setCurrentActivity(this);
	}

	@Override
	protected void onPause() {
		super.onPause();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
	}
}
