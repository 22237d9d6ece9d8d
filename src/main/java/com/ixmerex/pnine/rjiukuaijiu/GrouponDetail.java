/*
 * Shows a paged, filterable list of group-buy deals for one city, with drop-down panels for
 * category, region and sort order. onCreate binds the views, reads the city, the category and any
 * ready-made category and region lists from the launching intent, and then wires the listeners.
 * Lists missing from the intent are fetched by background threads, and the first page of deals
 * loads in onResume. The filter state (city, category, region, sortType, page) lives in fields
 * that buildUrl turns into a signed request URL. Pressing back hands the current city to the
 * caller.
 */
package com.ixmerex.pnine.rjiukuaijiu;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.baidu.mobstat.StatService;
import com.jaltaren.view.OnFooterRefreshListener;
import com.jaltaren.view.OnHeaderRefreshListener;
import com.jaltaren.view.PullToRefreshView;
import com.umeng.analytics.MobclickAgent;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;

@SuppressLint("HandlerLeak")
public class GrouponDetail extends Activity implements OnFooterRefreshListener,OnHeaderRefreshListener {
	PullToRefreshView refreshView = null;
	ListView dealList = null,categoryList = null,subCategoryList = null,sortList = null,regionList = null,subRegionList = null;
	LinearLayout sortPanel = null,regionPanel = null,categoryPanel = null;
	private LinearLayout categoryButton = null,regionButton = null,sortButton = null;
	List deals = null,categories = null,regions = null,subCategories = null,sortOptions = null,subRegions = null;
	com.jaltaren.adapter.DealAdapter dealAdapter = null;
	ProgressBar progressBar = null;
	TextView categoryLabel = null,regionLabel = null,sortLabel = null;
	int loadMode = 0;
	/**
	 * Page number sent in the request; loadDeals resets it to 1 whenever a fresh list is loaded.
	 */
	int page = 1;
	/**
	 * Sort code for the request: 1 leaves the sort parameter out of the URL, and any other value
	 * is sent as &sort=<value>.
	 */
	int sortType = 1;
	private ImageView backButton = null;
	ImageView categoryIcon = null,regionIcon = null,sortIcon = null;
	com.jaltaren.adapter.CategoryAdapter categoryAdapter = null;
	com.jaltaren.adapter.RegionAdapter regionAdapter = null;
	RelativeLayout categoryBar = null,regionBar = null,sortBar = null;
	String city,category,region;
	int pageCount = 0;
	int selectedCategoryPos,lastCategoryPos = 0,lastRegionPos = 0;
	private int initialPos = 0;
	 /**
	  * initialFlag 1 means the category came from the intent and must survive the first
	  * selectCategory call; initialSubPos is read from the intent only in that case.
	  */
	 int selectedRegionPos = 0, initialFlag = 0,initialSubPos = 0;
	int lastSortPos = 0;
	/**
	 * Created with this activity when the object is constructed, before onCreate runs.
	 */
	Handler handler = new GrouponDetailHandler(this);
	
	private void selectCategory(int i)
	{
		if(categories != null)
		{
			((com.jaltaren.model.Category)categories.get(i)).setSelected(1);
			if(i != selectedCategoryPos)
				((com.jaltaren.model.Category)categories.get(selectedCategoryPos)).setSelected(0);
	    // With initialFlag 1, the category read from the intent is kept once and the flag is
	    // cleared, so only later selections overwrite it with the item's name.
	    if(initialFlag == 1)
		{
			initialFlag = 0;
		}
	    else
	    	category = ((com.jaltaren.model.Category)categories.get(i)).getName();   
			
			// The adapter is built on first use and afterwards only told to redraw, because it
			// wraps the same categories list whose selection flags just changed.
			if(categoryAdapter == null)
			{
				categoryAdapter = new com.jaltaren.adapter.CategoryAdapter(GrouponDetail.this, categories);
				categoryList.setAdapter(categoryAdapter);
			}
			else
				categoryAdapter.notifyDataSetChanged();
			subCategories = ((com.jaltaren.model.Category)categories.get(i)).getChildren();
			// An item without children leaves the sub-list showing its previous adapter.
			if(subCategories != null)
			{
				com.jaltaren.adapter.SubCategoryAdapter subCategoryAdapter = new com.jaltaren.adapter.SubCategoryAdapter(GrouponDetail.this, subCategories);
				subCategoryList.setAdapter(subCategoryAdapter);
			}
			// Recorded last so that the clearing step above still refers to the previous
			// selection.
			selectedCategoryPos = i;
		}
	}
	

