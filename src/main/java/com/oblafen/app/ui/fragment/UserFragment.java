/*
 * Shows the signed-in user's profile card (name, formatted mobile, avatar, verification badge,
 * spend and deposit totals) or a sign-in prompt, and sends taps on its rows to other screens.
 * updateLoginState either subscribes the held listener to UserManager, whose updates go through
 * setUserInfo into showUserInfo, or draws the logged-out card at once. Tapping the avatar opens an
 * image picker under request code 188; onActivityResult hands the chosen file to UploadManager,
 * whose callback drives the progress ring on the UI thread and, on success, shows the local image
 * and passes the returned URL to the presenter. Logout is confirmed in a dialog, and its outcome
 * arrives through onLogoutSuccess or onLogoutFailed.
 */
package com.oblafen.app.ui.fragment;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.annotation.DrawableRes;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.oblafen.app.R;
import com.oblafen.app.callback.UserInfoListener;
import com.oblafen.app.entity.UserInfoEntity;
import com.oblafen.app.manager.UploadManager;
import com.oblafen.app.manager.UserManager;
import com.oblafen.app.manager.upload.UploadCallback;
import com.oblafen.app.prefs.SharedPrefsHelper;
import com.oblafen.app.prefs.SpKeys;
import com.oblafen.app.presenter.UserCenterPresenter;
import com.oblafen.app.ui.AboutActivity;
import com.oblafen.app.ui.LoginActivity;
import com.oblafen.app.ui.MyOrderActivity;
import com.oblafen.app.ui.MyUserInfoActivity;
import com.oblafen.app.ui.UserCarInstructionsActivity;
import com.oblafen.app.ui.VerifyIDInfoListActivity;
import com.oblafen.app.ui.WebActivity;
import com.oblafen.app.util.CommonUtils;
import com.oblafen.app.util.IdCardUtils;
import com.oblafen.app.util.ToastUtils;
import com.oblafen.app.widget.RoundProgressBar;
import com.oblafen.app.widget.dialog.CommonDialogView;
import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.request.RequestOptions;
import com.jkl.mymvp.log.Logger;
import com.jkl.mymvp.imageloader.CircleTransform;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.entity.LocalMedia;

import java.util.List;

/**
 * Members used here without a declaration, such as activity, simpleName, getPresenter,
 * showLoading, hideLoading and showToast, come from the BaseLoadingFragment hierarchy.
 */
public class UserFragment extends BaseLoadingFragment<UserCenterPresenter> {

    /**
     * showUserInfo and showAvatar keep one of mIvAvatar and mIvAvatar2 visible and hide the other;
     * both views lead to the same avatar branch in onClick.
     */
    @BindView(R.id.iv_avatar)
    ImageView mIvAvatar;               // 用户头像（默认图）
    @BindView(R.id.iv_avatar2)
    ImageView mIvAvatar2;              // 用户头像（显示图片）
    @BindView(R.id.tv_username)
    TextView mTvName;                  // 用户名
    @BindView(R.id.tv_mobile)
    TextView mTvMobile;                // 手机号
    @BindView(R.id.ic_wode_arrow_weidenglu)
    ImageView mIvArrow;                // 右侧箭头
    @BindView(R.id.iv_auth_image)
    ImageView mIvAuth;                 // 认证图标
    /**
     * Visible only when a logged-in user's entity is shown; tapping it opens verification or
     * login.
     */
    @BindView(R.id.layout_auth_tips)
    ViewGroup mVgAuthTips;
    @BindView(R.id.tv_auth_text)
    TextView mTvAuth;

    @BindView(R.id.layout_money)
    View mViewMoney;                     // 消费金额区域
    @BindView(R.id.tv_money)
    TextView mTvMoney;                   // 累计消费
    @BindView(R.id.layout_frozemoney)
    View mViewFrozeMoney;                // 冻结押金区域
    @BindView(R.id.tv_frozemoney)
    TextView mTvFrozeMoney;              // 冻结押金

    @BindView(R.id.tv_loginout)
    TextView mTvLoginOut;                // 退出登录按钮

