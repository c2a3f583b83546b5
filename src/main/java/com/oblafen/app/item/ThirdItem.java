/*
 * Another BaseItem variant, reporting item type 1003.
 */
package com.oblafen.app.item;

public class ThirdItem extends BaseItem {
	public ThirdItem(long value) {
		super(value);
	}

	@Override
	public int getItemType() {
		return 1003;
	}
}
