package com.ixmerex.tuangou;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import com.ixmerex.tuangou.activity.HomeActivity;
import com.ixmerex.tuangou.activity.PingpaiItemActivity;
import com.ixmerex.tuangou.activity.TaobaoActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;
import java.util.Arrays;
import java.util.List;

/** The deal screens as HomeActivity embeds them, on the deal server stand-in. */
@RunWith(RobolectricTestRunner.class)
public class DealScreensTest {
	@After
	public void settle() throws InterruptedException {
		Screens.settle();
	}

	private HomeActivity home;

	@Before
	public void openHome() throws Exception {
		home = Screens.home();
	}

	private ListView deals(String tag) {
		return Screens.<Activity>screen(home, tag).findViewById(R.id.good_list);
	}

	/** Taps a row and returns the deal page that it opens. */
	private String openedUrl(ListView list, int position) {
		list.performItemClick(null, position, position);
		Intent opened = shadowOf(home).getNextStartedActivity();
		assertEquals(TaobaoActivity.class.getName(), opened.getComponent().getClassName());
		return opened.getStringExtra("url");
	}

	private static String dealUrl(String id) {
		return HomeActivity.tao_url + id + HomeActivity.ixmerex_url;
	}

	/** Chooses a category; the rows shown stay as they are until its result reaches the main thread. */
	private void choose(ListView list, int category) throws InterruptedException {
		List<String> shown = Screens.rows(list, R.id.list_name);
		HomeActivity.connect_list.performItemClick(null, category, category);
		Screens.fetched();
		assertEquals(shown, Screens.rows(list, R.id.list_name));
		Screens.loaded();
	}

	private static int background(Button button) {
		return shadowOf(button.getBackground()).getCreatedFromResId();
	}

	private void assertTab(String tag, int selected) {
		View shown = ((ViewGroup) home.findViewById(R.id.main_middle_spc)).getChildAt(0);
		assertSame(home.getLocalActivityManager().getActivity(tag).getWindow().getDecorView(), shown);
		Button[] buttons = {HomeActivity.btn_ten, HomeActivity.btn_value, HomeActivity.btn_pinpai,
				HomeActivity.btn_goods, HomeActivity.btn_life};
		int[] normal = {R.drawable.btn_ten, R.drawable.btn_value, R.drawable.btn_brands,
				R.drawable.btn_goods, R.drawable.btn_life};
		int[] chosen = {R.drawable.btn_ten_nor, R.drawable.btn_value_nor, R.drawable.btn_brands_nor,
				R.drawable.btn_goods_nor, R.drawable.btn_life_nor};
		for (int i = 0; i < buttons.length; i++) {
			assertEquals(i == selected ? chosen[i] : normal[i], background(buttons[i]));
		}
	}

	@Test
	public void tabsSwitchTheScreenTitleAndSelectedButton() {
		assertTab("shiyuan", 0);
		HomeActivity.btn_value.performClick();
		Screens.loaded();
		assertTab("chaozhi", 1);
		assertEquals("超值团购", HomeActivity.title_text.getText().toString());
		HomeActivity.btn_pinpai.performClick();
		Screens.loaded();
		assertTab("pingpai", 2);
		assertEquals("品牌团购", HomeActivity.title_text.getText().toString());
		assertEquals(View.GONE, HomeActivity.connect_list.getVisibility());
		HomeActivity.btn_goods.performClick();
		Screens.loaded();
		assertTab("shanpin", 3);
		assertEquals("商品团购", HomeActivity.title_text.getText().toString());
		HomeActivity.btn_life.performClick();
		Screens.until(() -> deals("bendi").getAdapter() != null);
		assertTab("bendi", 4);
		assertEquals(View.GONE, HomeActivity.title_text.getVisibility());
		assertEquals(View.VISIBLE, home.findViewById(R.id.relat_beni_title).getVisibility());
		HomeActivity.btn_ten.performClick();
		assertTab("shiyuan", 0);
		assertEquals("十元团购", HomeActivity.title_text.getText().toString());
	}

	@Test
	public void tabButtonsAreLockedWhileAListLoads() {
		HomeActivity.btn_value.performClick();
		for (Button b : Arrays.asList(HomeActivity.btn_ten, HomeActivity.btn_value,
				HomeActivity.btn_pinpai, HomeActivity.btn_goods, HomeActivity.btn_life)) {
			assertFalse(b.isClickable());
		}
		Screens.loaded();
		assertTrue(HomeActivity.btn_ten.isClickable());
		assertTrue(HomeActivity.btn_life.isClickable());
	}

