/*
 * Lets the user enter and bind a bank card, or view and unbind the bound one, on a single screen
 * whose mode follows bindType. The mode comes from the intent's type extra. Bind and unbind
 * requests go to BindBankCardPresenter, and the onBind and onUnbind success and failure methods
 * handle the outcomes. A success flips bindType and asks UserManager for user info again.
 * showBankCard, the registered observer, then rebuilds the form for the new mode and closes the
 * loading dialog, so the dialog opened before each request stays up until fresh user info or a
 * failure arrives.
 */
package com.oblafen.app.ui;

import android.app.Activity;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.oblafen.app.App;
import com.oblafen.app.R;
import com.oblafen.app.callback.UserInfoListener;
import com.oblafen.app.entity.UserBankEntity;
import com.oblafen.app.entity.UserInfoEntity;
import com.oblafen.app.manager.UserManager;
import com.oblafen.app.presenter.BindBankCardPresenter;
import com.oblafen.app.util.CommonUtils;
import com.oblafen.app.util.ScreenUtils;
import com.oblafen.app.util.ToastUtils;
import com.oblafen.app.widget.dialog.CommonDialogView;
import com.jkl.mymvp.log.Logger;
import com.jkl.mymvp.router.Router;

public class BindBankCardActivity extends BaseActivity {

    @BindView(R.id.tv_title_text)
    TextView mTvTitle;
    @BindView(R.id.tv_tips)
    TextView  mTvTip;
    @BindView(R.id.et_realname)
    EditText  mEdRealName;
    @BindView(R.id.et_account)
    EditText  mEtAccount;
    @BindView(R.id.et_bankname)
    EditText  mEtBankName;
    @BindView(R.id.et_sunname)
    EditText  mEtSubName;
    @BindView(R.id.tv_commit)
    TextView  mTvCommit;

    /**
     * These four hold the trimmed form values read at the last bind tap.
     */
    private String realName;//开户名
    private String cardNumber;//卡号
    private String bankName;//银行名称
    private String subBranchName;//支行

    private int bindType = 1;//1 未绑定  2 已绑定

    private CommonDialogView dialog;
    private UserBankEntity bankCard;
    // Kept here: UserManager holds its observers weakly.
    private UserInfoListener userInfoListener = this::showBankCard;

    /**
     * initData reads type back as bindType and falls back to 1 when the extra is absent.
     */
    public static void start(Activity activity,int type) {
        Router.with(activity)
                .to(BindBankCardActivity.class)
                .putInt("type",type)
                .launch();
    }
    @OnClick({R.id.iv_title_back,
            R.id.tv_commit
          })
    public void onClick(View view) {
        Logger.log(TAG, "onClick");
        if (CommonUtils.isFastClick()) {
            // 快速点击钩子函数
            Logger.log(TAG, "isFastDoubleClick");
            return;
        }
        int id = view.getId();
        switch (id) {
            case R.id.iv_title_back:
                finish();
                break;
            case R.id.tv_commit:
                // In unbound mode the tap submits the form; in bound mode it asks for confirmation
                // before unbinding.
                if (bindType == 1){
                    //点击bind
                    realName = mEdRealName.getText().toString().trim();
                    cardNumber = mEtAccount.getText().toString().trim();
                    bankName = mEtBankName.getText().toString().trim();
                    subBranchName = mEtSubName.getText().toString().trim();

                    // Fields are checked in order and only the first empty one is reported; e.g. a
                    // name of only spaces trims to an empty string and stops here, before the card
                    // number is checked.
                    if (TextUtils.isEmpty(realName)) {
                        ToastUtils.getInstance().showInContext(App.getContext(), "请输入正确的持卡人姓名");
                        return;
                    }
                    if (TextUtils.isEmpty(cardNumber)) {
                        ToastUtils.getInstance().showInContext(App.getContext(), "请输入正确的银行卡号");
                        return;
                    }
                    if (TextUtils.isEmpty(bankName)) {
                        ToastUtils.getInstance().showInContext(App.getContext(), "请输入正确的银行名称");
                        return;
                    }
                    if (TextUtils.isEmpty(subBranchName)) {
                        ToastUtils.getInstance().showInContext(App.getContext(), "请输入正确的开户行");
                        return;
                    }
                    // The loading dialog opens before the request and is closed only by
                    // showBankCard or a failure callback.
                    showLoadingView();
                    ((BindBankCardPresenter) getP()).bindBankCard(realName,cardNumber,bankName,subBranchName);
                }else {
                    // A new dialog is built on each tap; dismissDialog drops the reference once it
                    // has closed it.
                    dialog = new CommonDialogView(mActivity, R.style.dialog_Common);
                    dialog.setTitle("解绑银行卡可能会使您正在进行的退款发生错误，请谨慎操作！");
                    dialog.setCancel("暂不解绑");
                    dialog.setOnCancelClickListener(this::onCancelUnbind);
                    dialog.setEnsure("确认解绑");
                    dialog.setOnEnsureClickListener(this::onConfirmUnbind);
                    dialog.show();
                }
                break;
        }
    }

