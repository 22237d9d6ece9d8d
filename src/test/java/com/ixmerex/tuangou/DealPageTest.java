package com.ixmerex.tuangou;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.net.Uri;
import android.view.KeyEvent;
import android.webkit.CookieManager;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ListView;

import com.ixmerex.tuangou.activity.HomeActivity;
import com.ixmerex.tuangou.activity.TaobaoActivity;
import com.ixmerex.tuangou.activity.WelcomeAty;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowWebView;

/** The deal page as a ten-yuan deal opens it. */
@RunWith(RobolectricTestRunner.class)
public class DealPageTest {
	@After
	public void settle() throws InterruptedException {
		Screens.settle();
	}

	private Intent dealIntent;
	private String url;

	@Before
	public void openADeal() throws Exception {
		HomeActivity home = Screens.home();
		ListView deals = home.getLocalActivityManager().getActivity("shiyuan")
				.findViewById(R.id.good_list);
		deals.performItemClick(null, 0, 0);
		dealIntent = shadowOf(home).getNextStartedActivity();
		url = dealIntent.getStringExtra("url");
	}

	private TaobaoActivity page(Intent intent) {
		return Robolectric.buildActivity(TaobaoActivity.class, intent).setup().get();
	}

	private static WebView web(TaobaoActivity page) {
		return page.findViewById(R.id.tao_web);
	}

	@Test
	public void loadsTheDealWithTheAppCookie() {
		TaobaoActivity page = page(dealIntent);
		assertEquals(HomeActivity.tao_url + "1001" + HomeActivity.ixmerex_url, url);
		assertEquals(url, shadowOf(web(page)).getLastLoadedUrl());
		String cookie = CookieManager.getInstance().getCookie(url);
		assertTrue(cookie, cookie.startsWith("appCookie=channel_official version_1.0 dtoken_"));
	}

	@Test
	public void toolbarRefreshesStepsAndExits() {
		TaobaoActivity page = page(dealIntent);
		ShadowWebView web = shadowOf(web(page));
		page.findViewById(R.id.web_refresh).performClick();
		assertEquals(1, web.getReloadInvocations());

		// The engine keeps the history: the deal, then a link followed inside.
		web.pushEntryToHistory(url);
		web.getWebViewClient().shouldOverrideUrlLoading(web(page), "http://cloud.shop.example/next");
		web.pushEntryToHistory("http://cloud.shop.example/next");
		page.findViewById(R.id.web_back).performClick();
		assertEquals(1, web.getGoBackInvocations());
		page.findViewById(R.id.web_forward).performClick();
		assertEquals(1, web.getGoForwardInvocations());

		page.findViewById(R.id.web_exit).performClick();
		assertTrue(page.isFinishing());
		assertNull(shadowOf(page).getNextStartedActivity());
	}

	@Test
	public void webLinksStayInsideAndOtherSchemesGoToAnotherApp() {
		TaobaoActivity page = page(dealIntent);
		WebViewClient client = shadowOf(web(page)).getWebViewClient();
		assertTrue(client.shouldOverrideUrlLoading(web(page), "https://cloud.shop.example/b"));
		assertEquals("https://cloud.shop.example/b", shadowOf(web(page)).getLastLoadedUrl());
		assertFalse(page.isFinishing());

		client.shouldOverrideUrlLoading(web(page), "tel:10086");
		Intent other = shadowOf(page).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, other.getAction());
		assertEquals(Uri.parse("tel:10086"), other.getData());
		assertTrue(page.isFinishing());
	}

	@Test
	public void loadErrorShowsTheNetworkWarningWhoseRefreshReloads() {
		TaobaoActivity page = page(dealIntent);
		shadowOf(web(page)).getWebViewClient().onReceivedError(web(page), -2, "down", url);
		AlertDialog warning = ShadowAlertDialog.getLatestAlertDialog();
		assertTrue(warning.isShowing());
		assertEquals(page.getString(R.string.neterror), shadowOf(warning).getTitle());
		warning.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		shadowOf(getMainLooper()).idle();
		assertEquals(1, shadowOf(web(page)).getReloadInvocations());
		assertFalse(warning.isShowing());
	}

	@Test
	public void backStepsBackThenLeavesToWelcomeWhenPushed() {
		Intent pushed = new Intent(dealIntent).putExtra("tuisong", "shi");
		TaobaoActivity page = page(pushed);
		ShadowWebView web = shadowOf(web(page));
		web.pushEntryToHistory(url);
		web.pushEntryToHistory("http://cloud.shop.example/next");
		KeyEvent back = new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK);
		page.onKeyDown(KeyEvent.KEYCODE_BACK, back);
		assertEquals(1, web.getGoBackInvocations());
		assertFalse(page.isFinishing());

		page.onKeyDown(KeyEvent.KEYCODE_BACK, back);
		assertTrue(page.isFinishing());
		assertEquals(WelcomeAty.class.getName(),
				shadowOf(page).getNextStartedActivity().getComponent().getClassName());
	}
}
