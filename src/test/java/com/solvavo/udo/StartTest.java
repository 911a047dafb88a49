/*
 * Starts the app from SplashActivity and follows it into MainActivity. Setup alone must save
 * default city "1" and its name. The splash's next activity is then polled for up to 50 times 100
 * ms, that is five seconds. MainActivity is built from that same intent, and each bottom tab is
 * clicked to check that only its own content view is visible.
 */
package com.solvavo.udo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.RadioButton;

import cn.dm.networktool.util.PreferenceHelper;

import com.solvavo.udo.ui.SplashActivity;

import org.junit.Test;
import org.robolectric.Robolectric;

/** The start: the launcher, with the stand-in server up, until MainActivity shows. */
public class StartTest extends AppTest {

	@Test
	public void splashSavesDefaultCityThenOpensMainWhoseTabsSwitch() throws Exception {
		SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
		PreferenceHelper prefs = PreferenceHelper.getInstance(splash);
		assertEquals("1", prefs.getString("DEFCITYID", null));
		assertEquals("北京", prefs.getString("DEFCITYNAME", null));

		Intent next = null;
		// The loop ends at the first started intent, or after about five seconds, in which case
		// next stays null and the assert fails.
		for (int i = 0; i < 50 && next == null; i++) {
			Thread.sleep(100);
			next = shadowOf(splash).getNextStartedActivity();
		}
		assertNotNull("splash started nothing", next);
		assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());

		MainActivity main = Robolectric.buildActivity(MainActivity.class, next).setup().get();
		int[] buttons = { R.id.bottom_tabbar_rb_0, R.id.bottom_tabbar_rb_1, R.id.bottom_tabbar_rb_2, R.id.bottom_tabbar_rb_3 };
		int[] views = { R.id.main_customer, R.id.main_courier, R.id.main_dynamic, R.id.main_setting };
		// Clicking from tab 3 down to tab 0 makes every click move away from the view that the
		// previous click showed.
		for (int tab = 3; tab >= 0; tab--) {
			((RadioButton) main.findViewById(buttons[tab])).performClick();
			for (int v = 0; v < views.length; v++) {
				assertEquals(v == tab ? View.VISIBLE : View.GONE, main.findViewById(views[v]).getVisibility());
			}
		}
		System.out.println("UDo started: " + main.getClass().getName() + " is showing");
	}
}