    private void onCancelUnbind(View view) {
        dismissDialog();
    }
    /**
     * The confirm dialog closes before the loading dialog opens, so the two never show together.
     */
    private void onConfirmUnbind(View view) {
        dismissDialog();
        showLoadingView();
        ((BindBankCardPresenter) getP()).unbindBankCard();
    }
    private void dismissDialog() {
        // A dialog that is no longer showing keeps its reference, so a later call finds it and
        // does nothing.
        if (null != dialog && dialog.isShowing()) {
            dialog.dismiss();
            dialog = null;
        }
    }
    public void onBindFailed(String error) {
        dismissLoadingView(false);
        showToast("绑定失败，请稍后再试。");
    }

    /**
     * There is no dismissLoadingView here: bindType becomes 2 first, so showBankCard renders the
     * bound state from the refreshed user info and closes the dialog as a success.
     */
    public void onBindSuccess() {
        Logger.d(TAG, "bindBankCardSuccess success");
        showToast("银行卡绑定成功");
        bindType = 2;
        loadUserInfo(true);//绑定成功之后刷新数据
    }

    public void onUnbindFailed(String error) {
        dismissLoadingView(false);
        showToast("银行卡暂时不能解绑");
    }

    /**
     * Same flow as onBindSuccess, returning the form to the unbound mode.
     */
    public void onUnbindSuccess() {
        Logger.d(TAG, "unbindBankCardSuccess success");
        showToast("银行卡已解绑");
        bindType = 1;
        loadUserInfo(true);//解绑成功之后刷新数据
    }
    @Override
    public Object newP() {
        return createPresenter();
    }

    @Override
    public void bindUI(View rootView) {
        super.bindUI(rootView);
        setMainViewPaddingTop(findViewById(R.id.contentview_main), ScreenUtils.getStatusBarHeight());
        // The first load registers the listener with loading false; refreshes after a bind change
        // pass true.
        loadUserInfo(false);
    }

    private void loadUserInfo(boolean loading) {
        // Each call hands over the same listener instance held in userInfoListener.
        UserManager.getInstance().observeUserInfo(userInfoListener,loading);
    }

    private void showBankCard(UserInfoEntity infoEntity) {
        // bankCard may be null; in that case the bound branch shows empty fields instead of
        // failing.
        bankCard = infoEntity.getBankCard();
        // Closes the loading dialog as a success; per BaseActivity this does nothing when no
        // dialog is showing, as on the first load.
        dismissLoadingView(true);
        if (bindType == 1){
            //未绑定
            mTvTitle.setText("绑定银行卡");
            mTvTip.setText("绑定银行卡");

            mEdRealName.setEnabled(true);
            mEtAccount.setEnabled(true);
            mEtBankName.setEnabled(true);
            mEtSubName.setEnabled(true);

            // Unbound mode clears the fields, so after an unbind the old card details do not stay
            // in the editable form.
            mEdRealName.setText("");
            mEtAccount.setText("");
            mEtBankName.setText("");
            mEtSubName.setText("");

            mTvCommit.setText("完成");
        }else {
            //已绑定
            mTvTitle.setText("银行卡");
            mTvTip.setText("我的银行卡");

            // Bound mode makes the fields read-only; they only display the card.
            mEdRealName.setEnabled(false);
            mEtAccount.setEnabled(false);
            mEtBankName.setEnabled(false);
            mEtSubName.setEnabled(false);

            if (null != bankCard){
                mEdRealName.setText(bankCard.getName());
                mEtAccount.setText(bankCard.getCardNo());
                mEtBankName.setText(bankCard.getBank());
                mEtSubName.setText(bankCard.getBankAddr());
            }else {
                mEdRealName.setText("");
                mEtAccount.setText("");
                mEtBankName.setText("");
                mEtSubName.setText("");
            }

            mTvCommit.setText("解绑");
        }
    }

    @Override
    public void initData(Bundle savedInstanceState) {
       bindType = getIntent().getIntExtra("type",1);
        // ADJUST_PAN moves the window instead of resizing it, so the focused field stays visible
        // above the keyboard.
        getWindow().setSoftInputMode(
                WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_bindbankcard;
    }

    public BindBankCardPresenter createPresenter() {
        return new BindBankCardPresenter();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }
    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The confirm dialog is closed here; BaseActivity.onDestroy, run first through super,
        // closes the loading dialog.
        dismissDialog();
    }
}
