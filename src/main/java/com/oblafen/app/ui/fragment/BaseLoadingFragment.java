package com.oblafen.app.ui.fragment;

import android.text.TextUtils;

import com.oblafen.app.util.ToastUtils;
import com.oblafen.app.widget.dialog.LoadingDialog;
import com.jkl.mymvp.mvp.BaseFragment;
import com.jkl.mymvp.mvp.MvpFragment;

public abstract class BaseLoadingFragment<P extends BaseFragment> extends MvpFragment<P> {
    public final String simpleName = getClass().getSimpleName();
    protected LoadingDialog loadingDialog = null;


    /**
     * msg is used only when the dialog is first created; a dialog that already exists keeps its
     * earlier text. A dialog that is already showing is dismissed and shown again.
     */
    public void showLoading(String msg) {
        try {
            if (loadingDialog == null) {
                loadingDialog = new LoadingDialog(activity, msg);
            }

            if (loadingDialog.isShowing()) {
                loadingDialog.dismiss();
            }
            loadingDialog.show();
        } catch (Exception e) {
            // Any failure while creating or showing drops the dialog, so the next call builds a
            // new one.
            loadingDialog = null;
        }
    }

    public void setLoadingCancelable(boolean cancelable) {
        if (loadingDialog != null && loadingDialog.isShowing()) {
            if (!activity.isFinishing()) {
                loadingDialog.setCancelable(cancelable);
            }
        }
    }

    /**
     * Shows the dialog first if it is not showing, then updates the text. An empty msg leaves the
     * current text as it is.
     */
    public void showLoadingMessage(String msg) {
        if (loadingDialog == null || !loadingDialog.isShowing()) {
            showLoading(msg);
        }

        if (loadingDialog != null && loadingDialog.isShowing()) {
            if (!TextUtils.isEmpty(msg)) {
                if (!activity.isFinishing()) {
                    loadingDialog.setMessage(msg);
                }
            }
        }
    }

    /**
     * The dialog is cleared only after it is dismissed while the activity is running. Otherwise it
     * is kept, and any exception is swallowed.
     */
    public void hideLoading(boolean isSuccess) {
        try {
            if (loadingDialog != null && loadingDialog.isShowing()) {
                if (!activity.isFinishing()) {
                    if (isSuccess) {
                        loadingDialog.setLoadingSuccess();
                    } else {
                        loadingDialog.setLoadingFailure();
                    }
                    loadingDialog.dismiss();
                    loadingDialog = null;
                }
            }

        } catch (Exception e) {
        }

    }

    /**
     * Each time the page is shown: a page with content leaves its empty layout, and the login state
     * is shown anew.
     */
    @Override
    protected void onVisible() {
        super.onVisible();
        hideEmptyLayout();
        updateLoginState();
    }

    /** Hides the empty layout when the page has content. */
    protected void hideEmptyLayout() {
    }

    /** Hook for a page whose load brought no data; the base does not call it. */
    protected void onDataEmpty() {
    }

    /** Shows the current login state. */
    protected void updateLoginState() {
    }

    /** Hook for a page's listeners; the base does not call it. */
    protected void initListeners() {
    }

    public void showToast(String msg) {
        ToastUtils.getInstance().show(activity, msg);
    }
}
