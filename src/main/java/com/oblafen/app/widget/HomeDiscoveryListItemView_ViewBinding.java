/*
 * Connects a HomeDiscoveryListItemView to its two child views by id and can later release them
 * again.
 */
package com.oblafen.app.widget;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.oblafen.app.R;

public class HomeDiscoveryListItemView_ViewBinding<T extends HomeDiscoveryListItemView> implements Unbinder {
  protected T target;

  @UiThread
  public HomeDiscoveryListItemView_ViewBinding(T target, View source) {
    this.target = target;

    // Each lookup fails if the id is absent or the view is not of the given type; the quoted
    // string names the field in that error.
    target.mIvCover = Utils.findRequiredViewAsType(source, R.id.iv_discovery_cover, "field 'mIvCover'", ImageView.class);
    target.mTvGoDetail = Utils.findRequiredViewAsType(source, R.id.tv_discovery_detail, "field 'mTvGoDetail'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind call reaches here with target already null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mIvCover = null;
    target.mTvGoDetail = null;

    this.target = null;
  }
}
