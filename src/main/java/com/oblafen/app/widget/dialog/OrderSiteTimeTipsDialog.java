package com.oblafen.app.widget.dialog;

import android.app.Dialog;
import android.content.Context;

import com.oblafen.app.R;

/**
 * Tip shown when the pickup is outside the service cities and the start time is less than 12
 * hours away.
 */
public class OrderSiteTimeTipsDialog extends Dialog {

    public OrderSiteTimeTipsDialog(Context context) {
        super(context);
        DialogWindow.setUp(this, R.layout.dialog_order_site_time_tips, context, 0.8f);
        findViewById(R.id.tv_site_time_ensure).setOnClickListener(v -> dismiss());
    }
}
