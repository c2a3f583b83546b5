/*
 * Screen for binding a mobile number: the user types a number, requests an SMS code, enters it,
 * and the presenter checks it against the target id received at launch. A CardNumberWatcher on the
 * number field reports text changes to onTextFilled. onTextFilled keeps the digits in
 * mobileNumber, stores the CommonUtils.isPhoneNumber result in mobileValid and toggles the login
 * button. Clicks read that state before calling the presenter, which reports back through
 * showLoading, onCodeSent, updateCodeButton, showBindError and onBindSuccess. Going back, by the
 * title button or the back key, wipes the stored session and opens the login screen.
 */
package com.oblafen.app.ui;

import android.app.Activity;
import android.content.Intent;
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
import com.oblafen.app.cache.RealmUserCache;
import com.oblafen.app.callback.CardNumberWatcher;
import com.oblafen.app.item.CheckableItem;
import com.oblafen.app.manager.UserManager;
import com.oblafen.app.presenter.BindMobilePresenter;
import com.oblafen.app.thirdparty.ThirdPartyHelper;
import com.oblafen.app.util.CommonUtils;
import com.oblafen.app.util.ScreenUtils;
import com.oblafen.app.util.ToastUtils;
import com.jkl.mymvp.event.BusProvider;
import com.jkl.mymvp.log.Logger;
import com.jkl.mymvp.router.Router;

public class BindMobileActivity extends BaseActivity implements CardNumberWatcher.TextFillListener {

    @BindView(R.id.et_mobile)
    EditText mEtMobile;
    @BindView(R.id.edit_numcode)
    EditText mEtNumCode;
    @BindView(R.id.tv_getcode)
    TextView mTvGetCode;
    @BindView(R.id.tv_login)
    TextView mTvLogin;


    /**
     * Id passed as the "id" extra by start(); it is forwarded unchanged to verifySmsCode.
     */
    private String bindTargetId;
    /**
     * Number with its spaces removed. Only onTextFilled writes it, and only when the field holds
     * 13 characters, so it keeps its last value if the field is later shortened.
     */
    private String mobileNumber;
    private String verifyCode;
    private CardNumberWatcher mobileWatcher;
    /**
     * Result of CommonUtils.isPhoneNumber for mobileNumber; neither the get-code nor the login
     * branch sends a request while it is false.
     */
    private boolean mobileValid;

    @Override
    public Object newP() {
        // Every getP() call in this class is cast to BindMobilePresenter, so this must keep
        // returning that type.
        return createPresenter();
    }

    public BindMobilePresenter createPresenter() {
        return new BindMobilePresenter();
    }

    /**
     * Puts the target id under the "id" key, the same key initData reads it back from.
     */
    public static void start(Activity activity, String targetId){
        Router.newIntent(activity)
                .to(BindMobileActivity.class)
                .putString("id", targetId)
                .launch();
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        bindTargetId = getIntent().getStringExtra("id");
        ThirdPartyHelper.getInstance().init();
    }

    /**
     * Dereferences mEtMobile, so it is called from bindUI after super.bindUI; the watcher reports
     * back to this activity through onTextFilled.
     */
    private void setupMobileWatcher() {
        mobileWatcher = new CardNumberWatcher(mEtMobile);
        mEtMobile.addTextChangedListener(mobileWatcher);
        mobileWatcher.setCallback(this);
    }

    @OnClick({R.id.iv_title_back, R.id.tv_getcode, R.id.tv_login})
    public void onClick(View v) {
        Logger.debug(TAG, "onClick");
        // A tap that CommonUtils.isFastClick flags is dropped before any validation or request.
        if (CommonUtils.isFastClick()) {
            Logger.debug(TAG, "isFastDoubleClick");
            return;
        }
        int id = v.getId();
        switch (id) {
            case R.id.iv_title_back:
                clearSessionAndExit();
                break;

            case R.id.tv_getcode:
                String deviceId = CommonUtils.getCachedVersionName(this);
                // An empty number and an invalid one get separate prompts; the code request is
                // sent only when both checks pass.
                if (TextUtils.isEmpty(mobileNumber)) {
                    ToastUtils.getInstance().show(App.getAppContext(), "请输入手机号");
                    return;
                }
                if (!mobileValid) {
                    ToastUtils.getInstance().show(App.getAppContext(), "请正确输入手机号");
                    return;
                }

                ((BindMobilePresenter) getP()).sendSmsCode(mobileNumber, deviceId, 1,1);
                break;
            case R.id.tv_login:
                // The code is read from the field at click time, so text set by fillSmsCode is
                // picked up the same way as typed text.
                verifyCode = mEtNumCode.getText().toString().trim();
                if (TextUtils.isEmpty(mobileNumber)) {
                    ToastUtils.getInstance().show(App.getAppContext(), "请输入手机号");
                    return;
                }
                if (!mobileValid) {
                    ToastUtils.getInstance().show(App.getAppContext(), "请正确输入手机号");
                    return;
                }
                // Only a trimmed code of exactly 6 characters is sent; "12345" or "1234567" show
                // the prompt instead.
                if (TextUtils.isEmpty(verifyCode) || verifyCode.length() != 6) {
                    ToastUtils.getInstance().show(App.getAppContext(), "请输入短信验证码");
                    return;
                }

                ((BindMobilePresenter) getP()).verifySmsCode(mobileNumber, verifyCode, bindTargetId,null,null);
                break;
        }
    }

