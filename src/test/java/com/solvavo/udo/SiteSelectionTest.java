/*
 * Robolectric tests that drive the place picker end to end. Each test saves a default city id in
 * preferences, builds SiteSelectionActivity, and waits for its lists to fill from the server. It
 * then clicks through the child screens (city search, regions, shops, categories) and hands each
 * child's result back to its parent with returnResult. Most tests end by checking the result
 * intent that the picker finishes with. The tests share the preferences and the inherited server
 * field, and one test replaces that field with a new server.
 */
package com.solvavo.udo;

import static java.util.Arrays.asList;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.ExpandableListView;
import android.widget.TextView;

import cn.dm.networktool.bean.s2c.S2cCommonList;
import cn.dm.networktool.bean.s2c.S2cParamInf;
import cn.dm.networktool.util.PreferenceHelper;

import com.solvavo.udo.helper.MetroLineSqliteAdapter;
import com.solvavo.udo.model.s2c.S2cSiteMetroLineInfo;
import com.solvavo.udo.server.StandInServer;
import com.solvavo.udo.ui.CatalogActivity;
import com.solvavo.udo.ui.CitySelectActivity;
import com.solvavo.udo.ui.MallQueryActivity;
import com.solvavo.udo.ui.ShowRegionsActivity;
import com.solvavo.udo.ui.SiteSelectionActivity;

import java.util.concurrent.atomic.AtomicInteger;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

public class SiteSelectionTest extends AppTest {

	/**
	 * The default city id has to be saved before setup(), because setup runs the activity's first
	 * loads; city 1 is expected to give three districts. Waiting for them means every test starts
	 * with the first tab already filled.
	 */
	private SiteSelectionActivity open() throws InterruptedException {
		PreferenceHelper.getInstance(org.robolectric.RuntimeEnvironment.getApplication())
				.saveString("DEFCITYID", "1");
		SiteSelectionActivity site = Robolectric.buildActivity(SiteSelectionActivity.class).setup().get();
		waitUntil("districts", () -> rows(site, R.id.siteselection_lv_sitelist1, R.id.item_site_tv_districtName).size() == 3);
		return site;
	}

	/**
	 * Checks the picker's finish: result code 200, city "1", and the place type, id and name. For
	 * example, a shop reached through a district gives type "1" and id "1"; a searched shop gives
	 * "-1" with no id; anywhere gives "5" with id "-1". Because the city is fixed at "1", this
	 * cannot be used after the city has been changed.
	 */
	private static void assertPlace(SiteSelectionActivity site, String type, String id, String name) {
		assertEquals(200, shadowOf(site).getResultCode());
		Intent place = shadowOf(site).getResultIntent();
		assertEquals("1", place.getStringExtra("fldCityid"));
		assertEquals(type, place.getStringExtra("fldPlacetype"));
		assertEquals(id, place.getStringExtra("fldPlaceid"));
		assertEquals(name, place.getStringExtra("fldPlacename"));
	}

	@Test
	public void aCityIsChosenThroughSearch() throws Exception {
		SiteSelectionActivity site = open();
		click(site, R.id.siteselection_tv_metroline);
		// City 1's metro lines are waited for first, so the later check sees them replaced rather
		// than loaded for the first time.
		waitUntil("metro lines", () -> rows(site, R.id.siteselection_lv_sitelist3, R.id.item_site_tv_districtName)
				.equals(asList("1号线", "10号线")));
		click(site, R.id.siteselection_tv_cityName);
		CitySelectActivity cities = next(site, CitySelectActivity.class);
		assertEquals(asList("北京", "广州", "上海", "深圳"), rows(cities, R.id.country_lvcountry, R.id.title));
		// Typing "shang" narrows the four cities down to 上海 alone.
		type(cities, R.id.cityselect_cet_search, "shang");
		assertEquals(asList("上海"), rows(cities, R.id.country_lvcountry, R.id.title));
		clickRow(cities, R.id.country_lvcountry, R.id.title, "上海");
		returnResult(site, cities);

		assertEquals("上海", ((TextView) site.findViewById(R.id.siteselection_tv_cityName)).getText().toString());
		// The chosen city goes under CITYID, a different key from the DEFCITYID that open() saved.
		assertEquals("2", PreferenceHelper.getInstance(site).getString("CITYID", null));
		// The metro lines and hot stations of the open tab reload for city 2 without a new tab
		// click, whereas the districts only show once their tab is clicked.
		waitUntil("Shanghai's metro lines", () -> rows(site, R.id.siteselection_lv_sitelist3, R.id.item_site_tv_districtName)
				.equals(asList("2号线")));
		waitUntil("Shanghai's hot stations", () -> rows(site, R.id.siteselection_lv_hotlist3, R.id.item_sitehot_tv_name)
				.equals(asList("人民广场")));
		click(site, R.id.siteselection_tv_district);
		waitUntil("Shanghai's districts", () -> rows(site, R.id.siteselection_lv_sitelist1, R.id.item_site_tv_districtName)
				.equals(asList("浦东新区", "黄浦区")));
	}

