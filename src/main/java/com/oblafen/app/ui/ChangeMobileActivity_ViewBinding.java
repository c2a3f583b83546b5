/*
 * Wires ChangeMobileActivity's views and click handlers. The constructor looks up each required
 * view in source by id and stores it on the target's fields. It also gives six clickable views a
 * debouncing listener that forwards to target.onClick. Those six views are kept here so that
 * unbind can detach their listeners. unbind clears the target's fields and the listeners, and it
 * may run only once; a second call throws.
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

public class ChangeMobileActivity_ViewBinding<T extends ChangeMobileActivity> implements Unbinder {
  /**
   * This is non-null from construction until unbind, and null marks the bindings as cleared.
   */
  protected T target;

  /**
   * These six references exist only so that unbind can remove the click listeners.
   */
  private View viewLayout2GetCode;

  private View viewLayout3GetCode;

  private View viewTitleBack;

  private View viewLayout1Commit;

  private View viewLayout2Commit;

  private View viewLayout3Commit;

  @UiThread
  public ChangeMobileActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // Each findRequired call fails with its description string if the layout lacks the id, so a
    // missing view shows up at bind time rather than later as a null field.
    target.mTvTitleTips = Utils.findRequiredViewAsType(source, R.id.tv_title_tips, "field 'mTvTitleTips'", TextView.class);
    target.mVLayout1 = Utils.findRequiredView(source, R.id.ll_layout1, "field 'mVLayout1'");
    target.mEtLayout1Mobile = Utils.findRequiredViewAsType(source, R.id.et_layout1_mobile, "field 'mEtLayout1Mobile'", EditText.class);
    target.mVLayout2 = Utils.findRequiredView(source, R.id.ll_layout2, "field 'mVLayout2'");
    target.mEtLayout2Mobile = Utils.findRequiredViewAsType(source, R.id.et_layout2_mobile, "field 'mEtLayout2Mobile'", EditText.class);
    target.mEtLayout2NumCode = Utils.findRequiredViewAsType(source, R.id.et_layout2_numcode, "field 'mEtLayout2NumCode'", EditText.class);
    // Each get-code view is both a field and a click source. The same view is cast to TextView for
    // the field and also stored for unbinding.
    view = Utils.findRequiredView(source, R.id.tv_layout2_getcode, "field 'mEtLayout2GetCode' and method 'onClick'");
    target.mEtLayout2GetCode = Utils.castView(view, R.id.tv_layout2_getcode, "field 'mEtLayout2GetCode'", TextView.class);
    viewLayout2GetCode = view;
    // Every listener forwards to the single onClick, which dispatches by view id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.mVLayout3 = Utils.findRequiredView(source, R.id.ll_layout3, "field 'mVLayout3'");
    target.mEtLayout3Mobile = Utils.findRequiredViewAsType(source, R.id.et_layout3_mobile, "field 'mEtLayout3Mobile'", EditText.class);
    target.mEtLayout3NumCode = Utils.findRequiredViewAsType(source, R.id.et_layout3_numcode, "field 'mEtLayout3NumCode'", EditText.class);
    view = Utils.findRequiredView(source, R.id.tv_layout3_getcode, "field 'mEtLayout3GetCode' and method 'onClick'");
    target.mEtLayout3GetCode = Utils.castView(view, R.id.tv_layout3_getcode, "field 'mEtLayout3GetCode'", TextView.class);
    viewLayout3GetCode = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // The back button and the three commit buttons only receive clicks, and no target field holds
    // them.
    view = Utils.findRequiredView(source, R.id.iv_title_back, "method 'onClick'");
    viewTitleBack = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_layout1_commit, "method 'onClick'");
    viewLayout1Commit = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_layout2_commit, "method 'onClick'");
    viewLayout2Commit = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_layout3_commit, "method 'onClick'");
    viewLayout3Commit = view;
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
    // This guard catches a second unbind, because target is set to null at the end.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // Setting these to null drops the activity's references to its views.
    target.mTvTitleTips = null;
    target.mVLayout1 = null;
    target.mEtLayout1Mobile = null;
    target.mVLayout2 = null;
    target.mEtLayout2Mobile = null;
    target.mEtLayout2NumCode = null;
    target.mEtLayout2GetCode = null;
    target.mVLayout3 = null;
    target.mEtLayout3Mobile = null;
    target.mEtLayout3NumCode = null;
    target.mEtLayout3GetCode = null;

    // Removing each listener stops these views from calling into the released target.
    viewLayout2GetCode.setOnClickListener(null);
    viewLayout2GetCode = null;
    viewLayout3GetCode.setOnClickListener(null);
    viewLayout3GetCode = null;
    viewTitleBack.setOnClickListener(null);
    viewTitleBack = null;
    viewLayout1Commit.setOnClickListener(null);
    viewLayout1Commit = null;
    viewLayout2Commit.setOnClickListener(null);
    viewLayout2Commit = null;
    viewLayout3Commit.setOnClickListener(null);
    viewLayout3Commit = null;

    // This is set to null last, so the guard at the top triggers on any later call.
    this.target = null;
  }
}