    @BindView(R.id.view_moreitem_1)
    View mVMoreItem1;                    // 更多列表项1 我的订单
    @BindView(R.id.view_moreitem_2)
    View mVMoreItem2;                    // 更多列表项2 用车须知
    @BindView(R.id.view_moreitem_3)
    View mVMoreItem3;                    // 更多列表项3 会员认证
    @BindView(R.id.view_moreitem_4)
    View mVMoreItem4;                    // 更多列表项4 我的资料
    @BindView(R.id.view_moreitem_5)
    View mVMoreItem5;                    // 更多列表项5 车辆托管
    @BindView(R.id.view_moreitem_6)
    View mVMoreItem6;                    // 更多列表项6 关于我们
    @BindView(R.id.tv_tel)
    TextView mTvTel;                     // 客服电话
    /**
     * Started at 1 when an upload begins, shown again by each progress update, and hidden on
     * success or failure.
     */
    @BindView(R.id.progress_avatar)
    RoundProgressBar mProgressAvatar;    // 上传头像progress

    /**
     * Last entity delivered by UserManager; setUserInfo stores it before rendering.
     */
    private UserInfoEntity userInfo;
    // Kept here: UserManager holds its observers weakly.
    private UserInfoListener userInfoListener = entity -> setUserInfo(entity);

    /**
     * Returns a new UserCenterPresenter on each call, built by createPresenter.
     */
    @Override
    public Object newP() {
        return createPresenter();
    }

    public static UserFragment newInstance() {
        return new UserFragment();
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        initView();
    }

    @Override
    public void setUserVisibleHint(boolean value) {
        super.setUserVisibleHint(value);
    }

    /**
     * Also re-run by onLogoutSuccess. The logged-out branch passes null instead of the stored
     * userInfo, so stale data is never drawn after logout even though the field is not cleared.
     */
    @Override
    protected void updateLoginState() {
        //登录状态，触发刷新个人资料
        if (UserManager.getInstance().isLoggedIn()) {
            mTvLoginOut.setVisibility(View.VISIBLE);
            // The card is drawn only when UserManager invokes the listener, which forwards the
            // entity to setUserInfo; the flag is passed as it stands.
            UserManager.getInstance().observeUserInfo(userInfoListener, true);
        } else {
            mTvLoginOut.setVisibility(View.GONE);
            showUserInfo(null);
        }
    }

    /**
     * Listener target: keeps the entity, then renders it.
     */
    private void setUserInfo(UserInfoEntity userInfo) {
        this.userInfo = userInfo;
        showUserInfo(this.userInfo);
    }

    @Override
    public void bindUI(View rootView) {
        super.bindUI(rootView);
    }

