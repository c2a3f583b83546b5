/*
 * A spinner dialog whose message can change while it shows. setLoadingSuccess and
 * setLoadingFailure hide the spinner and replace the text, but they leave the dialog open for the
 * caller to dismiss.
 */
package com.oblafen.app.widget.dialog;

import android.app.Dialog;
import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.oblafen.app.R;

/**
 * Progress dialog: a spinner and a message ("加载中…" when the message is empty). Touching outside
 * does not close it.
 */
public class LoadingDialog extends Dialog {

    private final View mProgressView;
    private final TextView mMessageView;

    public LoadingDialog(Context context, String message) {
        super(context);
        // The two-argument set-up gives no width share, so the window keeps the size the layout
        // asks for.
        DialogWindow.setUp(this, R.layout.dialog_loading);
        setCanceledOnTouchOutside(false);
        mProgressView = findViewById(R.id.pb_loading);
        mMessageView = findViewById(R.id.tv_loading_message);
        setMessage(message);
    }

    public void setMessage(String message) {
        // Null and empty both fall back to the default loading text.
        if (TextUtils.isEmpty(message)) {
            mMessageView.setText(R.string.widget_loading);
        } else {
            mMessageView.setText(message);
        }
    }

    public void setLoadingSuccess() {
        mProgressView.setVisibility(View.GONE);
        mMessageView.setText(R.string.widget_loading_success);
    }

    public void setLoadingFailure() {
        mProgressView.setVisibility(View.GONE);
        mMessageView.setText(R.string.widget_loading_failure);
    }
}
