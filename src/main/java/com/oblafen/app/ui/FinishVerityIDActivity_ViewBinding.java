/*
 * Binds the views of a FinishVerityIDActivity to its fields and sends clicks on two picture views,
 * the commit button and the title back button to the activity's onClick. The constructor looks up
 * each view in source by id and throws if one is missing or has the wrong type. It keeps the
 * clicked views in its own fields so that unbind can detach their listeners. Construction must
 * come before unbind, and unbind may run only once.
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

/**
 * 完成身份验证
 */
public class FinishVerityIDActivity_ViewBinding<T extends FinishVerityIDActivity> implements Unbinder {
  /**
   * The bound activity. It becomes null after unbind, which is how a second unbind call is
   * detected.
   */
  protected T target;

  /**
   * Kept only so unbind can clear the listener; the activity's own field for this view is cleared
   * separately.
   */
  private View viewIvPic1;

  private View viewIvPic2;

  private View viewCommit;

  private View viewTitleBack;

  @UiThread
  public FinishVerityIDActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    target.mTvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title_text, "field 'mTvTitle'", TextView.class);
    target.mTvTips1 = Utils.findRequiredViewAsType(source, R.id.tv_tips1, "field 'mTvTips1'", TextView.class);
    target.mTvStatusTips1 = Utils.findRequiredViewAsType(source, R.id.tv_status_tips1, "field 'mTvStatusTips1'", TextView.class);
    target.mTvTips2 = Utils.findRequiredViewAsType(source, R.id.tv_tips2, "field 'mTvTips2'", TextView.class);
    target.mEtInput1 = Utils.findRequiredViewAsType(source, R.id.et_input1, "field 'mEtInput1'", EditText.class);
    target.mTvTips3 = Utils.findRequiredViewAsType(source, R.id.tv_tips3, "field 'mTvTips3'", TextView.class);
    target.mEtInput2 = Utils.findRequiredViewAsType(source, R.id.et_input2, "field 'mEtInput2'", EditText.class);
    target.mTvTips4 = Utils.findRequiredViewAsType(source, R.id.tv_tips4, "field 'mTvTips4'", TextView.class);
    target.mLayoutPic = Utils.findRequiredView(source, R.id.layout_pic, "field 'mLayoutPic'");
    // The same view fills mIvPic1 and also gets a listener, so it is looked up once and then cast.
    // The description string names both uses so the error message is complete when the id is
    // missing.
    view = Utils.findRequiredView(source, R.id.iv_pic1, "field 'mIvPic1' and method 'onClick'");
    target.mIvPic1 = Utils.castView(view, R.id.iv_pic1, "field 'mIvPic1'", ImageView.class);
    viewIvPic1 = view;
    // DebouncingOnClickListener ignores clicks that arrive before the previous one has been
    // handled, so rapid taps reach onClick once. All four listeners call the same target method,
    // which must branch on the view id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.mVLoading1 = Utils.findRequiredView(source, R.id.layout_loading1, "field 'mVLoading1'");
    target.mTvPic1Tips1 = Utils.findRequiredViewAsType(source, R.id.tv_pic1_tip1, "field 'mTvPic1Tips1'", TextView.class);
    target.mTvPic1Tips2 = Utils.findRequiredViewAsType(source, R.id.tv_pic1_tip2, "field 'mTvPic1Tips2'", TextView.class);
    view = Utils.findRequiredView(source, R.id.iv_pic2, "field 'mIvPic2' and method 'onClick'");
    target.mIvPic2 = Utils.castView(view, R.id.iv_pic2, "field 'mIvPic2'", ImageView.class);
    viewIvPic2 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.mVLoading2 = Utils.findRequiredView(source, R.id.layout_loading2, "field 'mVLoading2'");
    target.mTvPic2Tips1 = Utils.findRequiredViewAsType(source, R.id.tv_pic2_tip1, "field 'mTvPic2Tips1'", TextView.class);
    target.mTvPic2Tips2 = Utils.findRequiredViewAsType(source, R.id.tv_pic2_tip2, "field 'mTvPic2Tips2'", TextView.class);
    view = Utils.findRequiredView(source, R.id.bt_commit, "field 'mTvCommit' and method 'onClick'");
    target.mTvCommit = Utils.castView(view, R.id.bt_commit, "field 'mTvCommit'", TextView.class);
    viewCommit = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // The back button has no field on the activity, so it is only found and wired, not cast.
    view = Utils.findRequiredView(source, R.id.iv_title_back, "method 'onClick'");
    viewTitleBack = view;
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
    // Catches a second unbind, because the first call sets target to null at its end.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mTvTitle = null;
    target.mTvTips1 = null;
    target.mTvStatusTips1 = null;
    target.mTvTips2 = null;
    target.mEtInput1 = null;
    target.mTvTips3 = null;
    target.mEtInput2 = null;
    target.mTvTips4 = null;
    target.mLayoutPic = null;
    target.mIvPic1 = null;
    target.mVLoading1 = null;
    target.mTvPic1Tips1 = null;
    target.mTvPic1Tips2 = null;
    target.mIvPic2 = null;
    target.mVLoading2 = null;
    target.mTvPic2Tips1 = null;
    target.mTvPic2Tips2 = null;
    target.mTvCommit = null;

    // Detaching the listeners drops the anonymous classes' references to target, so the views no
    // longer hold the activity.
    viewIvPic1.setOnClickListener(null);
    viewIvPic1 = null;
    viewIvPic2.setOnClickListener(null);
    viewIvPic2 = null;
    viewCommit.setOnClickListener(null);
    viewCommit = null;
    viewTitleBack.setOnClickListener(null);
    viewTitleBack = null;

    this.target = null;
  }
}
