/*
 * Lets the user view and edit the bank account used for cash withdrawal. On create it requests the
 * stored account, and flowHandler fills the province, city, district and bank labels, keeping each
 * chosen ID as a Long view tag, and fills the three text fields. Tapping a location label opens a
 * picker for a result and passes the level above's tag as "parentID", so choices must be made from
 * the top down. onActivityResult writes the picked name and ID and clears the level just below it.
 * Save checks every field in order, builds a C2sCashBankInfo from the tags and text, and sends it;
 * the reply comes back to the same handler, matched by its request id.
 */
package com.solvavo.udo.ui;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import cn.dm.networktool.business.Req;
import cn.dm.networktool.business.Resp;

import com.solvavo.udo.SolvavoApplication;
import com.solvavo.udo.R;
import com.solvavo.udo.model.c2s.C2sCashBankInfo;
import com.solvavo.udo.model.s2c.S2cBankInfo;
import com.solvavo.udo.model.s2c.S2cCashBankInfo;
import com.solvavo.udo.model.s2c.S2cErrorInfo;
import com.solvavo.udo.model.s2c.S2cSiteCityInfo;
import com.solvavo.udo.model.s2c.S2cSiteDistrictInfo;
import com.solvavo.udo.model.s2c.S2cSiteProvinceInfo;

public class AddBankActivity extends BaseActivity {