	private void selectRegion(int i)
	{
		if(regions != null)
		{
			((com.jaltaren.model.Category)regions.get(i)).setSelected(1);
			if(i != selectedRegionPos)
			{
				((com.jaltaren.model.Category)regions.get(selectedRegionPos)).setSelected(0);
		
			}
			region = ((com.jaltaren.model.Category)regions.get(i)).getRegionName();
			if(regionAdapter == null)
			{
				regionAdapter = new com.jaltaren.adapter.RegionAdapter(GrouponDetail.this, regions);
				regionList.setAdapter(regionAdapter);
			}
			else
				regionAdapter.notifyDataSetChanged();
			subRegions = ((com.jaltaren.model.Category)regions.get(i)).getChildren();
			if(subRegions != null)
			{
				com.jaltaren.adapter.SubRegionAdapter subCategoryAdapter = new com.jaltaren.adapter.SubRegionAdapter(GrouponDetail.this, subRegions);
				subRegionList.setAdapter(subCategoryAdapter);
			}
			selectedRegionPos = i;
			}
	}
	private void bindViews()
	{
		categoryIcon = (ImageView)findViewById(R.id.categoryIcon);
		regionIcon = (ImageView)findViewById(R.id.regionIcon);
		sortIcon = (ImageView)findViewById(R.id.sortIcon);
		backButton = (ImageView) findViewById(R.id.backButton);
		progressBar = (ProgressBar)findViewById(R.id.progressBar);
		dealList = (ListView)findViewById(R.id.dealList);
		categoryBar = (RelativeLayout)findViewById(R.id.categoryBar);
		regionBar = (RelativeLayout)findViewById(R.id.regionBar);
		sortBar = (RelativeLayout)findViewById(R.id.sortBar);
		refreshView = (PullToRefreshView) findViewById(R.id.refresh_view); 
		refreshView .setOnHeaderRefreshListener(this); 
		refreshView .setOnFooterRefreshListener(this);
		categoryLabel = (TextView)findViewById(R.id.categoryLabel);
		regionLabel = (TextView)findViewById(R.id.regionLabel);
		sortLabel = (TextView)findViewById(R.id.sortLabel);
		sortPanel = (LinearLayout)findViewById(R.id.sortPanel);
		regionPanel = (LinearLayout)findViewById(R.id.subRegionPanel);
		categoryPanel = (LinearLayout)findViewById(R.id.subCategoryPanel);
		categoryButton = (LinearLayout)findViewById(R.id.categoryButton);
		regionButton = (LinearLayout)findViewById(R.id.regionButton);
		sortButton = (LinearLayout)findViewById(R.id.sortButton);
		categoryList = (ListView)findViewById(R.id.categoryList);
		subCategoryList = (ListView)findViewById(R.id.subCategoryList);
		regionList = (ListView)findViewById(R.id.regionList);
		subRegionList = (ListView)findViewById(R.id.subRegionList);
		sortList = (ListView)findViewById(R.id.sortList);
		
		
	}
	private void readIntent()
	{
		Intent intent = getIntent();
		// city must be present in the intent, because it is compared with "" below without a null
		// check; an empty value is replaced by 全国.
		city = intent.getStringExtra("city");
		System.out.println("*******************city:"+city);
		category = intent.getStringExtra("category");
		initialPos = intent.getIntExtra("pos",0);
		initialFlag = intent.getIntExtra("flag", 0);
		
		// Either list may be passed ready-made by the caller; a list that is still null is fetched
		// by a loader thread started at the end.
		categories = (List)intent.getSerializableExtra("listcate");
		regions = (List)intent.getSerializableExtra("listregions");
		if(initialFlag == 1)
		{
			initialSubPos = intent.getIntExtra("p", 0);
		}
		if(city.equals(""))
			city = "全国";
		selectedCategoryPos = initialPos;
		// Uses a bound view, so bindViews must have run first, which onCreate guarantees.
		categoryLabel.setText(category);		
		if(categories == null)
		new CategoryLoadThread(this).start();
		if(regions == null)
		new RegionLoadThread(this).start();
	}
	
