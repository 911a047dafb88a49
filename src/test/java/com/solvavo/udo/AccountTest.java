/*
 * Drives the account screen, reached from MainActivity's setting tab while logged in as USER, and
 * checks balances, top-ups, withdrawals and bank setup against the server. Every test enters
 * through account(), which waits until the withdrawable balance has loaded, so no assertion reads
 * an empty field. dialog() returns the newest AlertDialog, so it must be called after the step
 * that opens one.
 */
package com.solvavo.udo;

import static java.util.Arrays.asList;
import static org.junit.Assert.assertEquals;

import android.app.AlertDialog;
import android.view.View;
import android.widget.EditText;

import com.alipay.sdk.app.PayTask;
import com.solvavo.udo.ui.AccountActivity;
import com.solvavo.udo.ui.AddBankActivity;
import com.solvavo.udo.ui.SelBankActivity;
import com.solvavo.udo.ui.SelCityActivity;
import com.solvavo.udo.ui.SelDistrictActivity;
import com.solvavo.udo.ui.SelProvinceActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

public class AccountTest extends AppTest {
	/**
	 * Login name that loginAs registers with the server on first use, with password "pw".
	 */
	static final String USER = "13800000041";

	private AccountActivity account() throws InterruptedException {
		loginAs(USER, "pw");
		MainActivity main = settingTab();
		click(main, R.id.setting_ll_accountManager);
		AccountActivity account = next(main, AccountActivity.class);
		waitUntil("balances", () -> text(account, R.id.account_tv_cancashBalance).length() > 0);
		return account;
	}

	private static AlertDialog dialog() {
		return ShadowAlertDialog.getLatestAlertDialog();
	}

	/**
	 * The outcome of the top-up arrives later as a toast, so callers wait for it.
	 */
	private void topUp(AccountActivity account, String amount) {
		click(account, R.id.account_bt_recharge);
		((EditText) dialog().findViewById(R.id.dialog_style6_chongzhi_et_amount)).setText(amount);
		dialog().findViewById(R.id.dialog_style6_chongzhi_bt_submit).performClick();
	}

	@Test
	public void theBalancesShowAndATopUpIsPaidOnlyWhenTheTestMarksItPaid() throws Exception {
		AccountActivity account = account();
		// Starting balances: 200 in the account, 50 of it withdrawable.
		assertEquals("200 元", text(account, R.id.account_tv_accountBalance));
		assertEquals("50 元", text(account, R.id.account_tv_cancashBalance));
		// Payments fail by default, so a top-up of 50 leaves 200. A fresh account() re-reads the
		// balance from the server, not from this screen.
		topUp(account, "50");
		waitForToast("支付失败");
		assertEquals("200 元", text(account(), R.id.account_tv_accountBalance));
		// The finally block restores failing payments even if the wait times out.
		PayTask.answerPaid(true);
		try {
			topUp(account, "80");
			waitForToast("支付成功");
		} finally {
			PayTask.answerPaid(false);
		}
		// The paid 80 lifts 200 to 280 while the withdrawable 50 stays; a new screen confirms the
		// server kept it.
		waitUntil("topped up", () -> text(account, R.id.account_tv_accountBalance).equals("280 元"));
		assertEquals("50 元", text(account, R.id.account_tv_cancashBalance));
		assertEquals("280 元", text(account(), R.id.account_tv_accountBalance));
	}

	private void withdraw(AccountActivity account, String amount) throws InterruptedException {
		click(account, R.id.account_bt_cash);
		// Fields are filled only once this cash dialog is the newest and showing, with the captcha
		// the server issued for USER.
		waitUntil("the cash dialog", () -> dialog() != null && dialog().findViewById(R.id.dialog_style8_cash_et_captcha) != null
				&& dialog().isShowing());
		((EditText) dialog().findViewById(R.id.dialog_style8_cash_et_amount)).setText(amount);
		((EditText) dialog().findViewById(R.id.dialog_style8_cash_et_captcha)).setText(server.captcha(USER));
		dialog().findViewById(R.id.dialog_style8_cash_bt_submit).performClick();
	}

	@Test
	public void aWithdrawalLowersTheBalancesAndOneAboveTheWithdrawableIsRefused() throws Exception {
		AccountActivity account = account();
		// Withdrawing 30 gives 200 − 30 = 170 and 50 − 30 = 20. Then 100 exceeds the remaining 20,
		// is refused, and leaves 20.
		withdraw(account, "30");
		waitForToast("提现申请已提交，请耐心等候！");
		assertEquals("170 元", text(account, R.id.account_tv_accountBalance));
		assertEquals("20 元", text(account, R.id.account_tv_cancashBalance));
		withdraw(account, "100");
		waitForToast("提现金额超过可提现余额");
		assertEquals("20 元", text(account, R.id.account_tv_cancashBalance));
	}

