/*
 * Builds the rows of a deal list from ImageList.Array_PingpaiItem_Info using the ViewHolder
 * pattern. The first time a row view is needed it is inflated, its children are looked up once,
 * sized from HomeActivity.List_size and cached in a ViewHolder on the view's tag. Every call then
 * refills the texts and starts an image load. Prices and the discount arrive as strings and are
 * parsed and reformatted to one decimal. Images load through UrlImageViewHelper with a
 * placeholder, and downloaded ones pop in with a scale animation.
 */
package com.ixmerex.tuangou.adapter;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Paint;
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
import com.ixmerex.tuangou.bean.ImageList;
import com.ixmerex.tuangou.bean.PingpaiItemBean;

import java.text.DecimalFormat;

/**
 * Lists ImageList.Array_PingpaiItem_Info. Every row reads that static list and HomeActivity's
 * inflater, r and List_size, so all of them must be set before the list is shown.
 */
public class PingpaiItemAdapter extends BaseAdapter {

    private Context context;
	private Resources r;
	public PingpaiItemAdapter(Context context) {
    	// Only the Resources are kept. They supply the sold-count labels below, while the price
    	// and discount labels come from HomeActivity.r.
    	r = context.getResources(); 		
	}

    @Override
    public int getCount() {
        return ImageList.Array_PingpaiItem_Info.size();
    }
   
    @Override
    public Object getItem(int position) {
        // The item is the boxed position, not the bean, so a caller of getItem must index the
        // static list with it.
        return position;
    }
   
    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;

        final PingpaiItemBean goods = ImageList.Array_PingpaiItem_Info.get(position);

        if (convertView == null) {
            convertView = (RelativeLayout) HomeActivity.inflater.inflate(R.layout.good_list_item_shangping, null);
            holder = new ViewHolder();
           
            holder.list_img_spc = (RelativeLayout) convertView.findViewById(R.id.list_img_spc);
            holder.list_item_img = (ImageView) convertView.findViewById(R.id.list_item_img);
            holder.list_name = (TextView) convertView.findViewById(R.id.list_name);
            holder.list_zhekou = (TextView) convertView.findViewById(R.id.list_zhekou);
            holder.list_now_price = (TextView) convertView.findViewById(R.id.list_now_price);
            holder.list_old_price = (TextView) convertView.findViewById(R.id.list_old_price);
            holder.text_goumai = (TextView) convertView.findViewById(R.id.text_goumai);

            // Strike-through is set once per inflated view and stays on when the view is reused.
            holder.list_old_price.getPaint().setFlags(holder.list_old_price.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);

            // Sizes are integer pixels. With List_size 300, the image container is 300/3+5 = 105
            // px square with margins 15, 10, 3 and 10, and the image below is 300/2-10 = 140 px
            // square, centred.
            RelativeLayout.LayoutParams params2 = new RelativeLayout.LayoutParams(HomeActivity.List_size / 3 + 5, HomeActivity.List_size / 3 + 5);
            params2.addRule(RelativeLayout.CENTER_VERTICAL);
            params2.setMargins(15, 10, 3, 10);
            holder.list_img_spc.setLayoutParams(params2);

            RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(HomeActivity.List_size / 2 - 10, HomeActivity.List_size / 2 - 10);
            params.addRule(RelativeLayout.CENTER_IN_PARENT);
            holder.list_item_img.setLayoutParams(params);
            convertView.setTag(holder);
        } else {
            // A reused view already carries its holder, so no lookups or sizing are repeated.
            holder = (ViewHolder) convertView.getTag();
        } 
            // Float.parseFloat throws on null or non-numeric price or discount text, and then the
            // whole getView fails.
            float now_price = Float.parseFloat(goods.getPrice_with_rate());
            float discount = Float.parseFloat(goods.getDiscount());
            // fnum and fnum2 both give one decimal with half-even rounding: 8.25 becomes 8.2 and 7
            // becomes 7.0.
            DecimalFormat fnum  = new DecimalFormat("##0.0");  
            DecimalFormat fnum2  = new DecimalFormat("0.0");  
            float old_price = Float.parseFloat(goods.getPrice());
            holder.list_name.setText(goods.getTitle());
            holder.list_zhekou.setText(fnum.format(discount)+HomeActivity.r.getString(R.string.zhe));   //打多少折
            holder.list_now_price.setText(HomeActivity.r.getString(R.string.money)+fnum2.format(now_price));
            holder.list_old_price.setText(HomeActivity.r.getString(R.string.money)+fnum.format(old_price));
            holder.text_goumai.setText(r.getString(R.string.yiyou)+goods.getSold()+r.getString(R.string.rencaituan));   //已有1234人参团
            // img_bg shows while the picture loads. The callback animates only pictures that were
            // not served from the cache, scaling them from 0 to 1 about the centre over 300 ms
            // with an overshoot, so cached images seen again on scroll appear at once.
            UrlImageViewHelper.setUrlDrawable(holder.list_item_img, goods.getPic_path(),R.drawable.img_bg,new UrlImageViewCallback() {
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
     * Caches one row's child views on its tag so reused rows skip findViewById.
     */
    class ViewHolder {
        RelativeLayout list_img_spc, list_text_spc;
        ImageView list_item_img;
        TextView list_name, list_zhekou, list_now_price, list_old_price, list_text_sold,text_goumai, text_price, btn_onsale;
    }
}