	@Test
	public void eachTabShowsItsListAndHotList() throws Exception {
		SiteSelectionActivity site = open();
		waitUntil("hot districts", () -> rows(site, R.id.siteselection_lv_hotlist1, R.id.item_sitehot_tv_name)
				.equals(asList("三里屯", "中关村", "王府井")));
		click(site, R.id.siteselection_tv_landmarks);
		// The landmarks region's visibility is asserted right after the click, with no wait.
		assertEquals(View.VISIBLE, site.findViewById(R.id.include_site_region2).getVisibility());
		waitUntil("landmarks", () -> rows(site, R.id.siteselection_lv_hotlist2, R.id.item_sitehot_tv_name)
				.equals(asList("鸟巢", "颐和园")));
		click(site, R.id.siteselection_tv_metroline);
		waitUntil("metro lines", () -> rows(site, R.id.siteselection_lv_sitelist3, R.id.item_site_tv_districtName)
				.equals(asList("1号线", "10号线")));
		waitUntil("hot stations", () -> rows(site, R.id.siteselection_lv_hotlist3, R.id.item_sitehot_tv_name)
				.equals(asList("天安门东", "知春路")));
		click(site, R.id.siteselection_tv_dx);
		waitUntil("places", () -> rows(site, R.id.siteselection_gv_dxlist, R.id.item_sitehot_tv_name)
				.equals(asList("798艺术区", "南锣鼓巷")));
		// The hot grid is asserted without a wait, so it must be filled no later than the grid
		// above it.
		assertEquals(asList("798艺术区"), rows(site, R.id.siteselection_gv_dxhotlist, R.id.item_sitehot_tv_name));
	}

	@Test
	public void aDistrictThenARegionThenAShopIsHandedBack() throws Exception {
		SiteSelectionActivity site = open();
		clickRow(site, R.id.siteselection_lv_sitelist1, R.id.item_site_tv_districtName, "朝阳区");
		ShowRegionsActivity regions = next(site, ShowRegionsActivity.class);
		waitUntil("regions", () -> rows(regions, R.id.showregion_lv_regionList, R.id.item_sitehot_tv_name)
				.equals(asList("三里屯", "国贸")));
		clickRow(regions, R.id.showregion_lv_regionList, R.id.item_sitehot_tv_name, "三里屯");
		MallQueryActivity backedOut = next(regions, MallQueryActivity.class);
		// The first shop screen is finished without a result; the regions screen must stay open,
		// so that backing out of shops does not close the whole chain.
		backedOut.finish();
		returnResult(regions, backedOut);
		assertFalse(regions.isFinishing());
		clickRow(regions, R.id.showregion_lv_regionList, R.id.item_sitehot_tv_name, "三里屯");
		MallQueryActivity shops = next(regions, MallQueryActivity.class);
		waitUntil("shops", () -> rows(shops, R.id.merchants_lv_merchantsList, R.id.item_sitehot_tv_name).size() == 3);
		clickRow(shops, R.id.merchants_lv_merchantsList, R.id.item_sitehot_tv_name, "海底捞(三里屯店)");
		// The chosen shop travels up two levels, shops to regions and then regions to the picker,
		// and the order of these two calls matters.
		returnResult(regions, shops);
		returnResult(site, regions);
		assertPlace(site, "1", "1", "海底捞(三里屯店)");
	}

	@Test
	public void aShopSearchAndAnEmptyKeywordStoppedByTheScreen() throws Exception {
		SiteSelectionActivity site = open();
		// With an empty keyword, the click only shows a toast; the keyword is typed before a shop
		// screen is expected.
		click(site, R.id.siteselection_ib_searchBtn);
		waitForToast("请输入您要搜索的商家!!");
		type(site, R.id.siteselection_et_searchKey, "星巴克");
		click(site, R.id.siteselection_ib_searchBtn);
		MallQueryActivity shops = next(site, MallQueryActivity.class);
		waitUntil("found shops", () -> rows(shops, R.id.merchants_lv_merchantsList, R.id.item_sitehot_tv_name)
				.equals(asList("星巴克(三里屯店)", "星巴克(国贸店)")));
		clickRow(shops, R.id.merchants_lv_merchantsList, R.id.item_sitehot_tv_name, "星巴克(国贸店)");
		returnResult(site, shops);
		assertPlace(site, "-1", null, "星巴克(国贸店)");
	}

