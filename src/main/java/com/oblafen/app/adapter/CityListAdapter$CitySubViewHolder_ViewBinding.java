/*
 * Fills a sub-city row holder with its city label and divider view from the row view, and empties
 * those fields on unbind. The divider is looked up as a plain View, so it gets no type check.
 */
package com.oblafen.app.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.oblafen.app.R;

public class CityListAdapter$CitySubViewHolder_ViewBinding<T extends CityListAdapter.CitySubViewHolder> implements Unbinder {
	protected T target;

	@UiThread
	public CityListAdapter$CitySubViewHolder_ViewBinding(T target, View source) {
		this.target = target;

		target.mTvCity = Utils.findRequiredViewAsType(source, R.id.tv_city, "field 'mTvCity'", TextView.class);
		target.mLine = Utils.findRequiredView(source, R.id.view_line, "field 'mLine'");
	}

	@Override
	@CallSuper
	public void unbind() {
		// Nulling this.target at the end makes any repeated call fail at this check.
		T target = this.target;
		if (target == null)
			throw new IllegalStateException("Bindings already cleared.");

		target.mTvCity = null;
		target.mLine = null;

		this.target = null;
	}
}
