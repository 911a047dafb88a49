package com.solvavo.udo;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ListAdapter;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.solvavo.udo.server.StandInServer;
import com.solvavo.udo.tools.Utils;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;
import java.util.function.Function;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** Runs each test against a fresh stand-in server, with the app pointed at it through udo.server. */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTest {
	protected StandInServer server;
	private HttpServer failing;

	@Before
	public void startServer() throws Exception {
		// Port 0 lets the system pick a free port, so tests never clash on a fixed one.
		server = new StandInServer(0);
		System.setProperty("udo.server", server.url());
	}

	@After
	public void stopServer() {
		server.stop();
		if (failing != null) {
			failing.stop(0);
		}
		// Cleared so no later test reaches a stopped server.
		System.clearProperty("udo.server");
	}

	/** Points the app at a server that answers each path (the name after /restful/) as the function says, as a failing one may. */
	protected void answer(Function<String, String> json) throws IOException {
		if (failing != null) {
			failing.stop(0);
		}
		failing = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
		failing.createContext("/restful/", exchange -> {
			// substring(9) drops "/restful/" (9 characters), so "/restful/getDynamics" becomes
			// "getDynamics".
			byte[] body = json.apply(exchange.getRequestURI().getPath().substring(9)).getBytes(StandardCharsets.UTF_8);
			// The length is counted in UTF-8 bytes, not characters, because Chinese text takes 3
			// bytes per character.
			exchange.sendResponseHeaders(200, body.length);
			exchange.getResponseBody().write(body);
			exchange.close();
		});
		failing.start();
		System.setProperty("udo.server", "http://127.0.0.1:" + failing.getAddress().getPort() + "/");
	}

	/** Runs the main looper until the condition holds, while the app's network threads answer. */
	protected static void waitUntil(String what, BooleanSupplier condition) throws InterruptedException {
		// 500 tries with 10 ms sleeps, so roughly 5 seconds plus looper time before failing.
		for (int i = 0; i < 500; i++) {
			shadowOf(Looper.getMainLooper()).idle();
			if (condition.getAsBoolean()) {
				return;
			}
			Thread.sleep(10);
		}
		assertTrue("timed out waiting for " + what, false);
	}

	protected static void waitForToast(String text) throws InterruptedException {
		waitUntil("toast " + text, () -> text.equals(ShadowToast.getTextOfLatestToast()));
	}

	protected static String text(Activity activity, int id) {
		return ((TextView) activity.findViewById(id)).getText().toString();
	}

	protected static void type(Activity activity, int id, String text) {
		((EditText) activity.findViewById(id)).setText(text);
	}

	protected static void click(Activity activity, int id) {
		View view = activity.findViewById(id);
		// Fails on views that are not on screen, such as views on a hidden tab, instead of
		// clicking them silently.
		assertTrue("not shown: " + activity.getResources().getResourceEntryName(id), view.isShown());
		view.performClick();
		shadowOf(Looper.getMainLooper()).idle();
	}

	/** MainActivity, started, on its setting tab. */
	protected static MainActivity settingTab() {
		MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
		click(main, R.id.bottom_tabbar_rb_3);
		return main;
	}

	/** The activity that the given one started last, launched. */
	@SuppressWarnings("unchecked")
	protected static <T extends Activity> T next(Activity from, Class<T> type) {
		Intent intent = shadowOf(from).getNextStartedActivity();
		assertTrue("no activity started", intent != null);
		assertTrue("started " + intent.getComponent(), intent.getComponent().getClassName().equals(type.getName()));
		return Robolectric.buildActivity(type, intent).setup().get();
	}

	/** A list, or the list inside a pull-to-refresh view. */
	protected static AdapterView<?> list(Activity activity, int listId) {
		View view = activity.findViewById(listId);
		return (AdapterView<?>) (view instanceof PullToRefreshBase ? ((PullToRefreshBase<?>) view).getRefreshableView() : view);
	}

	/** The views of a list's rows, headers left out. */
	protected static List<View> rowViews(Activity activity, int listId) {
		AdapterView<?> list = list(activity, listId);
		List<View> views = new ArrayList<View>();
		ListAdapter adapter = (ListAdapter) list.getAdapter();
		for (int i = 0; adapter != null && i < adapter.getCount(); i++) {
			// Headers and footers report a negative view type, so they are skipped.
			if (adapter.getItemViewType(i) >= 0) {
				views.add(adapter.getView(i, null, list));
			}
		}
		return views;
	}

	/** The texts that a list's rows show in the given view. */
	protected static List<String> rows(Activity activity, int listId, int textId) {
		List<String> texts = new ArrayList<String>();
		for (View row : rowViews(activity, listId)) {
			texts.add(((TextView) row.findViewById(textId)).getText().toString());
		}
		return texts;
	}

	/** Clicks a view inside the row of a list. */
	protected static void clickInRow(Activity activity, int listId, int row, int viewId) {
		rowViews(activity, listId).get(row).findViewById(viewId).performClick();
		shadowOf(Looper.getMainLooper()).idle();
	}

	/** Clicks the row of a list that shows the text. */
	protected static void clickRow(Activity activity, int listId, int textId, String text) {
		AdapterView<?> list = list(activity, listId);
		int position = rows(activity, listId, textId).indexOf(text);
		assertTrue("no row " + text, position >= 0);
		// The position doubles as the row id.
		list.performItemClick(list.getAdapter().getView(position, null, list), position, position);
		shadowOf(Looper.getMainLooper()).idle();
	}

	/** Hands the result of a finished child back to the parent that started it for a result. */
	protected static void returnResult(Activity parent, Activity child) {
		assertTrue("child still running", child.isFinishing());
		// Uses the intent the parent started for a result, so the parent sees its own request
		// code.
		shadowOf(parent).receiveResult(shadowOf(parent).getNextStartedActivityForResult().intent,
				shadowOf(child).getResultCode(), shadowOf(child).getResultIntent());
		shadowOf(Looper.getMainLooper()).idle();
	}

	private final java.util.Set<String> registered = new java.util.HashSet<String>();

	/** A user known to the server (registered on first use), logged in through the login screen. */
	protected void loginAs(String mobile, String password) throws InterruptedException {
		// JUnit makes a new instance per test and each test gets a fresh server, so each test
		// registers its users again.
		if (registered.add(mobile)) {
			// The server stores the MD5 of the password, as the app sends it.
			server.addUser(mobile, Utils.md5(password));
		}
		com.solvavo.udo.ui.LoginActivity login = Robolectric.buildActivity(com.solvavo.udo.ui.LoginActivity.class)
				.setup().get();
		type(login, R.id.login_et_userName, mobile);
		type(login, R.id.login_et_password, password);
		click(login, R.id.login_bt_submit);
		waitUntil("login", login::isFinishing);
	}
}
