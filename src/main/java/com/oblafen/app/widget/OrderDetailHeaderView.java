/*
 * Shows the header panel matching an order's status and fills the panels' texts. setOrderEntity
 * asks each isStatus check in turn and shows only the panels whose check is true; the overrides
 * call the base check and then write texts, attach the pay listener, or start or stop the booking
 * clock, so these side effects run on every call whichever panel ends up visible. The clock runs
 * on a Timer thread and posts to a main-looper Handler that redraws the elapsed time each second.
 * A pay click opens a PaymentDialog whose choice reaches PaymentPresenter, which reports back
 * through the PaymentView methods.
 */
package com.oblafen.app.widget;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.Html;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;

import com.oblafen.app.R;
import com.oblafen.app.callback.PaymentClickListener;
import com.oblafen.app.callback.PaymentView;
import com.oblafen.app.entity.OrderEntity;
import com.oblafen.app.manager.PaymentPresenter;
import com.oblafen.app.ui.PaySucceedActivity;
import com.oblafen.app.util.CommonUtils;
import com.oblafen.app.util.DateUtil;
import com.oblafen.app.widget.dialog.PaymentDialog;

import java.util.Timer;
import java.util.TimerTask;

public class OrderDetailHeaderView extends OrderDetailLayoutBaseView implements PaymentView, PaymentClickListener {

    @BindView(R.id.layout_head_yudingzhong) ViewGroup mVgYudingzhong;
    @BindView(R.id.layout_head_daizhifu) ViewGroup mVgDaizhifu;
    @BindView(R.id.layout_head_weichuxing) ViewGroup mVgWeichuxing;
    @BindView(R.id.layout_head_zhengzaisongche) ViewGroup mVgZhengzaisongche;
    @BindView(R.id.layout_head_chuxingzhong) ViewGroup mVgChuxingzhong;
    @BindView(R.id.layout_head_yidaoqi) ViewGroup mVgYidaoqi;
    @BindView(R.id.layout_head_tuiyajin) ViewGroup mVgTuiyajin;
    @BindView(R.id.layout_head_yiwancheng) ViewGroup mVgYiwancheng;
    @BindView(R.id.layout_head_yiguanbi) ViewGroup mVgGuanbi;

    /**
     * The booking clock's timer; non-null only while it runs, and replaced by each startTiming().
     */
    private TimerTask mBookingTask;
    private Timer mBookingTimer;

    /**
     * Created in init(); it must exist before any pay click reaches onPaymentClick.
     */
    private PaymentPresenter mOrderPayHelper;
    private PaymentDialog mPaymentDialog;

    // Shows the time elapsed since booking as [hh:]mm:ss
    @SuppressLint("HandlerLeak")
    private Handler mHandler = new Handler(Looper.getMainLooper()) {
        // Every message redraws, whatever its what value. Worked example: 3725 s elapsed gives
        // m=62, h=1, second=5, then m=2, so "01:02:05"; 65 s gives "01:05". The main looper makes
        // setText run on the UI thread although the timer thread sends the messages.
        @Override
        public void handleMessage(Message msg) {
            TextView text = findViewById(R.id.tv_head_yudingzhong_time);
            // With no order there is no booking time to measure from, so the text is left
            // unchanged.
            if (mOrderEntity != null) {
                String timeStr = "";

                long time = (System.currentTimeMillis() - mOrderEntity.getBookingTime()) / 1000;

                int m = (int) (time / 60);
                int h = m / 60;

                int second = (int) (time % 60);
                m = m % 60;

                if (h > 0) {
                    timeStr += (h >= 10 ? String.valueOf(h) : "0" + h) + ":";
                }
                timeStr += (m >= 10 ? String.valueOf(m) : "0" + m) + ":" +
                        (second >= 10 ? String.valueOf(second) : "0" + second);

                text.setText(timeStr);
            }
        }
    };

    public OrderDetailHeaderView(@NonNull Context context) {
        super(context);
    }

    public OrderDetailHeaderView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public OrderDetailHeaderView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * The presenter gets the host activity and this view, so its loading, dialog and success
     * callbacks land in the PaymentView methods below.
     */
    @Override
    public void init() {
        super.init();

        mOrderPayHelper = new PaymentPresenter(mActivity, this);
    }

