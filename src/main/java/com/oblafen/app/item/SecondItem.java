/*
 * Like FirstItem, but it reports item type 1002.
 */
package com.oblafen.app.item;

public class SecondItem extends BaseItem {
	public SecondItem(long value) {
		super(value);
	}

	@Override
	public int getItemType() {
		return 1002;
	}
}
