/*
 * Runs the screen for submitting an identity check, either an ID card (type 1) or a driving
 * licence (any other type), with a name, a card number and a front and back photo. The caller
 * passes type and status as intent extras, initData asks the presenter to load the stored record,
 * and showUserInfo fills the form from it. updateViewByType sets texts by type and makes the form
 * editable or read-only by status. Each picked photo is previewed and uploaded at once, and its
 * URL is stored on success. Commit checks the inputs and both URLs, then hands everything to the
 * presenter, which reports back through onSubmitSuccess or onSubmitFailed.
 */
package com.oblafen.app.ui;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.oblafen.app.App;
import com.oblafen.app.R;
import com.oblafen.app.entity.UserIDEntity;
import com.oblafen.app.manager.upload.UploadCallback;
import com.oblafen.app.manager.UploadManager;
import com.oblafen.app.presenter.IdVerifyPresenter;
import com.oblafen.app.util.IdCardUtils;
import com.oblafen.app.util.ScreenUtils;
import com.oblafen.app.util.ToastUtils;
import com.oblafen.app.util.CommonUtils;
import com.jkl.mymvp.log.Logger;
import com.jkl.mymvp.router.Router;
import com.jkl.mymvp.imageloader.ImageLoader;
import com.jkl.mymvp.imageloader.options.PlaceholderOptions;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.entity.LocalMedia;

import java.io.File;
import java.text.ParseException;
import java.util.List;

public class FinishVerityIDActivity extends BaseActivity {

    /**
     * 证件正面
     */
    public static final int REQUEST_CODE_FRONT = 1011;
    /**
     * 证件反面
     */
    public static final int REQUEST_CODE_BACK = 1012;

    /**
     * The last record handed to showUserInfo; only that method reads it.
     */
    private UserIDEntity userIdEntity;

    /**
     * Read from the intent in initData, where a missing extra also gives 1. It chooses texts,
     * placeholder images and the number check on commit.
     */
    private int type = 1;//1:实名认证；2:驾驶证
    /**
     * The field default of 2 is replaced in initData by the intent extra, which defaults to 0, and
     * again in showUserInfo by the loaded record. updateViewByType knows -2 (expired), -1
     * (rejected), 0 (not submitted), 1 (under review) and 2 (passed); other values leave
     * visibility as it is.
     */
    private int status = 2;

    /**
     * Spinner over the front photo, shown while its upload runs; onClick ignores every button
     * while this or mVLoading2 is visible.
     */
    @BindView(R.id.layout_loading1)
    View mVLoading1;
    @BindView(R.id.layout_loading2)
    View        mVLoading2;
    @BindView(R.id.tv_title_text)
    TextView    mTvTitle;
    @BindView(R.id.et_input1)
    EditText    mEtInput1;
    @BindView(R.id.et_input2)
    EditText    mEtInput2;
    @BindView(R.id.tv_tips1)
    TextView    mTvTips1;
    @BindView(R.id.tv_status_tips1)
    TextView    mTvStatusTips1;
    @BindView(R.id.tv_tips2)
    TextView    mTvTips2;
    @BindView(R.id.tv_tips3)
    TextView    mTvTips3;
    @BindView(R.id.tv_tips4)
    TextView    mTvTips4;
    @BindView(R.id.iv_pic1)
    ImageView   mIvPic1;
    @BindView(R.id.iv_pic2)
    ImageView   mIvPic2;
    @BindView(R.id.tv_pic1_tip1)
    TextView    mTvPic1Tips1;
    @BindView(R.id.tv_pic1_tip2)
    TextView    mTvPic1Tips2;
    @BindView(R.id.tv_pic2_tip1)
    TextView    mTvPic2Tips1;
    @BindView(R.id.tv_pic2_tip2)
    TextView    mTvPic2Tips2;
    @BindView(R.id.layout_pic)
    View        mLayoutPic;
    @BindView(R.id.bt_commit)
    TextView    mTvCommit;

