package com.oblafen.app.widget.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;

import com.oblafen.app.R;
import com.oblafen.app.ui.VerifyIDInfoListActivity;

/**
 * Tells a user who is not verified that booking needs the member certification, and leads to
 * the certification list (会员认证).
 */
public class GotoVerifyIdInfoDialog extends Dialog {

    private final Context mContext;

    public GotoVerifyIdInfoDialog(Context context) {
        super(context);
        mContext = context;
        DialogWindow.setUp(this, R.layout.dialog_goto_verify_id_info, context, 0.8f);
        findViewById(R.id.tv_verify_later).setOnClickListener(v -> dismiss());
        findViewById(R.id.tv_verify_go).setOnClickListener(v -> gotoVerify());
    }

    private void gotoVerify() {
        dismiss();
        // Both callers pass their activity.
        VerifyIDInfoListActivity.start((Activity) mContext);
    }
}
