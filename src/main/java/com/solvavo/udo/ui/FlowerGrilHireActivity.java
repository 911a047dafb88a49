/*
 * Shows the order layout with its own title and marks itself as the application's current activity
 * each time it resumes.
 */
package com.solvavo.udo.ui;

import android.os.Bundle;

import com.solvavo.udo.SolvavoApplication;
import com.solvavo.udo.R;

public class FlowerGrilHireActivity extends BaseActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.order);
		// Runs after setContentView so the pane is set up on the inflated order layout.
		initPane();
	}

	@Override
	protected void initPane() {
		super.initPane();
		tv_title_text.setText("订单确认");
	}

	@Override
	protected void onResume() {
		super.onResume();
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
