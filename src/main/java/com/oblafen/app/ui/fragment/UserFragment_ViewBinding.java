/*
 * Binds UserFragment's view fields by resource id and sends clicks from thirteen views to
 * UserFragment.onClick, then undoes both in unbind. The constructor looks up each view in source,
 * casts it where the field is narrower than View, keeps its own reference to each clickable view,
 * and attaches a DebouncingOnClickListener. unbind sets the fragment's fields to null first, then
 * detaches the listeners and drops the kept references. After that, UserFragment's null checks on
 * mTvName, mIvAvatar and mProgressAvatar are what stop late callbacks from touching views.
 */
package com.oblafen.app.ui.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.oblafen.app.R;
import com.oblafen.app.widget.RoundProgressBar;

/**
 * target is non-null from construction until unbind, and unbind uses that to reject a second call.
 */
public class UserFragment_ViewBinding<T extends UserFragment> implements Unbinder {
  protected T target;

  /**
   * These references let unbind detach listeners, including from the two views that have no field
   * in the fragment.
   */
  private View viewIvAvatar;

  private View viewIvAvatar2;

  private View viewAuthTips;

  private View viewMoreItem1;

  private View viewMoreItem2;

  private View viewMoreItem3;

  private View viewMoreItem4;

  private View viewMoreItem5;

  private View viewMoreItem6;

  private View viewTel;

  private View viewLoginOut;

  private View viewUserInfoLayout;

  private View viewMoneyLayout;

