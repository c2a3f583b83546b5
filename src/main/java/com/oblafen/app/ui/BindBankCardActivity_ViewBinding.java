/*
 * Binds seven view fields of BindBankCardActivity from source and routes clicks on the commit
 * button and the back arrow to onClick. unbind nulls the fields, removes both listeners and clears
 * the target, so a second call throws IllegalStateException.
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

public class BindBankCardActivity_ViewBinding<T extends BindBankCardActivity> implements Unbinder {
  protected T target;

  private View commitView;

  private View titleBackView;

  @UiThread
  public BindBankCardActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // The six text views are looked up with a type check; a missing id or a view of the wrong
    // class stops binding, with the quoted field name in the error.
    target.mTvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title_text, "field 'mTvTitle'", TextView.class);
    target.mTvTip = Utils.findRequiredViewAsType(source, R.id.tv_tips, "field 'mTvTip'", TextView.class);
    target.mEdRealName = Utils.findRequiredViewAsType(source, R.id.et_realname, "field 'mEdRealName'", EditText.class);
    target.mEtAccount = Utils.findRequiredViewAsType(source, R.id.et_account, "field 'mEtAccount'", EditText.class);
    target.mEtBankName = Utils.findRequiredViewAsType(source, R.id.et_bankname, "field 'mEtBankName'", EditText.class);
    target.mEtSubName = Utils.findRequiredViewAsType(source, R.id.et_sunname, "field 'mEtSubName'", EditText.class);
    // The commit view is both a field and a click source, so it is found once, cast to TextView
    // and kept in commitView.
    view = Utils.findRequiredView(source, R.id.tv_commit, "field 'mTvCommit' and method 'onClick'");
    target.mTvCommit = Utils.castView(view, R.id.tv_commit, "field 'mTvCommit'", TextView.class);
    commitView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_title_back, "method 'onClick'");
    titleBackView = view;
    // Both listeners call the same onClick, which tells the two views apart by id.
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

    target.mTvTitle = null;
    target.mTvTip = null;
    target.mEdRealName = null;
    target.mEtAccount = null;
    target.mEtBankName = null;
    target.mEtSubName = null;
    target.mTvCommit = null;

    // Removing the listeners drops the anonymous classes that hold the activity.
    commitView.setOnClickListener(null);
    commitView = null;

    titleBackView.setOnClickListener(null);
    titleBackView = null;

    this.target = null;
  }
}
