/*
 * Wires the car confirmation screen's views to CarConfirmUseActivity. The constructor looks up
 * every required view in source and writes it to the matching activity field. Twelve of the views
 * also get a debounced click listener that calls target.onClick with the clicked view. Those
 * twelve are held in private fields because the start and end time layouts have no activity field,
 * and every listener must be detached later. unbind clears the activity's view fields, removes
 * each listener, drops the held views and finally this.target, so a second unbind throws.
 */
package com.oblafen.app.ui;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.oblafen.app.R;

public class CarConfirmUseActivity_ViewBinding<T extends CarConfirmUseActivity> implements Unbinder {
  /**
   * Set by the constructor and nulled last in unbind; a null value marks the binding as already
   * cleared.
   */
  protected T target;

  /**
   * One field per view that gets a click listener, in binding order; unbind reads them to detach
   * the listeners.
   */
  private View titleBackView;

  private View quTextView;

  private View quDaodianView;

  private View quShangmenView;

  private View huanTextView;

  private View huanDaodianView;

  private View huanShangmenView;

  private View chatView;

  private View gotoNextView;

  private View fastUseCarView;

  /**
   * The two time layouts are held only here, since the activity has no field for them.
   */
  private View timeStartView;

  private View timeEndView;

  @UiThread
  public CarConfirmUseActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // The back view is stored as a plain View field and also receives the click listener.
    view = Utils.findRequiredView(source, R.id.iv_title_back, "field 'mVBack' and method 'onClick'");
    target.mVBack = view;
    titleBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // Found without a type check, so mVTitleText is a plain View; the typed lookups that follow
    // fail if the layout holds a different class at that id.
    target.mVTitleText = Utils.findRequiredView(source, R.id.tv_title_text, "field 'mVTitleText'");
    target.mIvImage = Utils.findRequiredViewAsType(source, R.id.iv_image, "field 'mIvImage'", ImageView.class);
    target.mTvCarPrice = Utils.findRequiredViewAsType(source, R.id.tv_car_price, "field 'mTvCarPrice'", TextView.class);
    target.mTvCarPromotionDay = Utils.findRequiredViewAsType(source, R.id.tv_car_promotion_day, "field 'mTvCarPromotionDay'", TextView.class);
    target.mTvCarPromotionTips = Utils.findRequiredViewAsType(source, R.id.tv_car_promotion_tips, "field 'mTvCarPromotionTips'", TextView.class);
    target.mTvCarBrandName = Utils.findRequiredViewAsType(source, R.id.tv_car_brand_name, "field 'mTvCarBrandName'", TextView.class);
    target.mTvDayStart = Utils.findRequiredViewAsType(source, R.id.tv_day_start, "field 'mTvDayStart'", TextView.class);
    target.mTvTimeStart = Utils.findRequiredViewAsType(source, R.id.tv_time_start, "field 'mTvTimeStart'", TextView.class);
    target.mTvDayCount = Utils.findRequiredViewAsType(source, R.id.tv_daycount, "field 'mTvDayCount'", TextView.class);
    target.mTvDayEnd = Utils.findRequiredViewAsType(source, R.id.tv_day_end, "field 'mTvDayEnd'", TextView.class);
    target.mTvTimeEnd = Utils.findRequiredViewAsType(source, R.id.tv_time_end, "field 'mTvTimeEnd'", TextView.class);
    // The date tips container is accepted as any ViewGroup subclass.
    target.mLlCarPromotionDateTips = Utils.findRequiredViewAsType(source, R.id.ll_car_promotion_datetips, "field 'mLlCarPromotionDateTips'", ViewGroup.class);
    // Both text fields, ed_qu_text and ed_huan_text, get click listeners, so a tap on either
    // reaches onClick with that field's id.
    view = Utils.findRequiredView(source, R.id.ed_qu_text, "field 'mEtQuText' and method 'onClick'");
    // castView checks the class of the view already found, so one lookup serves both the field and
    // the listener.
    target.mEtQuText = Utils.castView(view, R.id.ed_qu_text, "field 'mEtQuText'", EditText.class);
    quTextView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // Each remaining clickable view follows the same steps: find it once, cast it into the field,
    // remember it here, then attach the forwarding listener.
    view = Utils.findRequiredView(source, R.id.tv_qu_daodian, "field 'mTvQuDaodian' and method 'onClick'");
    target.mTvQuDaodian = Utils.castView(view, R.id.tv_qu_daodian, "field 'mTvQuDaodian'", TextView.class);
    quDaodianView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_qu_shangmen, "field 'mTvQuShangmen' and method 'onClick'");
    target.mTvQuShangmen = Utils.castView(view, R.id.tv_qu_shangmen, "field 'mTvQuShangmen'", TextView.class);
    quShangmenView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.ed_huan_text, "field 'mEtHuanText' and method 'onClick'");
    target.mEtHuanText = Utils.castView(view, R.id.ed_huan_text, "field 'mEtHuanText'", EditText.class);
    huanTextView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_huan_daodian, "field 'mTvHuanDaodian' and method 'onClick'");
    target.mTvHuanDaodian = Utils.castView(view, R.id.tv_huan_daodian, "field 'mTvHuanDaodian'", TextView.class);
    huanDaodianView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_huan_shangmen, "field 'mTvHuanShangmen' and method 'onClick'");
    target.mTvHuanShangmen = Utils.castView(view, R.id.tv_huan_shangmen, "field 'mTvHuanShangmen'", TextView.class);
    huanShangmenView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // The money and tip views are display-only: they get fields but no listener.
    target.mTvMoneyRent = Utils.findRequiredViewAsType(source, R.id.tv_car_money_rent, "field 'mTvMoneyRent'", TextView.class);
    target.mTvMoneyDeposit = Utils.findRequiredViewAsType(source, R.id.tv_car_money_deposit, "field 'mTvMoneyDeposit'", TextView.class);
    target.mTvMoneyViolation = Utils.findRequiredViewAsType(source, R.id.tv_car_money_violation, "field 'mTvMoneyViolation'", TextView.class);
    target.mTvMoneyTotal = Utils.findRequiredViewAsType(source, R.id.tv_car_money_total, "field 'mTvMoneyTotal'", TextView.class);
    target.mTvMoneyTips = Utils.findRequiredViewAsType(source, R.id.tv_money_tips, "field 'mTvMoneyTips'", TextView.class);
    // mLayoutGoNext is a plain View, separate from the clickable fl_gotonext container bound
    // below.
    target.mLayoutGoNext = Utils.findRequiredView(source, R.id.layout_gotonext, "field 'mLayoutGoNext'");
    // fl_chat is bound as a ViewGroup, so the whole container is the click target.
    view = Utils.findRequiredView(source, R.id.fl_chat, "field 'mFlChat' and method 'onClick'");
    target.mFlChat = Utils.castView(view, R.id.fl_chat, "field 'mFlChat'", ViewGroup.class);
    chatView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.fl_gotonext, "field 'mFlGotoNext' and method 'onClick'");
    target.mFlGotoNext = Utils.castView(view, R.id.fl_gotonext, "field 'mFlGotoNext'", ViewGroup.class);
    gotoNextView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // These three are display-only; the RecyclerView lookup is typed, so the layout must hold a
    // RecyclerView at rv_recommend_car.
    target.mTvCarDownPayment = Utils.findRequiredViewAsType(source, R.id.tv_car_downpayment, "field 'mTvCarDownPayment'", TextView.class);
    target.mRecommendCarLayout = Utils.findRequiredViewAsType(source, R.id.ll_recommend_car_layout, "field 'mRecommendCarLayout'", ViewGroup.class);
    target.mRecommendCarRecyclerView = Utils.findRequiredViewAsType(source, R.id.rv_recommend_car, "field 'mRecommendCarRecyclerView'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.tv_fast_use_car, "field 'mTvFastUseCarView' and method 'onClick'");
    target.mTvFastUseCarView = Utils.castView(view, R.id.tv_fast_use_car, "field 'mTvFastUseCarView'", TextView.class);
    fastUseCarView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // Listener only: the lookup description names just the method, and the view is kept solely in
    // timeStartView.
    view = Utils.findRequiredView(source, R.id.layout_time_start, "method 'onClick'");
    timeStartView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.layout_time_end, "method 'onClick'");
    timeEndView = view;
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
    // A second call finds target null and throws instead of touching views that were already
    // released.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // Every view field on the activity is cleared first, so the activity no longer holds the views
    // once unbound.
    target.mVBack = null;
    target.mVTitleText = null;
    target.mIvImage = null;
    target.mTvCarPrice = null;
    target.mTvCarPromotionDay = null;
    target.mTvCarPromotionTips = null;
    target.mTvCarBrandName = null;
    target.mTvDayStart = null;
    target.mTvTimeStart = null;
    target.mTvDayCount = null;
    target.mTvDayEnd = null;
    target.mTvTimeEnd = null;
    target.mLlCarPromotionDateTips = null;
    target.mEtQuText = null;
    target.mTvQuDaodian = null;
    target.mTvQuShangmen = null;
    target.mEtHuanText = null;
    target.mTvHuanDaodian = null;
    target.mTvHuanShangmen = null;
    target.mTvMoneyRent = null;
    target.mTvMoneyDeposit = null;
    target.mTvMoneyViolation = null;
    target.mTvMoneyTotal = null;
    target.mTvMoneyTips = null;
    target.mLayoutGoNext = null;
    target.mFlChat = null;
    target.mFlGotoNext = null;
    target.mTvCarDownPayment = null;
    target.mRecommendCarLayout = null;
    target.mRecommendCarRecyclerView = null;
    target.mTvFastUseCarView = null;

    // Each listener is removed before its reference is dropped; the listeners capture target, so
    // leaving them set would keep the activity reachable from its views.
    titleBackView.setOnClickListener(null);
    titleBackView = null;
    quTextView.setOnClickListener(null);
    quTextView = null;
    quDaodianView.setOnClickListener(null);
    quDaodianView = null;
    quShangmenView.setOnClickListener(null);
    quShangmenView = null;
    huanTextView.setOnClickListener(null);
    huanTextView = null;
    huanDaodianView.setOnClickListener(null);
    huanDaodianView = null;
    huanShangmenView.setOnClickListener(null);
    huanShangmenView = null;
    chatView.setOnClickListener(null);
    chatView = null;
    gotoNextView.setOnClickListener(null);
    gotoNextView = null;
    fastUseCarView.setOnClickListener(null);
    fastUseCarView = null;
    timeStartView.setOnClickListener(null);
    timeStartView = null;
    timeEndView.setOnClickListener(null);
    timeEndView = null;

    // Cleared last; this is the value the guard checks on any later call.
    this.target = null;
  }
}
