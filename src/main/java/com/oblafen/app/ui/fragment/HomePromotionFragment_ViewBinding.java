/*
 * Binds HomePromotionFragment's single view field, the EmptyRecyclerLayout, from the inflated
 * layout and clears it in unbind. The lookup throws if the id is missing or the view has another
 * type, and a second unbind throws IllegalStateException; the null checks in hideEmptyLayout and
 * showEmptyLayout cover calls that arrive after unbind.
 */
package com.oblafen.app.ui.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.oblafen.app.R;
import com.oblafen.app.widget.EmptyRecyclerLayout;

public class HomePromotionFragment_ViewBinding<T extends HomePromotionFragment> implements Unbinder {
  protected T target;

  @UiThread
  public HomePromotionFragment_ViewBinding(T target, View source) {
    this.target = target;

    target.mEmptyRecyclerLayout = Utils.findRequiredViewAsType(source, R.id.er_view_emptyrecycler, "field 'mEmptyRecyclerLayout'", EmptyRecyclerLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mEmptyRecyclerLayout = null;

    this.target = null;
  }
}
