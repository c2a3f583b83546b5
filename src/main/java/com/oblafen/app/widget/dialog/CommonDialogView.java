package com.oblafen.app.widget.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.oblafen.app.R;

/**
 * Confirm dialog: a message with a cancel and an ensure button. The buttons only call their
 * listeners; the listeners close the dialog.
 */
public class CommonDialogView extends Dialog {

    private final TextView mTitleView;
    private final TextView mCancelView;
    private final TextView mEnsureView;

    public CommonDialogView(Context context, int themeResId) {
        super(context, themeResId);
        DialogWindow.setUp(this, R.layout.dialog_common, context, 0.8f);
        mTitleView = findViewById(R.id.tv_dialog_title);
        mCancelView = findViewById(R.id.tv_dialog_cancel);
        mEnsureView = findViewById(R.id.tv_dialog_ensure);
    }

    /** The message of the dialog. */
    public void setTitle(String title) {
        mTitleView.setText(title);
    }

    public void setCancel(String cancel) {
        mCancelView.setText(cancel);
    }

    public void setEnsure(String ensure) {
        mEnsureView.setText(ensure);
    }

    public void setOnCancelClickListener(View.OnClickListener listener) {
        mCancelView.setOnClickListener(listener);
    }

    public void setOnEnsureClickListener(View.OnClickListener listener) {
        mEnsureView.setOnClickListener(listener);
    }
}
