/*
 * Connects CarDetailActivity's fields to the views in the bound source view and routes clicks on
 * the back, share, phone, chat and booking views to the activity's onClick. The constructor finds
 * each view by id and keeps the five clickable ones in fields. unbind may run only once: it nulls
 * every bound activity field and detaches those five listeners, so later showCarDetail calls
 * return early on the null mVBack.
 */
package com.oblafen.app.ui;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.oblafen.app.R;
import com.oblafen.app.widget.CarDetailParamItemView;
import com.oblafen.app.widget.player.VideoPlayerStandard;
import com.youth.banner.Banner;

public class CarDetailActivity_ViewBinding<T extends CarDetailActivity> implements Unbinder {
  /**
   * Non-null from construction until unbind, which uses null to detect a second call.
   */
  protected T target;

  /**
   * Holds one of the five clickable views so unbind can remove its listener; the four fields below
   * do the same for the others.
   */
  private View view2131230969;

  private View view2131230968;

  private View view2131231321;

  private View view2131230891;

  private View view2131231377;

  @UiThread
  public CarDetailActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // The back view is stored as a plain View, so no type check is made for it.
    view = Utils.findRequiredView(source, R.id.iv_title_back, "field 'mVBack' and method 'onClick'");
    target.mVBack = view;
    view2131230968 = view;
    // Clicks pass through ButterKnife's debouncing listener and then through onClick's own
    // fast-click check.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.mTvTitleText = Utils.findRequiredViewAsType(source, R.id.tv_title_text, "field 'mTvTitleText'", TextView.class);
    view = Utils.findRequiredView(source, R.id.iv_title_share, "field 'mShareView' and method 'onClick'");
    // Each clickable view is looked up once and then cast, so one lookup feeds both the field and
    // the listener.
    target.mShareView = Utils.castView(view, R.id.iv_title_share, "field 'mShareView'", ImageView.class);
    view2131230969 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // mTransferView is bound here and is the view passed into the banner click config.
    target.mTransferView = Utils.findRequiredViewAsType(source, R.id.iv_transfer, "field 'mTransferView'", ImageView.class);
    target.mBvBannerView = Utils.findRequiredViewAsType(source, R.id.banner_viewpager, "field 'mBvBannerView'", Banner.class);
    target.mTvCarName = Utils.findRequiredViewAsType(source, R.id.tv_car_name, "field 'mTvCarName'", TextView.class);
    target.mTvPromotionDay = Utils.findRequiredViewAsType(source, R.id.tv_car_promotion_day, "field 'mTvPromotionDay'", TextView.class);
    target.mTvCarPrice = Utils.findRequiredViewAsType(source, R.id.tv_car_price, "field 'mTvCarPrice'", TextView.class);
    target.mLayoutParam1 = Utils.findRequiredViewAsType(source, R.id.layout_param1, "field 'mLayoutParam1'", CarDetailParamItemView.class);
    target.mLayoutParam2 = Utils.findRequiredViewAsType(source, R.id.layout_param2, "field 'mLayoutParam2'", CarDetailParamItemView.class);
    target.mLayoutParam3 = Utils.findRequiredViewAsType(source, R.id.layout_param3, "field 'mLayoutParam3'", CarDetailParamItemView.class);
    target.mLayoutParam4 = Utils.findRequiredViewAsType(source, R.id.layout_param4, "field 'mLayoutParam4'", CarDetailParamItemView.class);
    target.mLayoutParam5 = Utils.findRequiredViewAsType(source, R.id.layout_param5, "field 'mLayoutParam5'", CarDetailParamItemView.class);
    target.mLayoutParam6 = Utils.findRequiredViewAsType(source, R.id.layout_param6, "field 'mLayoutParam6'", CarDetailParamItemView.class);
    target.mDetailLayout = Utils.findRequiredViewAsType(source, R.id.ll_detail_layout, "field 'mDetailLayout'", ViewGroup.class);
    target.videoPlayerContainer = Utils.findRequiredViewAsType(source, R.id.videoPlayer_container, "field 'videoPlayerContainer'", ViewGroup.class);
    target.videoPlayer = Utils.findRequiredViewAsType(source, R.id.videoPlayer, "field 'videoPlayer'", VideoPlayerStandard.class);
    target.mDetailImageRecyclerView = Utils.findRequiredViewAsType(source, R.id.rv_detail_image, "field 'mDetailImageRecyclerView'", RecyclerView.class);
    target.mTvPromotionTips = Utils.findRequiredViewAsType(source, R.id.tv_car_promotion_tips, "field 'mTvPromotionTips'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_tel, "field 'mTvTel' and method 'onClick'");
    target.mTvTel = Utils.castView(view, R.id.tv_tel, "field 'mTvTel'", TextView.class);
    view2131231377 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // The booking container gets only a field and no listener; only tv_gotonext below gets a click
    // handler.
    target.mLayoutGoNext = Utils.findRequiredView(source, R.id.layout_gotonext, "field 'mLayoutGoNext'");
    view = Utils.findRequiredView(source, R.id.fl_chat, "field 'mFlChat' and method 'onClick'");
    target.mFlChat = Utils.castView(view, R.id.fl_chat, "field 'mFlChat'", ViewGroup.class);
    view2131230891 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_gotonext, "field 'mTvGoNext' and method 'onClick'");
    target.mTvGoNext = Utils.castView(view, R.id.tv_gotonext, "field 'mTvGoNext'", TextView.class);
    view2131231321 = view;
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
    // A second unbind throws IllegalStateException.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // With these fields null, the mVBack check in showCarDetail turns any later detail result into
    // a no-op.
    target.mVBack = null;
    target.mTvTitleText = null;
    target.mShareView = null;
    target.mTransferView = null;
    target.mBvBannerView = null;
    target.mTvCarName = null;
    target.mTvPromotionDay = null;
    target.mTvCarPrice = null;
    target.mLayoutParam1 = null;
    target.mLayoutParam2 = null;
    target.mLayoutParam3 = null;
    target.mLayoutParam4 = null;
    target.mLayoutParam5 = null;
    target.mLayoutParam6 = null;
    target.mDetailLayout = null;
    target.videoPlayerContainer = null;
    target.videoPlayer = null;
    target.mDetailImageRecyclerView = null;
    target.mTvPromotionTips = null;
    target.mTvTel = null;
    target.mLayoutGoNext = null;
    target.mFlChat = null;
    target.mTvGoNext = null;

    // Each anonymous listener keeps a reference to target, so removing the listeners stops the
    // views from holding the activity.
    view2131230968.setOnClickListener(null);
    view2131230968 = null;
    view2131230969.setOnClickListener(null);
    view2131230969 = null;
    view2131231377.setOnClickListener(null);
    view2131231377 = null;
    view2131230891.setOnClickListener(null);
    view2131230891 = null;
    view2131231321.setOnClickListener(null);
    view2131231321 = null;

    // Marks this binding as cleared for the check at the top of unbind.
    this.target = null;
  }
}
