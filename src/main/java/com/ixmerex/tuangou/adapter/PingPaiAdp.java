package com.ixmerex.tuangou.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.koushikdutta.urlimageviewhelper.UrlImageViewHelper;
import com.ixmerex.tuangou.R;
import com.ixmerex.tuangou.bean.PingPaiBean;

import java.util.LinkedList;

/**
 * Binds PingPaiBean brands to list_pingpai_item rows: logo, name, "N折起", banner and slogan. It
 * keeps the caller's list itself, so getCount follows that list's current size.
 */
public class PingPaiAdp extends BaseAdapter {

	private Context context;
	private LayoutInflater inflater;
	private LinkedList<PingPaiBean> list = null;

	class ViewHolder {
		ImageView img_julogo;
		TextView text_name;
		TextView text_juDiscount;
		ImageView img_juBanner;
		TextView text_juSlogo;
	}

	public PingPaiAdp(Context context, LinkedList<PingPaiBean> list) {
		this.context = context;
		this.list = list;
		inflater = LayoutInflater.from(this.context);
	}

	@Override
	public int getCount() {
		return list.size();
	}

	@Override
	public Object getItem(int position) {
		return position;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		PingPaiBean brand = list.get(position);
		ViewHolder holder;
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.list_pingpai_item, null);
			holder = new ViewHolder();
			holder.img_julogo = (ImageView) convertView.findViewById(R.id.img_julogo);
			holder.text_name = (TextView) convertView.findViewById(R.id.text_name);
			holder.text_juDiscount = (TextView) convertView.findViewById(R.id.text_juDiscount);
			holder.img_juBanner = (ImageView) convertView.findViewById(R.id.img_juBanner);
			holder.text_juSlogo = (TextView) convertView.findViewById(R.id.text_juSlogo);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		holder.text_name.setText(brand.getName());
		holder.text_juDiscount.setText(brand.getJuDiscount()
				+ context.getResources().getString(R.string.zheqi));
		holder.text_juSlogo.setText(brand.getJuSlogo());
		UrlImageViewHelper.setUrlDrawable(holder.img_julogo, brand.getJuLogo(), R.drawable.img_bg);
		UrlImageViewHelper.setUrlDrawable(holder.img_juBanner, brand.getJuBanner(), R.drawable.img_bg);
		return convertView;
	}

}
