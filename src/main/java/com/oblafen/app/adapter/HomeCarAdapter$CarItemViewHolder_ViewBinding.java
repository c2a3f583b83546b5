/*
 * Attaches the four views of one car row (image banner, name, price and logo) to
 * CarItemViewHolder's fields, and clears all four on unbind. HomeCarAdapter reads these fields on
 * every bind and on recycling.
 */
package com.oblafen.app.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.oblafen.app.R;
import com.youth.banner.Banner;

public class HomeCarAdapter$CarItemViewHolder_ViewBinding<T extends HomeCarAdapter.CarItemViewHolder> implements Unbinder {
  protected T target;

  @UiThread
  public HomeCarAdapter$CarItemViewHolder_ViewBinding(T target, View source) {
    this.target = target;

    // Each lookup searches the row's root view by id and casts to the field's type; the first id
    // that is missing stops construction with a message naming that field.
    target.bannerViewPager = Utils.findRequiredViewAsType(source, R.id.banner_viewpager, "field 'bannerViewPager'", Banner.class);
    target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_item_car_name, "field 'tvName'", TextView.class);
    target.tvPrice1 = Utils.findRequiredViewAsType(source, R.id.tv_item_car_price1, "field 'tvPrice1'", TextView.class);
    target.ivLogo = Utils.findRequiredViewAsType(source, R.id.iv_logo, "field 'ivLogo'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // Unbinding twice throws, since the target reference is nulled below.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // The fields are cleared in the same order they were bound.
    target.bannerViewPager = null;
    target.tvName = null;
    target.tvPrice1 = null;
    target.ivLogo = null;

    this.target = null;
  }
}