	@Test
	public void tenYuanCategoryShowsItsDealsCountsThemAndOpensOne() throws InterruptedException {
		ListView list = deals("shiyuan");
		choose(list, 1);
		assertEquals(Arrays.asList("碎花连衣裙", "纯棉短袖T恤"), Screens.rows(list, R.id.list_name));
		assertEquals("2", ((TextView) Screens.<Activity>screen(home, "shiyuan")
				.findViewById(R.id.show_bar_text)).getText().toString());
		assertEquals(dealUrl("1002"), openedUrl(list, 1));

		// Stopping (the deal page covers the app) reloads the chosen category.
		home.getLocalActivityManager().dispatchStop();
		Screens.loaded();
		assertEquals(Arrays.asList("碎花连衣裙", "纯棉短袖T恤"), Screens.rows(list, R.id.list_name));
	}

	@Test
	public void tenYuanEmptyCategoryHidesTheLoadingBarAndShowsNoRows() throws InterruptedException {
		ListView list = deals("shiyuan");
		choose(list, 2);
		choose(list, 6);
		assertTrue(HomeActivity.btn_value.isClickable());
		assertEquals(0, list.getAdapter().getCount());
	}

	@Test
	public void offlineShowsTheNetworkErrorAndATapRetries() {
		ConnectivityManager cm = (ConnectivityManager) home.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo network = cm.getActiveNetworkInfo();
		shadowOf(cm).setActiveNetworkInfo(null);
		HomeActivity.connect_list.performItemClick(null, 2, 2);
		View error = Screens.<Activity>screen(home, "shiyuan").findViewById(R.id.networkerror);
		assertEquals(View.VISIBLE, error.getVisibility());

		assertEquals(View.GONE, HomeActivity.loading_bar.getVisibility());

		shadowOf(cm).setActiveNetworkInfo(network);
		error.performClick();
		assertEquals(View.GONE, error.getVisibility());
		Screens.loaded();
		assertEquals(7, Screens.rows(deals("shiyuan"), R.id.list_name).size());

		// Loading more goods offline shows the error too.
		HomeActivity.btn_goods.performClick();
		Screens.loaded();
		shadowOf(cm).setActiveNetworkInfo(null);
		loadMore(deals("shanpin"));
		assertEquals(View.VISIBLE, Screens.<Activity>screen(home, "shanpin")
				.findViewById(R.id.networkerror).getVisibility());
	}

	@Test
	public void valueCategoryShowsItsDealsAndOpensOne() throws InterruptedException {
		HomeActivity.btn_value.performClick();
		Screens.loaded();
		ListView list = deals("chaozhi");
		choose(list, 2);
		assertEquals(Arrays.asList("帆布双肩包", "透气运动鞋"), Screens.rows(list, R.id.list_name));
		assertEquals(dealUrl("2002"), openedUrl(list, 0));

		// A category with no deals shows no rows.
		choose(list, 5);
		assertEquals(0, list.getAdapter().getCount());
	}

	@Test
	public void goodsCategoryShowsItsGoodsLoadMoreAppendsTheNextPageAndRowsOpenTheirDeal()
			throws InterruptedException {
		HomeActivity.btn_goods.performClick();
		Screens.loaded();
		ListView list = deals("shanpin");
		assertEquals(Arrays.asList("修身牛仔裤", "真皮休闲鞋", "复古斜挎包"), Screens.rows(list, R.id.list_name));
		choose(list, 3);
		assertEquals(Arrays.asList("复古斜挎包", "帆布托特包"), Screens.rows(list, R.id.list_name));
		// Row 0 is the header.
		assertEquals(dealUrl("3004"), openedUrl(list, 2));
		// A category with no goods shows no rows.
		choose(list, 4);
		assertEquals(Arrays.asList(), Screens.rows(list, R.id.list_name));

		loadMore(list);
		assertEquals(Arrays.asList("帆布托特包", "羊毛围巾", "运动腕表"), Screens.rows(list, R.id.list_name));
		assertEquals(dealUrl("3005"), openedUrl(list, 2));

		// After a category, loading more shows the paged goods again.
		choose(list, 1);
		assertEquals(Arrays.asList("修身牛仔裤", "羊毛围巾", "运动腕表"), Screens.rows(list, R.id.list_name));
		loadMore(list);
		assertEquals(Arrays.asList("帆布托特包", "羊毛围巾", "运动腕表"), Screens.rows(list, R.id.list_name));
		assertEquals(dealUrl("3004"), openedUrl(list, 1));
	}

