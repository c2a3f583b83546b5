/*
 * Binds LoginActivity's input fields and buttons and sends clicks from six views to its onClick,
 * which dispatches on the view id. Every lookup is required, so a layout missing any of these ids
 * fails at construction. The clicked views are also stored here so unbind can detach their
 * listeners. unbind clears the activity's fields, the listeners and target, and throws if it is
 * called twice.
 */
package com.oblafen.app.ui;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.oblafen.app.R;

public class LoginActivity_ViewBinding<T extends LoginActivity> implements Unbinder {
  /**
   * Becomes null once unbind has run.
   */
  protected T target;

  private View viewGetCode;

  private View viewLogin;

  private View viewWeChat;

  private View viewTitleBack;

  private View viewLink1;

  private View viewLink2;

  @UiThread
  public LoginActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    target.mEtMobile = Utils.findRequiredViewAsType(source, R.id.et_mobile, "field 'mEtMobile'", EditText.class);
    target.mEtNumCode = Utils.findRequiredViewAsType(source, R.id.edit_numcode, "field 'mEtNumCode'", EditText.class);
    // Looked up once, then cast for the field and wired for clicks, so the field and the listener
    // use the same view.
    view = Utils.findRequiredView(source, R.id.tv_getcode, "field 'mTvGetCode' and method 'onClick'");
    target.mTvGetCode = Utils.castView(view, R.id.tv_getcode, "field 'mTvGetCode'", TextView.class);
    viewGetCode = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_login, "field 'mTvLogin' and method 'onClick'");
    target.mTvLogin = Utils.castView(view, R.id.tv_login, "field 'mTvLogin'", TextView.class);
    viewLogin = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_wx, "field 'mIvWeChat' and method 'onClick'");
    target.mIvWeChat = Utils.castView(view, R.id.iv_wx, "field 'mIvWeChat'", ImageView.class);
    viewWeChat = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // The back button and both links have no activity field. They are found only to attach a
    // listener and are stored for unbind.
    view = Utils.findRequiredView(source, R.id.iv_title_back, "method 'onClick'");
    viewTitleBack = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_login_link1, "method 'onClick'");
    viewLink1 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_login_link2, "method 'onClick'");
    viewLink2 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  @CallSuper
  @Override
  public void unbind() {
    T target = this.target;
    // target is cleared last, so this check catches a repeated unbind.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mEtMobile = null;
    target.mEtNumCode = null;
    target.mTvGetCode = null;
    target.mTvLogin = null;
    target.mIvWeChat = null;

    // Removing each listener drops its captured reference to target.
    viewGetCode.setOnClickListener(null);
    viewGetCode = null;
    viewLogin.setOnClickListener(null);
    viewLogin = null;
    viewWeChat.setOnClickListener(null);
    viewWeChat = null;
    viewTitleBack.setOnClickListener(null);
    viewTitleBack = null;
    viewLink1.setOnClickListener(null);
    viewLink1 = null;
    viewLink2.setOnClickListener(null);
    viewLink2 = null;

    this.target = null;
  }
}