    /**
     * Timer.cancel() stops further runs, though a message already posted to the Handler can still
     * redraw once; with no timer running this does nothing.
     */
    public void cancelTiming() {
        if (mBookingTimer != null) {
            mBookingTimer.cancel();
            mBookingTimer = null;
        }
    }
    /**
     * Cancelling first means repeated calls leave a single timer posting. The task fires after 100
     * ms and then every 1000 ms on the Timer's own thread, and only sends a message; all view work
     * happens in the Handler.
     */
    public void startTiming() {
        cancelTiming();

        mBookingTimer = new Timer();
        mBookingTask = new TimerTask() {
            @Override
            public void run() {
                Message msg = new Message();
                msg.what = 1;
                mHandler.sendMessage(msg);
            }
        };
        mBookingTimer.schedule(mBookingTask, 100, 1000);
    }

    /**
     * The mVgYudingzhong check is the test that views are bound; before that the call only stores
     * the entity. Each override below runs its side effects here, in this fixed order.
     */
    @Override
    public void setOrderEntity(OrderEntity orderEntity) {
        super.setOrderEntity(orderEntity);

        if (orderEntity != null && mVgYudingzhong != null) {
            mVgYudingzhong.setVisibility(getVisibility(isStatusYudingzhong()));
            mVgDaizhifu.setVisibility(getVisibility(isStatusDaizhifu()));
            mVgWeichuxing.setVisibility(getVisibility(isStatusWeichuxing()));
            mVgZhengzaisongche.setVisibility(getVisibility(isStatusZhengzaisongche()));
            mVgChuxingzhong.setVisibility(getVisibility(isStatusChuxingzhong()));
            mVgYidaoqi.setVisibility(getVisibility(isStatusDaihuanche()));
            mVgTuiyajin.setVisibility(getVisibility(isStatusTuiyajin()));
            mVgYiwancheng.setVisibility(getVisibility(isStatusYiwancheng()));
            mVgGuanbi.setVisibility(getVisibility(isStatusYiguanbi()));
        }
    }

    private void hideAll() {
        mVgYudingzhong.setVisibility(View.GONE);
        mVgDaizhifu.setVisibility(View.GONE);
        mVgWeichuxing.setVisibility(View.GONE);
        mVgChuxingzhong.setVisibility(View.GONE);
        mVgYidaoqi.setVisibility(View.GONE);
        mVgTuiyajin.setVisibility(View.GONE);
        mVgYiwancheng.setVisibility(View.GONE);
        mVgGuanbi.setVisibility(View.GONE);
    }

    /**
     * Ties the clock to this status: true starts a fresh timer, false stops it. The shown time is
     * computed from the booking time, so a restart does not reset the display.
     */
    @Override
    public boolean isStatusYudingzhong() {
        boolean b = super.isStatusYudingzhong();
        if (b) {
            startTiming();
        } else {
            cancelTiming();
        }
        return b;
    }

    /**
     * Fills the price and sets the pay listener even when the status does not match. Each click
     * builds a new PaymentDialog for the order's front money and registers this view, so the
     * option picked arrives in onPaymentClick.
     */
    @Override
    public boolean isStatusDaizhifu() {
        boolean b = super.isStatusDaizhifu();

        TextView textView = findViewById(R.id.tv_head_daizhifu_price);
        textView.setText(CommonUtils.formatCurrency(mOrderEntity.getFrontMoney()));

        ViewGroup layout = findViewById(R.id.fl_head_daizhifu_gotonext);
        layout.setOnClickListener(v -> {
            mPaymentDialog = new PaymentDialog(mActivity, R.style.Dialog_FS);
            if (mOrderEntity.getType() == 1) {
                mPaymentDialog.setTitleString("「" + mOrderEntity.getTitle() + "」定金");
            } else {
                mPaymentDialog.setTitleString("「" + mOrderEntity.getTitle() + "」定金");
            }

            mPaymentDialog.setPriceMoney(mOrderEntity.getFrontMoney());
            mPaymentDialog.setIPaymentItemClick(this);
            mPaymentDialog.show();
        });

        return b;
    }

    @Override
    public boolean isStatusWeichuxing() {
        boolean b = super.isStatusWeichuxing();

        return b;
    }

    @Override
    public boolean isStatusZhengzaisongche() {
        boolean b = super.isStatusZhengzaisongche();

        TextView textView = findViewById(R.id.tv_zhengzaisongche_time);
        textView.setText(mOrderEntity.getSendDuration() + "小时");

        return b;
    }

