/*
 * Edits the signed-in user's profile: name, birthday, wx field and address, with links to change
 * the mobile number and the bank card. While the activity is resumed UserManager pushes profile
 * data to userInfoListener, and bindUserInfo fills the form and records that profile as the
 * baseline. The save button, or Send or Enter in a text field, submits the form through
 * UserInfoPresenter, whose outcome arrives in onUpdateSuccess or onUpdateFailed. formEqualsProfile
 * compares the form with the baseline, both to skip saves with nothing changed and to decide
 * whether leaving needs a discard prompt.
 */
package com.oblafen.app.ui;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.oblafen.app.R;
import com.oblafen.app.callback.UserInfoListener;
import com.oblafen.app.entity.UserBankEntity;
import com.oblafen.app.entity.UserInfoEntity;
import com.oblafen.app.manager.UserManager;
import com.oblafen.app.presenter.UserInfoPresenter;
import com.oblafen.app.util.CommonUtils;
import com.oblafen.app.util.DateUtil;
import com.oblafen.app.util.IdCardUtils;
import com.oblafen.app.util.ScreenUtils;
import com.oblafen.app.widget.dialog.CommonDialogView;
import com.bigkoo.pickerview.builder.TimePickerBuilder;
import com.bigkoo.pickerview.view.TimePickerView;
import com.jkl.mymvp.log.Logger;
import com.jkl.mymvp.router.Router;

import java.util.Calendar;
import java.util.Date;

public class MyUserInfoActivity extends BaseActivity {
    /**
     * Profile last received from UserManager; null until the first callback, and the baseline that
     * formEqualsProfile compares against.
     */
    private UserInfoEntity userInfo;
    // Kept here: UserManager holds its observers weakly.
    private UserInfoListener userInfoListener = entity -> bindUserInfo(entity);
    /**
     * Birthday currently chosen in the form, in milliseconds since the epoch; set from the profile
     * on bind and from the picker while its wheels move.
     */
    private long birthday;

    @BindView(R.id.tv_title_text)
    TextView mTvTitle;
    @BindView(R.id.et_name)
    TextView mEtName;
    @BindView(R.id.tv_mobile)
    TextView mTvMobile;
    @BindView(R.id.tv_changemobile)
    TextView mTvChangeMobile;
    @BindView(R.id.tv_bankcard)
    TextView mTvBankCard;
    @BindView(R.id.tv_bankname)
    TextView mTvBankName;
    @BindView(R.id.tv_changebank)
    TextView mTvChangeBank;
    @BindView(R.id.tv_birthday)
    TextView mTvBirthday;
    @BindView(R.id.et_wxcode)
    EditText mEtWxCode;
    @BindView(R.id.et_address)
    EditText mEtAddress;
    @BindView(R.id.tv_save)
    TextView mTvSave;


    /**
     * Replaced by a newly built picker on every tap on the birthday field.
     */
    private TimePickerView pickerView;

    @Override
    public Object newP() {
        return createPresenter();
    }

