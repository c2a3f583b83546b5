/*
 * Finds a parent row's city label in the row view and stores it in the holder, then clears it on
 * unbind. A second unbind call throws because target is already null.
 */
package com.oblafen.app.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.oblafen.app.R;

public class CityListAdapter$CityParentViewHolder_ViewBinding<T extends CityListAdapter.CityParentViewHolder> implements Unbinder {
	protected T target;

	@UiThread
	public CityListAdapter$CityParentViewHolder_ViewBinding(T target, View source) {
		this.target = target;

		target.mTvCity = Utils.findRequiredViewAsType(source, R.id.tv_city, "field 'mTvCity'", TextView.class);
	}

	@Override
	@CallSuper
	public void unbind() {
		T target = this.target;
		if (target == null)
			throw new IllegalStateException("Bindings already cleared.");

		target.mTvCity = null;

		this.target = null;
	}
}
