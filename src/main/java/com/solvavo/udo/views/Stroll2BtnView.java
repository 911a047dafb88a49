/*
 * Horizontal container that inflates a two-button layout into itself and lets callers attach
 * separate click listeners to its left and right buttons.
 */
package com.solvavo.udo.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import com.solvavo.udo.R;

public class Stroll2BtnView extends LinearLayout {

	private Button btn_right;
	private Button btn_left;

	public Stroll2BtnView(Context context, AttributeSet attrs) {
		super(context, attrs);
		LayoutInflater.from(context).inflate(R.layout.view_2_btn,
				this);
		init();
	}

	/**
	 * Finds both buttons after inflation; the two setters depend on these references, so the
	 * layout must contain btn_left and btn_right.
	 */
	private void init() {
		btn_left = (Button)findViewById(R.id.btn_left);
		btn_right=(Button)findViewById(R.id.btn_right);
	}

	public void setLeftBtnOnClick(View.OnClickListener l){
		btn_left.setOnClickListener(l);
	}
	
	public void setRightBtnOnClick(View.OnClickListener l){
		btn_right.setOnClickListener(l);
	}
}
