/*
 * Binds the nine status ViewGroup fields of an OrderDetailHeaderView by resource id in the
 * constructor, and keeps the target so unbind() can null those fields and then drop it. unbind()
 * works once; a second call throws.
 */
package com.oblafen.app.widget;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.view.ViewGroup;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.oblafen.app.R;

/**
 * Binds the nine status layouts of an OrderDetailHeaderView to its fields by resource id, and
 * clears them again in unbind(). Each lookup throws if the id is missing or is not a ViewGroup.
 */
public class OrderDetailHeaderView_ViewBinding<T extends OrderDetailHeaderView> implements Unbinder {
  protected T target;

  /**
   * source is the view tree searched for the ids.
   */
  @UiThread
  public OrderDetailHeaderView_ViewBinding(T target, View source) {
    this.target = target;

    // The quoted field name goes into the exception message when the id is missing or the view is
    // not a ViewGroup.
    target.mVgYudingzhong = Utils.findRequiredViewAsType(source, R.id.layout_head_yudingzhong, "field 'mVgYudingzhong'", ViewGroup.class);
    target.mVgDaizhifu = Utils.findRequiredViewAsType(source, R.id.layout_head_daizhifu, "field 'mVgDaizhifu'", ViewGroup.class);
    target.mVgWeichuxing = Utils.findRequiredViewAsType(source, R.id.layout_head_weichuxing, "field 'mVgWeichuxing'", ViewGroup.class);
    target.mVgZhengzaisongche = Utils.findRequiredViewAsType(source, R.id.layout_head_zhengzaisongche, "field 'mVgZhengzaisongche'", ViewGroup.class);
    target.mVgChuxingzhong = Utils.findRequiredViewAsType(source, R.id.layout_head_chuxingzhong, "field 'mVgChuxingzhong'", ViewGroup.class);
    target.mVgYidaoqi = Utils.findRequiredViewAsType(source, R.id.layout_head_yidaoqi, "field 'mVgYidaoqi'", ViewGroup.class);
    target.mVgTuiyajin = Utils.findRequiredViewAsType(source, R.id.layout_head_tuiyajin, "field 'mVgTuiyajin'", ViewGroup.class);
    target.mVgYiwancheng = Utils.findRequiredViewAsType(source, R.id.layout_head_yiwancheng, "field 'mVgYiwancheng'", ViewGroup.class);
    // Field mVgGuanbi is bound to id layout_head_yiguanbi; the two names differ.
    target.mVgGuanbi = Utils.findRequiredViewAsType(source, R.id.layout_head_yiguanbi, "field 'mVgGuanbi'", ViewGroup.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // target is null after the first unbind(), so a repeated call fails at once instead of quietly
    // doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mVgYudingzhong = null;
    target.mVgDaizhifu = null;
    target.mVgWeichuxing = null;
    target.mVgZhengzaisongche = null;
    target.mVgChuxingzhong = null;
    target.mVgYidaoqi = null;
    target.mVgTuiyajin = null;
    target.mVgYiwancheng = null;
    target.mVgGuanbi = null;

    // Dropping the reference lets the view be collected and marks the binding as cleared for the
    // check above.
    this.target = null;
  }
}
