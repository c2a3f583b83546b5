package com.oblafen.app.ui;

import android.text.TextUtils;
import android.view.View;
import android.view.WindowManager;

import com.oblafen.app.R;
import com.oblafen.app.util.CommonUtils;
import com.oblafen.app.util.ScreenUtils;
import com.oblafen.app.util.ToastUtils;
import com.oblafen.app.widget.dialog.LoadingDialog;
import com.jkl.mymvp.log.Logger;
import com.jkl.mymvp.mvp.BasePresenter;
import com.jkl.mymvp.mvp.XActivity;
import com.umeng.analytics.MobclickAgent;

/**
 * Description: Activity基类
 */

public abstract class  BaseActivity<P extends BasePresenter>  extends XActivity<P> {

    /**
     * The subclass simple name, for example "AboutActivity", is used as the log tag.
     */
    public final String TAG = getClass().getSimpleName();

    /**
     * ProgressDlg
     **/
    protected LoadingDialog mDialog = null;

    /**
     * Toast显示
     *
     * @param msg 文本信息
     */
    public void showToast(String msg) {
        ToastUtils.getInstance().showInContext(this, msg);
    }

    private long exitTime = 0;
    /**
     * 退出检查
     */
    public boolean checkExit() {
        // The first press shows a toast, returns true and starts a 2000 ms window. A press inside
        // that window returns false. For presses at t and t+1500 the results are true, then false;
        // a press at t+2500 returns true again. Because exitTime starts at 0, the first call
        // always returns true.
        if ((System.currentTimeMillis() - exitTime) > 2000) {
            exitTime = System.currentTimeMillis();
            showToast("再按一次退出");
            return true;
        }
        return false;
    }

    /**
     * 显示加载进度弹出框
     *
     */
    public void showLoadingView() {
        showLoadingView("请稍后");
    }

    /**
     * 显示加载进度弹出框
     *
     * @param message message
     */
    public void showLoadingView(String message) {
        try {
            // The dialog is built once, with the first message. Later message arguments are
            // ignored here while it exists; updateLoadingView changes the text.
            if (mDialog == null) {
                mDialog = new LoadingDialog(this, message);
            }
            // Re-showing an already visible dialog dismisses it first, so a second one is not
            // stacked.
            if (mDialog.isShowing()) {
                mDialog.dismiss();
            }
            mDialog.show();
        } catch (Exception e) {
            // If creating or showing fails, the dialog is dropped so the next call builds a new
            // one.
            mDialog = null;
        }
    }

    /**
     * 是否可以点击取消
     */
    public void setCancelable(boolean cancelable){
        if (mDialog != null && mDialog.isShowing() && !isFinishing()) {
            mDialog.setCancelable(cancelable);
        }
    }

    /**
     * 显示加载进度弹出框
     *
     * @param message message
     */
    public void updateLoadingView(String message) {
        // Shows the dialog first when needed. The text is then set only if the message is
        // non-empty and the activity is not finishing.
        if (mDialog == null  || !mDialog.isShowing()) {
            showLoadingView(message);
        }
        if (mDialog != null && mDialog.isShowing() && !TextUtils.isEmpty(message) && !isFinishing()) {
            mDialog.setMessage(message);
        }
    }

    /**
     * 关闭加载进度弹出框
     */
    public void dismissLoadingView(boolean isShowSuccess) {
        try {
            // Only a visible dialog on a live activity is marked and dismissed. Otherwise mDialog
            // is left as it is.
            if (mDialog != null && mDialog.isShowing() && !isFinishing()) {
                if (isShowSuccess) {
                    mDialog.setLoadingSuccess();
                } else {
                    mDialog.setLoadingFailure();
                }
                mDialog.dismiss();
                mDialog = null;
            }
        } catch (Exception e) {
        }
    }




    /**
     * Whether the screen is laid out under a transparent status bar (immersion); then
     * setMainViewPaddingTop keeps its main view clear of the bar.
     */
    protected boolean isImmersionBarEnabled() {
        return true;
    }

    /**
     * With immersion on, makes the status bar transparent and pads the top of the main view by the
     * status-bar height.
     */
    public void setMainViewPaddingTop(View mainView, int statusBarHeight) {
        if (mainView != null && isImmersionBarEnabled()) {
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            mainView.setPadding(mainView.getPaddingLeft(), statusBarHeight, mainView.getPaddingRight(), mainView.getPaddingBottom());
        }
    }

    /**
     * Title bar of the newer screens (main view contentview_main, back arrow iv_title_back): keeps
     * the main view clear of the status bar; the back arrow closes the screen.
     */
    protected void initTitleBar() {
        setMainViewPaddingTop(findViewById(R.id.contentview_main), ScreenUtils.getStatusBarHeight());
        findViewById(R.id.iv_title_back).setOnClickListener(v -> {
            if (acceptClick()) {
                finish();
            }
        });
    }

    /**
     * Logs a click of the newer screens; false when it comes too soon after the last one
     * (CommonUtils.isFastClick), and then the click is dropped.
     */
    protected boolean acceptClick() {
        Logger.log(TAG, "onClick");
        if (CommonUtils.isFastClick()) {
            Logger.log(TAG, "isFastDoubleClick");
            return false;
        }
        return true;
    }

    @Override
    protected void onDestroy() {
        // Any leftover dialog is dismissed before the activity is torn down.
        if (mDialog != null) {
            mDialog.dismiss();
        }
        super.onDestroy();
    }
    @Override
    protected void onResume() {
        Logger.log(TAG, "onResume");
        super.onResume();
        MobclickAgent.onResume(this);
    }

    @Override
    protected void onPause() {
        Logger.log(TAG, "onPause");
        super.onPause();
        // The soft keyboard is hidden on every pause.
        CommonUtils.hideSoftKeyboard(this);
        MobclickAgent.onPause(this);
    }
}
