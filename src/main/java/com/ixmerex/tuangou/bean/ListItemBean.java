/*
 * Holds a display name and an int flag for one list item, read and written through plain
 * accessors.
 */
package com.ixmerex.tuangou.bean;

public class ListItemBean {

	private String ItemName;
	private int flag;
	public String getItemName() {
		return ItemName;
	}
	public void setItemName(String itemName) {
		ItemName = itemName;
	}
	public int getFlag() {
		return flag;
	}
	public void setFlag(int flag) {
		this.flag = flag;
	}
}
