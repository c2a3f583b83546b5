/*
 * Runs the phone-and-SMS login screen, with WX login as an alternative; a LoginPresenter does the
 * network work and reports back through this class's public callbacks. A CardNumberWatcher on the
 * mobile field reports each change to onTextFilled, which sets phoneNumber and phoneValid and
 * turns the login button on or off. The click handlers check those two fields before asking the
 * presenter to send a code or log in. The presenter answers through updateCountdown, onCodeSent,
 * onLoginSuccess, onNeedBindMobile and onError. The status launch extra decides whether a
 * successful login opens MainActivity before this screen closes.
 */
package com.oblafen.app.ui;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.oblafen.app.App;
import com.oblafen.app.R;
import com.oblafen.app.callback.CardNumberWatcher;
import com.oblafen.app.entity.UserLoginEntity;
import com.oblafen.app.presenter.LoginPresenter;
import com.oblafen.app.thirdparty.ThirdPartyHelper;
import com.oblafen.app.util.CommonUtils;
import com.oblafen.app.util.ScreenUtils;
import com.oblafen.app.util.ToastUtils;
import com.jkl.mymvp.log.Logger;
import com.jkl.mymvp.router.Bus;

/**
 * 登录窗口
 */
public class LoginActivity extends BaseActivity implements CardNumberWatcher.TextFillListener, ThirdPartyHelper.IWXStatusChanged {

    @BindView(R.id.et_mobile)
    EditText mEtMobile;//手机号
    @BindView(R.id.edit_numcode)
    EditText mEtNumCode;//验证码
    @BindView(R.id.tv_getcode)
    TextView mTvGetCode;//获取验证码按钮
    @BindView(R.id.tv_login)
    TextView mTvLogin;//登录按钮
    @BindView(R.id.iv_wx)
    ImageView mIvWeChat;//微信登录按钮

    /**
     * Set only by onTextFilled. It is true only when the field holds 13 characters that pass
     * CommonUtils.isPhoneNumber once spaces are removed.
     */
    private boolean phoneValid;
    /**
     * The number with spaces removed; it keeps its last 13-character value while the field is
     * edited.
     */
    private String phoneNumber;
    private CardNumberWatcher phoneWatcher;

    /**
     * Read in onLoginSuccess, where 1 means MainActivity opens after login. initData overwrites
     * this value with the launch extra, which becomes 0 when the extra is absent.
     */
    private int loginStatus=1;
    private String verifyCode;

    /**
     * Opens this screen with the given status, stored under the same key that initData reads.
     */
    public static void start(Activity activity, int state) {
        Bus.with(activity)
                .to(LoginActivity.class)
                .putInt("status", state)
                .launch();
    }

    @Override
    public Object newP() {
        return createPresenter();
    }

    public LoginPresenter createPresenter() {
        return new LoginPresenter();
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_login;
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        // Runs before any click can reach registerWXCallback or loginWithWX.
        ThirdPartyHelper.getInstance().init();
        loginStatus = getIntent().getIntExtra("status", 0);
        this.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
    }

    private void setupPhoneWatcher() {
        // Needs mEtMobile to be bound, so it is called from bindUI after super.bindUI.
        phoneWatcher = new CardNumberWatcher(mEtMobile);
        mEtMobile.addTextChangedListener(phoneWatcher);
        phoneWatcher.setCallback(this);
    }

    @Override
    public void bindUI(View rootView) {
        super.bindUI(rootView);
        //添加一个状态栏高度的PaddingTop
        setMainViewPaddingTop(findViewById(R.id.contentview_main), ScreenUtils.getStatusBarHeight());
        setupPhoneWatcher();
    }

    public void showLoading() {
        showLoadingView();
    }

    public void dismissLoading(boolean success) {
        dismissLoadingView(success);
    }

    public void onError(String msg) {
        Logger.i(TAG, "msg=="+msg);
        // Maps known server error codes to Chinese messages by exact string match. Any other text,
        // including a code not listed here, is shown as it came. msg must not be null.
        if(msg.equals("INVALID_INPUT:IMAGE_CODE_INVALID")){
            showToast("图片验证码无效");
        }else if(msg.equals("INVALID_INPUT:VERIFY_CODE_DAY_MAX_REPEAT")){
            showToast("获取验证码超过每日最大次数");
        }else if(msg.equals("INVALID_INPUT:VERIFY_CODE_SEC_REPEAT")){
            showToast("60S内重复请求");
        }else if(msg.equals("INVALID_INPUT:EXCEED_VERIFY_CODE_INVALID_NUM")){
            showToast("验证码错误且次数超过5次");
        }else if(msg.equals("INVALID_INPUT:VERIFY_CODE_INVALID")){
            showToast("验证码错误");
        }else if(msg.equals("INVALID_INPUT:VERIFY_CODE_SEC_REPEAT")){
            showToast("60S重复请求");
        }else if(msg.equals("INVALID_INPUT:VERIFY_CODE_DAY_MAX_REPEAT")){
            showToast("达到当日最大请求次数");
        }else {
            showToast(msg);
        }
    }

    public void onLoginSuccess(UserLoginEntity info) {
        // A null entity is ignored apart from the log line, and the screen stays open.
        if (info != null) {
            App.getInstance().onUserLoggedIn();
            ((LoginPresenter) getP()).stopCountdown();
            if (loginStatus == 1) {
                MainActivity.start(this);
            }
            this.finish();
        }
        Logger.d(TAG, "login success");
    }


    public void onNeedBindMobile(UserLoginEntity info) {
        // Sends the user to BindMobileActivity with an empty argument and finishes this screen, so
        // going back from there does not return here.
        dismissLoadingView(true);
        BindMobileActivity.start(LoginActivity.this,"");
        finish();
    }

