/*
 * Binds the two ImageView fields of HomeCarHeadAdapter.BrandAllViewHolder to views looked up by id
 * in the row passed as source, and releases them in unbind.
 */
package com.oblafen.app.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.oblafen.app.R;

public class HomeCarHeadAdapter$BrandAllViewHolder_ViewBinding<T extends HomeCarHeadAdapter.BrandAllViewHolder> implements Unbinder {
  protected T target;

  @UiThread
  public HomeCarHeadAdapter$BrandAllViewHolder_ViewBinding(T target, View source) {
    this.target = target;

    target.imageView = Utils.findRequiredViewAsType(source, R.id.iv_item_brand_all, "field 'imageView'", ImageView.class);
    target.backVIew = Utils.findRequiredViewAsType(source, R.id.iv_item_brand_bg, "field 'backVIew'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A null target marks an unbind that has already run, so a second call to unbind fails here
    // and does not null fields on nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target.imageView = null;
    target.backVIew = null;

    this.target = null;
  }
}
