package com.ixmerex.tuangou;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.EditText;
import android.widget.ListView;

import com.ixmerex.tuangou.activity.BenDiAty;
import com.ixmerex.tuangou.activity.CityList;
import com.ixmerex.tuangou.activity.HomeActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;
import java.util.List;

/** The local screen's city: located, chosen in CityList, and the rules it rests on. */
@RunWith(RobolectricTestRunner.class)
public class CityChoiceTest {

	@After
	public void settle() throws InterruptedException {
		System.clearProperty("location.city");
		Screens.settle();
	}

	private static String title() {
		return HomeActivity.text_cityName.getText().toString();
	}

	@Test
	public void localTitleShowsTheLocatedCity() throws Exception {
		System.setProperty("location.city", "广东省广州市");
		Screens.home();
		HomeActivity.btn_life.performClick();
		assertEquals("广州", title());
	}

	@Test
	public void localTitleIsBeijingWhenNoCityIsLocated() throws Exception {
		Screens.home();
		HomeActivity.btn_life.performClick();
		assertEquals("北京", title());
	}

	/** Lets the local screen load its categories, then the first one's deals, and lists them. */
	private static List<String> localDeals(HomeActivity home) throws InterruptedException {
		Screens.settle();
		Screens.loaded();
		ListView deals = Screens.<BenDiAty>screen(home, "bendi").findViewById(R.id.good_list);
		return Screens.rows(deals, R.id.list_name);
	}

	@Test
	public void chosenCityBecomesTheLocalCityTitleAndDeals() throws Exception {
		HomeActivity home = Screens.home();
		HomeActivity.btn_life.performClick();
		assertEquals(Arrays.asList("双人火锅套餐"), localDeals(home));
		HomeActivity.text_cityName.performClick();
		Intent opened = shadowOf(home).getNextStartedActivity();
		assertEquals(CityList.class.getName(), opened.getComponent().getClassName());

		CityList tapped = Robolectric.buildActivity(CityList.class, opened).setup().get();
		ListView cities = tapped.findViewById(R.id.city_list);
		assertEquals("广州", Screens.rows(cities, R.id.name).get(4));
		cities.performItemClick(null, 4, 4);
		assertEquals("广州", BenDiAty.city);
		assertEquals("广州", title());
		assertTrue(tapped.isFinishing());
		assertEquals(Arrays.asList("早茶双人套餐"), localDeals(home));

		// A city with no deals shows no rows.
		Robolectric.buildActivity(CityList.class, opened).setup().get()
				.<ListView>findViewById(R.id.city_list).performItemClick(null, 2, 2);
		assertEquals("天津", title());
		assertEquals(Arrays.asList(), localDeals(home));

		CityList typed = Robolectric.buildActivity(CityList.class, opened).setup().get();
		((EditText) typed.findViewById(R.id.edit_Cityname)).setText("北京");
		typed.findViewById(R.id.btn_queren).performClick();
		assertEquals("北京", BenDiAty.city);
		assertEquals("北京", title());
		assertTrue(typed.isFinishing());
		assertEquals(Arrays.asList("双人火锅套餐"), localDeals(home));
	}

	@Test
	public void clearEmptiesTheFieldAndAWrongNameIsTold() throws Exception {
		Screens.home();
		HomeActivity.btn_life.performClick();
		CityList cityList = Robolectric.buildActivity(CityList.class).setup().get();
		EditText field = cityList.findViewById(R.id.edit_Cityname);
		field.setText("火星");
		cityList.findViewById(R.id.btn_queren).performClick();
		assertEquals(cityList.getString(R.string.xuanzediqucuowu), ShadowToast.getTextOfLatestToast());
		assertEquals("北京", BenDiAty.city);
		assertEquals("北京", title());
		assertFalse(cityList.isFinishing());

		cityList.findViewById(R.id.btn_qingchu).performClick();
		assertEquals("", field.getText().toString());
		ShadowToast.reset();
		cityList.findViewById(R.id.btn_queren).performClick();
		assertEquals(cityList.getString(R.string.xuanzediqucuowu), ShadowToast.getTextOfLatestToast());
		assertFalse(cityList.isFinishing());
	}

	@Test
	public void cityNameKeepsTheTextBetweenProvinceAndCity() {
		assertEquals("广州", BenDiAty.GetCityName("广东省广州市"));
		assertEquals("北京", BenDiAty.GetCityName("北京市"));
		assertEquals("广东省", BenDiAty.GetCityName("广东省"));
		assertEquals("北京", BenDiAty.GetCityName("北京"));
	}

	@Test
	public void encodeGivesTheUtf8UrlForm() {
		assertEquals("%E5%8C%97%E4%BA%AC", new BenDiAty().GetEncode("北京"));
	}
}
