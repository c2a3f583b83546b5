/*
 * Binds the views of SelectLocationActivity to its fields by resource id, and sends clicks on the
 * back, OK and shop-address views to its onClick through debouncing listeners. The constructor
 * performs the lookups once, and unbind reverses them by nulling the fields and removing the
 * listeners. A second unbind throws.
 */
package com.oblafen.app.ui;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.AutoCompleteTextView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.amap.api.maps.MapView;
import com.oblafen.app.R;

public class SelectLocationActivity_ViewBinding<T extends SelectLocationActivity> implements Unbinder {
	protected T target;
	private View backView;
	private View okView;
	private View dianzhiView;

	@UiThread
	public SelectLocationActivity_ViewBinding(final T target, View source) {
		this.target = target;

		View view;
		// findRequiredView throws with the given description if the id is missing from the source
		// view.
		view = Utils.findRequiredView(source, R.id.iv_title_back, "field 'mVBack' and method 'onClick'");
		target.mVBack = view;
		backView = view;
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View v) {
				target.onClick(v);
			}
		});
		view = Utils.findRequiredView(source, R.id.tv_title_ok, "field 'mVTitleOk' and method 'onClick'");
		// castView checks that the view is a TextView before the field is assigned.
		target.mVTitleOk = Utils.castView(view, R.id.tv_title_ok, "field 'mVTitleOk'", TextView.class);
		okView = view;
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View v) {
				target.onClick(v);
			}
		});
		target.mVTitleText = Utils.findRequiredViewAsType(source, R.id.tv_title_text, "field 'mVTitleText'", TextView.class);
		target.mAutoCompleteTextView = Utils.findRequiredViewAsType(source, R.id.tv_location_poi_search, "field 'mAutoCompleteTextView'", AutoCompleteTextView.class);
		target.mMapView = Utils.findRequiredViewAsType(source, R.id.map_locationmap, "field 'mMapView'", MapView.class);
		target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.rv_locationlist, "field 'mRecyclerView'", RecyclerView.class);
		target.mTvDianzhiTitle = Utils.findRequiredViewAsType(source, R.id.tv_search_title, "field 'mTvDianzhiTitle'", TextView.class);
		target.mTvDianzhiContent = Utils.findRequiredViewAsType(source, R.id.tv_search_content, "field 'mTvDianzhiContent'", TextView.class);
		// This view has no field; it is kept only so unbind can remove its listener.
		view = Utils.findRequiredView(source, R.id.layout_dianzhi, "method 'onClick'");
		dianzhiView = view;
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View v) {
				target.onClick(v);
			}
		});
	}

	@Override
	@CallSuper
	public void unbind() {
		T target = this.target;
		// Target is null only after a previous unbind, so repeat calls fail fast here.
		if (target == null) throw new IllegalStateException("Bindings already cleared.");

		target.mVBack = null;
		target.mVTitleOk = null;
		target.mVTitleText = null;
		target.mAutoCompleteTextView = null;
		target.mMapView = null;
		target.mRecyclerView = null;
		target.mTvDianzhiTitle = null;
		target.mTvDianzhiContent = null;

		// Clearing the listeners drops their references to the activity.
		backView.setOnClickListener(null);
		backView = null;
		okView.setOnClickListener(null);
		okView = null;
		dianzhiView.setOnClickListener(null);
		dianzhiView = null;

		this.target = null;
	}
}
