/*
 * Lets a user confirm a car rental. It shows the car passed to launch, lets the user pick start
 * and end times and pickup and return places, lists recommended cars, and submits the order
 * through CarConfirmUsePresenter. With rentType 1 the user chooses the length and pays dayCount
 * times the vip1 price; other values follow the fixed promotion, whose length comes from
 * carPromotion.getDays(). The earliest start is now plus 5 hours when isInServiceCity is true and
 * now plus 12 hours otherwise. That check needs the loaded city list and the pickup city, so
 * bindCarInfo runs again once the list arrives. Given an order id, showPaymentDialog stores it,
 * onPaymentClick pays through PaymentPresenter and showPaySucceed opens the success screen.
 */
package com.oblafen.app.ui;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;
import com.amap.api.services.core.PoiItem;
import com.oblafen.app.App;
import com.oblafen.app.R;
import com.oblafen.app.adapter.RecommendCarAdapter;
import com.oblafen.app.callback.PaymentClickListener;
import com.oblafen.app.callback.PaymentView;
import com.oblafen.app.entity.CityEntity;
import com.oblafen.app.entity.HomeCarEntity;
import com.oblafen.app.entity.HomeCarPromotionEntity;
import com.oblafen.app.entity.http.HttpCityList;
import com.oblafen.app.manager.PaymentPresenter;
import com.oblafen.app.prefs.SharedPrefsHelper;
import com.oblafen.app.prefs.SpKeys;
import com.oblafen.app.presenter.CarConfirmUsePresenter;
import com.oblafen.app.util.CommonUtils;
import com.oblafen.app.util.DateUtil;
import com.oblafen.app.util.ScreenUtils;
import com.oblafen.app.util.ToastUtils;
import com.oblafen.app.widget.dialog.GotoVerifyIdInfoDialog;
import com.oblafen.app.widget.dialog.OrderSiteTimeTipsDialog;
import com.oblafen.app.widget.dialog.PaymentDialog;
import com.bigkoo.pickerview.builder.TimePickerBuilder;
import com.bigkoo.pickerview.listener.OnTimeSelectChangeListener;
import com.bigkoo.pickerview.listener.OnTimeSelectListener;
import com.bigkoo.pickerview.view.TimePickerView;
import com.jkl.mymvp.log.Logger;
import com.jkl.mymvp.router.Router;
import com.jkl.mymvp.imageloader.ImageLoaderFactory;
import com.jkl.mymvp.imageloader.ImageLoader;
import com.yanzhenjie.permission.AndPermission;
import com.yanzhenjie.permission.runtime.Permission;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

/**
 * Implements AMapLocationListener for a one-shot lookup of the current city, PaymentView so
 * PaymentPresenter can drive the loading view, the payment dialog and the success screen, and
 * PaymentClickListener to receive the payment channel picked in PaymentDialog.
 */
public class CarConfirmUseActivity extends BaseActivity implements AMapLocationListener,PaymentView,PaymentClickListener {
    /**
     * Request code for the app settings page opened from the permission rationale dialog.
     * onActivityResult tests it before the two location codes, whatever the result code.
     */
    private static final int REQUEST_SETTING = 1;
    @BindView(R.id.iv_title_back)View mVBack;
    @BindView(R.id.ll_car_promotion_datetips)ViewGroup mLlCarPromotionDateTips;
    @BindView(R.id.tv_car_promotion_day)TextView mTvCarPromotionDay;
    @BindView(R.id.iv_image)ImageView mIvImage;
    @BindView(R.id.tv_car_promotion_tips) TextView mTvCarPromotionTips;
    @BindView(R.id.tv_car_price) TextView mTvCarPrice;
    @BindView(R.id.fl_chat)ViewGroup mFlChat;
    @BindView(R.id.fl_gotonext)ViewGroup mFlGotoNext;
    @BindView(R.id.tv_car_brand_name)TextView mTvCarBrandName;//品牌车型
    @BindView(R.id.tv_title_text)View mVTitleText;
    @BindView(R.id.ll_recommend_car_layout) ViewGroup mRecommendCarLayout;
    @BindView(R.id.rv_recommend_car) RecyclerView mRecommendCarRecyclerView;
    @BindView(R.id.tv_day_start)TextView mTvDayStart;
    @BindView(R.id.tv_time_start)TextView mTvTimeStart;
    @BindView(R.id.tv_day_end)TextView mTvDayEnd;
    @BindView(R.id.tv_time_end)TextView mTvTimeEnd;
    @BindView(R.id.tv_daycount)TextView mTvDayCount;

    @BindView(R.id.tv_car_money_rent)TextView mTvMoneyRent;
    @BindView(R.id.tv_car_money_deposit)TextView mTvMoneyDeposit;
    @BindView(R.id.tv_car_money_violation)TextView mTvMoneyViolation;
    @BindView(R.id.tv_car_money_total)TextView mTvMoneyTotal;

    @BindView(R.id.tv_qu_daodian)TextView mTvQuDaodian;
    @BindView(R.id.tv_qu_shangmen)TextView mTvQuShangmen;
    @BindView(R.id.ed_qu_text) EditText mEtQuText;
    @BindView(R.id.tv_huan_daodian)TextView mTvHuanDaodian;
    @BindView(R.id.tv_huan_shangmen)TextView mTvHuanShangmen;
    @BindView(R.id.ed_huan_text) EditText mEtHuanText;

    @BindView(R.id.layout_gotonext)View mLayoutGoNext;
    @BindView(R.id.tv_fast_use_car)TextView mTvFastUseCarView;//快速用车
    @BindView(R.id.tv_money_tips)TextView mTvMoneyTips;
    @BindView(R.id.tv_car_downpayment) TextView mTvCarDownPayment;
    /**
     * Request codes passed to SelectLocationActivity. onActivityResult uses them to send a result
     * to the pickup side (1011) or the return side (1012).
     */
    private static final int REQUEST_QU_LOCATION = 1011;
    private static final int REQUEST_HUAN_LOCATION = 1012;