	/**
	 * Starts a loader only for a list that is still null; when both are null, the two threads run
	 * at the same time.
	 */
	private void ensureDataLoaded()
	{
		if(categories == null)
			new CategoryLoadThread(this).start();
		if(regions == null)
			new RegionLoadThread(this).start();
	}
	
	private void initSortAdapter()

	{
		// Positions in sortList follow this insertion order.
		sortOptions = new ArrayList();
		sortOptions.add("人气最高");
		sortOptions.add("折扣最大");
		sortOptions.add("销量最高");
		com.jaltaren.adapter.SortAdapter sortAdapter = new com.jaltaren.adapter.SortAdapter(GrouponDetail.this, sortOptions);
		sortList.setAdapter(sortAdapter);
	}
	
	final void loadDeals()
	{
		// Always restarts from the first page; the worker thread receives the activity itself.
		progressBar.setVisibility(View.VISIBLE);
		page = 1;
		new DealLoadThread(this).start();
	}
	
	private void setListeners()
	{
		categoryBar.setOnClickListener(new CategoryBarClickListener(this));
		regionBar.setOnClickListener(new RegionBarClickListener(this));
		sortBar.setOnClickListener(new SortBarClickListener(this));
		categoryList.setOnItemClickListener(new CategoryItemClickListener(this));
		subCategoryList.setOnItemClickListener(new SubCategoryItemClickListener (this));
		regionList.setOnItemClickListener(new RegionItemClickListener (this));
		subRegionList.setOnItemClickListener(new SubRegionItemClickListener (this));
		sortList.setOnItemClickListener(new SortItemClickListener(this));
		dealList.setOnItemClickListener(new DealItemClickListener(this));
		categoryButton.setOnClickListener(new CategoryButtonClickListener(this));
		regionButton.setOnClickListener(new RegionButtonClickListener(this));
		sortButton.setOnClickListener(new SortButtonClickListener(this));
		backButton.setOnClickListener(new BackClickListener (this));
	}
	
