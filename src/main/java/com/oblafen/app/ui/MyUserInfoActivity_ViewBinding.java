/*
 * Butter Knife binding for MyUserInfoActivity. The constructor looks up every annotated view by
 * id, failing with a descriptive message if one is missing or has the wrong type, and wires the
 * five clickable views (back, change mobile, change bank, birthday, save) to the activity's
 * onClick through debouncing listeners. Each clickable view is kept in its own field so unbind can
 * detach its listener; unbind also nulls every bound field and throws if called a second time.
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

public class MyUserInfoActivity_ViewBinding<T extends MyUserInfoActivity> implements Unbinder {
  protected T target;

  /**
   * The click targets are held only so that unbind can remove their listeners.
   */
  private View changeMobileView;

  private View changeBankView;

  private View birthdayView;

  private View saveView;

  private View titleBackView;

  @UiThread
  public MyUserInfoActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    target.mTvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title_text, "field 'mTvTitle'", TextView.class);
    // The name field is looked up as a TextView, matching the declared type of mEtName.
    target.mEtName = Utils.findRequiredViewAsType(source, R.id.et_name, "field 'mEtName'", TextView.class);
    target.mTvMobile = Utils.findRequiredViewAsType(source, R.id.tv_mobile, "field 'mTvMobile'", TextView.class);
    // A view that is both a field and a click target is fetched once untyped for the listener,
    // then cast for the field.
    view = Utils.findRequiredView(source, R.id.tv_changemobile, "field 'mTvChangeMobile' and method 'onClick'");
    target.mTvChangeMobile = Utils.castView(view, R.id.tv_changemobile, "field 'mTvChangeMobile'", TextView.class);
    changeMobileView = view;
    // Butter Knife's debouncing listener ignores further clicks until it re-enables itself on the
    // main thread; onClick then applies its own fast-click check as well.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.mTvBankCard = Utils.findRequiredViewAsType(source, R.id.tv_bankcard, "field 'mTvBankCard'", TextView.class);
    target.mTvBankName = Utils.findRequiredViewAsType(source, R.id.tv_bankname, "field 'mTvBankName'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_changebank, "field 'mTvChangeBank' and method 'onClick'");
    target.mTvChangeBank = Utils.castView(view, R.id.tv_changebank, "field 'mTvChangeBank'", TextView.class);
    changeBankView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_birthday, "field 'mTvBirthday' and method 'onClick'");
    target.mTvBirthday = Utils.castView(view, R.id.tv_birthday, "field 'mTvBirthday'", TextView.class);
    birthdayView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.mEtWxCode = Utils.findRequiredViewAsType(source, R.id.et_wxcode, "field 'mEtWxCode'", EditText.class);
    target.mEtAddress = Utils.findRequiredViewAsType(source, R.id.et_address, "field 'mEtAddress'", EditText.class);
    view = Utils.findRequiredView(source, R.id.tv_save, "field 'mTvSave' and method 'onClick'");
    target.mTvSave = Utils.castView(view, R.id.tv_save, "field 'mTvSave'", TextView.class);
    saveView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // The back button has a listener but no field, so titleBackView is its only reference here.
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
    // target is nulled at the end of unbind, so a second call fails here instead of touching views
    // that were already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mTvTitle = null;
    target.mEtName = null;
    target.mTvMobile = null;
    target.mTvChangeMobile = null;
    target.mTvBankCard = null;
    target.mTvBankName = null;
    target.mTvChangeBank = null;
    target.mTvBirthday = null;
    target.mEtWxCode = null;
    target.mEtAddress = null;
    target.mTvSave = null;

    // Each listener captures target, so clearing it drops the reference from the view back to the
    // activity.
    changeMobileView.setOnClickListener(null);
    changeMobileView = null;
    changeBankView.setOnClickListener(null);
    changeBankView = null;
    birthdayView.setOnClickListener(null);
    birthdayView = null;
    saveView.setOnClickListener(null);
    saveView = null;
    titleBackView.setOnClickListener(null);
    titleBackView = null;

    this.target = null;
  }
}
