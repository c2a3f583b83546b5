/*
 * Binds swipeFootView of HomePromotionAdapter.CommonFooterViewHolder to the SwipeFootView found by
 * id in the footer row, and clears it again in unbind.
 */
package com.oblafen.app.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.oblafen.app.R;
import com.oblafen.app.widget.SwipeFootView;

public class HomePromotionAdapter$CommonFooterViewHolder_ViewBinding<T extends HomePromotionAdapter.CommonFooterViewHolder> implements Unbinder {
  protected T target;

  @UiThread
  public HomePromotionAdapter$CommonFooterViewHolder_ViewBinding(T target, View source) {
    this.target = target;

    target.swipeFootView = Utils.findRequiredViewAsType(source, R.id.rv_item_common_footer, "field 'swipeFootView'", SwipeFootView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // unbind works once: afterwards target is null, and another call throws IllegalStateException
    // instead of clearing fields.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target.swipeFootView = null;

    this.target = null;
  }
}
