/*
 * Shows text limited to three lines with a "全文" label when the text is longer, switching to the
 * full text and "收起" when the label is tapped. setContent sets the expanded state, removes the
 * line limit and clears flag, so the next onLayout counts lines once. Text of three lines or fewer
 * hides the label. Longer text gets an InnerRunnable posted, which flips between the limited and
 * full views. Tapping the label clears flag again, so the next layout posts another flip.
 */
package com.solvavo.udo.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.solvavo.udo.R;

public class CollapsibleTextView extends LinearLayout implements
		View.OnClickListener {
	private static final int MAX_LINE = 3;

	/**
	 * Lets onLayout run its check only once per setContent or click. Changing max lines triggers
	 * another layout, which would otherwise repeat the check.
	 */
	private boolean flag;
	private static final int COLLAPSIBLE_STATE_NONE = 0;
	/**
	 * SHRINK means three lines are shown and EXPAND means all lines are shown. InnerRunnable moves
	 * from each of these to the other.
	 */
	private static final int COLLAPSIBLE_STATE_SHRINK = 2;
	private static final int COLLAPSIBLE_STATE_EXPAND = 1;
	private static final String MORE_EXPAND = "全文";
	private static final String MORE_SHRINK = "收起";

	private TextView tv_content;
	private TextView tv_more;
	private int mState;

	public CollapsibleTextView(Context context, AttributeSet attrs) {
		super(context, attrs);
		LayoutInflater.from(context).inflate(R.layout.textview_collapsible,
				this);
		init();
	}

	private void init() {
		tv_content = (TextView) findViewById(R.id.tv_content);
		tv_more = (TextView) findViewById(R.id.tv_more);
		tv_more.setOnClickListener(this);
	}

	public void setContent(String content) {
		tv_content.setText(content);
		// Starting in EXPAND makes the first posted run collapse long text to three lines.
		mState = COLLAPSIBLE_STATE_EXPAND;
		// 新内容重新测量行数
		tv_content.setMaxLines(Integer.MAX_VALUE);
		flag = false;
		requestLayout();// 没有设置setMaxHeight的动画
	}

	@Override
	protected void onLayout(boolean changed, int l, int t, int r, int b) {
		super.onLayout(changed, l, t, r, b);
		if (!flag) {
			flag = true;
			// 对内容显示进行判断
			if (tv_content.getLineCount() <= MAX_LINE) {// 如果行数小于等于3，则说明不需要显示展开收起
				mState = COLLAPSIBLE_STATE_NONE;
				tv_more.setVisibility(View.GONE);
				// Text of at most three lines never reaches a limit of four, so a two-line text
				// still shows both lines.
				tv_content.setMaxLines(MAX_LINE + 1);// 显示4行
				return;
			}

			// 执行退出,setText后layout会变化，然后就进入了死循环.
			post(new InnerRunnable());
		}
	}

	// 测量过后执行此方法
	// 利用刷新不上来设置setMaxLines，无动画
	class InnerRunnable implements Runnable {
		@Override
		public void run() {
			if (mState == COLLAPSIBLE_STATE_SHRINK) { // 全文状态
				tv_content.setMaxLines(Integer.MAX_VALUE);
				tv_more.setVisibility(View.VISIBLE);
				tv_more.setText(MORE_SHRINK);
				mState = COLLAPSIBLE_STATE_EXPAND;
			} else if (mState == COLLAPSIBLE_STATE_EXPAND) { // 展开状态
				tv_content.setMaxLines(MAX_LINE);
				tv_more.setVisibility(View.VISIBLE);
				tv_more.setText(MORE_EXPAND);
				mState = COLLAPSIBLE_STATE_SHRINK;
			}
		}
	}

	@Override
	public void onClick(View v) {
		// Clearing flag before requestLayout lets the next onLayout post the flip.
		flag = false;
		// 重新置为false, 再次进入onLayout
		requestLayout();
	}

}