    /**
     * Copied from the two inputs only when commit is tapped, then passed on to the presenter.
     */
    private String name;
    private String cardNo;
    //上传后的图片URL
    private String frontImageUrl;
    /**
     * Both URLs are written only by the upload callbacks in onActivityResult: a success stores the
     * returned URL and a failure sets null. Commit refuses while either is empty.
     */
    private String backImageUrl;
    //本地文件路径
    private String frontImagePath;
    /**
     * The local paths are stored when a photo is picked and used only to start its upload.
     */
    private String backImagePath;

    /**
     * Only logs changes to the number field, including those made by setText in showUserInfo.
     */
    private TextWatcher textWatcher;

    @Override
    public Object newP() {
        // The base class keeps this object and returns it from getP, which the code casts to
        // IdVerifyPresenter.
        return createPresenter();
    }

    /**
     * The extra keys "type" and "status" must match the ones initData reads back.
     */
    public static void start(Activity context, int type, int status) {
        Router.newIntent(context)
                .to(FinishVerityIDActivity.class)
                .putInt("type", type)
                .putInt("status", status)
                .launch();
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        type = getIntent().getIntExtra("type", 1);
        // Without extras, status here is 0, so the form opens editable and not the field's default
        // of 2.
        status = getIntent().getIntExtra("status", 0);

        ((IdVerifyPresenter)getP()).loadIdCardInfo(type);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // mEtInput2 is used here, so the views must already be bound when super.onCreate returns.
        initTextWatcher();
    }

    private void initTextWatcher() {
        textWatcher = new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                Logger.log(TAG, "beforeTextChanged: s = " + s + ", start = " + start + ", count = " + count + ", after = " + after);
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                Logger.log(TAG, "onTextChanged: s = " + s + ", start = " + start + ", before = " + before + ", count = " + count);
            }

