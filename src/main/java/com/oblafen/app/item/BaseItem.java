/*
 * Holds a mutable long value and reports item type 1; the First, Second and Third item classes
 * extend it.
 */
package com.oblafen.app.item;

import com.jkl.mymvp.ui.base.BaseFragment;

public class BaseItem extends BaseFragment {
	long value;

	public BaseItem(long value) {
		this.value = value;
	}

	public long getValue() {
		return value;
	}

	public void setValue(long value) {
		this.value = value;
	}

	@Override
	public int getItemType() {
		return 1;
	}
}