	@Test
	public void theBankIsChosenThroughTheFourPickersSavedAndShown() throws Exception {
		AccountActivity account = account();
		waitForToast("尚未设置提现银行");
		assertEquals(View.VISIBLE, account.findViewById(R.id.account_ll_addAccount).getVisibility());
		click(account, R.id.account_iv_addBank);
		AddBankActivity bank = next(account, AddBankActivity.class);
		waitUntil("the bank's load", () -> bank.findViewById(R.id.addbank_bt_save).isClickable());
		type(bank, R.id.addbank_tv_branch, "深圳南山支行");
		type(bank, R.id.addbank_tv_cardno, "6225880000000001");
		type(bank, R.id.addbank_tv_cardname, "王小明");
		// Saving before any picker has run is refused with the province prompt.
		click(bank, R.id.addbank_bt_save);
		waitForToast("请选择省份！");

		// Province, city, district and bank are picked in turn. Each picker waits for its list,
		// clicks a row, and hands its result back to AddBankActivity through returnResult; all
		// four share the list and row ids.
		click(bank, R.id.addbank_tv_province);
		SelProvinceActivity provinces = next(bank, SelProvinceActivity.class);
		waitUntil("provinces", () -> rows(provinces, R.id.lv_sel_province, R.id.sel_tv_name)
				.equals(asList("北京市", "上海市", "广东省")));
		clickRow(provinces, R.id.lv_sel_province, R.id.sel_tv_name, "广东省");
		returnResult(bank, provinces);
		click(bank, R.id.addbank_tv_city);
		SelCityActivity cities = next(bank, SelCityActivity.class);
		waitUntil("cities", () -> rows(cities, R.id.lv_sel_province, R.id.sel_tv_name).equals(asList("广州", "深圳")));
		clickRow(cities, R.id.lv_sel_province, R.id.sel_tv_name, "深圳");
		returnResult(bank, cities);
		click(bank, R.id.addbank_tv_district);
		SelDistrictActivity districts = next(bank, SelDistrictActivity.class);
		waitUntil("districts", () -> rows(districts, R.id.lv_sel_province, R.id.sel_tv_name).equals(asList("南山区")));
		clickRow(districts, R.id.lv_sel_province, R.id.sel_tv_name, "南山区");
		returnResult(bank, districts);
		click(bank, R.id.addbank_tv_bank);
		SelBankActivity banks = next(bank, SelBankActivity.class);
		waitUntil("banks", () -> rows(banks, R.id.lv_sel_province, R.id.sel_tv_name).size() == 3);
		clickRow(banks, R.id.lv_sel_province, R.id.sel_tv_name, "招商银行");
		returnResult(bank, banks);

		type(bank, R.id.addbank_tv_branch, "深圳南山支行");
		type(bank, R.id.addbank_tv_cardno, "6225880000000001");
		type(bank, R.id.addbank_tv_cardname, "王小明");
		click(bank, R.id.addbank_bt_save);
		waitForToast("保存提现银行成功！");

		click(account, R.id.account_bt_refresh);
		waitUntil("the bank", () -> text(account, R.id.account_tv_branch).equals("深圳南山支行"));
		assertEquals("6225880000000001", text(account, R.id.account_tv_cardno));
		assertEquals(View.VISIBLE, account.findViewById(R.id.account_ll_modifyAccount).getVisibility());

		// A newly built AddBankActivity shows the saved bank and region, so they came back from
		// the server.
		AddBankActivity again = Robolectric.buildActivity(AddBankActivity.class).setup().get();
		waitUntil("the saved bank", () -> text(again, R.id.addbank_tv_bank).equals("招商银行"));
		assertEquals(asList("广东省", "深圳", "南山区"), asList(text(again, R.id.addbank_tv_province),
				text(again, R.id.addbank_tv_city), text(again, R.id.addbank_tv_district)));

		// answer() points the app at fixed replies: state 0 must close the province screen's
		// dialog, and unparsable data with state 1 must toast the submit error.
		answer(path -> "{\"state\":0,\"error\":\"\"}");
		Robolectric.buildActivity(SelProvinceActivity.class).setup();
		waitUntil("the provinces refused", () -> !ShadowDialog.getLatestDialog().isShowing());
		answer(path -> "{\"state\":1,\"data\":\"[1\"}");
		Robolectric.buildActivity(SelProvinceActivity.class).setup();
		waitForToast("提交异常！！");
	}
}