    /**
     * Starts the login screen, then clears the in-memory login, user and card data, posts
     * CheckableItem(false) on the bus, deletes the cached login, info and bank records and calls
     * clearLogin; finish() is the last step.
     */
    private void clearSessionAndExit() {
        LoginActivity.start(mActivity,0);
        UserManager.getInstance().setLoginInfo(null);
        UserManager.getInstance().setUserInfo(null);
        UserManager.getInstance().setBankCard(null);
        BusProvider.getBus().post(new CheckableItem(false));

        //清除缓存用户数据
        RealmUserCache.getInstance().deleteLogin();
        RealmUserCache.getInstance().deleteInfo();
        RealmUserCache.getInstance().deleteBank();
        UserManager.getInstance().clearLogin();
        finish();
    }

    //按下back键 清除登录信息并跳转登录界面
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Returning true consumes the back key, so the screen never closes through default back
        // handling without clearing the session.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            clearSessionAndExit();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onTextFilled(EditText editText, String text) {
        // Only a 13-character text is parsed; e.g. "138 0000 0000" loses its two spaces and
        // becomes the 11-digit "13800000000" before the phone check. Any other length just
        // disables the login button and leaves mobileNumber and mobileValid as they were.
        if (text.length() ==13){
            mobileNumber = text.replaceAll(" ", "");
            mobileValid = CommonUtils.isPhoneNumber(mobileNumber);
            // An invalid number only shows a toast and leaves the login button in whatever state
            // it already had.
            if (!mobileValid) {
                showToast("请正确输入手机号");
            }else{
                mTvLogin.setEnabled(true);
            }
        }else{
            mTvLogin.setEnabled(false);
        }
        Logger.debug(TAG,text.length()+"");
    }

    public void showLoading() {
        showLoadingView();
    }

    public void hideLoading(boolean animation) {
        dismissLoadingView(animation);
    }

    /**
     * Known server error codes are mapped to fixed messages and any other text is shown as is; msg
     * must not be null because equals is called on it.
     */
    public void showBindError(String msg) {
        Logger.debug(TAG, "msg==" + msg);
        if (msg.equals("INVALID_INPUT:IMAGE_CODE_INVALID")) {
            showToast("图片验证码无效");
        } else if (msg.equals("INVALID_INPUT:VERIFY_CODE_DAY_MAX_REPEAT")) {
            showToast("获取验证码超过每日最大次数");
        } else if (msg.equals("INVALID_INPUT:VERIFY_CODE_SEC_REPEAT")) {
            showToast("60S内重复请求");
        } else if (msg.equals("INVALID_INPUT:EXCEED_VERIFY_CODE_INVALID_NUM")) {
            showToast("验证码错误且次数超过5次");
        } else if (msg.equals("INVALID_INPUT:VERIFY_CODE_INVALID")) {
            showToast("验证码错误");
        } else if (msg.equals("INVALID_INPUT:VERIFY_CODE_SEC_REPEAT")) {
            showToast("60S重复请求");
        } else if (msg.equals("INVALID_INPUT:VERIFY_CODE_DAY_MAX_REPEAT")) {
            showToast("达到当日最大请求次数");
        } else {
            showToast(msg);
        }

    }

    public void onBindSuccess() {
        ((BindMobilePresenter) getP()).stopCountdown();
        MainActivity.start(this);
        finish();
        Logger.info(TAG, "bind mobile success");
    }

    public void showMessage(String info) {
        showToast(info);
    }

    public void fillSmsCode(String code) {
        mEtNumCode.setText(code);
    }

    /**
     * Makes the code field focusable and moves focus to it so the code can be typed straight away,
     * then hides the loading view.
     */
    public void onCodeSent(String uuid) {
        showToast("验证码发送成功");
        mEtNumCode.setFocusable(true);
        mEtNumCode.setFocusableInTouchMode(true);
        mEtNumCode.requestFocus();
        hideLoading(true);
    }

    /**
     * An empty text shows the retry label; otherwise the text gets an "s" suffix, e.g. "59"
     * becomes "59s". enable is applied in both cases.
     */
    public void updateCodeButton(String text, boolean enable) {
        if (TextUtils.isEmpty(text)) {
            mTvGetCode.setText("重新获取");
        } else {
            mTvGetCode.setText(text + "s");
        }
        mTvGetCode.setEnabled(enable);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_bindmobile;
    }

    @Override
    protected void onStop() {
        super.onStop();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
    }

    @Override
    public void bindUI(View rootView) {
        super.bindUI(rootView);
        setMainViewPaddingTop(findViewById(R.id.contentview_main), ScreenUtils.getStatusBarHeight());
        setupMobileWatcher();
    }

    @Override
    public void onPointerCaptureChanged(boolean hasCapture) {
    }
}
