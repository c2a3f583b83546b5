/*
 * Connects HomeFragment's three view fields and the city title's click to the inflated layout, and
 * undoes that in unbind. The constructor looks each view up by id and writes it straight into the
 * fragment's package-private fields, throwing if a view is missing or has another type; unbind
 * nulls those fields and removes the click listener, and a second unbind throws
 * IllegalStateException.
 */
package com.oblafen.app.ui.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.oblafen.app.R;

import net.lucode.hackware.magicindicator.MagicIndicator;

public class HomeFragment_ViewBinding<T extends HomeFragment> implements Unbinder {
  protected T target;

  /**
   * Kept only so unbind can remove the click listener set on it.
   */
  private View viewCityTitle;

  @UiThread
  public HomeFragment_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.tv_hometitle_city, "field 'mTvTitleCity' and method 'onClick'");
    target.mTvTitleCity = Utils.castView(view, R.id.tv_hometitle_city, "field 'mTvTitleCity'", TextView.class);
    viewCityTitle = view;
    // ButterKnife's debouncing listener drops further clicks until the current one is handled;
    // HomeFragment.onClick adds its own fast-click check on top.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.mMagicIndicator = Utils.findRequiredViewAsType(source, R.id.mi_car_vp_indicator, "field 'mMagicIndicator'", MagicIndicator.class);
    target.mHomeViewPager = Utils.findRequiredViewAsType(source, R.id.vp_homefragmentlist, "field 'mHomeViewPager'", ViewPager.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // After this the fragment's view fields are null, which is why HomeFragment.showIndicator
    // checks mMagicIndicator.
    target.mTvTitleCity = null;
    target.mMagicIndicator = null;
    target.mHomeViewPager = null;

    viewCityTitle.setOnClickListener(null);
    viewCityTitle = null;

    this.target = null;
  }
}
