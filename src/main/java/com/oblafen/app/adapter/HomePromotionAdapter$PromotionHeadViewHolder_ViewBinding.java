/*
 * Binds coverImage of HomePromotionAdapter.PromotionHeadViewHolder to the ImageView with id
 * iv_promotion_head_cover in the header row, and releases it in unbind.
 */
package com.oblafen.app.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.oblafen.app.R;

public class HomePromotionAdapter$PromotionHeadViewHolder_ViewBinding<T extends HomePromotionAdapter.PromotionHeadViewHolder> implements Unbinder {
  protected T target;

  @UiThread
  public HomePromotionAdapter$PromotionHeadViewHolder_ViewBinding(T target, View source) {
    this.target = target;

    target.coverImage = Utils.findRequiredViewAsType(source, R.id.iv_promotion_head_cover, "field 'coverImage'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // Guards against a second unbind, which would find no target; the exception states that the
    // bindings were already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target.coverImage = null;

    this.target = null;
  }
}
