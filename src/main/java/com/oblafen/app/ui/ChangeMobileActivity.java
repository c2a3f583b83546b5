/*
 * Runs a three-step screen for changing the account mobile number. Step one shows the current
 * number, step two verifies the old number with an SMS code, and step three verifies the new
 * number and submits. onClick shows one of the three layout containers at a time. It validates
 * input locally and hands network work to ChangeMobilePresenter, which calls back into the public
 * loading, error, code-sent, countdown and success methods. The four mobile and code fields are
 * re-read from the inputs on every accepted click and are shared with those callbacks.
 */
package com.oblafen.app.ui;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.oblafen.app.App;
import com.oblafen.app.R;
import com.oblafen.app.callback.CardNumberWatcher;
import com.oblafen.app.entity.UserInfoEntity;
import com.oblafen.app.manager.UserManager;
import com.oblafen.app.presenter.ChangeMobilePresenter;
import com.oblafen.app.util.CommonUtils;
import com.oblafen.app.util.IdCardUtils;
import com.oblafen.app.util.ScreenUtils;
import com.oblafen.app.util.ToastUtils;
import com.jkl.mymvp.log.Logger;
import com.jkl.mymvp.router.Router;

public class ChangeMobileActivity extends BaseActivity implements CardNumberWatcher.TextFillListener {
    @BindView(R.id.et_layout1_mobile)
    EditText mEtLayout1Mobile;
    @BindView(R.id.et_layout2_mobile)
    EditText mEtLayout2Mobile;
    @BindView(R.id.et_layout2_numcode)
    EditText mEtLayout2NumCode;
    @BindView(R.id.et_layout3_mobile)
    EditText mEtLayout3Mobile;
    @BindView(R.id.et_layout3_numcode)
    EditText mEtLayout3NumCode;
    @BindView(R.id.tv_layout2_getcode)
    TextView mEtLayout2GetCode;
    @BindView(R.id.tv_layout3_getcode)
    TextView mEtLayout3GetCode;
    @BindView(R.id.tv_title_tips)
    TextView mTvTitleTips;
    @BindView(R.id.ll_layout1)
    View mVLayout1;
    @BindView(R.id.ll_layout2)
    View mVLayout2;
    @BindView(R.id.ll_layout3)
    View mVLayout3;

    /**
     * Mobile numbers are kept with all spaces stripped, and codes are kept trimmed.
     */
    private String mOldMobile;
    private String mOldCode;
    private String mNewMobile;
    private String mNewCode;
    /**
     * These watch the two mobile inputs and report back to this activity through onTextFilled.
     */
    private CardNumberWatcher mLayout2Watcher;
    private CardNumberWatcher mLayout3Watcher;

    /**
     * The base class keeps this object as the presenter returned by getP, and later code casts
     * that to ChangeMobilePresenter.
     */
    @Override
    public Object newP() {
        return createPresenter();
    }

    public static void start(Activity context) {
        Router.from(context).to(ChangeMobileActivity.class).launch();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // This runs after super.onCreate because the watchers dereference mEtLayout2Mobile and
        // mEtLayout3Mobile, which must already be bound by then.
        initWatchers();
    }

    private void initWatchers() {
        mLayout2Watcher = new CardNumberWatcher(mEtLayout2Mobile);
        mLayout2Watcher.setCallback(this);
        mEtLayout2Mobile.addTextChangedListener(mLayout2Watcher);
        mLayout3Watcher = new CardNumberWatcher(mEtLayout3Mobile);
        mLayout3Watcher.setCallback(this);
        mEtLayout3Mobile.addTextChangedListener(mLayout3Watcher);
    }

