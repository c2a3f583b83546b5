/*
 * Attaches the load-more footer's SwipeFootView to CommonFooterViewHolder.swipeFootView when the
 * holder is created, and clears that field on unbind.
 */
package com.oblafen.app.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.oblafen.app.R;
import com.oblafen.app.widget.SwipeFootView;

public class HomeCarAdapter$CommonFooterViewHolder_ViewBinding<T extends HomeCarAdapter.CommonFooterViewHolder> implements Unbinder {
  protected T target;

  @UiThread
  public HomeCarAdapter$CommonFooterViewHolder_ViewBinding(T target, View source) {
    this.target = target;

    // Finds id rv_item_common_footer and casts it to SwipeFootView; an absent id fails here with
    // the field name in the message.
    target.swipeFootView = Utils.findRequiredViewAsType(source, R.id.rv_item_common_footer, "field 'swipeFootView'", SwipeFootView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // Throws on a second unbind because target is already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.swipeFootView = null;

    this.target = null;
  }
}