    @Override
    public boolean isStatusChuxingzhong() {
        boolean b = super.isStatusChuxingzhong();

        return b;
    }

    /**
     * Puts the hour difference between now and the order's return time, in red, into an HTML
     * overtime message asking the user to return the car or contact support.
     */
    @Override
    public boolean isStatusDaihuanche() {
        boolean b = super.isStatusDaihuanche();

        TextView textView = findViewById(R.id.tv_head_yidaiyi_tips);

        textView.setText(Html.fromHtml("您已超时<font color='#FF5451'>" + DateUtil.getHourDiff(System.currentTimeMillis(), mOrderEntity.getReturnTime()) + "</font>小时，请尽快还车或联系管家续租车辆。"));

        return b;
    }

    /**
     * Refund status 0 and 1 share a message, 2 and 3 share another, and 4 has its own; any other
     * value leaves the previous text in place. A return time of 0 or less is shown as unknown
     * instead of formatted.
     */
    @Override
    public boolean isStatusTuiyajin() {
        boolean b = super.isStatusTuiyajin();

        TextView text1 = findViewById(R.id.tv_head_tuiyajin_time);
        TextView text2 = findViewById(R.id.tv_tuiyanjin_tips);
        switch (mOrderEntity.getRefundStatus()) {
            case 0: {
                text2.setText("已还车，待退押金");
                break;
            }
            case 1: {
                text2.setText("已还车，待退押金");
                break;
            }
            case 2: {
                text2.setText("已退车辆押金，待退违章押金");
                break;
            }
            case 3: {
                text2.setText("已退车辆押金，待退违章押金");
                break;
            }
            case 4: {
                text2.setText("已退押金");
                break;
            }
        }

        if (mOrderEntity.getReturnTime() > 0) {
            text1.setText("还车时间 " + DateUtil.formatDateTime(mOrderEntity.getReturnTime()));
        } else {
            text1.setText("还车时间未知");
        }

        return b;
    }

    @Override
    public boolean isStatusYiwancheng() {
        boolean b = super.isStatusYiwancheng();

        TextView text = findViewById(R.id.tv_head_yiwancheng_time);
        text.setText("还车时间 " + DateUtil.formatDateTime(mOrderEntity.getReturnTime()));

        return b;
    }

    /**
     * A null or empty audit comment falls back to a fixed apology text; otherwise the comment is
     * shown as is.
     */
    @Override
    public boolean isStatusYiguanbi() {
        boolean b = super.isStatusYiguanbi();

        TextView text = findViewById(R.id.tv_head_yiguanbi_tips);
        if (!TextUtils.isEmpty(mOrderEntity.getAuditComment())) {
            text.setText(mOrderEntity.getAuditComment());
        } else {
            text.setText("由于车辆整备或其他原因，无法向您提供用车服务，请谅解。");
        }

        return b;
    }

    /**
     * Shows the loading view before the request; dialog types 0 and 1 are mapped to the two codes
     * the presenter's pay call takes.
     */
    @Override
    public void onPaymentClick(int type) {
        mActivity.showLoadingView();

        if (type == 0) {
            mOrderPayHelper.pay(mOrderEntity.getId(), 6);
        } else if (type == 1) {
            mOrderPayHelper.pay(mOrderEntity.getId(), 5);
        }
    }

    @Override
    public void showLoading(String message) {
        mActivity.showLoadingView(message);
    }

    @Override
    public void dismissLoading() {
        mActivity.dismissLoadingView(true);
    }

    /**
     * Does nothing unless the dialog is showing; nulling it afterwards leaves the next click to
     * build a new one.
     */
    @Override
    public void dismissPaymentDialog() {
        if (mPaymentDialog != null && mPaymentDialog.isShowing()) {
            mPaymentDialog.dismiss();
            mPaymentDialog = null;
        }
    }

    /**
     * Opens the success screen for this order and finishes the host activity, so the detail page
     * is not left behind it.
     */
    @Override
    public void showPaySucceed() {
        PaySucceedActivity.start(mActivity, mOrderEntity.getId());
        mActivity.finish();
    }

    /**
     * Must be called when the host goes away, or the timer keeps posting to the Handler.
     */
    public void onDetroy() {
        cancelTiming();
    }
}