	// 拼接团购列表请求参数，以"全部"开头的分类或商区去掉前缀后再提交，最后附加签名
	final String buildUrl()
	{
		String city_ = city;
		String category_ = category;
		String region_ = region;
		// If encoding throws, the unencoded value is still appended.
		try {
			city_ = URLEncoder.encode(city_,"utf8");
		} catch (UnsupportedEncodingException e1) {
			e1.printStackTrace();
		}
		
		// Example: for city 北京 with sortType 1 this gives GROUPON_PARAMS + the UTF-8
		// percent-encoded city + &page=1. With sortType 3 the string is rebuilt as the same prefix
		// + &sort=3&page=1.
		String params = com.jaltaren.util.Constants.GROUPON_PARAMS + city_ + "&page=" + page;
		if(sortType != 1)
 			params = com.jaltaren.util.Constants.GROUPON_PARAMS + city_ + "&sort=" + sortType + "&page=" + page;
		// null, empty and 全部分类 add no category. For example, 全部美食 is sent as 美食, while the bare
		// two-character 全部 fails the length test and is sent whole through the else branch.
		if(category_ != null && !category_.equals("") && !category_.equals("全部分类"))
		{
			if(category_.length() > 2 && category_.substring(0, 2).equals("全部"))
			{
 				if(category_.length() > 2 && category_.substring(0, 2).equals("全部"))
				{
 					try {
						category_ = URLEncoder.encode(category_.substring(2,category_.length()),"utf8");
					} catch (UnsupportedEncodingException e) {
						e.printStackTrace();
					}
 					params += "&category=" + category_;
				}
			}
			else
			{
				try {
					category_ = URLEncoder.encode(category_,"utf8");
				} catch (UnsupportedEncodingException e) {
					e.printStackTrace();
				}
				params += "&category=" + category_;
			}
		} 
		// Region follows the same rules as category, with 全部商区 as the value that adds nothing.
		if(region_ != null && !region_.equals("") && !region_.equals("全部商区"))
		{
			if(region_.length() > 2 && region_.substring(0, 2).equals("全部"))
			{
 				if(region_.length() > 2 && region_.substring(0, 2).equals("全部"))
				{
					try {
						region_ = URLEncoder.encode(region_.substring(2,region_.length()),"utf8");
					} catch (UnsupportedEncodingException e) {
						e.printStackTrace();
					}
					params += "&region=" + region_;
				}
			}
			else
			{
				try {
					region_ = URLEncoder.encode(region_,"utf8");
				} catch (UnsupportedEncodingException e) {
					e.printStackTrace();
				}
				params += "&region=" + region_;
			}
		}
		
 		// The signature covers params plus SIGN_KEY, but only params and the signature go into the
 		// URL, so params must not change after this line.
 		String signature = com.jaltaren.util.SignUtil.sign(params + com.jaltaren.util.Constants.SIGN_KEY);
		String url = com.jaltaren.util.Constants.API_URL + params + "&sign=" + signature; 
		// URLEncoder has already turned spaces in the encoded values into '+', so this only
		// rewrites spaces left in the unencoded parts such as the constants. It runs after
		// signing, so the signature was computed over the raw spaces.
		url = url.replaceAll(" ", "%20");
		return url;
	}
	
	@Override
	public final void onHeaderRefresh() {
		// Runs the header task on the view's UI thread one second later instead of at once; the
		// footer refresh below uses the same delay.
		refreshView.postDelayed(new HeaderRefreshTask(this), 1000); 
		
	}
	@Override
	public final void onFooterRefresh() {
		 refreshView .postDelayed(new FooterRefreshTask(this), 1000); 
		 
     }
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		
		super.onActivityResult(requestCode, resultCode, data);
	}
	
	@Override
    protected void onCreate(Bundle savedInstanceState)
    {
    	// bindViews must run before readIntent and setListeners, because both use the bound views.
    	super.onCreate(savedInstanceState);
        setContentView(R.layout.grouponlist);
        bindViews();
        readIntent();
        setListeners();
    }
    @Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
    	if ((keyCode == KeyEvent.KEYCODE_BACK)) {
    		// Sends the city back with result code 3 and finishes; the key event still goes on to
    		// the superclass afterwards.
    		Intent data = new Intent();
    		data.putExtra("city", city);
			setResult(3,data);
			finish();
			overridePendingTransition(R.anim.zoom_in,R.anim.zoom_out);
		}
		    return super.onKeyDown(keyCode, event);
   
	}
    
    @Override
	protected void onPause() {
		super.onPause();
		// These pause calls mirror the resume calls in onResume.
		MobclickAgent.onPause(this);
		StatService.onPause(this);
		com.d.a.a_2.b(this);
	}
	
	@Override
	protected void onResume() {
		super.onResume();
		MobclickAgent.onResume(this);
		StatService.onResume(this);
		com.d.a.a_2.a(this);
		
		// Deals load only while deals is still null, so coming back to this screen after a list
		// has been set does not restart at page 1.
		if(deals == null)
			loadDeals();
	}
}
