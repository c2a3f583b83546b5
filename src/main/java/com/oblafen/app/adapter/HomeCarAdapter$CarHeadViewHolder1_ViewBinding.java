/*
 * Attaches the first header row's inner RecyclerView to its holder's mRecyclerView field when the
 * holder is created, and detaches it again on unbind.
 */
package com.oblafen.app.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.oblafen.app.R;

public class HomeCarAdapter$CarHeadViewHolder1_ViewBinding<T extends HomeCarAdapter.CarHeadViewHolder1> implements Unbinder {
  protected T target;

  @UiThread
  public HomeCarAdapter$CarHeadViewHolder1_ViewBinding(T target, View source) {
    this.target = target;

    // Finds id rv_recyclerview under the row's root view and casts it; if the id is absent, the
    // call fails with a message naming mRecyclerView.
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.rv_recyclerview, "field 'mRecyclerView'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // The target is cleared at the end of the first unbind, so a second call throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mRecyclerView = null;

    this.target = null;
  }
}
