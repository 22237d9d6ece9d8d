/*
 * Shows a caller-supplied LinkedList of ShengHuoBean items in the shared good_list_item_shangping
 * row layout. A row view is inflated and sized once, with its children cached in a ViewHolder on
 * the tag. It is then refilled on each getView call with name, prices, sold count and an image
 * loaded by UrlImageViewHelper. The list is held by reference, so after changing it the caller
 * must call notifyDataSetChanged for the ListView to see the change.
 */
package com.ixmerex.tuangou.adapter;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Paint;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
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
import com.ixmerex.tuangou.bean.ShengHuoBean;

import java.text.DecimalFormat;
import java.util.LinkedList;

/**
 * Lists the local deals it is given. It depends on HomeActivity's inflater, r and List_size
 * being set before the list is shown.
 */
public class ShengHuoAdapter extends BaseAdapter {

    private Context context;
	/**
	 * Static, so one value is shared by every instance; getView reassigns it from HomeActivity.r
	 * on each call before using it.
	 */
	public static Resources r;
	public static LayoutInflater inflater;
	private LinkedList<ShengHuoBean> list;

	public ShengHuoAdapter(LinkedList<ShengHuoBean> list) {
		this.list = list;
	}

    @Override
    public int getCount() {
        return list.size();
    }
   
    @Override
    public Object getItem(int position) {
        // Unlike getItemId, this returns the bean itself; a position outside the list throws.
        return list.get(position);
    }
   
    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;

        // LinkedList.get walks the list from its nearer end, so binding a row costs time linear in
        // its position.
        final ShengHuoBean goods = list.get(position);

        if (convertView == null) {
            convertView = (RelativeLayout) HomeActivity.inflater.inflate(R.layout.good_list_item_shangping, null);
            holder = new ViewHolder();
           
            holder.list_img_spc = (RelativeLayout) convertView.findViewById(R.id.list_img_spc);
            holder.list_item_img = (ImageView) convertView.findViewById(R.id.list_item_img);
            holder.list_name = (TextView) convertView.findViewById(R.id.list_name);
            holder.list_zhekou = (TextView) convertView.findViewById(R.id.list_zhekou);
            holder.list_now_price = (TextView) convertView.findViewById(R.id.list_now_price);
            holder.text_goumai = (TextView) convertView.findViewById(R.id.text_goumai);
            holder.list_old_price = (TextView) convertView.findViewById(R.id.list_old_price);
            holder.list_old_price.getPaint().setFlags(holder.list_old_price.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);

            // With List_size 300 the container is 105 px square and the image 140 px square. Both
            // are fixed here and kept when the view is reused.
            RelativeLayout.LayoutParams params2 = new RelativeLayout.LayoutParams(HomeActivity.List_size / 3 + 5, HomeActivity.List_size / 3 + 5);
            params2.addRule(RelativeLayout.CENTER_VERTICAL);
            params2.setMargins(15, 10, 3, 10);
            holder.list_img_spc.setLayoutParams(params2);

            RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(HomeActivity.List_size / 2 - 10, HomeActivity.List_size / 2 - 10);
            params.addRule(RelativeLayout.CENTER_IN_PARENT);
            holder.list_item_img.setLayoutParams(params);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        } 
            // Unlike the original price, the activity price must be non-null numeric text, or
            // parseFloat throws and the row cannot be drawn.
            float now_price = Float.parseFloat(goods.getActivityPrice());
            DecimalFormat fnum  = new DecimalFormat("##0.0");  
            // Both keep one decimal, so 12.6 → "12.6" and 0 → "0.0".
            DecimalFormat fnum2  = new DecimalFormat("0.0");  
            // When the original price is null, the old-price line shows the money label followed
            // by 0.0; an empty or non-numeric string still throws.
            float old_price = 0f;
            if(goods.getOriginalPrice() != null){
            	//原价为NULL时解析会出现异常，所以先给一个初始值
            	old_price = Float.parseFloat(goods.getOriginalPrice());
            }
            holder.list_name.setText(goods.getSubName());
            // this.r below is the same static field, so both spellings read the value just copied
            // from HomeActivity.
            r = HomeActivity.r;
            holder.list_now_price.setText(this.r.getString(R.string.money)+fnum2.format(now_price));
            holder.list_old_price.setText(this.r.getString(R.string.money)+fnum.format(old_price));
            holder.text_goumai.setText(r.getString(R.string.yiyou)+goods.getSoldCount()+r.getString(R.string.rencaituan));   //已有1234人参团            
            // The wide picture loads into the cached image view with img_bg as the placeholder.
            // Only downloads, not cache hits, get the 300 ms overshooting scale-in from the
            // centre.
            UrlImageViewHelper.setUrlDrawable(holder.list_item_img, goods.getPicWideUrl(),R.drawable.img_bg,new UrlImageViewCallback() {
                @Override
                public void onLoaded(ImageView imageView, Bitmap loadedBitmap, String url, boolean loadedFromCache) {
                    if (!loadedFromCache) {
                        ScaleAnimation scale = new ScaleAnimation(0, 1, 0, 1, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
                        scale.setDuration(300);
                        scale.setInterpolator(new OvershootInterpolator());
                        imageView.startAnimation(scale);
                    }
                }});
        return convertView;
    }


    /**
     * Caches a row's child views on its tag so reused rows skip findViewById.
     */
    class ViewHolder {
        RelativeLayout list_img_spc, list_text_spc;
        ImageView list_item_img;
        TextView list_name, list_zhekou, list_now_price, list_old_price, list_text_sold,text_goumai, text_price, btn_onsale;
    }
}
