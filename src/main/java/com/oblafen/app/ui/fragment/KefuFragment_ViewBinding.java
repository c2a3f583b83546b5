/*
 * Binds KefuFragment's banner field and sends clicks on the tv_gotonext view to onClick, then
 * reverses both in unbind. Each lookup throws if the view is missing, and the banner lookup also
 * throws if the view has another type; a second unbind throws IllegalStateException.
 */
package com.oblafen.app.ui.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.oblafen.app.R;
import com.youth.banner.Banner;

public class KefuFragment_ViewBinding<T extends KefuFragment> implements Unbinder {
  protected T target;

  /**
   * Kept only so unbind can remove its click listener; the fragment holds no field for this view.
   */
  private View viewGoToNext;

  @UiThread
  public KefuFragment_ViewBinding(final T target, View source) {
    this.target = target;

    target.mBanner = Utils.findRequiredViewAsType(source, R.id.banner_viewpager, "field 'mBanner'", Banner.class);
    View view;
    view = Utils.findRequiredView(source, R.id.tv_gotonext, "method 'onClick'");
    viewGoToNext = view;
    // The debouncing listener drops further clicks until the current one is handled, on top of the
    // fragment's own fast-click check.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mBanner = null;

    viewGoToNext.setOnClickListener(null);
    viewGoToNext = null;

    this.target = null;
  }
}
