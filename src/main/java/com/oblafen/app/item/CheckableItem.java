/*
 * Holds a mutable checked flag set at construction and overrides getItemType to return 10.
 */
package com.oblafen.app.item;

import com.jkl.mymvp.ui.base.BaseFragment;

public class CheckableItem extends BaseFragment {
	boolean checked;

	public CheckableItem(boolean checked) {
		this.checked = checked;
	}

	public boolean getChecked() {
		return checked;
	}

	public void setChecked(boolean checked) {
		this.checked = checked;
	}

	@Override
	public int getItemType() {
		return 10;
	}
}
