/*
 * Binds a LinkedList of MiaoShaBean items to list rows built from the good_list_item layout.
 * getView inflates a row only when no recycled view is passed in. At that point it caches the
 * row's child views in a ViewHolder stored as the view's tag, and sizes the image area from
 * HomeActivity.List_size as it stands then. Every call then fills the name, discount and prices
 * from the bean. It also starts an asynchronous image load through UrlImageViewHelper, which
 * animates the image in when it did not come from the cache.
 */
package com.ixmerex.tuangou.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Paint;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.OvershootInterpolator;
import android.view.animation.ScaleAnimation;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.koushikdutta.urlimageviewhelper.UrlImageViewCallback;
import com.koushikdutta.urlimageviewhelper.UrlImageViewHelper;
import com.ixmerex.tuangou.R;
import com.ixmerex.tuangou.activity.HomeActivity;
import com.ixmerex.tuangou.bean.MiaoShaBean;

import java.text.DecimalFormat;
import java.util.LinkedList;

public class ShopInfoAdp extends BaseAdapter{
	
	/**
	 * Static, so each new adapter replaces the inflater used by every instance.
	 */
	public static LayoutInflater inflater=null;
	private Context context;
	/**
	 * Held by reference, not copied: changes the caller makes to this list show up on the next
	 * getCount or getView.
	 */
	private LinkedList<MiaoShaBean> list = null;
	/**
	 * Caches the child views found once per inflated row, so recycled rows skip repeated
	 * findViewById lookups.
	 */
	class ViewHolder{
		RelativeLayout list_img_spc;
		ImageView list_item_img;
		RelativeLayout list_text_spc;
		TextView list_name;
		TextView list_text_sold;
		TextView text_price;
		TextView list_now_price;
		TextView list_old_price;
		TextView btn_onsale;
		TextView list_zhekou;
	}
	public ShopInfoAdp(Context context,LinkedList<MiaoShaBean> list) {
		this.context = context;
		this.list=list;
		inflater=LayoutInflater.from(this.context);
	}
	@Override
	public int getCount() {
		return list.size();
	}

	@Override
	public Object getItem(int position) {
		return list.get(position);
	}

	@Override
	public long getItemId(int position) {
		// The position doubles as the id, so a row's id changes when items are inserted or removed
		// before it.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		MiaoShaBean goods = list.get(position);
		ViewHolder holder;
		if(convertView==null){
			// Everything in this branch runs once per row view; a recycled convertView keeps the
			// layout params and strike-through set here.
			convertView = (RelativeLayout)inflater.inflate(R.layout.good_list_item, null);
			holder=new ViewHolder();
			
			holder.list_img_spc=(RelativeLayout) convertView.findViewById(R.id.list_img_spc);
			holder.list_item_img=(ImageView) convertView.findViewById(R.id.list_item_img);
			holder.list_name=(TextView) convertView.findViewById(R.id.list_name);
			holder.list_zhekou=(TextView) convertView.findViewById(R.id.list_zhekou);
			holder.list_now_price=(TextView) convertView.findViewById(R.id.list_now_price);
			holder.list_old_price=(TextView) convertView.findViewById(R.id.list_old_price);
			// OR-ing keeps the paint's existing flags and adds the strike-through used for the old
			// price.
			holder.list_old_price.getPaint().setFlags(holder.list_old_price.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
			// The image container is a square of List_size/3+5 pixels, e.g. 105 by 105 when
			// List_size is 300, centred vertically with fixed margins.
			RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(HomeActivity.List_size/3+5,
					HomeActivity.List_size/3+5);
			params.addRule(RelativeLayout.CENTER_VERTICAL);
			params.setMargins(15, 10, 3, 10);
			holder.list_img_spc.setLayoutParams(params);
			// The image itself is a square of List_size/2-10 pixels, centred inside its container.
			RelativeLayout.LayoutParams img_params = new RelativeLayout.LayoutParams
					(HomeActivity.List_size/2-10, HomeActivity.List_size/2-10);
			img_params.addRule(RelativeLayout.CENTER_IN_PARENT);
			holder.list_item_img.setLayoutParams(img_params);
			
			convertView.setTag(holder);
		}else{
			holder=(ViewHolder) convertView.getTag();
		}
		
		
		// Prices and discount arrive as strings and are parsed again on every bind.
		float now_price = Float.parseFloat(goods.getNow_price());
		float discount = Float.parseFloat(goods.getDiscount());
		// Both patterns print at least one integer digit and exactly one decimal, rounding
		// half-even, so 12.34 becomes 12.3 and 5 becomes 5.0.
		DecimalFormat fnum = new DecimalFormat("##0.0");
		DecimalFormat fnum2 = new DecimalFormat("0.0");
		float old_price = Float.parseFloat(goods.getOrigin_price());
		
		holder.list_name.setText(goods.getTitle());
		holder.list_zhekou.setText(fnum.format(discount)+HomeActivity.r.getString(R.string.zhe));
		holder.list_now_price.setText(HomeActivity.r.getString(R.string.money)+fnum2.format(now_price));
		holder.list_old_price.setText(HomeActivity.r.getString(R.string.money)+fnum.format(old_price));
		// img_bg shows until the download finishes. Because row views are recycled, the helper is
		// called on every bind so the row shows the current bean's picture.
		UrlImageViewHelper.setUrlDrawable(holder.list_item_img
				, goods.getPic_url(), R.drawable.img_bg,
				new UrlImageViewCallback() {
            @Override
            public void onLoaded(ImageView imageView, Bitmap loadedBitmap,
                                 String url, boolean loadedFromCache) {
                // Only fresh downloads animate, so rows scrolled back into view with cached
                // bitmaps appear at once. The scale grows from 0 to full size around the centre
                // over 300 ms and overshoots slightly before settling.
                if (!loadedFromCache) {
                    ScaleAnimation scale = new ScaleAnimation(0, 1, 0, 1,
                            ScaleAnimation.RELATIVE_TO_SELF, 0.5f,
                            ScaleAnimation.RELATIVE_TO_SELF, 0.5f);
                    scale.setDuration(300);
                    scale.setInterpolator(new OvershootInterpolator());
                    imageView.startAnimation(scale);
                }
            }
        });
		return convertView;
	}

}