	/**
	 * The first two codes are request ids sent with network calls and read back from the handler's
	 * "requestid"; the other four are startActivityForResult codes matched in onActivityResult.
	 */
	private static final int GET_BANKSET_REQUEST = 10001;
	private static final int SET_ACCOUNT_INFO = 10002;
	private static final int GET_ONE_PROVINCE = 10003;
	private static final int GET_ONE_CITY = 10004;
	private static final int GET_ONE_DISTRICT = 10005;
	private static final int GET_ONE_BANK = 10006;
	/**
	 * Each of these four labels holds the chosen name as text and its ID as a Long tag; a null tag
	 * means nothing is chosen, which both the picker chain and the save checks rely on.
	 */
	private TextView tv_province;
	private TextView tv_city;
	private TextView tv_district;
	private TextView tv_bank;
	private EditText tv_branch;
	private EditText tv_cardno;
	private EditText tv_cardname;
	private Button bt_save;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.add_bank);
		initPane();
		loadData();
	}

	protected void initPane() {
		super.initPane();
		tv_title_text.setText("提现银行管理");
		tv_province = (TextView) findViewById(R.id.addbank_tv_province);
		tv_city = (TextView) findViewById(R.id.addbank_tv_city);
		tv_district = (TextView) findViewById(R.id.addbank_tv_district);
		tv_bank = (TextView) findViewById(R.id.addbank_tv_bank);
		tv_branch = (EditText) findViewById(R.id.addbank_tv_branch);
		tv_cardno = (EditText) findViewById(R.id.addbank_tv_cardno);
		tv_cardname = (EditText) findViewById(R.id.addbank_tv_cardname);
		bt_save = (Button) findViewById(R.id.addbank_bt_save);
		tv_province.setOnClickListener(addBankClickListener);
		tv_city.setOnClickListener(addBankClickListener);
		tv_district.setOnClickListener(addBankClickListener);
		tv_bank.setOnClickListener(addBankClickListener);
		tv_branch.setOnClickListener(addBankClickListener);
		tv_cardno.setOnClickListener(addBankClickListener);
		tv_cardname.setOnClickListener(addBankClickListener);
		bt_save.setOnClickListener(addBankClickListener);
		// This must come after setOnClickListener, which makes a view clickable again; save stays
		// off until the handler answers the initial load, and both its success and failure
		// branches switch it back on.
		bt_save.setClickable(false);
	}

	/**
	 * The Resp names S2cCashBankInfo as the class to parse the reply into and sends it to
	 * flowHandler tagged GET_BANKSET_REQUEST.
	 */
	private void loadData() {
		Req req = new Req("https://api.example/restful/getCashBank",
				"1", 1);
		Resp resp = new Resp(GET_BANKSET_REQUEST, "",
				"com.solvavo.udo.model.s2c.S2cCashBankInfo", flowHandler);
		doBusiness(req, resp);
	}

	View.OnClickListener addBankClickListener = new View.OnClickListener() {

		@Override
		public void onClick(View v) {
			if (v.getId() == R.id.addbank_tv_province) {
				Intent intent = new Intent(mContext, SelProvinceActivity.class);
				startActivityForResult(intent, GET_ONE_PROVINCE);

			} else if (v.getId() == R.id.addbank_tv_city) {
				// The city picker needs the province ID as its parentID; district needs the city
				// tag and bank needs the district tag in the same way, so each level depends on
				// the one above.
				if (tv_province.getTag() != null) {
					Long lParentID = (Long) tv_province.getTag();
					Intent intent = new Intent(mContext, SelCityActivity.class);
					intent.putExtra("parentID", lParentID);
					startActivityForResult(intent, GET_ONE_CITY);
				} else {
					Toast.makeText(mContext, "请选择省份！", Toast.LENGTH_SHORT)
							.show();
				}
			} else if (v.getId() == R.id.addbank_tv_district) {
				if (tv_city.getTag() != null) {
					Long lParentID = (Long) tv_city.getTag();
					Intent intent = new Intent(mContext,
							SelDistrictActivity.class);
					intent.putExtra("parentID", lParentID);
					startActivityForResult(intent, GET_ONE_DISTRICT);
				} else {
					Toast.makeText(mContext, "请选择城市！", Toast.LENGTH_SHORT)
							.show();
				}
			} else if (v.getId() == R.id.addbank_tv_bank) {
				if (tv_district.getTag() != null) {
					Long lParentID = (Long) tv_district.getTag();
					Intent intent = new Intent(mContext, SelBankActivity.class);
					intent.putExtra("parentID", lParentID);
					startActivityForResult(intent, GET_ONE_BANK);
				} else {
					Toast.makeText(mContext, "请选择城区！", Toast.LENGTH_SHORT)
							.show();
				}
			} else if (v.getId() == R.id.addbank_tv_branch) {

			} else if (v.getId() == R.id.addbank_tv_cardno) {

			} else if (v.getId() == R.id.addbank_tv_cardname) {

			} else if (v.getId() == R.id.addbank_bt_save) {
				// Only the first missing field is reported, e.g. with province and city chosen but
				// no district, only the district prompt appears.
				if (tv_province.getTag() == null) {
					Toast.makeText(mContext, "请选择省份！", Toast.LENGTH_SHORT).show();
				} else if (tv_city.getTag() == null) {
					Toast.makeText(mContext, "请选择城市！", Toast.LENGTH_SHORT).show();
				} else if (tv_district.getTag() == null) {
					Toast.makeText(mContext, "请选择城区！", Toast.LENGTH_SHORT).show();
				} else if (tv_bank.getTag() == null) {
					Toast.makeText(mContext, "请选择银行！", Toast.LENGTH_SHORT).show();
				} else if (tv_branch.getText() == null
						|| tv_branch.getText().length() == 0) {
					Toast.makeText(mContext, "请填写分行/支行信息！",
							Toast.LENGTH_SHORT).show();
				} else if (tv_cardno.getText() == null
						|| tv_cardno.getText().length() == 0) {
					Toast.makeText(mContext, "请填写银行卡号！", Toast.LENGTH_SHORT)
							.show();
				} else if (tv_cardname.getText() == null
						|| tv_cardname.getText().length() == 0) {
					Toast.makeText(mContext, "请填写真实姓名！", Toast.LENGTH_SHORT)
							.show();
				} else {
					// 先校验再请求业务
					C2sCashBankInfo cashBankInfo = new C2sCashBankInfo();
					// The tags are Long, so toString followed by parseLong gives back the same
					// number.
					cashBankInfo.setFldProvinceID(Long.parseLong(tv_province
							.getTag().toString()));
					cashBankInfo.setFldCityID(Long.parseLong(tv_city.getTag()
							.toString()));
					cashBankInfo.setFldDistrictID(Long.parseLong(tv_district
							.getTag().toString()));
					cashBankInfo.setFldBankID(Long.parseLong(tv_bank.getTag()
							.toString()));
					cashBankInfo.setFldBankBranch(tv_branch.getText()
							.toString());
					cashBankInfo.setFldCashCardNo(tv_cardno.getText()
							.toString());
					cashBankInfo
							.setFldRealName(tv_cardname.getText().toString());

					// No parse class is given, so on success the handler only shows a confirmation
					// toast.
					Req req = new Req("https://api.example/restful/setAccountInfo",
							"1", cashBankInfo, 1);
					Resp resp = new Resp(SET_ACCOUNT_INFO, "", "", flowHandler);
					doBusiness(req, resp);
				}
			}
		}
	};

	Handler flowHandler = new Handler() {

		// msg.what 1 means a reply arrived and "state" 1 marks success; what 2 only shows a
		// submission-error toast; "requestid" tells which of the two calls the reply belongs to.
		public void handleMessage(android.os.Message msg) {
			Bundle data = msg.getData();
			int request = data.getInt("requestid");
			switch (msg.what) {
			case 1:
				dismissLoadingDialog2();
				int result = data.getInt("state");
				if (1 == result) {
					Log.d("LEO", data.toString());
					if (GET_BANKSET_REQUEST == request) {
						S2cCashBankInfo cashBankInfo = (S2cCashBankInfo) data
								.getSerializable("data");
						tv_province.setText(cashBankInfo.getProvinceName());
						// The server sends IDs as strings; storing them as Long keeps the tags the
						// same type the pickers set, and a non-numeric ID would throw
						// NumberFormatException here.
						tv_province.setTag(Long.parseLong(cashBankInfo
								.getProvinceId()));
						tv_city.setText(cashBankInfo.getCityName());
						tv_city.setTag(Long
								.parseLong(cashBankInfo.getCityId()));
						tv_district.setText(cashBankInfo.getDistrictName());
						tv_district.setTag(Long.parseLong(cashBankInfo
								.getDistrictId()));
						tv_bank.setText(cashBankInfo.getBankName());
						tv_bank.setTag(Long
								.parseLong(cashBankInfo.getBankId()));
						tv_branch.setText(cashBankInfo.getBankBranch());
						tv_cardno.setText(cashBankInfo.getCashCardNo());
						tv_cardname.setText(cashBankInfo.getRealName());
						bt_save.setClickable(true);
					} else if (SET_ACCOUNT_INFO == request) {
						Toast.makeText(mContext, "保存提现银行成功！",
								Toast.LENGTH_SHORT).show();
					} 
				} else
				{
					// 尚未设置提现银行时也可填写保存
					bt_save.setClickable(true);
					// The error payload may be absent, in which case the failure is silent apart
					// from enabling save.
					S2cErrorInfo errorInfo = (S2cErrorInfo) data
							.getSerializable("data");
					if (errorInfo != null) {
						Toast.makeText(mContext, errorInfo.getMessage(),
								Toast.LENGTH_SHORT).show();
					}
				}
				break;
			case 2:
				Toast.makeText(mContext, "提交异常！！", Toast.LENGTH_SHORT).show();
				break;

			default:
				break;
			}
		}

	};

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Each picker returns its chosen item serialized under its class name; a null Intent
		// leaves the fields unchanged, and a new choice clears only the next level's text and tag.
		if (GET_ONE_PROVINCE == requestCode) {
			if (data != null) {
				S2cSiteProvinceInfo provinceInfo = (S2cSiteProvinceInfo) data
						.getExtras().getSerializable("S2cSiteProvinceInfo");
				if (provinceInfo != null) {
					tv_province.setText(provinceInfo.getFldProvinceName());
					tv_province.setTag(Long.valueOf(provinceInfo.getFldId()));
					tv_city.setText("");
					tv_city.setTag(null);
				}
			}
		} else if (GET_ONE_CITY == requestCode) {
			if (data != null) {
				S2cSiteCityInfo cityInfo = (S2cSiteCityInfo) data.getExtras()
						.getSerializable("S2cSiteCityInfo");
				if (cityInfo != null) {
					tv_city.setText(cityInfo.getFldCityname());
					tv_city.setTag(Long.valueOf(cityInfo.getFldId()));
					tv_district.setText("");
					tv_district.setTag(null);
				}
			}
		} else if (GET_ONE_DISTRICT == requestCode) {
			if (data != null) {
				S2cSiteDistrictInfo districtInfo = (S2cSiteDistrictInfo) data
						.getExtras().getSerializable("S2cSiteDistrictInfo");
				if (districtInfo != null) {
					tv_district.setText(districtInfo.getFldDisname());
					tv_district.setTag(Long.valueOf(districtInfo.getFldId()));
					tv_bank.setText("");
					tv_bank.setTag(null);
				}
			}
		} else if (GET_ONE_BANK == requestCode) {
			if (data != null) {
				S2cBankInfo bankInfo = (S2cBankInfo) data.getExtras()
						.getSerializable("S2cBankInfo");
				if (bankInfo != null) {
					tv_bank.setText(bankInfo.getFldBankname());
					tv_bank.setTag(Long.valueOf(bankInfo.getFldId()));
				}
			}
		}
	}

	/**
	 * Launches this screen without extras or a result code, since it reloads its own data.
	 */
	public static void startThis(Context context) {
		Intent intent = new Intent(context, AddBankActivity.class);
		context.startActivity(intent);
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Registers this screen with the application singleton on each resume.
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