	private void loadMore(ListView list) {
		View footer = list.getAdapter().getView(list.getAdapter().getCount() - 1, null, list);
		footer.findViewById(R.id.xlistview_footer_content).performClick();
		shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(4));
		Screens.loaded();
	}

	@Test
	public void goodsPulledHeaderRefreshesAndGoesBack() {
		HomeActivity.btn_goods.performClick();
		Screens.loaded();
		ListView list = deals("shanpin");
		View header = list.getAdapter().getView(0, null, list);
		View content = header.findViewById(R.id.xlistview_header_content);
		TextView hint = header.findViewById(R.id.xlistview_header_hint_textview);

		list.onTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 10, 10, 0));
		list.onTouchEvent(MotionEvent.obtain(0, 10, MotionEvent.ACTION_MOVE, 10, 300, 0));
		assertTrue(content.getLayoutParams().height > 0);
		assertEquals("松开刷新数据", hint.getText().toString());
		list.onTouchEvent(MotionEvent.obtain(0, 20, MotionEvent.ACTION_UP, 10, 300, 0));
		// onRefresh ends the refresh at once, which puts the header back.
		assertEquals(0, content.getLayoutParams().height);
		assertEquals("下拉刷新", hint.getText().toString());
	}

	@Test
	public void localCategoriesShowTheirDealsAndOpenOne() throws InterruptedException {
		HomeActivity.btn_life.performClick();
		// The first category's deals load as the screen opens.
		Screens.until(() -> deals("bendi").getAdapter() != null);
		Screens.loaded();
		assertEquals(10, Screens.rows(HomeActivity.connect_list, R.id.slidemenu_text).size());
		assertEquals("电影", Screens.rows(HomeActivity.connect_list, R.id.slidemenu_text).get(1));
		ListView list = deals("bendi");
		// The located city is none, so the deals are those of 北京.
		assertEquals(Arrays.asList("双人火锅套餐"), Screens.rows(list, R.id.list_name));

		choose(list, 1);
		assertEquals(Arrays.asList("影院观影券"), Screens.rows(list, R.id.list_name));
		assertEquals(Arrays.asList("¥35.5"), Screens.rows(list, R.id.list_now_price));
		assertEquals(dealUrl("4002"), openedUrl(list, 0));

		// A category with no deals in the city shows no rows.
		choose(list, 3);
		assertEquals(0, list.getAdapter().getCount());
	}

	@Test
	public void brandOpensItsItemsAndAnItemOpensItsDeal() {
		HomeActivity.btn_pinpai.performClick();
		Screens.loaded();
		ListView brands = deals("pingpai");
		assertEquals(Arrays.asList("暖冬服饰", "轻跑运动"), Screens.rows(brands, R.id.text_name));
		assertEquals("3.5折起", Screens.rows(brands, R.id.text_juDiscount).get(0));

		brands.performItemClick(null, 0, 0);
		Intent opened = shadowOf(home).getNextStartedActivity();
		PingpaiItemActivity items = Robolectric.buildActivity(PingpaiItemActivity.class, opened)
				.setup().get();
		Screens.until(() -> items.findViewById(R.id.loading_bar).getVisibility() == View.GONE);
		assertEquals("暖冬服饰", ((TextView) items.findViewById(R.id.text_code)).getText().toString());
		assertEquals("3.5折起", ((TextView) items.findViewById(R.id.text_fold)).getText().toString());
		ListView list = items.findViewById(R.id.list_pingpaiItem);
		assertEquals(Arrays.asList("加厚羽绒服", "针织毛衣"), Screens.rows(list, R.id.list_name));

		list.performItemClick(null, 1, 1);
		Intent deal = shadowOf(items).getNextStartedActivity();
		assertEquals(items.tao_url + "5102" + items.ixmerex_url, deal.getStringExtra("url"));
		items.findViewById(R.id.img_back).performClick();
		assertTrue(items.isFinishing());
	}
}