    /**
     * Returns at once when mTvName is null, which is the state unbind leaves, so late callbacks
     * after the view is gone do nothing. The logged-in layout needs both isLoggedIn and a non-null
     * entity; otherwise the sign-in layout with zero amounts is drawn. The service phone row is
     * refreshed in both cases.
     */
    private void showUserInfo(UserInfoEntity userInfo) {
        if (mTvName == null) {
            return;
        }
        // For example, logged in but the entity is still null: the card shows the sign-in prompt
        // until the listener delivers data.
        if (UserManager.getInstance().isLoggedIn() && userInfo != null) {
            // 用户名
            if (!TextUtils.isEmpty(userInfo.getName())) {
                mTvName.setText(userInfo.getName());
            } else {
                mTvName.setText("未实名");
            }

            // 手机号
            String mobile = (null == userInfo || TextUtils.isEmpty(userInfo.getMobile())) ? "未设置手机号"
                    : IdCardUtils.formatMobile(userInfo.getMobile());
            mTvMobile.setText(mobile);

            // 头像
            if (TextUtils.isEmpty(userInfo.getAvatar())) {
                mIvAvatar.setVisibility(View.VISIBLE);
                mIvAvatar2.setVisibility(View.GONE);
                mIvAvatar.setImageResource(R.mipmap.im_wode_touxiang_weidenglu);
            } else {
                mIvAvatar.setVisibility(View.GONE);
                mIvAvatar2.setVisibility(View.VISIBLE);
                // Circle crop plus a fixed image on error and while loading; the relative avatar
                // path is turned into a full URL, and the round local thumbnail shows until the
                // remote image arrives.
                RequestOptions options = new RequestOptions()
                        .transform(new CircleTransform(activity))
                        .error(R.mipmap.im_wode_touxiang_moren)
                        .placeholder(R.mipmap.im_wode_touxiang_moren);
                Glide.with(activity).load(CommonUtils.toAbsoluteUrl(userInfo.getAvatar())).apply(options)
                        .thumbnail(loadDefaultAvatar(activity, R.mipmap.im_wode_touxiang_moren)).into(mIvAvatar2);
            }

            // 认证状态与金额
            mIvArrow.setVisibility(View.GONE);
            mVgAuthTips.setVisibility(View.VISIBLE);
            // The cast requires mIvAuth to sit inside a FrameLayout; any other parent throws
            // ClassCastException here.
            FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) mIvAuth.getLayoutParams();

            // Only status 1 counts as verified; any other value, such as 0 or 2, falls into the
            // default branch and shows the unverified badge.
            switch (userInfo.getVerifyStatus()) {
                case 1: {
                    mIvAuth.setImageResource(R.mipmap.bq_wode_yirenzheng);
                    mTvAuth.setTextColor(Color.parseColor("#FBE9B5"));
                    mTvAuth.setText("已认证");
                    // Both branches set the bottom margin to 0 dp; the params are written back
                    // after the switch.
                    params.bottomMargin = CommonUtils.dipToPx(0.0F);
                    mTvName.setTextColor(Color.parseColor("#F5D359"));

                    // setCompoundDrawables draws nothing without bounds, so they are set from the
                    // drawable's minimum size first.
                    Drawable rightDrawable = getResources().getDrawable(R.mipmap.ic_wode_huiyuan_v);
                    rightDrawable.setBounds(0, 0, rightDrawable.getMinimumWidth(), rightDrawable.getMinimumHeight());
                    mTvName.setCompoundDrawables(null, null, rightDrawable, null);
                }
                break;
                default: {
                    mIvAuth.setImageResource(R.mipmap.bq_wode_weirenzheng);
                    mTvAuth.setTextColor(Color.parseColor("#111111"));
                    mTvAuth.setText("未认证");
                    params.bottomMargin = CommonUtils.dipToPx(0.0F);
                    mTvName.setTextColor(Color.WHITE);
                    // Removing the badge here, and in the logged-out branch, keeps a previous
                    // verified state from lingering on the same view.
                    mTvName.setCompoundDrawables(null, null, null, null);
                }
                break;
            }
            mIvAuth.setLayoutParams(params);
            // Both totals go through formatDecimal; the logged-out branch formats 0.0 the same
            // way, so the layout stays consistent.
            mTvMoney.setText(CommonUtils.formatDecimal(userInfo.getTotalConsume()));
            mTvFrozeMoney.setText(CommonUtils.formatDecimal(userInfo.getDepositTotal()));
        } else {
            // Sign-in layout: name resets to white with no badge, the arrow shows and the
            // verification row is hidden.
            mTvName.setText("登录/注册");
            mTvName.setTextColor(Color.WHITE);
            mTvName.setCompoundDrawables(null, null, null, null);
            String mobile = "现在入伙 发现更多车型、折扣";
            mTvMobile.setText(mobile);

            mIvAvatar.setVisibility(View.VISIBLE);
            mIvAvatar2.setVisibility(View.GONE);
            mIvAvatar.setImageResource(R.mipmap.im_wode_touxiang_weidenglu);

            mIvArrow.setVisibility(View.VISIBLE);
            mVgAuthTips.setVisibility(View.GONE);
            mTvMoney.setText(CommonUtils.formatDecimal(0.0));
            mTvFrozeMoney.setText(CommonUtils.formatDecimal(0.0));
        }