    /**
     * Rebuilt on every tap of the start or end time row. The scroll listeners call setDate on it,
     * so it always points at the picker being shown.
     */
    private TimePickerView timePicker;
    /**
     * For both modes, 0 means the field shows defaultAddress and 1 means it shows a place picked
     * as a PoiItem. Both values go to submitOrder. pickupMode also decides whether isInServiceCity
     * looks at a city at all.
     */
    int returnMode=0;
    int pickupMode=0;
    /**
     * Epoch milliseconds of the rental window, shown in the four date and time views and sent with
     * the order.
     */
    private long startTime;
    private long endTime;
    /**
     * Read from the intent extra "type", default 1. Most branches test for 1 or for 2 only, so a
     * new value needs every branch checked.
     */
    private int rentType;
    private HomeCarPromotionEntity carPromotion;
    /**
     * Last places picked for pickup and return. quCity is the pickup POI's city name and is what
     * isInServiceCity matches once the pickup field has text. Both city strings start empty rather
     * than null.
     */
    private PoiItem quPoi,huanPoi;
    String quCity="",huanCity="";
    private ArrayList<HomeCarEntity> recommendCars;
    private RecommendCarAdapter recommendAdapter;
    /**
     * Rental length in days. With rentType 1 it is recomputed by DateUtil.daysBetween after each
     * time pick. Otherwise it is copied from carPromotion.getDays(). calculateTotal multiplies it
     * by the vip1 price.
     */
    private int dayCount=1;
    private PaymentPresenter paymentPresenter;
    private PaymentDialog paymentDialog;
    /**
     * Set by showPaymentDialog and read by onPaymentClick and showPaySucceed, so payment can only
     * start after a dialog has been shown for an order.
     */
    private long orderId;
    /**
     * Null until onCityListLoaded. While it is null, isInServiceCity returns false, so every time
     * rule uses the 12-hour offset.
     */
    private HttpCityList cityList;

    /**
     * Current city, taken from App or from the one-shot location fix. isInServiceCity uses it only
     * while pickup is in mode 1 and the pickup text is empty.
     */
    private String city;
    private AMapLocationClient locationClient;
    private AMapLocationClientOption locationOption;
    /**
     * Saved by showPermissionRationale so that onActivityResult can repeat the same location
     * request after the settings page closes.
     */
    private int pendingSelectType;
    private int pendingRequestCode;
    /**
     * initData replaces it with the shop address stored under SpKeys.CITY_SELECT_SHOPADDRESS when
     * one exists. Every mode-0 selection writes this text into the address field.
     */
    private String defaultAddress = "示例市示例区示例路1号";

    @Override
    public Object newP() {
        return createPresenter();
    }

    public static void launch(Activity activity, int type, HomeCarPromotionEntity entity, ArrayList<HomeCarEntity> list){
        // The extra keys "type", "entity" and "entity2" must match the reads in initData. The list
        // may be null; setupRecommendList hides the section in that case.
        Router.newIntent(activity)
                .to(CarConfirmUseActivity.class)
                .putInt("type", type)
                .putParcelable("entity", entity)
                .putParcelableArrayList("entity2", list)
                .launch();
    }

    @Override
    public void initData(Bundle bundle) {
        rentType = getIntent().getIntExtra("type",1);
        // bindCarInfo does nothing when this is null. The pricing, submit and payment code all
        // read it directly.
        carPromotion = getIntent().getParcelableExtra("entity");
        recommendCars = getIntent().getParcelableArrayListExtra("entity2");
        paymentPresenter = new PaymentPresenter(this,this);
        defaultAddress = SharedPrefsHelper.getInstance().getString(SpKeys.CITY_SELECT_SHOPADDRESS,defaultAddress);
        ((CarConfirmUsePresenter) getP()).loadCityList();
    }

