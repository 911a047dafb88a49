/*
 * Tests registration, login, logout and refusals through the login and register screens.
 * Registration and login store the user name, hashed password, user id and session cookie in
 * preferences and set the chat account on the application; logging out clears the chat password.
 * answer supplies the server's reply per request path, so one test can script a refusal for one
 * request while others succeed.
 */
package com.solvavo.udo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import cn.dm.networktool.util.PreferenceHelper;

import com.solvavo.udo.tools.Utils;
import com.solvavo.udo.ui.LoginActivity;
import com.solvavo.udo.ui.RegisterActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

public class SignInTest extends AppTest {

	@Test
	public void registerRefusesAWrongCodeThenRegistersAndLogsIn() throws Exception {
		MainActivity main = settingTab();
		click(main, R.id.main_seting_bt_loginOperate);
		LoginActivity login = next(main, LoginActivity.class);
		click(login, R.id.login_tv_signup);
		RegisterActivity register = next(login, RegisterActivity.class);

		type(register, R.id.signup_et_userName, "13800000001");
		// Two quick taps must start a single countdown; after 300 ms and an idle main looper it
		// must still read 59 S.
		click(register, R.id.signup_bt_sendVcode);
		click(register, R.id.signup_bt_sendVcode);
		waitUntil("countdown", () -> text(register, R.id.signup_bt_sendVcode).endsWith(" S"));
		Thread.sleep(300);
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals("one countdown for a double tap", "59 S", text(register, R.id.signup_bt_sendVcode));
		waitUntil("captcha", () -> server.captcha("13800000001") != null);
		String code = server.captcha("13800000001");
		type(register, R.id.signup_et_password1, "secret");
		type(register, R.id.signup_et_password2, "secret");
		// The wrong code is one certain to differ from the real one: 0001 if the real code is
		// 0000, else 0000.
		type(register, R.id.signup_et_vcode, code.equals("0000") ? "0001" : "0000");
		click(register, R.id.signup_bt_submit);
		waitForToast("验证码错误");

		type(register, R.id.signup_et_vcode, code);
		click(register, R.id.signup_bt_submit);
		waitUntil("register and login", register::isFinishing);
		PreferenceHelper prefs = PreferenceHelper.getInstance(register);
		// Registering also logs in: the stored password is the MD5 of the plain one, the first
		// user gets id 1 and chat name udo1, and the cookie holds a UDOSESSION value.
		assertEquals("13800000001", prefs.getString("LOGIN_USERNAME_KEY", null));
		assertEquals(Utils.md5("secret"), prefs.getString("LOGIN_USERPWD_KEY", null));
		assertEquals(1, prefs.getLong("LOGIN_USERID_KEY", -1));
		assertEquals("udo1", SolvavoApplication.getInstance().getIMUserName());
		assertTrue(prefs.getString("LOGIN_COOKIE", "").contains("UDOSESSION="));

		// The results go back in order, register to login, then login to main, before main shows
		// the user.
		returnResult(login, register);
		returnResult(main, login);
		assertEquals("13800000001", text(main, R.id.seting_tv_nickName));
		assertEquals("退出登录", text(main, R.id.main_seting_bt_loginOperate));
		click(main, R.id.main_seting_bt_loginOperate);
		assertNull(SolvavoApplication.getInstance().getIMPassword());
	}

	@Test
	public void loginWithTheRightPasswordShowsTheUserThenLogsOut() throws Exception {
		// The server is seeded with the MD5 of the password.
		server.addUser("13800000002", Utils.md5("right"));
		MainActivity main = settingTab();
		assertEquals(View.GONE, main.findViewById(R.id.main_setting_rl_loginInfo).getVisibility());
		click(main, R.id.main_seting_bt_loginOperate);
		LoginActivity login = next(main, LoginActivity.class);

		type(login, R.id.login_et_userName, "13800000002");
		type(login, R.id.login_et_password, "wrong");
		click(login, R.id.login_bt_submit);
		waitForToast("手机号或密码错误");
		assertFalse(login.isFinishing());

		type(login, R.id.login_et_password, "right");
		click(login, R.id.login_bt_submit);
		waitUntil("login", login::isFinishing);
		// Login closes with result code 20002, which is passed to the main screen by hand along
		// with the intent main started.
		assertEquals(20002, shadowOf(login).getResultCode());
		shadowOf(main).receiveResult(shadowOf(main).getNextStartedActivityForResult().intent, 20002, null);
		assertEquals(View.VISIBLE, main.findViewById(R.id.main_setting_rl_loginInfo).getVisibility());
		assertEquals("13800000002", ((TextView) main.findViewById(R.id.seting_tv_nickName)).getText().toString());

		click(main, R.id.main_seting_bt_loginOperate);
		assertNull(SolvavoApplication.getInstance().getIMPassword());
		assertEquals(View.GONE, main.findViewById(R.id.main_setting_rl_loginInfo).getVisibility());
		assertEquals("登录", ((Button) main.findViewById(R.id.main_seting_bt_loginOperate)).getText().toString());
	}

	@Test
	public void refusalsWithOrWithoutAMessageLeaveLoginAndRegisterOpen() throws Exception {
		// A refusal with an empty error string gives no toast to wait for, so the wait is on the
		// latest dialog closing.
		answer(path -> "{\"state\":0,\"error\":\"\"}");
		LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
		type(login, R.id.login_et_userName, "13800000003");
		type(login, R.id.login_et_password, "secret");
		click(login, R.id.login_bt_submit);
		waitUntil("the refusal", () -> !ShadowDialog.getLatestDialog().isShowing());
		assertFalse(login.isFinishing());

		// Only the login request is refused here, with a code and message, and that message shows
		// as a toast on the register screen.
		answer(path -> path.equals("login") ? "{\"state\":0,\"error\":{\"code\":9,\"message\":\"登录失败\"}}"
				: "{\"state\":1}");
		RegisterActivity register = Robolectric.buildActivity(RegisterActivity.class).setup().get();
		type(register, R.id.signup_et_userName, "13800000003");
		type(register, R.id.signup_et_password1, "secret");
		type(register, R.id.signup_et_password2, "secret");
		type(register, R.id.signup_et_vcode, "1234");
		click(register, R.id.signup_bt_submit);
		waitForToast("登录失败");

		// Login now succeeds and stores id 7, but the chat account request is refused, so the
		// register screen stays open and no chat name is set.
		answer(path -> path.equals("login") ? "{\"state\":1,\"data\":{\"id\":7,\"fldNickname\":\"n\",\"fidSex\":0}}"
				: path.equals("getIMUserInfo") ? "{\"state\":0,\"error\":\"\"}" : "{\"state\":1}");
		click(register, R.id.signup_bt_submit);
		waitUntil("the chat account's refusal", () -> PreferenceHelper.getInstance(register).getLong("LOGIN_USERID_KEY", -1) == 7
				&& !ShadowDialog.getLatestDialog().isShowing());
		assertFalse(register.isFinishing());
		assertNull(SolvavoApplication.getInstance().getIMUserName());
	}

	@Test
	public void anEmptyMobileIsStoppedByTheScreen() throws Exception {
		LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
		type(login, R.id.login_et_password, "secret");
		click(login, R.id.login_bt_submit);
		// An empty mobile is stopped by the screen with a prompt for the number.
		waitForToast("请输入您的手机号!!");
	}
}
