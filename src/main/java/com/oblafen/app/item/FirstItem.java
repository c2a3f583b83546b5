/*
 * A BaseItem whose getItemType returns 1001 instead of 1.
 */
package com.oblafen.app.item;

public class FirstItem extends BaseItem {
	public FirstItem(long value) {
		super(value);
	}

	@Override
	public int getItemType() {
		return 1001;
	}
}
