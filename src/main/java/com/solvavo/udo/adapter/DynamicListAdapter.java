/*
 * Binds a list of S2cDynamic items to rows of a list view and wires each row's buttons to send
 * broadcasts. The constructor and changeData both route through setData, which stores the list
 * that getCount, getItem and getView later read by position. Each getView call fills a row with a
 * round avatar, the sender name, collapsible text, up to four pictures and a time string. It then
 * attaches listeners that capture that row's item. Two of these listeners check the item's end
 * time against the clock and then broadcast an intent carrying a time window and the place fields.
 */
package com.solvavo.udo.adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.solvavo.udo.R;
import com.solvavo.udo.model.s2c.S2cDynamic;
import com.solvavo.udo.tools.TimeUtil;
import com.solvavo.udo.ui.ImageShowActivity;
import com.solvavo.udo.views.CollapsibleTextView;
import com.solvavo.udo.views.RoundImageView;
import com.solvavo.udo.views.Stroll2BtnView;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;
import java.util.List;

public class DynamicListAdapter extends BaseAdapter {
	private Context context;

	private LayoutInflater inflater;

	/**
	 * Never null once setData has run; a non-null argument is stored by reference rather than
	 * copied, so the adapter reads the caller's own list.
	 */
	private List<S2cDynamic> list;

	/**
	 * Both option sets show a placeholder drawable while loading, for an empty URI and on failure,
	 * cache on disk but not in memory, and decode as RGB_565; only the placeholder differs.
	 */
	private DisplayImageOptions headerOptions;
	private DisplayImageOptions picOptions;

	private ImageLoader imageLoader;

	public DynamicListAdapter(Context context, List<S2cDynamic> list) {
		this.context = context;
		this.inflater = LayoutInflater.from(context);
		setData(list);

		this.headerOptions = new DisplayImageOptions.Builder()
				.showImageOnLoading(R.drawable.default_avatar)
				.showImageForEmptyUri(R.drawable.default_avatar)
				.showImageOnFail(R.drawable.default_avatar).cacheInMemory(false)
				.cacheOnDisk(true).bitmapConfig(Bitmap.Config.RGB_565).build();
		this.picOptions = new DisplayImageOptions.Builder()
				.showImageOnLoading(R.drawable.default_pic)
				.showImageForEmptyUri(R.drawable.default_pic)
				.showImageOnFail(R.drawable.default_pic).cacheInMemory(false)
				.cacheOnDisk(true).bitmapConfig(Bitmap.Config.RGB_565).build();
		imageLoader = ImageLoader.getInstance();
	}

	private void setData(List<S2cDynamic> list) {
		// A null list is replaced by an empty one so getCount returns 0 instead of throwing.
		if (list == null) {
			this.list = new ArrayList<S2cDynamic>();
		} else {
			this.list = list;
		}
	}