    public static void start(Activity activity) {
        Router.newIntent(activity)
            .to(MyUserInfoActivity.class)
            .launch();
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        // The window pans instead of resizing when the keyboard opens, keeping the focused field
        // in view.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @OnClick({R.id.iv_title_back, R.id.tv_changebank, R.id.tv_changemobile, R.id.tv_birthday, R.id.tv_save})
    public void onClick(View view) {
        Logger.log(TAG, "onClick");
        if (CommonUtils.isFastClick()) {
            Logger.log(TAG, "isFastDoubleClick");
            return;
        }
        switch (view.getId()) {
            case R.id.iv_title_back:
                onBackPressed();
                break;

            case R.id.tv_changemobile:
                ChangeMobileActivity.start(this);
                break;

            case R.id.tv_changebank:
                // 1 when no card is bound and 2 when one is, matching the labels bindUserInfo puts
                // on this button.
                int operation = 1;
                if (userInfo.getBankCard() != null) {
                    operation = 2;
                }
                BindBankCardActivity.start(this, operation);
                break;

            case R.id.tv_birthday:
                Calendar selectedDate = Calendar.getInstance();
                // 86400000 ms a day times 365 times 100 is about 3.15 trillion ms, roughly a
                // century back, used as the earliest selectable date; the L suffix keeps the
                // product in long, where int would already overflow at 86400000 * 365.
                selectedDate.setTimeInMillis(System.currentTimeMillis() - 86400000L * 365 * 100);
                Calendar startDate = Calendar.getInstance();
                // Now is both the latest selectable date and the initial selection.
                startDate.setTimeInMillis(System.currentTimeMillis());
                // The picker shows only year, month and day wheels; it opens as a dialog whose
                // container is then pinned full width to the bottom of the screen.
                pickerView = new TimePickerBuilder(this, (date, v) -> {
                    onTimeSelect(date, v);
                }).setTimeSelectChangeListener(date -> {
                    onTimeSelectChanged(date);
                }).setType(new boolean[]{true, true, true, false, false, false})
                    .isDialog(true)
                    .setRangDate(selectedDate, startDate)
                    .setDate(startDate)
                    .addOnCancelClickListener(view1 -> {
                        onCancelClick(view1);
                    })
                    .build();
                Dialog dialog = pickerView.getDialog();
                if (dialog != null) {
                    FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT,
                        ViewGroup.LayoutParams.WRAP_CONTENT,
                        Gravity.BOTTOM);
                    params.leftMargin = 0;
                    params.rightMargin = 0;
                    pickerView.getDialogContainerLayout().setLayoutParams(params);
                    Window dialogWindow = dialog.getWindow();
                    if (dialogWindow != null) {
                        dialogWindow.setWindowAnimations(R.style.picker_view_slide_anim);//修改动画样式
                        dialogWindow.setGravity(Gravity.BOTTOM);//改成Bottom,底部显示
                        dialogWindow.setDimAmount(0.1f);
                    }
                }
                pickerView.show(view);
                break;

            case R.id.tv_save:
                // Nothing is sent before the profile has loaded, or when the form equals it.
                if (userInfo == null || formEqualsProfile()) {
                    showToast("没有需要保存的内容！");
                    break;
                }
                // The loading view is closed again in onUpdateSuccess or onUpdateFailed.
                showLoadingView();
                ((UserInfoPresenter)getP()).updateUserInfo(mEtName.getText().toString(),
                    birthday,
                    mEtWxCode.getText().toString(),
                    mEtAddress.getText().toString());
                break;
        }
    }

    /**
     * Only logs; the chosen date has already been stored by onTimeSelectChanged while the wheels
     * moved.
     */
    private static void onTimeSelect(Date date, View v) {
        Logger.log("pvTime", "onTimeSelect");
    }

    /**
     * Runs on every wheel change, so birthday and its label follow the wheels even if the picker
     * is then cancelled.
     */
    private void onTimeSelectChanged(Date date) {
        Logger.log("pvTime", "onTimeSelectChanged");
        birthday = date.getTime();
        mTvBirthday.setText(DateUtil.formatDate(birthday));
    }

    private static void onCancelClick(View v) {
        Logger.log("pvTime", "onCancelClickListener");
    }

    /**
     * Null or empty profile values count as "", so they match an empty field; birthday must match
     * to the millisecond. Reads userInfo, so it needs a bound profile.
     */
    private boolean formEqualsProfile() {
        return TextUtils.equals(mEtName.getText().toString(), TextUtils.isEmpty(userInfo.getName()) ? "" : userInfo.getName())
            && birthday == userInfo.getBirthday()
            && TextUtils.equals(mEtWxCode.getText().toString(), TextUtils.isEmpty(userInfo.getWxNo()) ? "" : userInfo.getWxNo())
            && TextUtils.equals(mEtAddress.getText().toString(), TextUtils.isEmpty(userInfo.getCommonAddr()) ? "" : userInfo.getCommonAddr());
    }

    @Override
    public void onBackPressed() {
        // An unchanged form closes at once; otherwise a dialog asks whether to drop the edits, and
        // only its confirm button finishes the activity.
        if (formEqualsProfile()) {
            finish();
        } else {
            CommonDialogView dialog = new CommonDialogView(mActivity, R.style.dialog_Common);
            dialog.setTitle("当前还有修改后未保存的信息，确认放弃保存返回吗？");
            dialog.setCancel("取消");
            dialog.setOnCancelClickListener(v -> {
                dismissDialog(dialog, v);
            });
            dialog.setEnsure("确认");
            dialog.setOnEnsureClickListener(v -> {
                discardChanges(dialog, v);
            });
            dialog.show();
        }
    }

    private static void dismissDialog(CommonDialogView dialog, View v) {
        dialog.dismiss();
    }