    @OnClick({R.id.iv_title_back, R.id.tv_layout1_commit, R.id.tv_layout2_commit, R.id.tv_layout3_commit, R.id.tv_layout2_getcode, R.id.tv_layout3_getcode})
    public void onClick(View v) {
        Logger.debug(TAG, "onClick");
        // A repeat tap inside the fast-click window is dropped before any field is read or
        // changed.
        if (CommonUtils.isFastClick()) {
            Logger.debug(TAG, "isFastDoubleClick");
            return;
        }
        // Spaces are removed because the watcher inserts separators, so "123 4567 8901" is
        // validated as "12345678901".
        mOldMobile = mEtLayout2Mobile.getText().toString().replace(" ", "").trim();
        mOldCode = mEtLayout2NumCode.getText().toString().trim();
        mNewMobile = mEtLayout3Mobile.getText().toString().replace(" ", "").trim();
        mNewCode = mEtLayout3NumCode.getText().toString().trim();
        String version = CommonUtils.getCachedVersionName(this);

        switch (v.getId()) {
            case R.id.iv_title_back:
                finish();
                break;
            // Step one needs no input and only reveals the old-number form.
            case R.id.tv_layout1_commit:
                mTvTitleTips.setText("验证旧手机号");
                mVLayout1.setVisibility(View.GONE);
                mVLayout2.setVisibility(View.VISIBLE);
                mVLayout3.setVisibility(View.GONE);
                break;
            case R.id.tv_layout2_commit:
                // The checks run in order: empty, then isPhoneNumber, then a code of at least four
                // characters. The first failure shows a toast and returns, and the current step
                // stays visible.
                if (TextUtils.isEmpty(mOldMobile)) {
                    ToastUtils.getInstance().show(App.getContext(), "请输入旧手机号");
                    return;
                } else if (!CommonUtils.isPhoneNumber(mOldMobile)) {
                    ToastUtils.getInstance().show(App.getContext(), "请正确输入手机号");
                    return;
                } else {
                    if (TextUtils.isEmpty(mOldCode) || mOldCode.length() < 4) {
                        ToastUtils.getInstance().show(App.getContext(), "请输入旧手机号的短信验证码");
                        return;
                    }
                    // Passing these checks only advances to step three; the old code reaches the
                    // presenter only with the final submit.
                    mTvTitleTips.setText("验证新手机号");
                    mVLayout1.setVisibility(View.GONE);
                    mVLayout2.setVisibility(View.GONE);
                    mVLayout3.setVisibility(View.VISIBLE);
                }
                break;
            case R.id.tv_layout3_commit:
                // These are the same checks as step two, applied to the new number. When all pass,
                // the step-two number and code go to the presenter together with the new pair; the
                // hidden step-two inputs keep their text, and every field is re-read on each
                // click.
                if (TextUtils.isEmpty(mNewMobile)) {
                    ToastUtils.getInstance().show(App.getContext(), "请输入新手机号");
                    return;
                } else if (!CommonUtils.isPhoneNumber(mNewMobile)) {
                    ToastUtils.getInstance().show(App.getContext(), "请正确输入手机号");
                    return;
                } else {
                    if (TextUtils.isEmpty(mNewCode) || mNewCode.length() < 4) {
                        ToastUtils.getInstance().show(App.getContext(), "请输入新手机号的短信验证码");
                        return;
                    }
                    ((ChangeMobilePresenter) getP()).changeMobile(mOldMobile, mOldCode, mNewMobile, mNewCode);
                }
                break;
            // Requesting a code needs only a valid number. The presenter's first argument is true
            // for the old number here and false for the new number at step three.
            case R.id.tv_layout2_getcode:
                if (TextUtils.isEmpty(mOldMobile)) {
                    ToastUtils.getInstance().show(App.getContext(), "请输入旧手机号");
                    return;
                } else if (!CommonUtils.isPhoneNumber(mOldMobile)) {
                    ToastUtils.getInstance().show(App.getContext(), "请正确输入手机号");
                    return;
                } else {
                    ((ChangeMobilePresenter) getP()).requestSmsCode(true, mOldMobile, version, 1, 1);
                }
                break;
            case R.id.tv_layout3_getcode:
                if (TextUtils.isEmpty(mNewMobile)) {
                    ToastUtils.getInstance().show(App.getContext(), "请输入新手机号");
                    return;
                } else if (!CommonUtils.isPhoneNumber(mNewMobile)) {
                    ToastUtils.getInstance().show(App.getContext(), "请正确输入手机号");
                    return;
                } else {
                    ((ChangeMobilePresenter) getP()).requestSmsCode(false, mNewMobile, version, 1, 1);
                }
                break;
            default:
                break;
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The back key closes the screen and reports the event as handled, so super.onKeyDown
        // never receives it.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            finish();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    @SuppressLint("ResourceAsColor")
    public void onTextFilled(EditText editText, String allText) {
        // 11 digits plus the two separator spaces inserted by the watcher
        if (allText.length() == 13) {
            // For example, "123 4567 8901" is checked as "12345678901". Input at any other length
            // is only logged.
            if (!CommonUtils.isPhoneNumber(allText.replaceAll(" ", ""))) {
                showToast("请正确输入手机号");
            }
        }
        Logger.debug(TAG, allText.length() + "");
    }

    public void showLoading() {
        showLoadingView();
    }

    public void hideLoading(boolean success) {
        dismissLoadingView(success);
    }

    /**
     * Maps known server error strings to local toasts by exact match, and the first matching
     * branch wins. Any unrecognized string is shown as received. errorMsg must be non-null because
     * equals is called on it.
     */
    public void showServerError(String errorMsg) {
        Logger.debug(TAG, "msg==" + errorMsg);
        if (errorMsg.equals("INVALID_INPUT:IMAGE_CODE_INVALID")) {
            showToast("图片验证码无效");
        } else if (errorMsg.equals("INVALID_INPUT:VERIFY_CODE_DAY_MAX_REPEAT")) {
            showToast("获取验证码超过每日最大次数");
        } else if (errorMsg.equals("INVALID_INPUT:VERIFY_CODE_SEC_REPEAT")) {
            showToast("60S内重复请求");
        } else if (errorMsg.equals("INVALID_INPUT:EXCEED_VERIFY_CODE_INVALID_NUM")) {
            showToast("验证码错误且次数超过5次");
        } else if (errorMsg.equals("INVALID_INPUT:VERIFY_CODE_INVALID")) {
            showToast("验证码错误");
        } else if (errorMsg.equals("INVALID_INPUT:VERIFY_CODE_SEC_REPEAT")) {
            showToast("60S重复请求");
        } else if (errorMsg.equals("INVALID_INPUT:VERIFY_CODE_DAY_MAX_REPEAT")) {
            showToast("达到当日最大请求次数");
        } else {
            showToast(errorMsg);
        }
    }

    /**
     * Clears stored login info and stops the countdowns for the old and new numbers held in the
     * fields. It then opens MainActivity and closes this screen.
     */
    public void onChangeSuccess() {
        App.getInstance().clearLoginInfo();
        ((ChangeMobilePresenter) getP()).stopCountdown(mOldMobile);
        ((ChangeMobilePresenter) getP()).stopResendCountdown(mNewMobile);
        MainActivity.start(this);
        finish();
        Logger.info(TAG, "change success");
    }

    public void showMessage(String msg) {
        showToast(msg);
    }

    /**
     * Refreshes mOldMobile from the input and makes the code field focusable, then focuses it so
     * the received code can be typed at once.
     */
    public void onLayout2CodeSent(String mobile, String smsCodeApplyUuid) {
        showToast("验证码发送成功");
        mOldMobile = mEtLayout2Mobile.getText().toString().replace(" ", "").trim();
        mEtLayout2NumCode.setFocusable(true);
        mEtLayout2NumCode.setFocusableInTouchMode(true);
        mEtLayout2NumCode.requestFocus();
    }

    public void onLayout3CodeSent(String mobile, String smsCodeApplyUuid) {
        showToast("验证码发送成功");
        mNewMobile = mEtLayout3Mobile.getText().toString().replace(" ", "").trim();
        mEtLayout3NumCode.setFocusable(true);
        mEtLayout3NumCode.setFocusableInTouchMode(true);
        mEtLayout3NumCode.requestFocus();
    }

    public void showErrorMessage(String msg) {
        showToast(msg);
    }

    /**
     * An empty countdown shows the resend label, and any other value gets an "s" suffix, so "42"
     * shows as "42s". The enabled flag decides whether the button can be tapped.
     */
    public void updateLayout2Countdown(String mobile, String countdown, boolean enabled) {
        if (TextUtils.isEmpty(countdown)) {
            mEtLayout2GetCode.setText("重新获取");
        } else {
            mEtLayout2GetCode.setText(countdown + "s");
        }
        mEtLayout2GetCode.setEnabled(enabled);
    }

    /**
     * Behaves like updateLayout2Countdown, but for the step-three get-code button.
     */
    public void updateLayout3Countdown(String mobile, String countdown, boolean enabled) {
        if (TextUtils.isEmpty(countdown)) {
            mEtLayout3GetCode.setText("重新获取");
        } else {
            mEtLayout3GetCode.setText(countdown + "s");
        }
        mEtLayout3GetCode.setEnabled(enabled);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The observer is registered again on every resume.
        UserManager.getInstance().observeUserInfo(entity -> showOldMobile(entity), false);
    }

    /**
     * A null entity leaves both inputs untouched. Step one gets the number through
     * IdCardUtils.formatMobile, while step two gets the raw number, which then passes through the
     * step-two watcher.
     */
    private void showOldMobile(UserInfoEntity entity) {
        if (entity != null) {
            mEtLayout1Mobile.setText(IdCardUtils.formatMobile(entity.getMobile()));
            mEtLayout2Mobile.setText(entity.getMobile());
        }

    }

    @Override
    public void bindUI(View rootView) {
        super.bindUI(rootView);
        // Pushes the content down by the status bar height.
        setMainViewPaddingTop(findViewById(R.id.contentview_main), ScreenUtils.getStatusBarHeight());
        mTvTitleTips.setText("更换手机号");
        // Each call to bindUI resets the screen to step one.
        mVLayout1.setVisibility(View.VISIBLE);
        mVLayout2.setVisibility(View.GONE);
        mVLayout3.setVisibility(View.GONE);
    }

    public ChangeMobilePresenter createPresenter() {
        return new ChangeMobilePresenter();
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_changemobile;
    }

    @Override
    public void initData(Bundle savedInstanceState) {
    }
}