    @OnClick({R.id.iv_title_back, R.id.layout_time_start, R.id.layout_time_end,
            R.id.tv_huan_daodian, R.id.tv_huan_shangmen, R.id.tv_qu_daodian, R.id.tv_qu_shangmen,
            R.id.ed_huan_text,R.id.ed_qu_text,R.id.fl_gotonext,R.id.fl_chat,R.id.tv_fast_use_car})
    public void onClick(View view) {
        Logger.log(TAG, "onClick");
        // Taps that CommonUtils.isFastClick treats as repeats are dropped before any branch runs.
        // This keeps a double tap from opening two pickers or submitting twice.
        if (CommonUtils.isFastClick()) {
            Logger.log(TAG, "isFastDoubleClick");
            return;
        }
        Calendar selectedDate,startDate,endDate;
        switch (view.getId()) {
            case R.id.fl_chat:
                CommonUtils.openCustomerService(mActivity);
                break;
            case R.id.iv_title_back:
                finish();
                break;
                case R.id.fl_gotonext:
                    // Submission checks run in this order: pickup text, return text, then the
                    // lead-time rule. Each one stops at the first failure with a toast or dialog.
                    String quAddress = mEtQuText.getText().toString().trim();
                    if(TextUtils.isEmpty(quAddress)){
                        ToastUtils.getInstance().show(this,"请选择取车位置");
                        return;
                    }
                    String huanAddress = mEtHuanText.getText().toString().trim();
                    if(TextUtils.isEmpty(huanAddress)){
                        ToastUtils.getInstance().show(this,"请选择还车位置");
                        return;
                    }
                    if(!isInServiceCity()) {
                        // Outside a service city the start must be at least 12 hours minus 5
                        // minutes ahead: 43,200,000 − 300,000 = 42,900,000 ms. A start 11 h 56 min
                        // ahead passes. One 11 h 50 min ahead shows OrderSiteTimeTipsDialog and
                        // blocks the order. The 5-minute margin lets a start set to now+12h by
                        // resetTimeDefaults a few minutes earlier still pass.
                        if (startTime < System.currentTimeMillis() + 12 * 3600 * 1000-5*60*1000) {
                            OrderSiteTimeTipsDialog orderSiteTimeTipsDialog = new OrderSiteTimeTipsDialog(this);
                            orderSiteTimeTipsDialog.show();
                            return;
                        }
                    }

                    // Uses the string form of the adapter's checked ids. setupRecommendList checks
                    // the first one or two entries in advance, so this normally is not empty.
                    String couponId = recommendAdapter.getCheckedIds().toString();
                    // The loading view stays up until showPaymentDialog or showRequestError closes
                    // it.
                    showLoadingView();
                    ((CarConfirmUsePresenter) getP()).submitOrder(carPromotion.getId(),rentType,quAddress,huanAddress,startTime,endTime,returnMode,pickupMode,couponId);
               break;
            case R.id.layout_time_start://开始时间
                selectedDate = Calendar.getInstance();
                Calendar startDate1 = Calendar.getInstance();
                endDate = Calendar.getInstance();
                // The picker opens on the current start time.
                selectedDate.setTimeInMillis(startTime);

                final int offset;
                // Minimum lead time in hours: 5 inside a service city, 12 outside.
                if(isInServiceCity()) {
                    offset = 5;
                }else{
                    offset = 12;
                }
                // The earliest selectable start is now plus offset hours. Setting HOUR_OF_DAY past
                // 23 relies on Calendar's lenient rollover: at 22:00 with offset 5 the field
                // becomes 27, which gives 03:00 the next day. The latest start is one day after
                // that for rentType 2, and otherwise startTime plus 365 days.
                if (rentType == 2) {
                    startDate1.set(Calendar.HOUR_OF_DAY, startDate1.get(Calendar.HOUR_OF_DAY)+offset);
                    endDate.setTimeInMillis(startDate1.getTimeInMillis() + 24 * 3600 * 1000l);
                } else {
                    startDate1.set(Calendar.HOUR_OF_DAY, startDate1.get(Calendar.HOUR_OF_DAY)+offset);
                    endDate.setTimeInMillis(startTime + 365 * 24 * 3600 * 1000l);//一年后的时间
                }
                //时间选择器
                timePicker = new TimePickerBuilder(CarConfirmUseActivity.this, new OnTimeSelectListener() {
                    @Override
                    public void onTimeSelect(Date date, View v) {
                        Logger.log("pvTime", "onTimeSelect");

                        // Checked again on confirm because time passes while the dialog is open.
                        if (date.getTime() < System.currentTimeMillis()) {
                            ToastUtils.getInstance().show("选择时间必须大于现在时间！");
                            return;
                        }
                        // For rentType 1 the end moves with the start so the length is kept. With
                        // dayCount 3 and a new start of 10:00, the end becomes 10:00 three days
                        // later before dayCount is recomputed from the two times.
                        startTime = date.getTime();
                        if(rentType==1){
                            endTime = startTime+dayCount*24*3600*1000l;
                        }
                        mTvDayStart.setText(DateUtil.formatDate(startTime)+" "+DateUtil.formatWeekDay(startTime));
                        mTvTimeStart.setText(DateUtil.formatTime(startTime));

                        if(rentType==1){
                            dayCount = DateUtil.daysBetween(startTime,endTime);
                            mTvDayCount.setText(dayCount+"天");
                            mTvDayEnd.setText(DateUtil.formatDate(endTime)+" "+DateUtil.formatWeekDay(endTime));
                            mTvTimeEnd.setText(DateUtil.formatTime(endTime));
                        }else{
                            // The fixed promotion length always wins here: the end is placed
                            // exactly dayCount days after the chosen start.
                            dayCount = carPromotion.getDays();
                            mTvDayCount.setText(dayCount+"天");
                            endTime = startTime+dayCount*24*3600*1000l;
                            mTvDayEnd.setText(DateUtil.formatDate(endTime)+" "+DateUtil.formatWeekDay(endTime));
                            mTvTimeEnd.setText(DateUtil.formatTime(endTime));
                        }
                        // The rent and the total are refreshed after every confirmed pick, because
                        // dayCount or the window may have changed.
                        if(rentType==1){
                            mTvMoneyRent.setText(CommonUtils.formatCurrency(dayCount*carPromotion.getVip1Price()));
                        }else{
                            mTvMoneyRent.setText(CommonUtils.formatCurrency(carPromotion.getPromotionPrice()));
                        }
                        mTvMoneyTotal.setText("合计金额 "+CommonUtils.formatCurrency(calculateTotal()));
                    }
                }).setTimeSelectChangeListener(new OnTimeSelectChangeListener() {
                    @Override
                    public void onTimeSelectChanged(Date date) {
                        Logger.log("pvTime", "onTimeSelectChanged=" + DateUtil.formatDateTime(date.getTime()));
                        int offset;
                        if(isInServiceCity()) {
                            offset = 5;
                        }else{
                            offset = 12;
                        }
                        // While the wheels scroll, a time earlier than now plus offset hours is
                        // pushed back to that minimum. For rentType 2, anything later than now
                        // plus 24 hours is pulled back to that cap. The cap counts from now, not
                        // from the minimum.
                        if(date.getTime()<System.currentTimeMillis()+ offset*60*60*1000) {
                            Calendar c = Calendar.getInstance();
                            //当前系统时间
                            c.set(Calendar.HOUR_OF_DAY, c.get(Calendar.HOUR_OF_DAY) + offset);
                            timePicker.setDate(c);
                        }
                        if(rentType==2){
                            if(date.getTime()>System.currentTimeMillis()+24*3600*1000l){
                                Calendar c = Calendar.getInstance();
                                //当前系统时间
                                c.set(Calendar.HOUR_OF_DAY, c.get(Calendar.HOUR_OF_DAY)+24);
                                timePicker.setDate(c);
                            }
                        }
                    }
                }).setType(new boolean[]{true, true, true, true, true, false})
                        .isDialog(true)
                        .setRangDate(startDate1,endDate)
                        .setDate(selectedDate)
                        .addOnCancelClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                Logger.log("pvTime", "onCancelClickListener");
                            }
                        })
                        .build();
                // The picker's container is widened to full width with no side margins and
                // anchored to the bottom, together with the window settings below.
                Dialog dialog = timePicker.getDialog();
                if (dialog != null) {
                    FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
                            ViewGroup.LayoutParams.MATCH_PARENT,
                            ViewGroup.LayoutParams.WRAP_CONTENT,
                            Gravity.BOTTOM);
                    params.leftMargin = 0;
                    params.rightMargin = 0;
                    timePicker.getDialogContainerLayout().setLayoutParams(params);
                    Window dialogWindow = dialog.getWindow();
                    if (dialogWindow != null) {
                        dialogWindow.setWindowAnimations(R.style.picker_view_slide_anim);//修改动画样式
                        dialogWindow.setGravity(Gravity.BOTTOM);//改成Bottom,底部显示
                        dialogWindow.setDimAmount(0.1F);//界面灰度
                    }
                }
                // The tapped view is passed to show.
                timePicker.show(view);
                break;
            case R.id.layout_time_end://结束时间
                selectedDate = Calendar.getInstance();
                startDate = Calendar.getInstance();
                endDate = Calendar.getInstance();
                // The picker opens on the current end time.
                selectedDate.setTimeInMillis(endTime);

                final int offset1;
                if(isInServiceCity()) {
                    offset1 = 5;
                }else{
                    offset1 = 12;
                }
                // For rentType 2 the end window is the start window moved forward by dayCount
                // days. With offset 5, dayCount 3 and a current time of 10:00, the earliest end is
                // 15:00 three days later and the latest is 19 hours after that, 10:00 the next
                // day. For other types the earliest end is now and the latest is endTime plus 365
                // days.
                if (rentType == 2) {
                    startDate.set(Calendar.HOUR_OF_DAY, startDate.get(Calendar.HOUR_OF_DAY)+ offset1);
                    startDate.setTimeInMillis(startDate.getTimeInMillis() + dayCount * 24 * 3600 * 1000l);
                    endDate.setTimeInMillis(startDate.getTimeInMillis() + (24- offset1) * 3600 * 1000l);
                } else {
                    endDate.setTimeInMillis(endTime + 365 * 24 * 3600 * 1000l);//一年后的时间
                }
                //时间选择器
                timePicker = new TimePickerBuilder(CarConfirmUseActivity.this, new OnTimeSelectListener() {
                    @Override
                    public void onTimeSelect(Date date, View v) {
                        Log.i("pvTime", "onTimeSelect");
                        if (date.getTime() < System.currentTimeMillis()) {
                            ToastUtils.getInstance().show("选择时间必须大于现在时间！");
                            return;
                        }
                        // The end must be strictly later than the start; an equal time is
                        // rejected.
                        if(date.getTime()<=startTime){
                            ToastUtils.getInstance().show("用车结束时间必须大于用车开始时间！");
                            return;
                        }
                        endTime = date.getTime();
                        mTvDayEnd.setText(DateUtil.formatDate(endTime)+" "+DateUtil.formatWeekDay(endTime));
                        mTvTimeEnd.setText(DateUtil.formatTime(endTime));
                        // With rentType 1 the day count follows the new end. With the fixed
                        // promotion the start is moved back so the window stays exactly dayCount
                        // days.
                        if(rentType==1){
                            dayCount = DateUtil.daysBetween(startTime,endTime);
                            mTvDayCount.setText(dayCount+"天");
                        }else{
                            dayCount = carPromotion.getDays();
                            mTvDayCount.setText(dayCount+"天");
                            startTime = endTime - dayCount*24*3600*1000l;
                            mTvDayStart.setText(DateUtil.formatDate(startTime)+" "+DateUtil.formatWeekDay(startTime));
                            mTvTimeStart.setText(DateUtil.formatTime(startTime));
                        }
                        if(rentType==1){
                            mTvMoneyRent.setText(CommonUtils.formatCurrency(dayCount*carPromotion.getVip1Price()));
                        }else{
                            mTvMoneyRent.setText(CommonUtils.formatCurrency(carPromotion.getPromotionPrice()));
                        }
                        mTvMoneyTotal.setText("合计金额 "+CommonUtils.formatCurrency(calculateTotal()));
                    }
                }).setTimeSelectChangeListener(new OnTimeSelectChangeListener() {
                    @Override
                    public void onTimeSelectChanged(Date date) {
                        //限制可选的结束时间范围
                        Calendar minDate = Calendar.getInstance();
                        // Recomputes the same bounds used for the picker range on every scroll,
                        // then moves the wheel to them if needed.
                        Calendar maxDate = Calendar.getInstance();
                        minDate.set(Calendar.HOUR_OF_DAY, minDate.get(Calendar.HOUR_OF_DAY)+ offset1);
                        minDate.setTimeInMillis(minDate.getTimeInMillis() + dayCount * 24 * 3600 * 1000l);
                        maxDate.setTimeInMillis(minDate.getTimeInMillis() + (24- offset1) * 3600 * 1000l);
                        long minTime = minDate.getTimeInMillis();
                        long maxTime = maxDate.getTimeInMillis();
                        Logger.log("pvTime", "onTimeSelectChanged=" + DateUtil.formatDateTime(minTime) + " | " + DateUtil.formatDateTime(maxTime));

                        // For rentType 2 the wheel is kept between minTime and maxTime. For other
                        // types, a time at or before startTime jumps to one day after the start.
                        if(rentType==2&&date.getTime()<minTime) {
                            timePicker.setDate(minDate);
                        }
                        if(rentType==2){
                            if(date.getTime()>maxTime){
                                timePicker.setDate(maxDate);
                            }
                        }else if(date.getTime()<=startTime){
                            Calendar c2 = Calendar.getInstance();
                            c2.setTimeInMillis(startTime+24*3600*1000l);
                            timePicker.setDate(c2);
                        }
                    }
                }).setType(new boolean[]{true, true, true, true, true, false})
                        .isDialog(true)
                        .setRangDate(startDate,endDate)
                        .setDate(selectedDate)
                        .addOnCancelClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                Log.i("pvTime", "onCancelClickListener");
                            }
                        })
                        .build();
                Dialog dialog1 = timePicker.getDialog();
                if (dialog1 != null) {
                    FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
                            ViewGroup.LayoutParams.MATCH_PARENT,
                            ViewGroup.LayoutParams.WRAP_CONTENT,
                            Gravity.BOTTOM);
                    params.leftMargin = 0;
                    params.rightMargin = 0;
                    timePicker.getDialogContainerLayout().setLayoutParams(params);
                    Window dialogWindow = dialog1.getWindow();
                    if (dialogWindow != null) {
                        dialogWindow.setWindowAnimations(R.style.picker_view_slide_anim);//修改动画样式
                        dialogWindow.setGravity(Gravity.BOTTOM);//改成Bottom,底部显示
                        dialogWindow.setDimAmount(0.1F);//界面灰度
                    }
                }
                timePicker.show(view);
                break;
            case R.id.tv_huan_daodian:
                // No time reset is needed on the return side because isInServiceCity reads only
                // the pickup mode and city.
                returnMode = 0;
                mTvHuanDaodian.setSelected(true);
                mTvHuanShangmen.setSelected(false);
                mEtHuanText.setText(defaultAddress);
                break;
            case R.id.tv_huan_shangmen:
                returnMode = 1;
                mTvHuanDaodian.setSelected(false);
                mTvHuanShangmen.setSelected(true);
                if (huanPoi != null) {
                    String address;
                    // Built from the POI's city, area name and snippet. When no POI was picked the
                    // field is cleared, and submission then asks for a return location.
                    address = huanPoi.getCityName()+huanPoi.getAdName()+ huanPoi.getSnippet();

                    mEtHuanText.setText(address);
                }else{
                    mEtHuanText.setText("");
                }
                break;
            case R.id.tv_qu_daodian:
                // Switching pickup to mode 0 makes isInServiceCity return true whenever the city
                // list is loaded, so the 5-hour offset applies from then on.
                pickupMode = 0;
                mTvQuDaodian.setSelected(true);
                mTvQuShangmen.setSelected(false);
                mEtQuText.setText(defaultAddress);
                break;
            case R.id.tv_qu_shangmen:
                pickupMode = 1;
                mTvQuDaodian.setSelected(false);
                mTvQuShangmen.setSelected(true);
                if (quPoi != null) {
                    String address;
                    // quCity is updated before resetTimeDefaults so the lead-time check uses the
                    // reselected pickup city.
                    quCity = TextUtils.isEmpty(quPoi.getCityName()) ? "" : quPoi.getCityName();
                    address = quPoi.getCityName()+quPoi.getAdName()+ quPoi.getSnippet();
                    mEtQuText.setText(address);
                    resetTimeDefaults();
                }else{
                    mEtQuText.setText("");
                }
                break;
            case R.id.ed_huan_text:
                // The second argument tells SelectLocationActivity which side is being picked: 2
                // for return, 1 for pickup. The result comes back under the matching request code.
                requestLocationPermission(REQUEST_HUAN_LOCATION, 2);
                break;
            case R.id.ed_qu_text:
                requestLocationPermission(REQUEST_QU_LOCATION, 1);
                break;
            case R.id.tv_fast_use_car://拨打客服电话
                // Uses the configured global phone, or the default number when none has been
                // stored.
                String phone = SharedPrefsHelper.getInstance().getString(SpKeys.CONFIG_GLOBAL_PHONE, "400 000 0000");
                CommonUtils.dialPhone(mActivity, phone);

                break;
        }
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // REQUEST_SETTING (1) is checked first. After returning from system settings, whatever the
        // result, the permission request is repeated with the request code and type saved in
        // showPermissionRationale.
        if (requestCode == REQUEST_SETTING) {
            requestLocationPermission(pendingRequestCode, pendingSelectType);
            return;
        }
        // Cancelled or failed results leave modes, places and text unchanged.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                // type 1 means a POI was picked. Any other type falls back to store mode with
                // defaultAddress.
                case REQUEST_QU_LOCATION:
                    // A missing "type" extra counts as 1, so the "entity" extra is then expected
                    // to hold a PoiItem.
                    int type = data.getIntExtra("type", 1);
                    if (type == 1) {
                        pickupMode = 1;
                        mTvQuDaodian.setSelected(false);
                        mTvQuShangmen.setSelected(true);
                        quPoi = data.getParcelableExtra("entity");
                        quCity = TextUtils.isEmpty(quPoi.getCityName()) ? "" : quPoi.getCityName();
                        String address;
                        // Here the field shows only the POI title. Tapping the mode-1 button later
                        // rebuilds a longer address from city, area and snippet.
                        address = quPoi.getTitle();
                        mEtQuText.setText(address);
                    } else {
                        pickupMode = 0;
                        mTvQuDaodian.setSelected(true);
                        mTvQuShangmen.setSelected(false);
                        mEtQuText.setText(defaultAddress);
                    }
                    // Runs for either branch because both the pickup mode and the pickup city feed
                    // isInServiceCity, which may raise the minimum lead time to 12 hours.
                    resetTimeDefaults();
                    break;
                case REQUEST_HUAN_LOCATION:
                    // Reuses the local declared in the pickup case, which is in scope across the
                    // whole switch.
                    type = data.getIntExtra("type", 1);
                    if (type == 1) {
                        returnMode = 1;
                        mTvHuanDaodian.setSelected(false);
                        mTvHuanShangmen.setSelected(true);
                        huanPoi = data.getParcelableExtra("entity");
                        huanCity = TextUtils.isEmpty(huanPoi.getCityName()) ? "" : huanPoi.getCityName();
                        String address;
                        address = huanPoi.getTitle();
                        mEtHuanText.setText(address);
                    } else {
                        returnMode = 0;
                        mTvHuanDaodian.setSelected(true);
                        mTvHuanShangmen.setSelected(false);
                        mEtHuanText.setText(defaultAddress);
                    }
                    break;
            }
        }
    }

    @Override
    public void bindUI(View rootView) {
        super.bindUI(rootView);
        // Location is requested only when App has no city yet. If the permission is denied, city
        // stays null and isInServiceCity returns false while the pickup field is empty.
        if (TextUtils.isEmpty(App.getInstance().getCity())) {
            AndPermission.with(this).runtime().permission(Permission.Group.LOCATION)
                    .onGranted(permissions -> startLocation(permissions))
                    .onDenied(permissions -> {
                        ignoreDenied(permissions);
                    }).start();
        } else {
            city = App.getInstance().getCity();
        }
        // Adds status-bar height as top padding to the main content view.
        setMainViewPaddingTop(findViewById(R.id.contentview_main), ScreenUtils.getStatusBarHeight());
        // If the city list has not arrived yet, this first bind uses the 12-hour offset.
        // onCityListLoaded binds again with the real service check.
        bindCarInfo(carPromotion);
        setupRecommendList();
    }

    private void startLocation(List<String> permissions) {
        // The client is created and started only once. It asks for a single battery-saving fix and
        // reports it to onLocationChanged.
        if (locationClient == null) {
            this.locationClient = new AMapLocationClient(this);
            this.locationOption = new AMapLocationClientOption();
            this.locationClient.setLocationListener(this);
            this.locationOption.setOnceLocation(true);
            this.locationOption.setLocationMode(AMapLocationClientOption.AMapLocationMode.Battery_Saving);
            this.locationClient.setLocationOption(locationOption);
            this.locationClient.startLocation();
        }
    }

    private static void ignoreDenied(List<String> permissions) {

    }

    /**
     * Shows the recommended cars in a vertical list with nested scrolling turned off, so it
     * scrolls with the page.
     */
    public void setupRecommendList() {
        recommendAdapter = new RecommendCarAdapter(mActivity);
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        mRecommendCarRecyclerView.setLayoutManager(layoutManager);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        mRecommendCarRecyclerView.setAdapter(recommendAdapter);
        mRecommendCarRecyclerView.setItemAnimator(new DefaultItemAnimator());
        mRecommendCarRecyclerView.setNestedScrollingEnabled(false);
        mRecommendCarRecyclerView.setHasFixedSize(true); //每个Item内容不变时，提高性能
        mRecommendCarRecyclerView.setFocusable(false);
        ArrayList<HomeCarEntity> entities = recommendCars;
        // The adapter is still created when the list is hidden, so submission can always call
        // getCheckedIds on it.
        if(entities==null||entities.isEmpty()){
            mRecommendCarLayout.setVisibility(View.GONE);
            return;
        }
        // The first entry, and the second if there is one, start checked. Their ids are what
        // submission sends.
        entities.get(0).setChecked(true);
        if(entities.size()>1){
            entities.get(1).setChecked(true);
        }
        recommendAdapter.setEntities(entities);
        mRecommendCarLayout.setVisibility(View.VISIBLE);
    }

    public void bindCarInfo(HomeCarPromotionEntity carinfo){
        // Returns early when there is no car data or the bound views are not ready yet.
        if (carinfo == null || mTvCarBrandName == null) {
            return;
        }
        ImageLoader.Options options = new ImageLoader.Options(R.mipmap.bg_default_car_detail, R.mipmap.bg_default_car_detail);
        String car_image = "";
        // Only the first image is shown, after conversion to an absolute URL. With no images the
        // URL stays empty and the placeholder options apply.
        if(carinfo.getImages()!=null&&!carinfo.getImages().isEmpty()){
            car_image = CommonUtils.toAbsoluteUrl(carinfo.getImages().get(0));
        }
        ImageLoaderFactory.getLoader().load(mIvImage,car_image,options);
        // rentType 1 shows the vip1 price per day and the brand and name in the tips line. The
        // promotion shows its day count, its price and its title, and moves brand and name to
        // their own view.
        if(rentType==1){
            mTvCarPromotionDay.setVisibility(View.GONE);
            mTvCarPrice.setTextColor(Color.parseColor("#E0B53A"));
            mTvCarPrice.setText(CommonUtils.formatCurrency(carinfo.getVip1Price()) + "/天");
            mTvCarPromotionTips.setText((TextUtils.isEmpty(carinfo.getBrandName())?"":carinfo.getBrandName()+" ")+carinfo.getName());

            mTvCarBrandName.setVisibility(View.GONE);
            mLlCarPromotionDateTips.setVisibility(View.GONE);
        }else {
            mTvCarPromotionDay.setVisibility(View.VISIBLE);
            mTvCarPromotionDay.setText(carinfo.getDays()+"天特惠");
            mTvCarPrice.setTextColor(Color.parseColor("#FF5150"));
            mTvCarPrice.setText("￥" + carinfo.getPromotionPrice());
            mTvCarPromotionTips.setText(carinfo.getTitle());

            mTvCarBrandName.setVisibility(View.VISIBLE);
            mTvCarBrandName.setText((TextUtils.isEmpty(carinfo.getBrandName())?"":carinfo.getBrandName()+" ")+carinfo.getName());
            mLlCarPromotionDateTips.setVisibility(View.GONE);
        }
        // The same offset rule as the pickers, so the default window always starts at the earliest
        // allowed time.
        int offset;
        if(isInServiceCity()) {
            offset = 5;
        }else{
            offset = 12;
        }
        // With rentType 1 the default is one day. At 14:00 with offset 5 the start is 19:00 today
        // and the end is 19:00 tomorrow.
        if(rentType==1){
            Calendar c = Calendar.getInstance();
            //当前系统时间
            c.set(Calendar.HOUR_OF_DAY, c.get(Calendar.HOUR_OF_DAY)+ offset);
            startTime = c.getTimeInMillis();
            dayCount = 1;
            endTime = startTime+dayCount*24*3600*1000l;
        }else{
            Calendar calendar = Calendar.getInstance(); //得到日历
            calendar.set(Calendar.HOUR_OF_DAY, calendar.get(Calendar.HOUR_OF_DAY)+ offset);
            startTime = calendar.getTimeInMillis();
            dayCount = carPromotion.getDays();
            // Here the promotion length is added with calendar days, while the pickers add
            // dayCount times 24 hours in milliseconds.
            calendar.add(Calendar.DAY_OF_MONTH,dayCount);
            endTime = calendar.getTimeInMillis();
        }
        mTvDayStart.setText(DateUtil.formatDate(startTime)+" "+DateUtil.formatWeekDay(startTime));
        mTvTimeStart.setText(DateUtil.formatTime(startTime));

        mTvDayEnd.setText(DateUtil.formatDate(endTime)+" "+DateUtil.formatWeekDay(endTime));
        mTvTimeEnd.setText(DateUtil.formatTime(endTime));

        mTvDayCount.setText(dayCount+"天");
        if(rentType==1){
            mTvMoneyRent.setText(CommonUtils.formatCurrency(dayCount*carPromotion.getVip1Price()));
        }else{
            mTvMoneyRent.setText(CommonUtils.formatCurrency(carPromotion.getPromotionPrice()));
        }
        mTvMoneyDeposit.setText(CommonUtils.formatCurrency(carPromotion.getDepositMoney()));
        mTvMoneyViolation.setText(CommonUtils.formatCurrency(carPromotion.getViolationMoney()));
        mTvMoneyTotal.setText("合计金额 "+CommonUtils.formatCurrency(calculateTotal()));
        // Every call resets pickup to mode 1 and return to mode 0 with defaultAddress. A later
        // call from onCityListLoaded therefore replaces choices made between the two calls.
        mTvQuDaodian.setSelected(false);
        mTvQuShangmen.setSelected(true);
        mTvHuanDaodian.setSelected(true);
        mTvHuanShangmen.setSelected(false);
        pickupMode=1;
        returnMode=0;
        mEtHuanText.setText(defaultAddress);
        // The front money appears twice: formatted as currency in the tips text and as a plain
        // number in the down-payment view.
        mTvMoneyTips.setText(getString(R.string.carconfirmuser_money_tips, CommonUtils.formatCurrency(carPromotion.getFrontMoney())));
        mTvCarDownPayment.setText(CommonUtils.formatNumber(carPromotion.getFrontMoney()));
    }

    /**
     * Rent plus deposit plus violation money. For rentType 1 with dayCount 3, vip1 price 200,
     * deposit 3000 and violation 2000: 600 + 3000 + 2000 = 5600. The promotion uses its flat price
     * instead of a per-day product.
     */
    public double calculateTotal() {
        if(rentType==1){
            return dayCount*carPromotion.getVip1Price()+carPromotion.getDepositMoney()+carPromotion.getViolationMoney();
        }else{
            return carPromotion.getPromotionPrice()+carPromotion.getDepositMoney()+carPromotion.getViolationMoney();
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_carconfirmuse;
    }

    /**
     * If granted, the location picker opens. If denied, a rationale is shown only when the denial
     * is permanent.
     */
    public void requestLocationPermission(int requestCode, int selectType) {
        AndPermission.with(this).runtime().permission(Permission.Group.LOCATION)
                .onGranted(permissions -> openSelectLocation(requestCode, selectType, permissions))
                .onDenied(permissions -> onLocationDenied(requestCode, selectType, permissions)).start();
    }

    private void openSelectLocation(int requestCode, int selectType, List<String> permissions) {
        SelectLocationActivity.start(this, requestCode, null, selectType);


    }

    private void onLocationDenied(int requestCode, int selectType, List<String> permissions) {
        // A denial that can still be asked again does nothing, so the next tap on the field asks
        // again.
        if (AndPermission.hasAlwaysDeniedPermission(this, permissions)) {
            showPermissionRationale(requestCode, selectType);
        }
    }

    private void showPermissionRationale(int requestCode, int selectType) {
        // Stored before the dialog opens, because returning from settings arrives in
        // onActivityResult without these values.
        pendingRequestCode = requestCode;
        pendingSelectType = selectType;
        new AlertDialog.Builder(this)
                .setMessage("需要开启相应权限才能使用此功能，否则无法正常使用")
                .setPositiveButton("设置", (dialog, which) -> openAppSettings(dialog, which))
                .setNegativeButton("取消", (dialog, which) -> showPermissionRequiredToast(dialog, which))
                .create()
                .show();
    }

    private void openAppSettings(DialogInterface dialog, int which) {
        // Opens the system settings page under REQUEST_SETTING. The result replays the saved
        // request.
        AndPermission.with(this).runtime().setting().start(REQUEST_SETTING);
    }

    private void showPermissionRequiredToast(DialogInterface dialog, int which) {
        showToast("需要开启相应权限才能使用此功能，否则无法正常使用");
    }

    public CarConfirmUsePresenter createPresenter() {
        return new CarConfirmUsePresenter();
    }

    @Override
    public void showLoading(String text) {
        showLoadingView(text);
    }

    @Override
    public void dismissLoading() {
        dismissLoadingView(true);
    }

    @Override
    public void dismissPaymentDialog() {
        // Dismisses and drops the reference only when the dialog is showing. A dialog that is
        // already hidden stays referenced.
        if(paymentDialog!=null&&paymentDialog.isShowing()){
            paymentDialog.dismiss();
            paymentDialog = null;
        }
    }

    @Override
    public void showPaySucceed() {
        // Opens the success screen for the order stored by showPaymentDialog, then closes this
        // screen.
        PaySucceedActivity.launch(mActivity,orderId);
        mActivity.finish();
    }

    public void showRequestError(int code, String msg) {
        String message = msg;
        // Falls back to a generic message when the server sends none. Code 200014 opens the ID
        // verification dialog instead of any toast.
        if(TextUtils.isEmpty(message)){
            message="请求失败，请稍后重试";
        }
        dismissLoadingView(false);
        if(code == 200014){//证件信息不完整
            new GotoVerifyIdInfoDialog(this).show();
        }else{
            ToastUtils.getInstance().show(message);
        }
    }

    public void showPaymentDialog(long orderId) {
        dismissLoadingView(true);
        // Stored for onPaymentClick and showPaySucceed. The title uses brand and name for rentType
        // 1 and the promotion title otherwise, and the price shown is the front money.
        this.orderId = orderId;
        paymentDialog = new PaymentDialog(mActivity, R.style.Dialog_FS);
        if(rentType==1){
            paymentDialog.setTitleString("「"+(TextUtils.isEmpty(carPromotion.getBrandName())?"":carPromotion.getBrandName()+" ")+carPromotion.getName()+"」定金");
        }else{
            paymentDialog.setTitleString("「"+carPromotion.getTitle()+"」定金");
        }
        paymentDialog.setPriceMoney(carPromotion.getFrontMoney());
        paymentDialog.setIPaymentItemClick(this);
        paymentDialog.show();
    }

    @Override
    public void onPaymentClick(int checkedId) {
        showLoadingView();
        // Dialog choice 0 pays with channel 6 and choice 1 with channel 5. Any other id only shows
        // the loading view.
        if (checkedId == 0) {
            paymentPresenter.pay(orderId, 6);
        } else if(checkedId==1){
            paymentPresenter.pay(orderId, 5);
        }
    }

    public void onCityListLoaded(HttpCityList data) {
        this.dismissLoadingView(true);
        // Storing the list changes what isInServiceCity returns. Rebinding then recomputes the
        // default times and prices with the right offset.
        this.cityList = data;
        bindCarInfo(carPromotion);
    }

    public void onRequestFailed() {
        this.dismissLoadingView(false);
    }

    /**
     * Returns false until the city list is loaded. Returns true whenever pickup is not mode 1. In
     * mode 1 it matches the located city while the pickup text is empty, and quCity otherwise. An
     * empty city name gives false. A match means one name contains the other, so a list entry "AB
     * City" matches quCity "AB".
     */
    public boolean isInServiceCity() {
        if(cityList!=null&&cityList.getList()!=null){
            if(pickupMode==1){
                if(TextUtils.isEmpty(mEtQuText.getText().toString().trim())){
                    if(TextUtils.isEmpty(city)) {
                        return false;
                    }
                    for (CityEntity cityEntity : cityList.getList()) {
                        if (cityEntity.getName().contains(city) || city.contains(cityEntity.getName())) {
                            return true;
                        }
                    }
                    return false;
                }else {

                    if(TextUtils.isEmpty(quCity)) {
                        return false;
                    }
                    for (CityEntity cityEntity : cityList.getList()) {
                        if (cityEntity.getName().contains(quCity) || quCity.contains(cityEntity.getName())) {
                            return true;
                        }
                    }
                    return false;
                }
            }else {
                return true;
            }
        }
        return false;
    }


    /**
     * Moves a start that is too early up to now plus 12 hours, but only outside a service city and
     * only when the start is under the same 11 h 55 min limit used on submit. rentType 1 keeps its
     * dayCount; the promotion reloads its fixed days. All time and money views are then refreshed.
     */
    private void resetTimeDefaults() {
        if (!isInServiceCity()) {
            if(startTime < System.currentTimeMillis() + 12 * 3600 * 1000-5*60*1000) {
                OrderSiteTimeTipsDialog orderSiteTimeTipsDialog = new OrderSiteTimeTipsDialog(this);
                orderSiteTimeTipsDialog.show();

                if(rentType==1){
                    Calendar c = Calendar.getInstance();
                    //当前系统时间
                    c.set(Calendar.HOUR_OF_DAY, c.get(Calendar.HOUR_OF_DAY)+ 12);
                    startTime = c.getTimeInMillis();
                    endTime = startTime+dayCount*24*3600*1000l;
                }else{
                    Calendar calendar = Calendar.getInstance(); //得到日历
                    calendar.set(Calendar.HOUR_OF_DAY, calendar.get(Calendar.HOUR_OF_DAY)+ 12);
                    startTime = calendar.getTimeInMillis();
                    dayCount = carPromotion.getDays();
                    calendar.add(Calendar.DAY_OF_MONTH,dayCount);
                    endTime = calendar.getTimeInMillis();
                }
                mTvDayStart.setText(DateUtil.formatDate(startTime)+" "+DateUtil.formatWeekDay(startTime));
                mTvTimeStart.setText(DateUtil.formatTime(startTime));

                mTvDayEnd.setText(DateUtil.formatDate(endTime)+" "+DateUtil.formatWeekDay(endTime));
                mTvTimeEnd.setText(DateUtil.formatTime(endTime));

                mTvDayCount.setText(dayCount+"天");
                if(rentType==1){
                    mTvMoneyRent.setText(CommonUtils.formatCurrency(dayCount*carPromotion.getVip1Price()));
                }else{
                    mTvMoneyRent.setText(CommonUtils.formatCurrency(carPromotion.getPromotionPrice()));
                }
                mTvMoneyDeposit.setText(CommonUtils.formatCurrency(carPromotion.getDepositMoney()));
                mTvMoneyViolation.setText(CommonUtils.formatCurrency(carPromotion.getViolationMoney()));
                mTvMoneyTotal.setText("合计金额 "+CommonUtils.formatCurrency(calculateTotal()));
            }
        }
    }

    @Override
    public void onLocationChanged(AMapLocation aMapLocation) {
        Logger.log(TAG, "onLocationChanged aMapLocation:" + aMapLocation);
        this.lastLocation = aMapLocation;
        if (aMapLocation != null && aMapLocation.getErrorCode() == 0) {

            this.city = aMapLocation.getCity();
            this.locationClient.stopLocation();
        }
    }

    private AMapLocation lastLocation;

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The client exists only if location permission was granted in bindUI, hence the null
        // check.
        if (locationClient != null) {
            locationClient.onDestroy();
        }
    }
}