	@Test
	public void aCategoryFiltersTheShopsOfARegion() throws Exception {
		SiteSelectionActivity site = open();
		waitUntil("hot districts", () -> rows(site, R.id.siteselection_lv_hotlist1, R.id.item_sitehot_tv_name).size() == 3);
		clickRow(site, R.id.siteselection_lv_hotlist1, R.id.item_sitehot_tv_name, "三里屯");
		MallQueryActivity shops = next(site, MallQueryActivity.class);
		waitUntil("shops", () -> rows(shops, R.id.merchants_lv_merchantsList, R.id.item_sitehot_tv_name).size() == 3);
		// With the server stopped, the catalog's request fails; the test expects a toast and the
		// latest dialog no longer showing.
		server.stop();
		click(shops, R.id.include_titlebar_iv_more);
		next(shops, CatalogActivity.class);
		waitForToast("提交异常！！");
		assertFalse(ShadowDialog.getLatestDialog().isShowing());
		// The new server's url goes into the udo.server property before the catalog is opened
		// again.
		server = new StandInServer(0);
		System.setProperty("udo.server", server.url());
		click(shops, R.id.include_titlebar_iv_more);
		CatalogActivity catalog = next(shops, CatalogActivity.class);
		ExpandableListView groups = (ExpandableListView) catalog.findViewById(R.id.catalog_elv_catalogList);
		waitUntil("categories", () -> groups.getExpandableListAdapter() != null
				&& groups.getExpandableListAdapter().getGroupCount() == 2);
		groups.expandGroup(0);
		View coffee = groups.getExpandableListAdapter().getChildView(0, 1, false, null, groups);
		assertEquals("咖啡", ((TextView) coffee.findViewById(R.id.item_catalog_tv_childName)).getText().toString());
		// Once group 0 is expanded, the flat list reads group 0 at position 0, child 0 at 1 and
		// child 1 (咖啡) at 2, so position 2 clicks the coffee child.
		groups.performItemClick(coffee, 2, 1);
		returnResult(shops, catalog);
		waitUntil("coffee shops", () -> rows(shops, R.id.merchants_lv_merchantsList, R.id.item_sitehot_tv_name)
				.equals(asList("星巴克(三里屯店)")));
	}

	@Test
	public void aFailingRegionRequestRepeatsNeitherTheDistrictsNorTheMetroLines() throws Exception {
		AtomicInteger districts = new AtomicInteger();
		AtomicInteger metroLines = new AtomicInteger();
		// Only getDistrict and getMetroLine succeed, for city 9. Every other path gets a state 0
		// error, so the hot lists and regions fail while the counters record how often each list
		// was asked for.
		answer(path -> {
			if (path.equals("getDistrict")) {
				districts.incrementAndGet();
				return "{\"state\":1,\"data\":[{\"fldId\":91,\"fldCityid\":9,\"fldDisname\":\"东城区\"}]}";
			} else if (path.equals("getMetroLine")) {
				metroLines.incrementAndGet();
				return "{\"state\":1,\"data\":[{\"fldId\":91,\"fldCityid\":9,\"fldMetrolinename\":\"1号线\"}]}";
			}
			return "{\"state\":0,\"error\":{\"code\":9,\"message\":\"稍后再试\"}}";
		});
		PreferenceHelper.getInstance(org.robolectric.RuntimeEnvironment.getApplication()).saveString("DEFCITYID", "9");
		SiteSelectionActivity site = Robolectric.buildActivity(SiteSelectionActivity.class).setup().get();
		waitUntil("districts", () -> rows(site, R.id.siteselection_lv_sitelist1, R.id.item_site_tv_districtName)
				.equals(asList("东城区")));
		click(site, R.id.siteselection_tv_metroline);
		waitUntil("metro lines", () -> rows(site, R.id.siteselection_lv_sitelist3, R.id.item_site_tv_districtName)
				.equals(asList("1号线")));
		// After the failures around them, each list has been requested exactly once.
		assertEquals(1, districts.get());
		assertEquals(1, metroLines.get());
		S2cSiteMetroLineInfo renamed = new S2cSiteMetroLineInfo();
		renamed.setFldId(91);
		renamed.setFldCityid(9);
		renamed.setFldMetrolinename("1号线(八通线)");
		S2cCommonList saved = new S2cCommonList();
		saved.setParamInfList(asList((S2cParamInf) renamed));
		// The renamed line is saved with the same city and line ids, and find then returns the new
		// name for that pair.
		MetroLineSqliteAdapter.getInstance(site).saveCommonList(saved);
		assertEquals("1号线(八通线)", MetroLineSqliteAdapter.getInstance(site).find("9", "91").getFldMetrolinename());
	}

	@Test
	public void anywhereIsHandedBack() throws Exception {
		SiteSelectionActivity site = open();
		// The handler is called directly with a null view.
		site.goSuiyi(null);
		assertPlace(site, "5", "-1", "随意");
	}
}
