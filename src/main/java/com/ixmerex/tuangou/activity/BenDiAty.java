/*
 * Shows local deals in one tab of HomeActivity, borrowing the header widgets, category list and
 * loading bar that HomeActivity keeps in static fields while filling its own deal list.
 * GetBenDiItemInfo fetches the categories on a worker thread. Back on the UI thread it loads them
 * into the shared category list, highlights the first row and calls GetBenDiInfo for it.
 * GetBenDiInfo fetches one category's deals for the URL-encoded city on another thread, posts the
 * count to Myhander for the sliding banner, and sets a new adapter on the deal list. Tab buttons
 * stay unclickable from the start of a visible load until its result is shown.
 */
package com.ixmerex.tuangou.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.animation.OvershootInterpolator;
import android.view.animation.ScaleAnimation;
import android.view.animation.TranslateAnimation;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.umeng.message.PushAgent;
import com.ixmerex.tuangou.R;
import com.ixmerex.tuangou.adapter.ConnectAdapter;
import com.ixmerex.tuangou.adapter.ShengHuoAdapter;
import com.ixmerex.tuangou.bean.ImageList;
import com.ixmerex.tuangou.bean.SHConItBean;
import com.ixmerex.tuangou.bean.ShengHuoBean;
import com.ixmerex.tuangou.tools.Connect;
import com.ixmerex.tuangou.tools.JuSystem;
import com.ixmerex.tuangou.view.SlideMenu;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.LinkedList;