    @Override
    public void onWXTokenChanged(String msg, String state) {
        // Unregisters first so the callback is handled once per WX attempt; onClick registers it
        // again on the next tap.
        ThirdPartyHelper.getInstance().unregisterWXCallback(this);
        dismissLoadingView(true);
        // A non-empty msg is passed to the presenter as the fifth argument of loginWithThirdParty;
        // otherwise state holds the text to show the user.
        if (!TextUtils.isEmpty(msg)) {
            Logger.i(TAG,"onWXTokenChanged:"+msg);
            String ver = CommonUtils.getCachedVersionName(this);
            ((LoginPresenter) getP()).loginWithThirdParty(ver, 1, 1, null, msg, null, null, null, null, null, null, null, null);
        } else {
            showToast(state);
        }
    }

    @Override
    public void onWXPayChanged(int code, String msg) {

    }

    public void showMessage(String msg) {
        showToast(msg);
    }

    @OnClick({R.id.iv_title_back, R.id.iv_wx, R.id.tv_login_link1, R.id.tv_getcode, R.id.tv_login, R.id.tv_login_link2})
    public void onClick(View view) {
        Logger.i(TAG, "onClick");
        // CommonUtils.isFastClick filters repeated taps on top of the binding's debouncing.
        if (CommonUtils.isFastClick()) {
            Logger.i(TAG, "isFastDoubleClick");
            return;
        }
        int id = view.getId();
        switch (id) {
            case R.id.iv_title_back: //返回
                this.finish();
                break;
            case R.id.iv_wx: //微信登录
                if (CommonUtils.isWeChatInstalled()) {
                    ThirdPartyHelper.getInstance().registerWXCallback(this);
                    ThirdPartyHelper.getInstance().loginWithWX();
                } else {
                    ToastUtils.getInstance().show(this, "微信未安装");
                }
                break;
            case R.id.tv_getcode: //获取验证码
                String version = CommonUtils.getCachedVersionName(this);
                // The checks run in order: empty number, then invalid number, then the request.
                // The version and the two 1 values go to the presenter unchanged.
                if (TextUtils.isEmpty(phoneNumber)) {
                    ToastUtils.getInstance().show(App.getContext(), "请输入手机号");
                } else if (!phoneValid) {
                    ToastUtils.getInstance().show(App.getContext(), "请正确输入手机号");
                } else {
                    ((LoginPresenter) getP()).sendSmsCode(phoneNumber, version, 1, 1);
                }
                break;
            case R.id.tv_login: //手机登录
                // The code must be exactly 6 characters after trimming. For example, " 12345 "
                // trims to 5 characters and gets the SMS-code prompt.
                verifyCode = mEtNumCode.getText().toString().trim(); //验证码
                String ver = CommonUtils.getCachedVersionName(this);
                // phoneNumber changes only when the field reaches 13 characters. Shortening the
                // field later clears phoneValid and disables the login button.
                if (TextUtils.isEmpty(phoneNumber))
                    ToastUtils.getInstance().show(App.getContext(), "请输入手机号");
                else if (!phoneValid)
                    ToastUtils.getInstance().show(App.getContext(), "请正确输入手机号");
                else if (TextUtils.isEmpty(verifyCode) || verifyCode.length() != 6)
                    ToastUtils.getInstance().show(App.getContext(), "请输入短信验证码");
                else
                    ((LoginPresenter) getP()).loginWithSms(phoneNumber, verifyCode, ver, null);
                break;
            case R.id.tv_login_link1: //用户协议
                WebActivity.start(LoginActivity.this, "https://api.service.example/static/protocols/useragreement.html", "《示例出行用户协议》");
                break;
            case R.id.tv_login_link2: //隐私政策
                WebActivity.start(LoginActivity.this, "https://api.service.example/static/protocols/privacy.html", "《隐私政策》");
                break;
        }
    }


    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // 获取back键
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // Back always closes this screen here and consumes the event, so the base class never
            // sees it.
            this.finish();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onTextFilled(EditText editText, String phoneNum) {
        // Only a 13-character value is parsed: spaces are removed and the rest is checked. For
        // example, "138 1234 5678" becomes "13812345678".
        if (phoneNum.length() == 13) {
            phoneNumber = phoneNum.replaceAll(" ", "");
            phoneValid = CommonUtils.isPhoneNumber(phoneNumber);
            // An invalid number shows a toast but leaves the login button as it was.
            if (!phoneValid)
                showToast("请正确输入手机号");
            else mTvLogin.setEnabled(true);
        }else{
            // Any other length makes the number invalid but leaves phoneNumber unchanged.
            phoneValid = false;
            mTvLogin.setEnabled(false);
        }
        Logger.i(TAG, phoneNum.length() + "");
    }

    @Override
    public void onPointerCaptureChanged(boolean hasCapture) {
    }

    public void onCodeSent(String codeId) {
        showToast("验证码发送成功");
        // Makes the code field focusable and moves focus to it, so the user can type the code
        // right away.
        mEtNumCode.setFocusable(true);
        mEtNumCode.setFocusableInTouchMode(true);
        mEtNumCode.requestFocus();
    }

    /**
     * An empty msg means the countdown is over and the label offers a resend; otherwise msg is the
     * seconds left, shown with an "s". The sending flag decides whether the button can be clicked.
     */
    public void updateCountdown(String msg, boolean sending) {
        if (TextUtils.isEmpty(msg)) {
            mTvGetCode.setText("重新获取");
        } else {
            mTvGetCode.setText(msg+"s");
        }
        mTvGetCode.setEnabled(sending);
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
    protected boolean isImmersionBarEnabled() {
        return true;
    }

}
