/*
 * Binds the ten view fields of HomePromotionAdapter.PromotionItemViewHolder, from the banner to
 * the logo, to views found by id in one promotion row, and nulls them again in unbind. Each lookup
 * checks the view's class against the field's type. A layout whose view under one of these ids has
 * another class therefore fails while binding, not later when the adapter uses the field.
 */
package com.oblafen.app.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.oblafen.app.R;
import com.youth.banner.Banner;

public class HomePromotionAdapter$PromotionItemViewHolder_ViewBinding<T extends HomePromotionAdapter.PromotionItemViewHolder> implements Unbinder {
  protected T target;

  @UiThread
  public HomePromotionAdapter$PromotionItemViewHolder_ViewBinding(T target, View source) {
    this.target = target;

    target.bannerViewPager = Utils.findRequiredViewAsType(source, R.id.banner_viewpager, "field 'bannerViewPager'", Banner.class);
    target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_item_car_name, "field 'tvName'", TextView.class);
    target.tvTips = Utils.findRequiredViewAsType(source, R.id.tv_item_car_tips, "field 'tvTips'", TextView.class);
    target.tvPrice1 = Utils.findRequiredViewAsType(source, R.id.tv_item_car_price1, "field 'tvPrice1'", TextView.class);
    // The day, price and finish containers are typed only as ViewGroup; the adapter just toggles
    // their visibility.
    target.llDayLayout = Utils.findRequiredViewAsType(source, R.id.ll_item_car_daylayout, "field 'llDayLayout'", ViewGroup.class);
    target.tvDays = Utils.findRequiredViewAsType(source, R.id.tv_item_car_days, "field 'tvDays'", TextView.class);
    target.llPriceLayout = Utils.findRequiredViewAsType(source, R.id.ll_item_car_pricelayout, "field 'llPriceLayout'", ViewGroup.class);
    target.tvPrice2 = Utils.findRequiredViewAsType(source, R.id.tv_item_car_price2, "field 'tvPrice2'", TextView.class);
    target.flFinish = Utils.findRequiredViewAsType(source, R.id.fl_item_car_finish, "field 'flFinish'", ViewGroup.class);
    target.ivLogo = Utils.findRequiredViewAsType(source, R.id.iv_logo, "field 'ivLogo'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind finds target null and throws, because all ten fields were already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target.bannerViewPager = null;
    target.tvName = null;
    target.tvTips = null;
    target.tvPrice1 = null;
    target.llDayLayout = null;
    target.tvDays = null;
    target.llPriceLayout = null;
    target.tvPrice2 = null;
    target.flFinish = null;
    target.ivLogo = null;

    // Dropping target last marks the binding as spent, which the null check above relies on.
    this.target = null;
  }
}