public class BenDiAty extends Activity implements View.OnClickListener,
		AdapterView.OnItemClickListener {

	
	public static Button btn_ten, btn_value, btn_goods, btn_life, btn_pinpai;
	private ImageView about_image;
	private SlideMenu slideMenu;

	public static TextView text_cityName;
	public static ImageView image_cityImage,networkerror;

	public static ProgressBar loading_bar;
	public static LinearLayout layout_title;

	private static ListView connect_list, good_list;
	private static ConnectAdapter connAdapter;
	private ScaleAnimation scale;
	public static String city;
	/**
	 * Zero until the first GetBenDiItemInfo call, which copies HomeActivity.city once and sets
	 * this to 1; later calls keep whatever city then holds.
	 */
	private static int index = 0;

	public static RelativeLayout relat_show_bar;
	private static TextView show_bar_text;
	/**
	 * Created in initialize on the UI thread, so messages the worker threads send it are handled
	 * on that thread.
	 */
	private static Myhander hander;
	public static TranslateAnimation animation = null;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.layout_bendi);
		PushAgent.getInstance(this).onAppStart();
		initialize();
		SetOncliLisener();
	}

	private void SetOncliLisener() {
		text_cityName.setOnClickListener(this);
		image_cityImage.setOnClickListener(this);
		networkerror.setOnClickListener(this);

		good_list.setOnItemClickListener(this);
	}

	private void initialize() {
		scale = HomeActivity.scale;
		hander = new Myhander();
		relat_show_bar = (RelativeLayout)findViewById(R.id.relat_show_bar);
		show_bar_text = (TextView)findViewById(R.id.show_bar_text);
		// Count banner is 4/5 of the screen width and 50 px high. For example, a screenWidth of
		// 720 gives 576. The -50 top margin hides it above its parent until the animation runs.
		RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(4*HomeActivity.screenWidth/5, 50);
		params.addRule(RelativeLayout.CENTER_HORIZONTAL);
		params.setMargins(0, -50, 0, 0);
		relat_show_bar.setLayoutParams(params);
		// From -50 to 40 relative to a top already at -50, so the banner moves from 100 px above
		// the parent to 10 px above it, leaving about 40 of its 50 px in view; without fillAfter
		// it jumps back out of sight when done.
		animation = new TranslateAnimation(0, 0, -50, 40);
		animation.setDuration(3000);
		animation.setInterpolator(new OvershootInterpolator());
		
		networkerror = (ImageView)findViewById(R.id.networkerror);
		layout_title = (LinearLayout) findViewById(R.id.layout_title);
		text_cityName = HomeActivity.text_cityName;
		image_cityImage = HomeActivity.image_cityImage;
		// GetCityName strips the province and the 市 suffix before display.
		text_cityName.setText(GetCityName(city));
		good_list = (ListView) findViewById(R.id.good_list);
		good_list.setDividerHeight(0);
		btn_ten = HomeActivity.btn_ten;
		btn_value = HomeActivity.btn_value;
		btn_goods = HomeActivity.btn_goods;
		btn_life = HomeActivity.btn_life;
		btn_pinpai = HomeActivity.btn_pinpai;
		slideMenu = (HomeActivity.slideMenu);
		about_image = HomeActivity.about_image;
		loading_bar = HomeActivity.loading_bar;

		connAdapter = new ConnectAdapter(this);
		connect_list = HomeActivity.connect_list;
		connect_list.setDividerHeight(0);
		// HomeActivity loads the categories through GetBenDiItemInfo each time it shows this
		// screen; a second load here would clear the deals list while the first one shows it.
	}

	public void GetBenDiItemInfo() {
		if (JuSystem.isNetworkConnected()) {
			// Only the first call takes the city from HomeActivity; later calls reuse the static
			// city.
			if (index == 0) {
				city = HomeActivity.city;
				index = 1;
			}
			// An empty city falls back to 北京, so the encoded city sent for deals is never empty.
			if (city.equals("")) {
				city = "北京";
			}
			new Thread(new Runnable() {
				@Override
				public void run() {
					// Cleared before the fetch so the size check below sees only this call's
					// result; the returned names are kept for the click bound.
					ImageList.Array_shenghuoItem_Info.clear();
					ShengHuoConit = ImageList.GetSenHuoConItInfo();

					try {
						runOnUiThread(new Runnable() {

							@Override
							public void run() {
								// With no categories, the category list and deals stay as they
								// were and no deal load starts.
								if (ImageList.Array_shenghuoItem_Info.size() > 0) {
									// Mark SHENGHUO claims the shared category list for this
									// screen. The click handler checks it before loading goods.
									Connect.Item_Mark = Connect.SHENGHUO;
									Connect.GetListItemInfo(ShengHuoConit);
									// Flag 1 marks the highlighted row; the click handler resets
									// every flag with setWidgetIsZero before setting the clicked
									// one.
									Connect.List_item_bean.get(0).setFlag(1);
									connect_list.setAdapter(connAdapter);
									connAdapter.notifyDataSetChanged();
									// The highlighted first category's goods load at once. str
									// keeps the encoded city for later clicks.
									str = GetEncode(GetCityName(city));
									GetBenDiInfo(0, str);
									connect_list
											.setOnItemClickListener(new AdapterView.OnItemClickListener() {
												@Override
												public void onItemClick(
														AdapterView<?> arg0,
														View arg1, int arg2,
														long arg3) {
													Connect.setWidgetIsZero(Connect.List_item_bean);
													Connect.List_item_bean.get(
															arg2).setFlag(1);
													if (Connect.Item_Mark == Connect.SHENGHUO
															&& arg2 <= ShengHuoConit.length) {
														GetBenDiInfo(arg2, str);
													}
													connAdapter
															.notifyDataSetChanged();
												}
											});
								}

							}
						});
					} catch (Exception e) {
						e.printStackTrace();
					}

				}
			}).start();
		}
	}

	public static String[] ShengHuoConit;
	private static ShengHuoAdapter adapter;
	private String str = "";
	/**
	 * position indexes Array_shenghuoItem_Info, and cityName must already be URL-encoded. Offline,
	 * this only shows the network-error image and hides the loading bar.
	 */
	void GetBenDiInfo(final int position, final String cityName) {
		// Re-read on each call so the bar HomeActivity currently holds is used.
		loading_bar = HomeActivity.loading_bar;
		loading_bar.setVisibility(View.VISIBLE);

		if (!JuSystem.isNetworkConnected()) {
			networkerror.setVisibility(View.VISIBLE);
			loading_bar.setVisibility(View.GONE);
		} else {

			// isShown is true only if the bar and all its ancestors are visible, so buttons lock
			// only for a load the user can see.
			if (loading_bar.isShown()) {
				setIsNotButton();
			}

			new Thread(new Runnable() {
				@Override
				public void run() {

					// One load at a time fills the shared list; the screen is handed a copy of it.
					final LinkedList<ShengHuoBean> items;
					synchronized (ImageList.Array_ShengHuo_Info) {
						ImageList.Array_ShengHuo_Info.clear();
						SHConItBean shcitBean = ImageList.Array_shenghuoItem_Info
								.get(position);
						String catId = shcitBean.getCat_id();

						ImageList.GetShengHuoInfo(catId, cityName);
						items = new LinkedList<ShengHuoBean>(ImageList.Array_ShengHuo_Info);
					}
					
					int lengh = items.size();
					// Sent before the list is shown; handleMessage reads only obj, the item count,
					// so arg1 has no effect there.
					Message msg = new Message();
					msg.obj = lengh;
					msg.arg1 = 1;
					hander.sendMessage(msg);

					try {
						runOnUiThread(new Runnable() {
							@Override
							public void run() {

								// A new adapter over the copied items on each load, so the rows
								// never read the shared list while a later load clears it.
								adapter = new ShengHuoAdapter(items);
								good_list.setAdapter(adapter);

								if (items.size() > 0) {

									loading_bar.setVisibility(View.GONE);

									adapter.notifyDataSetChanged();

									// The bar was hidden just above, so this check passes and
									// buttons unlock in both branches.
									if (!loading_bar.isShown()) {
										setIsTrueButton();
									}
								}else {
									loading_bar.setVisibility(View.GONE);
									
									setIsTrueButton();
								}
							}
						});
					} catch (Exception e) {
						e.printStackTrace();
					}
				}
			}).start();
		}
	}

	private void setIsNotButton() {
		btn_ten.setClickable(false);
		btn_value.setClickable(false);
		btn_goods.setClickable(false);
		btn_life.setClickable(false);
		btn_pinpai.setClickable(false);
	}

	private void setIsTrueButton() {
		btn_ten.setClickable(true);
		btn_value.setClickable(true);
		btn_goods.setClickable(true);
		btn_life.setClickable(true);
		btn_pinpai.setClickable(true);
	}

	/**
	 * Keeps the text between 省 and 市, or before 市 if there is no 省. For example, 浙江省杭州市 gives 杭州
	 * and 北京市 gives 北京. Text with only 省, or with neither, is returned unchanged.
	 */
	public static String GetCityName(String cityName) {

		String city = cityName;
		int sheng = city.indexOf("省");
		int shi = city.indexOf("市");

		if (shi != -1 && sheng != -1) {
			city = city.substring(sheng + 1, shi);
		} else if (shi != -1 || sheng != -1) {
			if (shi != -1 && sheng == -1) {
				sheng = 0;
				city = city.substring(sheng, shi);
			}
		}
		return city;
	}

	/**
	 * On UnsupportedEncodingException the name comes back unencoded; UTF-8 is a charset every Java
	 * platform must support.
	 */
	public String GetEncode(String cityName) {
		try {
			cityName = URLEncoder.encode(cityName, "UTF-8");
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}
		return cityName;
	}

	@Override
	public void onItemClick(AdapterView<?> arg0, View arg1, int arg2, long arg3) {
		// The row position indexes the list that the adapter shows.
		ShengHuoBean goods = (ShengHuoBean) adapter.getItem(arg2);
		// The item id goes between the two URL parts held by HomeActivity.
		String url = HomeActivity.tao_url + goods.getItemId()
				+ HomeActivity.ixmerex_url;

		Intent intent = new Intent(this, TaobaoActivity.class);
		intent.putExtra("url", url);
		startActivity(intent);
		
	}

	@Override
	public void onClick(View v) {
		// Both the city text and its icon open CityList.
		switch (v.getId()) {
		case R.id.text_cityName:
		case R.id.image_cityImage:
			Intent intent = new Intent(this, CityList.class);
			startActivity(intent);
			break;
		}

	}
	
	/**
	 * 多线程更新进度
	 **/
	public class Myhander extends Handler {
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			
			// Unboxes the Integer count that GetBenDiInfo put in obj and shows it, even when it is
			// 0.
			int length = (Integer)msg.obj;
			
			show_bar_text.setText("" + length);
			
			relat_show_bar.startAnimation(animation);
		}
	}

}