  /**
   * Must run on the main thread. The string argument of each lookup names the field or method in
   * the error raised when the id is missing from source.
   */
  @UiThread
  public UserFragment_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // Bound as a field only; it gets no click listener.
    target.mProgressAvatar = Utils.findRequiredViewAsType(source, R.id.progress_avatar, "field 'mProgressAvatar'", RoundProgressBar.class);
    // Pattern for clickable fields: look up once, cast into the fragment field, keep the raw view,
    // then attach the listener.
    view = Utils.findRequiredView(source, R.id.iv_avatar, "field 'mIvAvatar' and method 'onClick'");
    target.mIvAvatar = Utils.castView(view, R.id.iv_avatar, "field 'mIvAvatar'", ImageView.class);
    viewIvAvatar = view;
    // Clicks pass through ButterKnife's debouncing before onClick, which adds its own isFastClick
    // check.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_avatar2, "field 'mIvAvatar2' and method 'onClick'");
    target.mIvAvatar2 = Utils.castView(view, R.id.iv_avatar2, "field 'mIvAvatar2'", ImageView.class);
    viewIvAvatar2 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // Display-only views: bound with a type check and given no listener.
    target.mTvName = Utils.findRequiredViewAsType(source, R.id.tv_username, "field 'mTvName'", TextView.class);
    target.mTvMobile = Utils.findRequiredViewAsType(source, R.id.tv_mobile, "field 'mTvMobile'", TextView.class);
    target.mIvAuth = Utils.findRequiredViewAsType(source, R.id.iv_auth_image, "field 'mIvAuth'", ImageView.class);
    target.mIvArrow = Utils.findRequiredViewAsType(source, R.id.ic_wode_arrow_weidenglu, "field 'mIvArrow'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.layout_auth_tips, "field 'mVgAuthTips' and method 'onClick'");
    target.mVgAuthTips = Utils.castView(view, R.id.layout_auth_tips, "field 'mVgAuthTips'", ViewGroup.class);
    viewAuthTips = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.mTvAuth = Utils.findRequiredViewAsType(source, R.id.tv_auth_text, "field 'mTvAuth'", TextView.class);
    // Typed as plain View in the fragment, so no cast is needed.
    target.mViewMoney = Utils.findRequiredView(source, R.id.layout_money, "field 'mViewMoney'");
    target.mTvMoney = Utils.findRequiredViewAsType(source, R.id.tv_money, "field 'mTvMoney'", TextView.class);
    target.mViewFrozeMoney = Utils.findRequiredView(source, R.id.layout_frozemoney, "field 'mViewFrozeMoney'");
    target.mTvFrozeMoney = Utils.findRequiredViewAsType(source, R.id.tv_frozemoney, "field 'mTvFrozeMoney'", TextView.class);
    view = Utils.findRequiredView(source, R.id.view_moreitem_1, "field 'mVMoreItem1' and method 'onClick'");
    target.mVMoreItem1 = view;
    viewMoreItem1 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.view_moreitem_2, "field 'mVMoreItem2' and method 'onClick'");
    target.mVMoreItem2 = view;
    viewMoreItem2 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.view_moreitem_3, "field 'mVMoreItem3' and method 'onClick'");
    target.mVMoreItem3 = view;
    viewMoreItem3 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.view_moreitem_4, "field 'mVMoreItem4' and method 'onClick'");
    target.mVMoreItem4 = view;
    viewMoreItem4 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.view_moreitem_5, "field 'mVMoreItem5' and method 'onClick'");
    target.mVMoreItem5 = view;
    viewMoreItem5 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.view_moreitem_6, "field 'mVMoreItem6' and method 'onClick'");
    target.mVMoreItem6 = view;
    viewMoreItem6 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_tel, "field 'mTvTel' and method 'onClick'");
    target.mTvTel = Utils.castView(view, R.id.tv_tel, "field 'mTvTel'", TextView.class);
    viewTel = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_loginout, "field 'mTvLoginOut' and method 'onClick'");
    target.mTvLoginOut = Utils.castView(view, R.id.tv_loginout, "field 'mTvLoginOut'", TextView.class);
    viewLoginOut = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // view_userinfo_layout and view_money_layout have no fragment field; the reference kept here
    // is the only way unbind can remove their listeners.
    view = Utils.findRequiredView(source, R.id.view_userinfo_layout, "method 'onClick'");
    viewUserInfoLayout = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.view_money_layout, "method 'onClick'");
    viewMoneyLayout = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  /**
   * Subclasses must call this. A second call throws IllegalStateException because target is
   * cleared at the end.
   */
  @CallSuper
  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // The fragment's fields are cleared first, which is what its null checks test for.
    target.mProgressAvatar = null;
    target.mIvAvatar = null;
    target.mIvAvatar2 = null;
    target.mTvName = null;
    target.mTvMobile = null;
    target.mIvAuth = null;
    target.mIvArrow = null;
    target.mVgAuthTips = null;
    target.mTvAuth = null;
    target.mViewMoney = null;
    target.mTvMoney = null;
    target.mViewFrozeMoney = null;
    target.mTvFrozeMoney = null;
    target.mVMoreItem1 = null;
    target.mVMoreItem2 = null;
    target.mVMoreItem3 = null;
    target.mVMoreItem4 = null;
    target.mVMoreItem5 = null;
    target.mVMoreItem6 = null;
    target.mTvTel = null;
    target.mTvLoginOut = null;

    // Listeners are removed before the references are dropped, so these views no longer call into
    // the fragment.
    viewIvAvatar.setOnClickListener(null);
    viewIvAvatar = null;
    viewIvAvatar2.setOnClickListener(null);
    viewIvAvatar2 = null;
    viewAuthTips.setOnClickListener(null);
    viewAuthTips = null;
    viewMoreItem1.setOnClickListener(null);
    viewMoreItem1 = null;
    viewMoreItem2.setOnClickListener(null);
    viewMoreItem2 = null;
    viewMoreItem3.setOnClickListener(null);
    viewMoreItem3 = null;
    viewMoreItem4.setOnClickListener(null);
    viewMoreItem4 = null;
    viewMoreItem5.setOnClickListener(null);
    viewMoreItem5 = null;
    viewMoreItem6.setOnClickListener(null);
    viewMoreItem6 = null;
    viewTel.setOnClickListener(null);
    viewTel = null;
    viewLoginOut.setOnClickListener(null);
    viewLoginOut = null;
    viewUserInfoLayout.setOnClickListener(null);
    viewUserInfoLayout = null;
    viewMoneyLayout.setOnClickListener(null);
    viewMoneyLayout = null;

    // Marks the bindings as cleared for the check at the top.
    this.target = null;
  }
}
