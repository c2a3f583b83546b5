/*
 * A bottom sheet that reports the chosen payment channel to a PaymentClickListener as an integer
 * code, while cancel dismisses it. The caller sets the title and amount. With no listener set, the
 * payment buttons do nothing.
 */
package com.oblafen.app.widget.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.TextView;

import com.oblafen.app.R;
import com.oblafen.app.callback.PaymentClickListener;
import com.oblafen.app.util.CommonUtils;

/**
 * Bottom sheet for paying the front money: the order title, the amount and two options, reported
 * as 0 = WeChat and 1 = Alipay. It stays open while the payment starts; the payer closes it.
 */
public class PaymentDialog extends Dialog {

    private final TextView mTitleView;
    private final TextView mPriceView;
    private PaymentClickListener mListener;

    public PaymentDialog(Context context, int themeResId) {
        super(context, themeResId);
        // The two-argument set-up returns the window, so this dialog can anchor it at the bottom
        // and make it full width instead of a centred share of the screen.
        Window window = DialogWindow.setUp(this, R.layout.dialog_payment);
        window.setGravity(Gravity.BOTTOM);
        window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        mTitleView = findViewById(R.id.tv_payment_title);
        mPriceView = findViewById(R.id.tv_payment_price);
        findViewById(R.id.tv_payment_cancel).setOnClickListener(v -> dismiss());
        findViewById(R.id.tv_payment_wechat).setOnClickListener(v -> onPaymentClick(0));
        findViewById(R.id.tv_payment_alipay).setOnClickListener(v -> onPaymentClick(1));
    }

    public void setTitleString(String title) {
        mTitleView.setText(title);
    }

    public void setPriceMoney(double money) {
        // Formatting of the amount is left to CommonUtils.formatCurrency.
        mPriceView.setText(CommonUtils.formatCurrency(money));
    }

    public void setIPaymentItemClick(PaymentClickListener listener) {
        mListener = listener;
    }

    /**
     * type is 0 from the WeChat button and 1 from the Alipay button; the dialog is not dismissed
     * here.
     */
    private void onPaymentClick(int type) {
        if (mListener != null) {
            mListener.onPaymentClick(type);
        }
    }
}
