/*
 * Shows goods in a pull-to-load XListView beside a category list, using the buttons, loading bar,
 * menu and category list from HomeActivity's static fields, so HomeActivity must have set them
 * first. A category tap calls getShop, which on a worker thread loads a menu, picks the entry at
 * that position, fetches its goods and shows a copy through a new ShopAdp. Scrolling to the end
 * calls getALLShop after 4 seconds, and it fetches the next page into
 * ImageList.Array_Shop_ALL_Info. Both loads send the item count to Myhander, which shows it in a
 * sliding bar. Both also disable HomeActivity's buttons while the loading bar is on screen and
 * enable them again when the results arrive.
 */
package com.ixmerex.tuangou.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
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
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.umeng.message.PushAgent;
import com.ixmerex.tuangou.R;
import com.ixmerex.tuangou.adapter.ConnectAdapter;
import com.ixmerex.tuangou.adapter.ShopALLAdapter;
import com.ixmerex.tuangou.adapter.ShopAdp;
import com.ixmerex.tuangou.bean.GoodsBean;
import com.ixmerex.tuangou.bean.ImageList;
import com.ixmerex.tuangou.tools.Connect;
import com.ixmerex.tuangou.tools.JuSystem;
import com.ixmerex.tuangou.view.SlideMenu;
import com.ixmerex.tuangou.view.XListView;

import java.util.LinkedList;

