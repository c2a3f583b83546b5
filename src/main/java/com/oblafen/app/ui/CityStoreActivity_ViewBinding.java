/*
 * Binds CityStoreActivity's back view to mVBack and forwards its debounced clicks to onClick.
 * unbind detaches the listener and sets both references to null, and it throws if called twice.
 */
package com.oblafen.app.ui;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.oblafen.app.R;

public class CityStoreActivity_ViewBinding<T extends CityStoreActivity> implements Unbinder {
  protected T target;

  private View viewTitleBack;

  @UiThread
  public CityStoreActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // This one view serves as both the field and the click source.
    view = Utils.findRequiredView(source, R.id.iv_title_back, "field 'mVBack' and method 'onClick'");
    target.mVBack = view;
    viewTitleBack = view;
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

    target.mVBack = null;

    // Removing the listener stops clicks from reaching the released activity.
    viewTitleBack.setOnClickListener(null);
    viewTitleBack = null;

    this.target = null;
  }
}
