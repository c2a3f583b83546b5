/*
 * Wires BindMobileActivity's views. The constructor finds each required view in source and stores
 * it in the activity's field. It gives the get-code, login and title-back views a debounced
 * listener that forwards to target.onClick. Those three views are also kept here so unbind can
 * detach their listeners. unbind then nulls the activity's fields and this.target, and a second
 * call throws.
 */
package com.oblafen.app.ui;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.oblafen.app.R;

public class BindMobileActivity_ViewBinding<T extends BindMobileActivity> implements Unbinder {
  /**
   * Null after unbind; unbind uses that to reject a second call.
   */
  protected T target;

  private View getCodeView;

  private View loginView;

  /**
   * The back view has no field in the activity, so this is the only reference unbind has to it.
   */
  private View titleBackView;

  @UiThread
  public BindMobileActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // Each required lookup throws if the id is absent or the view has another type, naming the
    // field in the message.
    target.mEtMobile = Utils.findRequiredViewAsType(source, R.id.et_mobile, "field 'mEtMobile'", EditText.class);
    target.mEtNumCode = Utils.findRequiredViewAsType(source, R.id.edit_numcode, "field 'mEtNumCode'", EditText.class);
    view = Utils.findRequiredView(source, R.id.tv_getcode, "field 'mTvGetCode' and method 'onClick'");
    target.mTvGetCode = Utils.castView(view, R.id.tv_getcode, "field 'mTvGetCode'", TextView.class);
    getCodeView = view;
    // DebouncingOnClickListener drops clicks that arrive before it re-enables itself and hands the
    // rest to onClick, which dispatches by view id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_login, "field 'mTvLogin' and method 'onClick'");
    target.mTvLogin = Utils.castView(view, R.id.tv_login, "field 'mTvLogin'", TextView.class);
    loginView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_title_back, "method 'onClick'");
    titleBackView = view;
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

    target.mEtMobile = null;
    target.mEtNumCode = null;
    target.mTvGetCode = null;
    target.mTvLogin = null;

    // Each listener is removed before its reference is dropped; the listeners capture target, so
    // leaving them set would keep the activity reachable from the views.
    getCodeView.setOnClickListener(null);
    getCodeView = null;
    loginView.setOnClickListener(null);
    loginView = null;
    titleBackView.setOnClickListener(null);
    titleBackView = null;

    this.target = null;
  }
}
