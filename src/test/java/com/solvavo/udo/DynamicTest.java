/*
 * Checks the feed tab of the main screen: which entries it lists for the chosen city, that a
 * picture opens a full-size view, and that an entry's go button opens the customer's publish
 * screen filled in from that entry. Each test builds its screen through feed(), which returns only
 * once the list shows at least one title.
 */
package com.solvavo.udo;

import static java.util.Arrays.asList;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.widget.ImageView;

import cn.dm.networktool.util.PreferenceHelper;

import com.solvavo.udo.ui.CustomerRePublishOrderActivity;
import com.solvavo.udo.ui.ImageShowActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

public class DynamicTest extends AppTest {
	static final int FEED = R.id.list_dynamic;

	private MainActivity feed() throws InterruptedException {
		MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
		click(main, R.id.bottom_tabbar_rb_2);
		waitUntil("the feed", () -> !rows(main, FEED, R.id.tv_title).isEmpty());
		return main;
	}

	@Test
	public void theFeedListsTheEntriesOfTheChosenCityNewestFirst() throws Exception {
		MainActivity beijing = feed();
		assertEquals(asList("阿杰", "小李"), rows(beijing, FEED, R.id.tv_title));
		assertEquals(asList("南锣鼓巷的老字号酸奶，谁能帮忙带两瓶？", "周末798有新展，想找人帮忙排队买票、拍几张展品照片。"),
				rows(beijing, FEED, R.id.tv_content));
		// The stored city id is read only when a screen is built, so feed() is called again
		// instead of reusing the Beijing screen.
		PreferenceHelper.getInstance(RuntimeEnvironment.getApplication()).saveString("CITYID", "2");
		assertEquals(asList("Lily"), rows(feed(), FEED, R.id.tv_title));
	}

	@Test
	public void aPictureOpensFullSize() throws Exception {
		MainActivity main = feed();
		clickInRow(main, FEED, 1, R.id.pic_1);
		ImageShowActivity show = next(main, ImageShowActivity.class);
		assertTrue(show.getIntent().getStringExtra("url").endsWith("/pics/798-1.png"));
		ImageView image = (ImageView) show.findViewById(R.id.image);
		waitUntil("the picture", () -> image.getDrawable() instanceof BitmapDrawable);
		Drawable picture = image.getDrawable();
		// Only the loaded bitmap's width is checked, not its pixels.
		assertEquals(64, picture.getIntrinsicWidth());
	}

	@Test
	public void goingThereOpensTheCustomersPublishScreenFilledWithThePlaceAndAmount() throws Exception {
		MainActivity main = feed();
		clickInRow(main, FEED, 1, R.id.btn_left);
		CustomerRePublishOrderActivity publish = next(main, CustomerRePublishOrderActivity.class);
		// Row 1 carries the place, an amount of 30 and 60 minutes, and each must appear in its own
		// field of the publish screen.
		assertEquals("798艺术区", text(publish, R.id.customer_tv_gosite));
		assertEquals("提供奖励/交通费/门票等 30元", text(publish, R.id.customer_tv_rewarkNum));
		assertEquals("预计逛 60分钟", text(publish, R.id.customer_tv_howtime));
	}
}