	public void changeData(List<S2cDynamic> list) {
		setData(list);
		// The notify call makes the attached list view query the adapter again; without it the
		// rows would keep showing the old items.
		this.notifyDataSetChanged();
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
		// The position doubles as the id, so an id names a different item after changeData
		// reorders the list.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {

		// A non-null convertView is a recycled row that still holds the state of whatever item it
		// showed before, so every field below is overwritten.
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.item_dynamic, null);
		}
		// 头像
		RoundImageView riv_headpic = (RoundImageView) convertView
				.findViewById(R.id.riv_headpic);
		// 标题
		TextView tv_title = (TextView) convertView.findViewById(R.id.tv_title);

		// 动态文本
		CollapsibleTextView ctv_text = (CollapsibleTextView) convertView
				.findViewById(R.id.ctv_text);

		// 图片
		ImageView pic_1 = (ImageView) convertView.findViewById(R.id.pic_1);
		ImageView pic_2 = (ImageView) convertView.findViewById(R.id.pic_2);
		ImageView pic_3 = (ImageView) convertView.findViewById(R.id.pic_3);
		ImageView pic_4 = (ImageView) convertView.findViewById(R.id.pic_4);
		// All four slots are hidden first so a recycled row does not keep pictures from its
		// previous item; only non-empty URLs below make a slot visible again.
		pic_1.setVisibility(View.GONE);
		pic_2.setVisibility(View.GONE);
		pic_3.setVisibility(View.GONE);
		pic_4.setVisibility(View.GONE);

		// 发表时间
		TextView tv_time = (TextView) convertView.findViewById(R.id.tv_time);

		// 展开更多
		final Button btn_more = (Button) convertView.findViewById(R.id.btn_more);

		final Stroll2BtnView s2b_stroll = (Stroll2BtnView) convertView
				.findViewById(R.id.s2b_stroll);

		// Declared final so the anonymous listeners below can capture this row's item.
		final S2cDynamic d = list.get(position);

		// 设置值
		imageLoader.displayImage(d.getFldSenderheader(), riv_headpic,
				headerOptions);
		tv_title.setText(d.getFldSendername());
		ctv_text.setContent(d.getFldContent());
		Log.i("pic", "pic1:" + d.getFldPic1());
		Log.i("pic", "pic2:" + d.getFldPic2());
		Log.i("pic", "pic3:" + d.getFldPic3());
		Log.i("pic", "pic4:" + d.getFldPic4());
		// Each slot is checked on its own; for example, an empty first URL with a set second URL
		// shows only the second slot.
		if (!TextUtils.isEmpty(d.getFldPic1())) {
			pic_1.setVisibility(View.VISIBLE);
			imageLoader.displayImage(d.getFldPic1(), pic_1, picOptions);
			pic_1.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					Intent intent = new Intent(context, ImageShowActivity.class);
					intent.putExtra("url", d.getFldPic1());
					context.startActivity(intent);
				}
			});
		}
		if (!TextUtils.isEmpty(d.getFldPic2())) {
			pic_2.setVisibility(View.VISIBLE);
			imageLoader.displayImage(d.getFldPic2(), pic_2, picOptions);
			pic_2.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					Intent intent = new Intent(context, ImageShowActivity.class);
					intent.putExtra("url", d.getFldPic2());
					context.startActivity(intent);
				}
			});
		}
		if (!TextUtils.isEmpty(d.getFldPic3())) {
			pic_3.setVisibility(View.VISIBLE);
			imageLoader.displayImage(d.getFldPic3(), pic_3, picOptions);
			pic_3.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					Intent intent = new Intent(context, ImageShowActivity.class);
					intent.putExtra("url", d.getFldPic3());
					context.startActivity(intent);
				}
			});
		}
		if (!TextUtils.isEmpty(d.getFldPic4())) {
			pic_4.setVisibility(View.VISIBLE);
			imageLoader.displayImage(d.getFldPic4(), pic_4, picOptions);
			pic_4.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					Intent intent = new Intent(context, ImageShowActivity.class);
					intent.putExtra("url", d.getFldPic4());
					context.startActivity(intent);
				}
			});
		}

		// 更多
		tv_time.setText(d.getFldGettime());
		// The button's tag holds the toggle state; a null tag or any value other than "right"
		// counts as collapsed, so the first click sets "right" and shows s2b_stroll, and the next
		// click hides it again.
		btn_more.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				String tag = (String) v.getTag();
				if ("right".equals(tag)) {
					btn_more.setTag("left");
					btn_more.setBackgroundResource(R.drawable.bg_arrow_left);
					s2b_stroll.setVisibility(View.INVISIBLE);
				} else {
					btn_more.setTag("right");
					btn_more.setBackgroundResource(R.drawable.bg_arrow_right);
					s2b_stroll.setVisibility(View.VISIBLE);
				}
			}
		});

		// 按钮事件
		s2b_stroll.setLeftBtnOnClick(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {

				// 600000 ms is ten minutes; for example, an end time eight minutes away shows the
				// toast and sends nothing.
				long curTime = System.currentTimeMillis();
				long endTime = TimeUtil.getTime(d.getFldEndtime());
				if (endTime - curTime < 600000) {
					Toast.makeText(context, "时间不够了，下次早早的哦！",
							Toast.LENGTH_LONG).show();
				} else {
					long beginTime = TimeUtil.getTime(d.getFldBegintime());
					long currTime = System.currentTimeMillis();

					// 300000 ms is five minutes, so the start is pushed to at least five minutes
					// from now; a start already in the past becomes now plus five minutes.
					if (beginTime < currTime + 300000) {
						beginTime = currTime + 300000;
					}

					Intent intent = new Intent();
					intent.setAction("ACTION.QU.GUANG.GUANG");
					// The formatted time gets ":00" appended as its seconds field.
					intent.putExtra("fldBegintime", TimeUtil
							.getFullDateHourMini(beginTime) + ":00");
					// The duration is a fixed 60 rather than taken from the item, and the amount
					// is the ticket amount plus 10.
					intent.putExtra("fldMinutes", 60);
					intent.putExtra("fldCityid",
							String.valueOf(d.getFldCityid()));
					intent.putExtra("fldPlacetype",
							String.valueOf(d.getFldPlacetype()));
					intent.putExtra("fldPlaceid",
							String.valueOf(d.getFldPlaceid()));
					intent.putExtra("fldPlacename", d.getFldPlacename());
					intent.putExtra("fldAmount", d.getFldTicketamount() + 10);
					context.sendBroadcast(intent);
				}
			}
		});
		s2b_stroll.setRightBtnOnClick(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				long curTime = System.currentTimeMillis();
				long endTime = TimeUtil.getTime(d.getFldEndtime());
				if (endTime - curTime < 600000) {
					Toast.makeText(context, "时间不够了，下次早早的哦！",
							Toast.LENGTH_LONG).show();
				} else {
					long beginTime = TimeUtil.getTime(d.getFldBegintime());
					// 如果开始时间小于当前时间 则从当前时间开始
					if (curTime > beginTime) {
						beginTime = curTime;
					}
					Intent intent = new Intent();
					intent.setAction("ACTION.TI.REN.GUANG");
					intent.putExtra("fldBegintime", TimeUtil
							.getFullDateHourMini(beginTime) + ":00");
					intent.putExtra("fldEndtime", TimeUtil
							.getFullDateHourMini(endTime) + ":00");
					intent.putExtra("fldCityid",
							String.valueOf(d.getFldCityid()));
					intent.putExtra("fldPlacetype",
							String.valueOf(d.getFldPlacetype()));
					intent.putExtra("fldPlaceid",
							String.valueOf(d.getFldPlaceid()));
					intent.putExtra("fldPlacename", d.getFldPlacename());
					intent.putExtra("fldAmount", d.getFldTicketamount() + 10);
					context.sendBroadcast(intent);
				}
			}
		});

		return convertView;
	}

}