        // The default string is used only when the preference key has no value.
        String tel = SharedPrefsHelper.getInstance().getString(SpKeys.CONFIG_GLOBAL_PHONE, "400 000 0000");
        mTvTel.setText(tel);
    }

    /**
     * One handler for all thirteen bound clickable views; each branch that needs an account sends
     * a logged-out user to LoginActivity instead.
     */
    @OnClick({R.id.iv_avatar, R.id.iv_avatar2, R.id.tv_loginout, R.id.layout_auth_tips,
            R.id.view_moreitem_1, R.id.view_moreitem_2, R.id.view_moreitem_3, R.id.view_moreitem_4, R.id.view_moreitem_5,
            R.id.view_moreitem_6, R.id.tv_tel, R.id.view_userinfo_layout, R.id.view_money_layout})
    public void onClick(View v) {
        Logger.debug(simpleName, "onClick");
        // When isFastClick reports true the tap is dropped before any branch runs.
        if (CommonUtils.isFastClick()) {
            Logger.debug(simpleName, "isFastDoubleClick");
            return;
        }
        switch (v.getId()) {
            case R.id.iv_avatar:
            case R.id.iv_avatar2:
                //更换头像
                if (!UserManager.getInstance().isLoggedIn()) {
                    LoginActivity.start(activity, 0);
                } else {
                    // Single image only, with a camera entry and no compression. Created from the
                    // fragment so the result reaches onActivityResult below, which matches request
                    // code 188.
                    PictureSelector.create(this)
                            .openGallery(PictureMimeType.ofImage())
                            .compress(false)
                            .isCamera(true)
                            .maxSelectNum(1)
                            .minSelectNum(1)
                            .forResult(188);
                }
                break;

            // For a logged-in user this tap does nothing.
            case R.id.view_userinfo_layout:
                //未登录状态下显示登录界面
                if (!UserManager.getInstance().isLoggedIn()) {
                    LoginActivity.start(activity, 0);
                }
                break;

            case R.id.layout_auth_tips:
                // 会员认证
                if (!UserManager.getInstance().isLoggedIn()) {
                    LoginActivity.start(activity, 0);
                } else {
                    VerifyIDInfoListActivity.start(activity);
                }
                break;

            case R.id.view_moreitem_1:
                //如果登录状态显示订单界面
                if (!UserManager.getInstance().isLoggedIn()) {
                    LoginActivity.start(activity, 0);
                } else {
                    MyOrderActivity.start(activity);
                }
                break;

            case R.id.view_moreitem_2:
                //用车须知
                String noticeUrl = SharedPrefsHelper.getInstance().getString(SpKeys.CONFIG_GLOBAL_NOTICEURL, "");
                if (!TextUtils.isEmpty(noticeUrl)) {
                    WebActivity.start(activity, noticeUrl, "用车须知", 2);
                } else {
                    UserCarInstructionsActivity.start(activity);
                }
                break;

            case R.id.view_moreitem_3:
                // 会员认证
                if (!UserManager.getInstance().isLoggedIn()) {
                    LoginActivity.start(activity, 0);
                } else {
                    VerifyIDInfoListActivity.start(activity);
                }
                break;

            case R.id.view_moreitem_4:
                //如果登录状态显示个人账户信息
                if (!UserManager.getInstance().isLoggedIn()) {
                    LoginActivity.start(activity, 0);
                } else {
                    MyUserInfoActivity.start(activity);
                }
                break;

            case R.id.view_moreitem_5: {
                //车辆托管
                //如果登录状态显示托管界面
                if (!UserManager.getInstance().isLoggedIn()) {
                    LoginActivity.start(activity, 0);
                } else {
                    // The built-in URL is used only when the preference has no value.
                    String tuoguanUrl = SharedPrefsHelper.getInstance().getString(SpKeys.CONFIG_GLOBAL_TUOGUANURL, "http://h5.app.example/#/tuoguan");
                    WebActivity.start(activity, tuoguanUrl, "车辆托管", 5);
                }
            }
            break;

            case R.id.view_moreitem_6:
                //关于我们
                AboutActivity.start(activity);
                break;

            case R.id.tv_loginout:
                //退出登陆
                final CommonDialogView dialog = new CommonDialogView(activity, R.style.dialog_Common);
                dialog.setTitle("退出后所有账号信息均会保留，再次登录即可查看。确认退出登录吗？");
                dialog.setCancel("取消");
                dialog.setOnCancelClickListener(v1 -> {
                    dialog.dismiss();
                });
                dialog.setEnsure("确认");
                dialog.setOnEnsureClickListener(v12 -> {
                    dialog.dismiss();
                    showLoading("请稍候");
                    getPresenter().logout();
                });
                dialog.show();
                break;

            case R.id.tv_tel:
                //客服电话
                String phone = SharedPrefsHelper.getInstance().getString(SpKeys.CONFIG_GLOBAL_PHONE, "400 000 0000");
                CommonUtils.dialPhone(activity, phone);
                break;
        }
    }

    @Override
    protected void initListeners() {
    }

    /**
     * Clears loading and shows the error text; login state is not touched, so the profile stays as
     * drawn.
     */
    public void onLogoutFailed(String error) {
        hideLoading(false);
        showToast(error);
    }

    /**
     * Redraws through updateLoginState, which follows whatever UserManager.isLoggedIn now returns.
     */
    public void onLogoutSuccess() {
        Logger.info(simpleName, "logout success");
        showToast("您已退出登录");
        hideLoading(true);
        updateLoginState();
    }

    public UserCenterPresenter createPresenter() {
        return new UserCenterPresenter();
    }

    private void initView() {
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_user;
    }

    /**
     * Circle-cropped request for a drawable resource, used as the thumbnail in both avatar loads.
     */
    private static RequestBuilder<Drawable> loadDefaultAvatar(Context context, @DrawableRes int resId) {
        return Glide.with(context)
                .load(resId)
                .apply(new RequestOptions().transform(new CircleTransform(context)));
    }

    /**
     * Only RESULT_OK with request code 188 is handled; cancelled picks and other codes are
     * ignored.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == Activity.RESULT_OK) {
            switch (requestCode) {
                case 188:
                    List<LocalMedia> selectList = PictureSelector.obtainMultipleResult(data);
                    // A null or empty selection shows a toast and starts no upload.
                    if (selectList != null && selectList.size() > 0) {
                        LocalMedia localMedia = selectList.get(0);
                        String path;
                        // Path order: the compressed file first, then the cropped file, then the
                        // original.
                        if (localMedia.isCompressed()) {
                            path = localMedia.getCompressPath();
                        } else if (localMedia.isCut()) {
                            path = localMedia.getCutPath();
                        } else {
                            path = localMedia.getPath();
                        }
                        // 显示进度条
                        mProgressAvatar.setProgress(1);
                        // Each callback below posts its view work to the UI thread through the
                        // host activity.
                        UploadManager.getInstance().setTarget(path, new UploadCallback() {
                            @Override
                            public void onUploadSuccess(String url) {
                                Logger.debug("upload_url", url);
                                // The manager's callback is cleared before the avatar is shown.
                                UploadManager.getInstance().clearCallback();
                                // 显示头像
                                UserFragment.this.activity.runOnUiThread(() -> showAvatar(path, url));
                            }

                            // The local file path is shown instead of the returned URL, so no
                            // download is needed; the URL still goes to the presenter in both
                            // cases.
                            private void showAvatar(String path, String url) {
                                // Once the page's views are unbound only the account is updated.
                                if (mIvAvatar == null) {
                                    getPresenter().uploadAvatar(url);
                                    return;
                                }
                                mIvAvatar.setVisibility(View.GONE);
                                mIvAvatar2.setVisibility(View.VISIBLE);
                                RequestOptions options = new RequestOptions()
                                        .transform(new CircleTransform(activity))
                                        .error(R.mipmap.im_wode_touxiang_moren)
                                        .placeholder(R.mipmap.im_wode_touxiang_moren);
                                Glide.with(activity).load(path).apply(options)
                                        .thumbnail(loadDefaultAvatar(activity, R.mipmap.im_wode_touxiang_moren))
                                        .into(mIvAvatar2);

                                mProgressAvatar.setVisibility(View.GONE);
                                getPresenter().uploadAvatar(url);
                            }

                            @Override
                            public void onUploadFail(String errorMsg) {
                                // The error is shown, so the user knows the avatar stayed as it was.
                                UserFragment.this.activity.runOnUiThread(() -> {
                                    showToast(errorMsg);
                                    hideProgress();
                                });
                            }

                            // Guards against the ring being cleared by unbind before the failure
                            // arrives.
                            private void hideProgress() {
                                if (mProgressAvatar == null) {
                                    return;
                                }
                                mProgressAvatar.setVisibility(View.GONE);
                            }

                            @Override
                            public void onProgress(int progress) {
                                // 更新进度条
                                UserFragment.this.activity.runOnUiThread(() -> updateProgress(progress));
                            }

                            // Makes the ring visible again if a prior success or failure hid it,
                            // then sets the value; skipped once views are unbound.
                            private void updateProgress(int progress) {
                                if (mProgressAvatar == null) {
                                    return;
                                }
                                if (mProgressAvatar.getVisibility() != View.VISIBLE) {
                                    mProgressAvatar.setVisibility(View.VISIBLE);
                                }
                                mProgressAvatar.setProgress(progress);
                            }

                            // Info keys are ignored.
                            @Override
                            public void onInfo(String key) {
                            }
                        });
                    } else {
                        ToastUtils.getInstance().show(activity, "所选图片文件不存在。");
                    }
                    break;

                default:
                    break;
            }
        }
    }
}
