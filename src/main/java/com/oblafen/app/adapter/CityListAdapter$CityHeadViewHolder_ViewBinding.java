/*
 * Binds the city-list header holder's views. The constructor finds the city label, the relocate
 * label and the hot-city RecyclerView in the row view and stores them in the holder's fields.
 * unbind sets those fields back to null. The holder's ButterKnife.bind call creates this binding,
 * and unbind may run only once.
 */
package com.oblafen.app.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.oblafen.app.R;

public class CityListAdapter$CityHeadViewHolder_ViewBinding<T extends CityListAdapter.CityHeadViewHolder> implements Unbinder {
	protected T target;

	@UiThread
	public CityListAdapter$CityHeadViewHolder_ViewBinding(T target, View source) {
		// Kept so unbind can reach the holder; once it is null, the binding counts as cleared.
		this.target = target;

		target.mTvCity = Utils.findRequiredViewAsType(source, R.id.tv_city, "field 'mTvCity'", TextView.class);
		target.mTvRelocation = Utils.findRequiredViewAsType(source, R.id.tv_relocation, "field 'mTvRelocation'", TextView
				.class);
		target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.rv_hotrecyclerview, "field 'mRecyclerView'",
				RecyclerView.class);
	}

	@Override
	@CallSuper
	public void unbind() {
		T target = this.target;
		if (target == null)
			throw new IllegalStateException("Bindings already cleared.");

		target.mTvCity = null;
		target.mTvRelocation = null;
		target.mRecyclerView = null;

		this.target = null;
	}
}