    private void discardChanges(CommonDialogView dialog, View v) {
        dialog.dismiss();
        showToast("放弃修改");
        finish();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    public void onUpdateFailed(int errorCode) {
        dismissLoadingView(false);
    }

    public void onUpdateSuccess() {
        dismissLoadingView(true);
        showToast("修改成功");
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Each resume registers the listener again; profile data from UserManager then arrives in
        // bindUserInfo.
        UserManager.getInstance().observeUserInfo(userInfoListener, true);
    }

    /**
     * Sets the form and the baseline together, so right after a bind formEqualsProfile is true and
     * back leaves without a prompt. Each call also sets the editor listeners again, replacing the
     * previous ones.
     */
    private void bindUserInfo(UserInfoEntity userInfo) {
        this.userInfo = userInfo;
        mEtName.setText(userInfo.getName());
        mEtName.setImeOptions(EditorInfo.IME_ACTION_NEXT);
        mEtName.setOnEditorActionListener((v, actionId, event) -> onNameEditorAction(v, actionId, event));
        // The mobile number is shown masked and is not part of the submitted form.
        mTvMobile.setText(IdCardUtils.maskMobile(userInfo.getMobile()));
        birthday = userInfo.getBirthday();
        mTvBirthday.setText(DateUtil.formatDate(userInfo.getBirthday()));
        mEtWxCode.setText(userInfo.getWxNo());
        mEtWxCode.setImeOptions(EditorInfo.IME_ACTION_NEXT);
        mEtWxCode.setOnEditorActionListener((v, actionId, event) -> onWxEditorAction(v, actionId, event));
        mEtAddress.setText(userInfo.getCommonAddr());
        mEtAddress.setImeOptions(EditorInfo.IME_ACTION_NEXT);
        mEtAddress.setOnEditorActionListener((v, actionId, event) -> onAddressEditorAction(v, actionId, event));
        UserBankEntity bankInfo = userInfo.getBankCard();
        // With a card: show its number and bank, and the button reads "解绑"; without one: clear the
        // number, hide the bank name while keeping its space, and the button reads "去绑定".
        if (bankInfo != null) {
            mTvBankCard.setText(bankInfo.getCardNo());
            mTvBankName.setVisibility(View.VISIBLE);
            mTvBankName.setText(bankInfo.getBank());
            mTvChangeBank.setText("解绑");
        } else {
            mTvBankCard.setText("");
            mTvBankName.setVisibility(View.INVISIBLE);
            mTvChangeBank.setText("去绑定");
        }
    }

    private boolean onNameEditorAction(TextView v, int actionId, KeyEvent event) {
        // A Send action or a hardware Enter submits the whole form at once; unlike the save
        // button, no comparison with the baseline is made.
        if (actionId == EditorInfo.IME_ACTION_SEND
            || (event != null && event.getKeyCode() == KeyEvent.KEYCODE_ENTER)) {
            showLoadingView();
            ((UserInfoPresenter)getP()).updateUserInfo(mEtName.getText().toString(),
                birthday,
                mEtWxCode.getText().toString(),
                mEtAddress.getText().toString());
            return true;
        }
        return false;
    }

    private boolean onWxEditorAction(TextView v, int actionId, KeyEvent event) {
        // Same submission as onNameEditorAction, triggered from the wx field.
        if (actionId == EditorInfo.IME_ACTION_SEND
            || (event != null && event.getKeyCode() == KeyEvent.KEYCODE_ENTER)) {
            showLoadingView();
            ((UserInfoPresenter)getP()).updateUserInfo(mEtName.getText().toString(),
                birthday,
                mEtWxCode.getText().toString(),
                mEtAddress.getText().toString());
            return true;
        }
        return false;
    }

    private boolean onAddressEditorAction(TextView v, int actionId, KeyEvent event) {
        // Same submission as onNameEditorAction, triggered from the address field.
        if (actionId == EditorInfo.IME_ACTION_SEND
            || (event != null && event.getKeyCode() == KeyEvent.KEYCODE_ENTER)) {
            showLoadingView();
            ((UserInfoPresenter)getP()).updateUserInfo(mEtName.getText().toString(),
                birthday,
                mEtWxCode.getText().toString(),
                mEtAddress.getText().toString());
            return true;
        }
        return false;
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    public void bindUI(View rootView) {
        super.bindUI(rootView);
        //增加了状态栏高度
        setMainViewPaddingTop(findViewById(R.id.contentview_main), ScreenUtils.getStatusBarHeight());
    }

    /***
     * 根据实际业务实现中返回该页面实现的具体P层
     */
    public UserInfoPresenter createPresenter() {
        return new UserInfoPresenter();
    }

    /***
     * 设置页面布局
     */
    @Override
    public int getLayoutId() {
        return R.layout.activity_myuserinfo;
    }
}
