/*
 * Covers the settings screens for a logged-in user: editing the profile, changing the password
 * from settings and from the login screen, and sending feedback. Each test logs in with an account
 * number of its own. Success is judged by toasts, by screens closing, and by reading data back
 * through a newly built screen or a new login.
 */
package com.solvavo.udo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.AlertDialog;
import android.widget.RadioButton;

import cn.dm.networktool.util.PreferenceHelper;

import com.solvavo.udo.ui.ChangePasswordActivity;
import com.solvavo.udo.ui.FeedBackActivity;
import com.solvavo.udo.ui.LoginActivity;
import com.solvavo.udo.ui.ModifyPwdActivity;
import com.solvavo.udo.ui.UserInfoUpdataActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

public class ProfileTest extends AppTest {

	@Test
	public void theProfileShowsWhatTheServerHoldsAndAnUpdateIsReadBack() throws Exception {
		loginAs("13800000010", "pw");
		MainActivity main = settingTab();
		click(main, R.id.setting_bt_updataUserInfo);
		UserInfoUpdataActivity profile = next(main, UserInfoUpdataActivity.class);
		// The profile arrives later, so the mobile field is awaited; the nickname starts equal to
		// the mobile and the first sex button is checked.
		waitUntil("profile", () -> text(profile, R.id.userinfoupdata_et_mobile).equals("13800000010"));
		assertEquals("13800000010", text(profile, R.id.userinfoupdata_et_nickName));
		assertTrue(((RadioButton) profile.findViewById(R.id.userinfoupdata_rb_sex0)).isChecked());

		// An empty nickname reaches the server, whose missing-parameter message comes back as a
		// toast; the screen stays open and the stored nickname is unchanged.
		type(profile, R.id.userinfoupdata_et_nickName, "");
		click(profile, R.id.updatauserinfo_bt_submit);
		waitForToast("缺少参数fldNickname");
		assertFalse(profile.isFinishing());
		assertEquals("13800000010", PreferenceHelper.getInstance(profile).getString("NICK_NAME", null));

		type(profile, R.id.userinfoupdata_et_nickName, "小王");
		click(profile, R.id.userinfoupdata_rb_sex2);
		click(profile, R.id.updatauserinfo_bt_submit);
		waitUntil("update", profile::isFinishing);

		// A new profile screen loads again, so the new nickname and sex are read back rather than
		// left over in the old views.
		UserInfoUpdataActivity again = Robolectric.buildActivity(UserInfoUpdataActivity.class).setup().get();
		waitUntil("profile read back", () -> text(again, R.id.userinfoupdata_et_nickName).equals("小王"));
		assertTrue(((RadioButton) again.findViewById(R.id.userinfoupdata_rb_sex2)).isChecked());
	}

	@Test
	public void aPasswordChangeNeedsTheOldPasswordAndTheNextLoginTheNewOne() throws Exception {
		loginAs("13800000011", "old");
		MainActivity main = settingTab();
		click(main, R.id.setting_ll_changePassword);
		ChangePasswordActivity change = next(main, ChangePasswordActivity.class);
		type(change, R.id.changepassword_et_oldpw, "bad");
		type(change, R.id.changepassword_et_newpw1, "new");
		type(change, R.id.changepassword_et_newpw2, "new");
		click(change, R.id.changepassword_bt_submit);
		// A wrong old password is refused; the same screen is then reused with only the old
		// password corrected.
		waitForToast("原密码错误");

		type(change, R.id.changepassword_et_oldpw, "old");
		click(change, R.id.changepassword_bt_submit);
		waitForToast("密码修改成功");

		// After the change the old password must fail and the new one log in, shown by the login
		// screen finishing.
		LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
		type(login, R.id.login_et_userName, "13800000011");
		type(login, R.id.login_et_password, "old");
		click(login, R.id.login_bt_submit);
		waitForToast("手机号或密码错误");
		type(login, R.id.login_et_password, "new");
		click(login, R.id.login_bt_submit);
		waitUntil("login with the new password", login::isFinishing);
	}

	@Test
	public void theLoginScreensPasswordChangeSendsTheHashes() throws Exception {
		loginAs("13800000012", "old");
		LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
		click(login, R.id.login_tv_findpw);
		ModifyPwdActivity modify = next(login, ModifyPwdActivity.class);
		type(modify, R.id.userinfoupdata_et_oldpw, "old");
		type(modify, R.id.userinfoupdata_et_newpw1, "new");
		type(modify, R.id.userinfoupdata_et_newpw2, "new");
		click(modify, R.id.modifypwd_bt_submit);
		waitForToast("密码修改成功!!");
	}

	@Test
	public void feedbackIsSentAndAnEmptyFieldIsStoppedByTheScreen() throws Exception {
		loginAs("13800000013", "pw");
		MainActivity main = settingTab();
		click(main, R.id.setting_ll_feedback);
		FeedBackActivity feedback = next(main, FeedBackActivity.class);
		type(feedback, R.id.feedback_et_content, "很好用");
		click(feedback, R.id.feedback_bt_submit);
		// With content but no email the screen asks for an email address.
		waitForToast("请输入您的邮箱地址!!");

		type(feedback, R.id.feedback_et_email, "a@b.example");
		click(feedback, R.id.feedback_bt_submit);
		// The thanks dialog is recognised by its submit button id.
		waitUntil("thanks dialog", () -> ShadowDialog.getLatestDialog() instanceof AlertDialog
				&& ShadowDialog.getLatestDialog().findViewById(R.id.dialog1_bt_submit) != null);
	}
}
