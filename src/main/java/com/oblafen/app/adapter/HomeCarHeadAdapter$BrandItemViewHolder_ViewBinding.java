/*
 * Binds ivBrand and backVIew of HomeCarHeadAdapter.BrandItemViewHolder to views found by id in the
 * row passed as source, and undoes the binding in unbind.
 */
package com.oblafen.app.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.oblafen.app.R;

public class HomeCarHeadAdapter$BrandItemViewHolder_ViewBinding<T extends HomeCarHeadAdapter.BrandItemViewHolder> implements Unbinder {
  protected T target;

  @UiThread
  public HomeCarHeadAdapter$BrandItemViewHolder_ViewBinding(T target, View source) {
    this.target = target;

    target.ivBrand = Utils.findRequiredViewAsType(source, R.id.iv_item_brand, "field 'ivBrand'", ImageView.class);
    target.backVIew = Utils.findRequiredViewAsType(source, R.id.iv_item_brand_bg, "field 'backVIew'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // unbind may run only once per binding: after it target is null, and a repeat call throws
    // IllegalStateException.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target.ivBrand = null;
    target.backVIew = null;

    this.target = null;
  }
}
