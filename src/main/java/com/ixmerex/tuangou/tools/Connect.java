/*
 * Holds app-wide constants and one shared list of list-item beans. GetListItemInfo rebuilds that
 * list from a string array, and setWidgetIsZero clears the flag on each bean of any list passed to
 * it.
 */
package com.ixmerex.tuangou.tools;

import com.ixmerex.tuangou.R;
import com.ixmerex.tuangou.activity.HomeActivity;
import com.ixmerex.tuangou.bean.ListItemBean;

import java.util.LinkedList;

public class Connect {
	public static final String LOGIN_URL = "http://app.api.groupbuy.example/tuangou/web/set.php?";
	
	
	/**
	 * The five category codes are distinct ints from 1 to 5.
	 */
	public static final int SHIYUAN = 1;
	public static final int  CHAOZHI = 2;
	public static final int  PINGPAI = 3;
	public static final int  SHANGPING = 4;
	public static final int  SHENGHUO = 5;
	
	public static int Item_Mark = 10;
	public static int Adapter_Mark = 10;
	
	public static final String SHANGPING_HOME_URL= "http://zhekou.groupbuy.example/jinrituangou/view/get.php?test=1";
	
	/**
	 * These arrays are read from resources while the class is initialized, so HomeActivity.r must
	 * already be assigned before Connect is first used.
	 */
	public static final String[] Ten_FIELD=HomeActivity.r.getStringArray(R.array.tenArray);
	
	public static final String[] CHAOZHI_FIELD=HomeActivity.r.getStringArray(R.array.chaozhiArray);
	
	public static final String[] SHANGPING_FIELD=HomeActivity.r.getStringArray(R.array.shangpingArray);
	
	public static final LinkedList<ListItemBean> List_item_bean=new LinkedList<ListItemBean>();
	
	/**
	 * Clears the shared list, then adds one bean per string with flag 0, in array order; an empty
	 * array leaves the list empty.
	 */
	public static void GetListItemInfo(String[] list){
		List_item_bean.clear();
		for(int i = 0 ;i < list.length;i++){
			ListItemBean item_bean = new ListItemBean();
			item_bean.setItemName(list[i]);
			item_bean.setFlag(0);
			List_item_bean.add(item_bean);
		}
	}
	public static void setWidgetIsZero(LinkedList<ListItemBean> ListBean ){
		for(int i = 0 ;i < ListBean.size();i++){
			ListBean.get(i).setFlag(0);
		}
	}
}
