/*
 * Attaches the brand header row's horizontal RecyclerView to CarHeadViewHolder2.recyclerView when
 * the holder is created, and detaches it on unbind.
 */
package com.oblafen.app.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.oblafen.app.R;

public class HomeCarAdapter$CarHeadViewHolder2_ViewBinding<T extends HomeCarAdapter.CarHeadViewHolder2> implements Unbinder {
  protected T target;

  @UiThread
  public HomeCarAdapter$CarHeadViewHolder2_ViewBinding(T target, View source) {
    this.target = target;

    // Finds id rv_item_car_head under the row's root view and casts it; an absent id fails here
    // with a message naming recyclerView.
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.rv_item_car_head, "field 'recyclerView'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A repeated unbind throws because the first call already set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.recyclerView = null;

    this.target = null;
  }
}
