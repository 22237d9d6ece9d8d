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
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;

/** The local screen's city: located, chosen in CityList, and the rules it rests on. */
@RunWith(RobolectricTestRunner.class)
public class CityChoiceTest {

	/** BenDiAty copies the located city once a process; each test here is a new start. */
	@Before
	public void newProcess() throws Exception {
		Field index = BenDiAty.class.getDeclaredField("index");
		index.setAccessible(true);
		index.setInt(null, 0);
	}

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

	@Test
	public void chosenCityBecomesTheLocalCityAndTitle() throws Exception {
		HomeActivity home = Screens.home();
		HomeActivity.btn_life.performClick();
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

		CityList typed = Robolectric.buildActivity(CityList.class, opened).setup().get();
		((EditText) typed.findViewById(R.id.edit_Cityname)).setText("深圳");
		typed.findViewById(R.id.btn_queren).performClick();
		assertEquals("深圳", BenDiAty.city);
		assertEquals("深圳", title());
		assertTrue(typed.isFinishing());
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