public class ShanPinAty extends Activity implements View.OnClickListener,AdapterView.OnItemClickListener,XListView.IXListViewListener{
	/**
	 * These are references to HomeActivity's widgets, assigned in initialize.
	 */
	public static Button btn_ten, btn_value, btn_goods, btn_life, btn_pinpai;
	private SlideMenu slideMenu;
	private static ConnectAdapter connAdapter;
	public static ShopAdp adapter;
	private ShopALLAdapter shopAllAdapter;
	private static ListView connect_list;
	private ScaleAnimation scale;
	private static ProgressBar loading_bar;
	private ImageView about_image;
	private static Context context;
	private static XListView mListView;
	/**
	 * page is incremented before every request, so the first getALLShop asks for page 2.
	 */
	private int page = 1;
	public static Resources res;
	public static ImageView networkerror;
	private String PAGE = "";
	private Handler mHandler;
	/**
	 * It stays 0 until a load has finished, and while it is 0 row taps do nothing.
	 */
	private static int Conntext_Index = 0;
	public static RelativeLayout relat_show_bar;
	public static TranslateAnimation animation = null;
	private static TextView show_bar_text;
	/**
	 * It is created in initialize on the main thread, so the worker threads that post to it reach
	 * the UI thread.
	 */
	private static Myhander hander;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.layout_shanping);
		PushAgent.getInstance(this).onAppStart();
		initialize();
		SetOncliLisener();
	}
	
	private void SetOncliLisener(){
		about_image.setOnClickListener(this);
		networkerror.setOnClickListener(this);
		// SetOncliLisener runs after setRefresh, so this call replaces the listener that
		// setRefresh put on connect_list, and the activity's own onItemClick is the one that
		// handles category taps.
		connect_list.setOnItemClickListener(this);		
		//ListView
		mListView.setXListViewListener(this);
		mListView.setPullLoadEnable(true);
		mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(
					AdapterView<?> parent,
					View view, int position,long id) {
				// Data indices are one behind row positions, so row 1 reads element 0.
				int i=position-1;
				// Conntext_Index tells which adapter is shown. 2 means category results from
				// getShop, 1 means paged results from getALLShop.
				if(Conntext_Index==2){
					GoodsBean goodsBean=(GoodsBean) adapter.getItem(i);
					String url=HomeActivity.tao_url+goodsBean.getItemId()+HomeActivity.ixmerex_url;
					Intent intent=new Intent(ShanPinAty.this,TaobaoActivity.class);
					intent.putExtra("url", url);
					startActivity(intent);
				}
				if(Conntext_Index==1){
					GoodsBean goodsBean=ImageList.Array_Shop_ALL_Info.get(i);
					String url=HomeActivity.tao_url+goodsBean.getItemId()+HomeActivity.ixmerex_url;
					Intent intent=new Intent(ShanPinAty.this,TaobaoActivity.class);
					intent.putExtra("url", url);
					startActivity(intent);
				}
			}
		});
	}

	private void initialize() {
		hander = new Myhander();
		// 导入动画
		relat_show_bar=(RelativeLayout) findViewById(R.id.relat_show_bar);
		show_bar_text=(TextView) findViewById(R.id.show_bar_text);
		// In pixels the bar is 4/5 of the screen wide (864 for a screen width of 1080) and 50
		// high. The -50 top margin starts it above the visible area.
		RelativeLayout.LayoutParams params=new RelativeLayout.LayoutParams(HomeActivity.screenWidth*4/5,50);
		params.addRule(RelativeLayout.CENTER_HORIZONTAL,RelativeLayout.TRUE);
		params.setMargins(0, -50, 0, 0);
		relat_show_bar.setLayoutParams(params);
		// The bar moves down 90 pixels, from -50 to 40, over 3 seconds.
		animation = new TranslateAnimation(0, 0, -50, 40);
		animation.setDuration(3000);
		animation.setInterpolator(new OvershootInterpolator());
		networkerror = (ImageView) findViewById(R.id.networkerror);
		scale=HomeActivity.scale; 
 
		mListView = (XListView) findViewById(R.id.good_list);
		mListView.setDividerHeight(0);

		btn_ten = HomeActivity.btn_ten;
		btn_value = HomeActivity.btn_value;
		btn_goods = HomeActivity.btn_goods;
		btn_life = HomeActivity.btn_life;
		btn_pinpai = HomeActivity.btn_pinpai;
		slideMenu = HomeActivity.slideMenu;
		about_image = HomeActivity.about_image;
		loading_bar = HomeActivity.loading_bar;
		connAdapter = new ConnectAdapter(this);
		setRefresh();
		// At start-up category 0 is loaded, matching the flag that setRefresh places on row 0.
		getShop(0);
		// mHandler is used only by onLoadMore, so creating it after the first load is enough.
		mHandler = new Handler();
	}

	public void setRefresh() {
		context = this;
		connect_list = HomeActivity.connect_list;
		connect_list.setDividerHeight(0);
		connect_list.setAdapter(connAdapter);
		// Item_Mark SHANGPING tags the shared category list as this screen's. The click handlers
		// load categories only while it is still SHANGPING.
		Connect.Item_Mark = Connect.SHANGPING;
		Connect.GetListItemInfo(Connect.SHANGPING_FIELD);
		// Row 0 is marked as the selected category before any tap.
		Connect.List_item_bean.get(0).setFlag(1);
		connect_list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				// All flags are reset, then the tapped row gets flag 1 and the adapter is redrawn.
				Connect.setWidgetIsZero(Connect.List_item_bean);
				Connect.List_item_bean.get(position).setFlag(1);
				if (Connect.Item_Mark == Connect.SHANGPING
						&& position <= Connect.SHANGPING_FIELD.length) {
					getShop(position);
				}
				connAdapter.notifyDataSetChanged();
			}
		});
	}

	private void getShop(final int position) {
		// The bar is read again from HomeActivity on every call, not only the one cached in
		// initialize.
		loading_bar = HomeActivity.loading_bar;
		loading_bar.setVisibility(View.VISIBLE);
		if (!JuSystem.isNetworkConnected()) {
			networkerror.setVisibility(View.VISIBLE);
			loading_bar.setVisibility(View.GONE);
		} else {
			// isShown is true only if the bar and all its ancestors are visible, so the buttons
			// are locked only when the bar really shows.
			if (loading_bar.isShown())
				setIsNotButton();
			new Thread(new Runnable() {
				@Override
				public void run() {
					// One load at a time fills the shared list; the screen is handed a copy of it.
					final LinkedList<GoodsBean> items;
					synchronized (ImageList.Array_Shop_Info) {
						ImageList.Array_Shop_Info.clear();
						// The menu is downloaded again on every call, and position then picks an
						// entry from ImageList.Array_Item_Shop.
						ImageList.GetShopItemBean("http://zhekou.example/jinrituangou/view/menu.php?type=show_json");
						GoodsBean goodsBean=ImageList.Array_Item_Shop.get(position);
						String url=goodsBean.getUrl();
						ImageList.GetShopDate(url);
						items = new LinkedList<GoodsBean>(ImageList.Array_Shop_Info);
					}
					final int lengh = items.size();
					Message msg=new Message();
					// The count is autoboxed into obj, and Myhander unboxes it.
					msg.obj=lengh;
					msg.arg1=1;
					hander.sendMessage(msg);
					try {
						ShanPinAty.this.runOnUiThread(new Runnable() {
							@Override
							public void run() {
								// Each call builds a new ShopAdp over that load's copy, and
								// Conntext_Index 2 sends row taps to adapter.getItem.
								adapter = new ShopAdp(items);
								mListView.setAdapter(adapter);
								Conntext_Index=2;
								// In both branches the bar is hidden and the buttons are enabled
								// again. The non-empty branch first checks that the bar is no
								// longer shown.
								if (items.size() > 0) {
									loading_bar.setVisibility(View.GONE);
									if (!loading_bar.isShown()) {
										setIsTrueButton();
									}
								} else {
									setIsTrueButton();
									loading_bar.setVisibility(View.GONE);
								}
							}
						});
					} catch (Exception e) {
					}
				}
			}).start();
		}
	}

	private void getALLShop() {
		loading_bar.setVisibility(View.VISIBLE);
		if (!JuSystem.isNetworkConnected()) {
			networkerror.setVisibility(View.VISIBLE);
			loading_bar.setVisibility(View.GONE);
			return;
		}
		if (loading_bar.isShown())
			setIsNotButton();
		new Thread(new Runnable() {
			@Override
			public void run() {
				// The page number is advanced on the worker thread just before the request, so two
				// quick calls ask for two successive pages.
				PAGE = String.valueOf(++page);
				ImageList
						.GetShopAllDate("http://zhekou.example/jinrituangou/view/get.php?test=1&lanjiu=1&page=" + PAGE);
				// The count sent to the bar is the size of the whole accumulated list, not of the
				// page just fetched.
				final int lengh = ImageList.Array_Shop_ALL_Info.size();
				Message msg=new Message();
				msg.obj=lengh;
				msg.arg1=1;
				hander.sendMessage(msg);
				try {
					ShanPinAty.this.runOnUiThread(new Runnable() {

						@Override
						public void run() {
							// The adapter is made whenever the paged list is not the one shown. While
							// it is, later pages are appended into the same list and shown through
							// notifyDataSetChanged.
							if (ImageList.Array_Shop_ALL_Info.size() > 0&&(shopAllAdapter==null||Conntext_Index!=1)) {
								shopAllAdapter = new ShopALLAdapter();
								mListView.setAdapter(shopAllAdapter);
								Conntext_Index=1;
								loading_bar.setVisibility(View.GONE);
								if (!loading_bar.isShown()) {
									setIsTrueButton();
								}
							} else {
								// Nothing is attached yet when the first result is empty, so the
								// null check avoids the notify call.
								if (shopAllAdapter != null) {
									shopAllAdapter.notifyDataSetChanged();
								}
								loading_bar.setVisibility(View.GONE);
								setIsTrueButton();
							}
						}
					});
				} catch (Exception e) {
				}
			}
		}).start();
	}
	
	/**
	 * The five HomeActivity buttons can't be tapped while a load runs.
	 */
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

	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {

		Connect.setWidgetIsZero(Connect.List_item_bean);
		Connect.List_item_bean.get(position).setFlag(1);
		if (Connect.Item_Mark == Connect.SHANGPING
				&& position <= Connect.SHANGPING_FIELD.length) {
			getShop(position);
		}
		connAdapter.notifyDataSetChanged();

	}

	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.networkerror:
			networkerror.setVisibility(View.GONE);
			// A retry reloads category 0, whatever category was last chosen.
			getShop(0);
			break;
		case R.id.about_image:
			// The same press animation plays whether the menu opens or closes.
			if (slideMenu.isMainScreenShowing()) {
				v.startAnimation(scale);
				slideMenu.openMenu();
			} else {
				slideMenu.closeMenu();
				v.startAnimation(scale);				
			}
			break;
		}
	}

	/**
	 * Both the refresh and the load-more indicators end here.
	 */
	private void onLoad() {
		mListView.stopRefresh();
		mListView.stopLoadMore();
	}

	@Override
	public void onRefresh() {
		// Pull-to-refresh only stops the indicator and does not reload anything.
		onLoad();
	}
	
	public void onLoadMore() {
		// After 4000 ms the page load starts. onLoad stops the indicator right after the worker
		// thread starts, before its data arrives.
		mHandler.postDelayed(new Runnable() {
			@Override
			public void run() {
				getALLShop();
				onLoad();
			}
		}, 4000);
	}
	
	public class Myhander extends Handler{
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			// The text shows the count sent by getShop or getALLShop, and the bar then plays the
			// slide-in animation made in initialize.
			int length=(Integer)msg.obj;
			show_bar_text.setText(""+length);
			relat_show_bar.startAnimation(animation);
		}
	}
}
