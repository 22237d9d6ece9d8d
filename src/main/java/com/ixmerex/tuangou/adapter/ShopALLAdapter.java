/*
 * Renders every product in the shared static ImageList.Array_Shop_ALL_Info list as a
 * good_list_item_shangping row. Nothing is captured at creation. Each getView reads the static
 * list, HomeActivity.inflater, HomeActivity.r and HomeActivity.List_size, so all of them must
 * already be set. A row is inflated, sized and cached in a ViewHolder once, then refilled on every
 * call with name, discount, prices, sold count and an image.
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
import com.ixmerex.tuangou.bean.GoodsBean;
import com.ixmerex.tuangou.bean.ImageList;

import java.text.DecimalFormat;

public class ShopALLAdapter extends BaseAdapter {

    private Context context;
	/**
	 * Static and shared by all instances; getView copies HomeActivity.r into it before reading
	 * strings.
	 */
	public static Resources r;
	public static LayoutInflater inflater;


    @Override
    public int getCount() {
        // The count is read from the static list at call time, so notifyDataSetChanged must follow
        // any change to that list for the ListView to see the new size.
        return ImageList.Array_Shop_ALL_Info.size();
    }
   
    @Override
    public Object getItem(int position) {
        // Returns the position, not the bean.
        return position;
    }
   
    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;

        // The bean is fetched by position from the static list; a list shorter than the count
        // getCount last reported throws here.
        final GoodsBean goods = ImageList.Array_Shop_ALL_Info.get(position);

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
            // Strike-through on the original price is set once and survives reuse of the view.
            holder.list_old_price.getPaint().setFlags(holder.list_old_price.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);

            // Sizes are integer pixels. List_size 301 gives a 105 px container (301/3 = 100, plus
            // 5) and a 140 px image (301/2 = 150, minus 10).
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
        // All three numbers must be numeric text; a null or malformed value makes parseFloat
        // throw, and the row is not drawn.
        float now_price = Float.parseFloat(goods.getActivityPrice());
        float discount = Float.parseFloat(goods.getDiscount());
        // The discount and both prices keep one decimal (8 → "8.0", 12.6 → "12.6").
        DecimalFormat fnum  = new DecimalFormat("##0.0");  
        DecimalFormat fnum2  = new DecimalFormat("0.0");  
        float old_price = Float.parseFloat(goods.getOriginalPrice());
        holder.list_name.setText(goods.getSubName());
        holder.list_zhekou.setText(fnum.format(discount)+HomeActivity.r.getString(R.string.zhe));   //打多少折
        r = HomeActivity.r;
        holder.list_now_price.setText(this.r.getString(R.string.money)+fnum2.format(now_price));
        holder.list_old_price.setText(this.r.getString(R.string.money)+fnum.format(old_price));
        // The sold count is framed by yiyou and rengooumai with no separators.
        holder.text_goumai.setText(r.getString(R.string.yiyou)+goods.getSoldCount()+r.getString(R.string.rengooumai));
        // img_bg shows until the wide picture arrives. Fresh downloads scale in from the centre
        // over 300 ms with an overshoot, and cached ones appear at once.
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
     * Holds one row's looked-up child views, stored as the row's tag.
     */
    class ViewHolder {
        RelativeLayout list_img_spc, list_text_spc;
        ImageView list_item_img;
        TextView list_name, list_zhekou, list_now_price, list_old_price, list_text_sold,text_goumai, text_price, btn_onsale;
    }
}