            @Override
            public void afterTextChanged(Editable s) {
                Logger.log(TAG, "afterTextChanged: " + s);
            }
        };

        mEtInput2.addTextChangedListener(textWatcher);
    }

    @OnClick({
            R.id.iv_title_back,
            R.id.bt_commit,
            R.id.iv_pic1,
            R.id.iv_pic2
    })
    public void onClick(View view) {
        Logger.log(TAG, "onClick");
        // A tap that follows the previous one too closely is dropped before any check below runs.
        if (CommonUtils.isFastClick()) {
            Logger.log(TAG, "isFastDoubleClick");
            return;
        }
        // While either upload spinner is up, even the back button is blocked, so no second upload
        // and no commit can start until the current upload reports back.
        if (mVLoading1.getVisibility() == View.VISIBLE || mVLoading2.getVisibility() == View.VISIBLE) {
            ToastUtils.getInstance().show("图片上传中，请稍候！");
            return;
        }
        switch (view.getId()) {
            case R.id.iv_title_back:
                finish();
                break;
            case R.id.iv_pic1:
            case R.id.iv_pic2:
                // Single-image gallery with the camera allowed and crop and compress turned off.
                // The request code is chosen by which image was tapped, and it tells
                // onActivityResult which side the photo is for.
                PictureSelector.create(this)
                        .openGallery(PictureMimeType.ofImage())
                        .theme(R.style.picture_default_style)
                        .maxSelectNum(1)
                        .minSelectNum(1)
                        .imageSpanCount(4)
                        .selectionMode(1)
                        .previewImage(true)
                        .isCamera(true)
                        .isZoomAnim(true)
                        .enableCrop(false)
                        .compress(false)
                        .synOrAsy(true)
                        .glideOverride(160, 160)
                        .withAspectRatio(19, 9)
                        .hideBottomControls(false)
                        .isGif(false)
                        .freeStyleCropEnabled(true)
                        .circleDimmedLayer(false)
                        .showCropFrame(true)
                        .showCropGrid(true)
                        .openClickSound(false)
                        .selectionMedia(null)
                        .minimumCompressSize(1000)
                        .forResult(view.getId() == R.id.iv_pic1 ? REQUEST_CODE_FRONT : REQUEST_CODE_BACK);
                break;
            case R.id.bt_commit:
                // The checks run in order: name, number, front URL, back URL. The first one that
                // fails shows a toast and returns, so at most one message appears.
                name = mEtInput1.getText().toString();
                cardNo = mEtInput2.getText().toString();
                if (TextUtils.isEmpty(name)) {
                    ToastUtils.getInstance().show(App.getContext(),"请输入姓名");
                    return;
                }
                // For type 1 a ParseException counts the same as an invalid number. Type 2 only
                // needs a non-empty number, and any other type skips the number check.
                if (type == 1) {
                    try {
                        if (!IdCardUtils.isValidIdCard(cardNo)) {
                            ToastUtils.getInstance().show(App.getContext(),"请输入正确的身份证号");
                            return;
                        }
                    } catch (ParseException e) {
                        e.printStackTrace();
                        ToastUtils.getInstance().show(App.getContext(),"请输入正确的身份证号");
                        return;
                    }
                } else if (type == 2) {
                    if (TextUtils.isEmpty(cardNo)) {
                        ToastUtils.getInstance().show(App.getContext(),"请输入证件号");
                        return;
                    }
                }
                // This checks the uploaded URL, not the local path, so a photo whose upload has
                // not yet succeeded counts as missing.
                if (TextUtils.isEmpty(frontImageUrl)) {
                    if (type == 1) {
                        ToastUtils.getInstance().show(App.getContext(), "请选择身份证正面");
                    } else if (type == 2) {
                        ToastUtils.getInstance().show(App.getContext(), "请选择驾驶证正本");
                    }
                    return;
                }
                if (TextUtils.isEmpty(backImageUrl)) {
                    if (type == 1) {
                        ToastUtils.getInstance().show(App.getContext(), "请选择身份证反面");
                    } else if (type == 2) {
                        ToastUtils.getInstance().show(App.getContext(), "请选择驾驶证副本");
                    }
                    return;
                }
                // The loading view opened here is closed by onSubmitSuccess or onSubmitFailed.
                showLoadingView();
                ((IdVerifyPresenter)getP()).submitIdCard(type, name, cardNo, frontImageUrl, backImageUrl);
                break;
            default:
                break;
        }
    }

    /**
     * The message from the presenter is not shown; the user always sees the same fixed toast.
     */
    public void onSubmitFailed(String message) {
        dismissLoadingView(false);
        ToastUtils.getInstance().show("提交失败，请稍后再试。");
    }

    /**
     * Closes the loading view and then the whole screen once the data has been accepted.
     */
    public void onSubmitSuccess() {
        dismissLoadingView(true);
        ToastUtils.getInstance().show("资料已提交，请耐心等待。");
        finish();
    }

    /**
     * Only closes the loading view; the form keeps the look set from the intent's status.
     */
    public void onLoadFailed() {
        dismissLoadingView(false);
    }

    /**
     * The loaded status replaces the intent's one before updateViewByType re-renders, so the form
     * follows the server's state. The stored photos are only displayed; their URLs are not copied
     * into frontImageUrl or backImageUrl, so commit still needs new uploads.
     */
    public void showUserInfo(UserIDEntity entity) {
        this.userIdEntity = entity;
        dismissLoadingView(true);
        status = entity.getStatus();
        updateViewByType();
        if (!TextUtils.isEmpty(userIdEntity.getName())) {
            mEtInput1.setText(userIdEntity.getName());
        }
        if (!TextUtils.isEmpty(userIdEntity.getCardNo())) {
            // The number is shown in the form given by IdCardUtils.formatCardNo rather than as
            // stored.
            mEtInput2.setText(IdCardUtils.formatCardNo(userIdEntity.getCardNo()));
        }
        if (!TextUtils.isEmpty(userIdEntity.getFrontImage())) {
            // The placeholder matches the side and type of the photo, so the image keeps the right
            // hint while loading or if loading fails.
            int imageResId = type == 1 ? R.mipmap.renzheng_shenfen_zheng : R.mipmap.renzheng_jiashi_zhengben;
            PlaceholderOptions options = new PlaceholderOptions(imageResId, imageResId);
            ImageLoader.getInstance().load(mIvPic1, CommonUtils.toAbsoluteUrl(userIdEntity.getFrontImage()), options);
        }
        if (!TextUtils.isEmpty(userIdEntity.getBackImage())) {
            int imageResId = type == 1 ? R.mipmap.renzheng_shenfen_fan : R.mipmap.renzheng_jiashi_fuben;
            PlaceholderOptions options = new PlaceholderOptions(imageResId, imageResId);
            ImageLoader.getInstance().load(mIvPic2, CommonUtils.toAbsoluteUrl(userIdEntity.getBackImage()), options);
        }
        // Runs after updateViewByType, so an audit comment replaces the fixed status text set
        // there for -2 and -1.
        if (!TextUtils.isEmpty(userIdEntity.getAuditComment())) {
            mTvStatusTips1.setText(userIdEntity.getAuditComment());
        }

        // Clears any upload spinners, which would otherwise block every button in onClick.
        mVLoading1.setVisibility(View.GONE);
        mVLoading2.setVisibility(View.GONE);
    }

    @Override
    public void bindUI(View rootView) {
        super.bindUI(rootView);
        // Pads the main view by the status bar height so its content starts below the bar.
        setMainViewPaddingTop(findViewById(R.id.contentview_main), ScreenUtils.getStatusBarHeight());

        // The first render uses type and status from the intent or the field defaults;
        // showUserInfo renders again later.
        updateViewByType();
    }

    /**
     * First sets labels and placeholder images by type, where type 1 is the ID card and every
     * other value the driving licence; then sets how editable the form is by status.
     */
    private void updateViewByType() {
        if (type == 1) {
            mTvTitle.setText("实名认证");
            mTvTips1.setText("进行实名认证");
            mTvTips2.setText("本人姓名");
            mTvTips3.setText("身份证号");
            mTvTips4.setText("请上传清晰、无反光、无遮挡的证件照片");
            mIvPic1.setImageResource(R.mipmap.renzheng_shenfen_zheng);
            mIvPic2.setImageResource(R.mipmap.renzheng_shenfen_fan);
            mTvPic1Tips1.setText("身份证");
            mTvPic2Tips1.setText("身份证");
            mTvPic1Tips2.setText("正面");
            mTvPic2Tips2.setText("反面");
            mTvPic1Tips2.setTextColor(Color.parseColor("#6491F6"));
            mTvPic2Tips2.setTextColor(Color.parseColor("#6491F6"));
        } else {
            mTvTitle.setText("驾驶资质认证");
            mTvTips1.setText("进行驾驶资质认证");
            mTvTips2.setText("姓名");
            mTvTips3.setText("证件号");
            mTvTips4.setText("请上传清晰、无反光、无遮挡的证件照片");
            mIvPic1.setImageResource(R.mipmap.renzheng_jiashi_zhengben);
            mIvPic2.setImageResource(R.mipmap.renzheng_jiashi_fuben);
            mTvPic1Tips1.setText("驾驶证");
            mTvPic2Tips1.setText("驾驶证");
            mTvPic1Tips2.setText("正本");
            mTvPic2Tips2.setText("副本");
            mTvPic1Tips2.setTextColor(Color.parseColor("#66D55D"));
            mTvPic2Tips2.setTextColor(Color.parseColor("#66D55D"));
        }

        // -2, -1 and 0 enable both inputs and show the photo area and commit button; 1 and 2
        // disable and grey the inputs and hide that area.
        switch (status) {
            case -2:
                mTvTips1.setVisibility(View.GONE);
                mTvStatusTips1.setVisibility(View.VISIBLE);
                mTvStatusTips1.setText("证件已过期，请重新提交审核。");

                mTvTips1.setVisibility(View.GONE);
                mEtInput1.setEnabled(true);
                mEtInput1.setTextColor(Color.parseColor("#111111"));
                mEtInput2.setEnabled(true);
                mEtInput2.setTextColor(Color.parseColor("#111111"));
                mTvTips4.setVisibility(View.VISIBLE);
                mLayoutPic.setVisibility(View.VISIBLE);
                mTvCommit.setVisibility(View.VISIBLE);
                break;
            case -1:
                mTvTips1.setVisibility(View.GONE);
                mTvStatusTips1.setVisibility(View.VISIBLE);
                mTvStatusTips1.setText("审核未通过：照片不清晰，请您重新上传。");

                mTvTips1.setVisibility(View.GONE);
                mEtInput1.setEnabled(true);
                mEtInput1.setTextColor(Color.parseColor("#111111"));
                mEtInput2.setEnabled(true);
                mEtInput2.setTextColor(Color.parseColor("#111111"));
                mTvTips4.setVisibility(View.VISIBLE);
                mLayoutPic.setVisibility(View.VISIBLE);
                mTvCommit.setVisibility(View.VISIBLE);
                break;
            case 1:
                mTvTips1.setVisibility(View.VISIBLE);
                mTvTips1.setText("正在审核...");
                mTvStatusTips1.setVisibility(View.GONE);
                mEtInput1.setEnabled(false);
                mEtInput1.setTextColor(Color.parseColor("#999999"));
                mEtInput2.setEnabled(false);
                mEtInput2.setTextColor(Color.parseColor("#999999"));
                mTvTips4.setVisibility(View.INVISIBLE);
                // INVISIBLE rather than GONE keeps the photo area's space in the layout, so the
                // page does not shift when status changes.
                mLayoutPic.setVisibility(View.INVISIBLE);
                mTvCommit.setVisibility(View.INVISIBLE);
                break;
            case 2:
                mTvTips1.setVisibility(View.VISIBLE);
                mTvTips1.setText(type == 1 ? "您已完成实名认证!" : "您已完成驾驶资质认证!");
                mTvStatusTips1.setVisibility(View.GONE);
                mEtInput1.setEnabled(false);
                mEtInput1.setTextColor(Color.parseColor("#999999"));
                mEtInput2.setEnabled(false);
                mEtInput2.setTextColor(Color.parseColor("#999999"));
                mTvTips4.setVisibility(View.INVISIBLE);
                mLayoutPic.setVisibility(View.INVISIBLE);
                mTvCommit.setVisibility(View.INVISIBLE);
                break;
            // The plain editable state for a user who has not submitted yet; the heading goes back
            // to the type's prompt.
            case 0:
                mTvTips1.setVisibility(View.VISIBLE);
                if (type == 1) {
                    mTvTips1.setText("进行实名认证");
                } else {
                    mTvTips1.setText("进行驾驶资质认证");
                }
                mTvStatusTips1.setVisibility(View.GONE);
                mEtInput1.setEnabled(true);
                mEtInput1.setTextColor(Color.parseColor("#111111"));
                mEtInput2.setEnabled(true);
                mEtInput2.setTextColor(Color.parseColor("#111111"));
                mTvTips4.setVisibility(View.VISIBLE);
                mLayoutPic.setVisibility(View.VISIBLE);
                mTvCommit.setVisibility(View.VISIBLE);
                break;
            default:
                break;
        }

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled picker returns here and changes nothing, so the earlier photo and URL stay.
        if (resultCode != RESULT_OK) {
            return;
        }
        switch (requestCode) {
            case REQUEST_CODE_FRONT:
            case REQUEST_CODE_BACK:
                List<LocalMedia> selectList = PictureSelector.obtainMultipleResult(data);
                // The picker allows only one image, so only the first entry is used; an empty
                // result is ignored.
                if (null != selectList && selectList.size() > 0) {
                    LocalMedia localMedia = selectList.get(0);
                    String path;
                    // A compressed file is preferred, then a cropped one, then the original. With
                    // compress and crop turned off in onClick, this is normally the original path.
                    if (localMedia.isCompressed()) {
                        path = localMedia.getCompressPath();
                    } else if (localMedia.isCut()) {
                        path = localMedia.getCutPath();
                    } else {
                        path = localMedia.getPath();
                    }

                    if (requestCode == REQUEST_CODE_FRONT) {
                        this.frontImagePath = path;
                        // The local file is shown at once. The spinner stays up until a callback
                        // below hides it, which keeps onClick blocked meanwhile.
                        ImageLoader.getInstance().load(mIvPic1, new File(path), null);

                        mVLoading1.setVisibility(View.VISIBLE);

                        // Each UploadManager callback passes its work to runOnUiThread, so views
                        // and URL fields change on the main thread whichever thread it is called
                        // from.
                        UploadManager.getInstance().setTarget(frontImagePath, new UploadCallback() {
                            @Override
                            public void onUploadSuccess(String url) {
                                Logger.log("upload_url", url);
                                // The callback is dropped from the manager before the URL is
                                // stored.
                                UploadManager.getInstance().clearCallback();
                                runOnUiThread(() -> handleUploadSuccess(url));
                            }

                            private void handleUploadSuccess(String url) {
                                dismissLoadingView(true);
                                frontImageUrl = url;
                                mVLoading1.setVisibility(View.GONE);
                            }

                            @Override
                            public void onUploadFail(String errMsg) {
                                // The ImageView shows the newly picked local file, so the URL of
                                // a photo uploaded before is dropped: commit asks for it again.
                                runOnUiThread(() -> hideLoading());
                            }

                            private void hideLoading() {
                                frontImageUrl = null;
                                mVLoading1.setVisibility(View.GONE);
                            }

                            @Override
                            public void onProgress(int progress) { //进度
                            }

                            @Override
                            public void onInfo(String message) {
                                // Status text from the manager is passed to updateLoadingView on
                                // the main thread.
                                runOnUiThread(() -> handleInfo(message));
                            }

                            private void handleInfo(String message) {
                                updateLoadingView(message);
                            }
                        });
                    } else {
                        this.backImagePath = path;
                        ImageLoader.getInstance().load(mIvPic2, new File(path), null);

                        mVLoading2.setVisibility(View.VISIBLE);

                        // The same flow as the front photo, but it writes backImagePath,
                        // backImageUrl and mVLoading2.
                        UploadManager.getInstance().setTarget(backImagePath, new UploadCallback() {
                            @Override
                            public void onUploadSuccess(String url) {
                                Logger.log("upload_url", url);
                                UploadManager.getInstance().clearCallback();
                                runOnUiThread(() -> handleUploadSuccess(url));
                            }

                            private void handleUploadSuccess(String url) {
                                dismissLoadingView(true);
                                backImageUrl = url;
                                mVLoading2.setVisibility(View.GONE);
                            }

                            @Override
                            public void onUploadFail(String errMsg) {
                                // As for the front: the URL of an earlier photo is dropped.
                                runOnUiThread(() -> hideLoading());
                            }

                            private void hideLoading() {
                                backImageUrl = null;
                                mVLoading2.setVisibility(View.GONE);
                            }

                            @Override
                            public void onProgress(int progress) { //进度
                            }

                            @Override
                            public void onInfo(String message) {
                                runOnUiThread(() -> handleInfo(message));
                            }

                            private void handleInfo(String message) {
                                updateLoadingView(message);
                            }
                        });
                    }
                }
                break;
        }
    }

    @Override
    public int getLayoutId() {
        // The layout that supplies every view bound by @BindView above.
        return R.layout.activity_finishverityid;
    }

    /**
     * Called by newP; each call makes a new presenter.
     */
    public IdVerifyPresenter createPresenter() {
        return new IdVerifyPresenter();
    }

}
