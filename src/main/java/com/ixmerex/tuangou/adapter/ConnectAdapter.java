/*
 * Feeds a side-menu ListView from the shared static Connect.List_item_bean list, one row per bean.
 * getView styles each row from the bean's flag and takes its text from a label array picked by
 * Connect.Item_Mark. The bean list, Item_Mark and the chosen array must therefore be set together
 * before the list is shown.
 */
package com.ixmerex.tuangou.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.ixmerex.tuangou.R;
import com.ixmerex.tuangou.activity.BenDiAty;
import com.ixmerex.tuangou.bean.ListItemBean;
import com.ixmerex.tuangou.tools.Connect;

public class ConnectAdapter extends BaseAdapter {
	private Context contxet;
	private LayoutInflater inflater;

	public ConnectAdapter(Context contxet) {
		this.contxet = contxet;
		inflater = LayoutInflater.from(contxet);

	}

	@Override
	public int getCount() {
		// The count comes from the bean list, not from the label array, so the two must stay the
		// same length or longer.
		return Connect.List_item_bean.size();
	}

	@Override
	public Object getItem(int position) {
		// The item is the boxed position, not the bean.
		return position;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			// A row is inflated only when none is offered for reuse; a reused row keeps whatever
			// colour and icon it last had.
			convertView = inflater.inflate(R.layout.list_slidemenu_item, null);
		}
		ListItemBean itemBean = Connect.List_item_bean.get(position);
		String[] str = null;
		// Item_Mark selects the label array. It must be SHIYUAN, CHAOZHI, SHANGPING or SHENGHUO,
		// and that array needs at least getCount() entries, because str[position] is read without
		// a check.
		if (Connect.Item_Mark == Connect.SHIYUAN) {
			str = Connect.Ten_FIELD;
		} else if (Connect.Item_Mark == Connect.CHAOZHI) {
			str = Connect.CHAOZHI_FIELD;
		} else if (Connect.Item_Mark == Connect.SHANGPING) {
			str = Connect.SHANGPING_FIELD;
		} else if (Connect.Item_Mark == Connect.SHENGHUO) {
			str = BenDiAty.ShengHuoConit;
		}
		TextView textview = (TextView) convertView
				.findViewById(R.id.slidemenu_text);
		ImageView imageview = (ImageView) convertView
				.findViewById(R.id.slidemenu_img);
		// Flag 0 gives black text and hides the tick icon; flag 1 gives red text with the
		// contact_selected icon. Any other flag leaves the reused row styled as it was for its
		// previous position.
		if (itemBean.getFlag() == 0) {
			textview.setTextColor(Color.BLACK);
			imageview.setVisibility(View.INVISIBLE);
		} else if (itemBean.getFlag() == 1) {
			textview.setTextColor(0xfff13529);
			imageview.setVisibility(View.VISIBLE);
			imageview.setImageResource(R.drawable.contact_selected);
		}
		textview.setText(str[position]);

		return convertView;
	}

}
