/*
 * Shows the goods for one entry passed in through the intent extras "url", "title", "icon" and
 * "zhekou". onCreate reads the extras, sets the title and discount text, loads the icon, then
 * calls getPingpaiItemInfo. getPingpaiItemInfo refills the shared static
 * ImageList.Array_PingpaiItem_Info from the url on a worker thread and attaches the adapter on the
 * UI thread. Tapping a row builds a link from that row's item id and opens TaobaoActivity with it.
 * Without a network connection the error image is shown instead, and tapping it retries the fetch.
 */
package com.ixmerex.tuangou.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.OvershootInterpolator;
import android.view.animation.ScaleAnimation;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.koushikdutta.urlimageviewhelper.UrlImageViewCallback;
import com.koushikdutta.urlimageviewhelper.UrlImageViewHelper;
import com.umeng.message.PushAgent;
import com.ixmerex.tuangou.R;
import com.ixmerex.tuangou.adapter.PingPaiAdp;
import com.ixmerex.tuangou.adapter.PingpaiItemAdapter;
import com.ixmerex.tuangou.bean.ImageList;
import com.ixmerex.tuangou.bean.PingpaiItemBean;
import com.ixmerex.tuangou.tools.JuSystem;

public class PingpaiItemActivity extends Activity implements
		View.OnClickListener, AdapterView.OnItemClickListener {
	private PingpaiItemAdapter pingpaiAdapter;
	private ImageView img_back ,img_icon;
	private TextView text_code, text_fold;
	private ListView pingpaiList;
	private Intent intent;
	private ProgressBar loading_bar;
	private ScaleAnimation scale;
	private String url;
	/**
	 * Static, so a later instance of this activity reassigns them.
	 */
	public static PingPaiAdp adapter;
	public static ImageView networkerror;
	/**
	 * The item id is inserted between tao_url and ixmerex_url. For example, id 123 gives
	 * ".../item.php?id=123&app_id=YOUR_APP_ID&app_oid=".
	 */
	public String tao_url = "http://cloud.example/goto/item.php?id=";
	public String ixmerex_url = "&app_id=YOUR_APP_ID&app_oid=";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.pingpai_item_list);
		PushAgent.getInstance(this).onAppStart();
		init();
		setOnClickListener();
	}

	private void init() {
		// The press animation is shared with HomeActivity and is not created here.
		scale=HomeActivity.scale; 
		networkerror = (ImageView) findViewById(R.id.networkerror);
		// Tapping the error image hides it and runs the same fetch again.
		networkerror.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				networkerror.setVisibility(View.GONE);
				getPingpaiItemInfo();
			}
		});
		loading_bar = (ProgressBar) findViewById(R.id.loading_bar);
		intent = getIntent();
		// This url is the only input to ImageList.GetPingPaiItemInfo, so each list depends
		// entirely on the caller's extra.
		url = intent.getStringExtra("url");
		pingpaiList = (ListView) findViewById(R.id.list_pingpaiItem);
		pingpaiList.setDividerHeight(0);
		text_code = (TextView) findViewById(R.id.text_code);
		img_back = (ImageView) findViewById(R.id.img_back);
		img_icon=(ImageView) findViewById(R.id.img_icon);
		text_fold=(TextView) findViewById(R.id.text_fold);
		
		String title=intent.getStringExtra("title");
		text_code.setText(title);
		
		pingpaiAdapter = new PingpaiItemAdapter(this);		
		
				
		UrlImageViewHelper.setUrlDrawable(img_icon,  intent.getStringExtra("icon"), R.drawable.img_bg, new UrlImageViewCallback() {  
		    public void onLoaded(ImageView imageView, Bitmap loadedBitmap, String url, boolean loadedFromCache) {  
				// A cached icon appears at once, and only an icon fetched from the network gets
				// the pop-in animation.
				if(!loadedFromCache){
					// The icon grows from 0 to full size around its centre over 300 ms, and the
					// overshoot interpolator carries it slightly past full size before it settles.
					ScaleAnimation scale = new ScaleAnimation(0f, 1f, 0f, 1f,
							Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF,
							0.5f);
					scale.setDuration(300);
					scale.setInterpolator(new OvershootInterpolator());
					imageView.startAnimation(scale);
				}						
		    }  
		}); 
		// String concatenation turns a missing "zhekou" extra into the text "null" ahead of the
		// suffix, which is read through HomeActivity.r.
		text_fold.setText(intent.getStringExtra("zhekou")+HomeActivity.r.getString(R.string.zheqi));	
		getPingpaiItemInfo();
	}

	private void setOnClickListener() {
		img_back.setOnClickListener(this);
		pingpaiList.setOnItemClickListener(this);
	}

	public void onClick(View v) {

		switch (v.getId()) {
		case R.id.img_back:
			// finish() is called straight after the animation starts.
			v.startAnimation(scale);
			finish();
			break;
		}
	}

	private void getPingpaiItemInfo() {
		loading_bar.setVisibility(View.VISIBLE);
		if (!JuSystem.isNetworkConnected()) {
			networkerror.setVisibility(View.VISIBLE);
			loading_bar.setVisibility(View.GONE);
		} else {
			new Thread(new Runnable() {
				@Override
				public void run() {
					// The shared list is cleared first, so after the fetch it holds only this
					// url's items, which onItemClick indexes by row.
					ImageList.Array_PingpaiItem_Info.clear();
					ImageList.GetPingPaiItemInfo(url);
					// The size is read on the worker thread, and only that number crosses into the
					// UI runnable.
					final int lengh = ImageList.Array_PingpaiItem_Info.size();

					try {
						PingpaiItemActivity.this.runOnUiThread(new Runnable() {

							@Override
							public void run() {
								// The adapter is attached only when items arrived. Otherwise the
								// adapter is notified, and in both cases the loading bar is
								// hidden.
								if (lengh > 0) {
									pingpaiList.setAdapter(pingpaiAdapter);
									loading_bar.setVisibility(View.GONE);
								} else {
									pingpaiAdapter.notifyDataSetChanged();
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


	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		// Row position is used directly as the index, so the row order must match
		// Array_PingpaiItem_Info.
		PingpaiItemBean Bean = ImageList.Array_PingpaiItem_Info.get(position);
		String url = tao_url + Bean.getItem_id() + ixmerex_url;
		Intent intent = new Intent(this, TaobaoActivity.class);
		intent.putExtra("url", url);
		startActivity(intent);
	}
}
