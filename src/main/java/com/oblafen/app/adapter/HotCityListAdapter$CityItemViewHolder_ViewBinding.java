/*
 * Butter Knife view binding for a hot-city row holder: the constructor finds the required tv_city
 * view as a TextView and stores it in the holder's tvCity field. unbind clears that field and
 * drops the target, so a second unbind throws IllegalStateException.
 */
package com.oblafen.app.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.oblafen.app.R;

public class HotCityListAdapter$CityItemViewHolder_ViewBinding<T extends HotCityListAdapter.CityItemViewHolder> implements Unbinder {
  protected T target;

  @UiThread
  public HotCityListAdapter$CityItemViewHolder_ViewBinding(T target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if tv_city is missing or is not a TextView, naming the field
    // in the message.
    target.tvCity = Utils.findRequiredViewAsType(source, R.id.tv_city, "field 'tvCity'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.tvCity = null;

    this.target = null;
  }
}
