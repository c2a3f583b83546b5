/*
 * Binds the back arrow of AccidentHandlingActivity to its mVBack field and to onClick; unbind
 * clears both, and a second unbind throws IllegalStateException.
 */
package com.oblafen.app.ui;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.oblafen.app.R;

public class AccidentHandlingActivity_ViewBinding<T extends AccidentHandlingActivity> implements Unbinder {
  protected T target;

  private View titleBackView;

  @UiThread
  public AccidentHandlingActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // One lookup serves both the field and the listener, so mVBack and titleBackView are the same
    // view.
    view = Utils.findRequiredView(source, R.id.iv_title_back, "field 'mVBack' and method 'onClick'");
    target.mVBack = view;
    titleBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // Nulling the field and then removing the listener drops every reference from the view back to
    // the activity.
    target.mVBack = null;

    titleBackView.setOnClickListener(null);
    titleBackView = null;

    this.target = null;
  }
}
