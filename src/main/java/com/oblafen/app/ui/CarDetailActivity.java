/*
 * Shows one car or car promotion. initData reads the entry type and the promotion from the launch
 * intent and asks CarDetailPresenter for details. The public callbacks onDetailLoaded,
 * onCarListLoaded, onLoadError and onDetailLoadFailed take the results, and showCarDetail fills
 * the banner, price, parameter rows, video and detail image list. The promotion and entryType
 * fields are shared state that the share, booking and image viewer handlers all read, so they hold
 * whatever the latest load set. Booking requires login and an identity check before the promotion
 * and car list go to CarConfirmUseActivity, and the video player follows the activity's resume,
 * pause and back press.
 */
package com.oblafen.app.ui;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.jzvd.Jzvd;

import com.oblafen.app.R;
import com.oblafen.app.adapter.DetailImageAdapter;
import com.oblafen.app.entity.HomeCarDetailImageEntity;
import com.oblafen.app.entity.HomeCarEntity;
import com.oblafen.app.entity.HomeCarPromotionEntity;
import com.oblafen.app.entity.ShareEntity;
import com.oblafen.app.entity.UserInfoEntity;
import com.oblafen.app.manager.SharePopup;
import com.oblafen.app.manager.UserManager;
import com.oblafen.app.manager.listener.ProgressListener;
import com.oblafen.app.prefs.SharedPrefsHelper;
import com.oblafen.app.prefs.SpKeys;
import com.oblafen.app.presenter.CarDetailPresenter;
import com.oblafen.app.util.CommonUtils;
import com.oblafen.app.util.ScreenUtils;
import com.oblafen.app.util.ToastUtils;
import com.oblafen.app.widget.CarDetailParamItemView;
import com.oblafen.app.widget.dialog.GotoVerifyIdInfoDialog;
import com.oblafen.app.widget.player.VideoPlayerStandard;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.hitomi.tilibrary.c.f;
import com.hitomi.tilibrary.c.i;
import com.jkl.mymvp.imageloader.GlideRoundTransform;
import com.jkl.mymvp.log.Logger;
import com.jkl.mymvp.router.Router;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.youth.banner.Banner;
import com.youth.banner.a.b;

import java.util.ArrayList;
import java.util.List;

/**
 * 车辆详情
 */
public class CarDetailActivity extends BaseActivity<CarDetailPresenter>
        implements ProgressListener, b, DetailImageAdapter.OnImageClickListener {

    /**
     * Clicks on this view and on the share, phone, chat and booking views all go to onClick.
     */
    @BindView(R.id.iv_title_back)
    View mVBack;
    @BindView(R.id.tv_title_text)
    TextView mTvTitleText;
    @BindView(R.id.iv_title_share)
    ImageView mShareView;

    /**
     * Filled by showCarDetail only when the promotion has images; clicks on its images come back
     * through OnBannerClick.
     */
    @BindView(R.id.banner_viewpager)
    Banner mBvBannerView;

    @BindView(R.id.tv_car_name)
    TextView mTvCarName;
    @BindView(R.id.tv_car_promotion_day)
    TextView mTvPromotionDay;
    @BindView(R.id.tv_car_price)
    TextView mTvCarPrice;

    /**
     * The six rows show, in order, years, model, price in ten-thousands, color, swept volume and
     * acceleration, and are set near the end of showCarDetail.
     */
    @BindView(R.id.layout_param1)
    CarDetailParamItemView mLayoutParam1;
    @BindView(R.id.layout_param2)
    CarDetailParamItemView mLayoutParam2;
    @BindView(R.id.layout_param3)
    CarDetailParamItemView mLayoutParam3;
    @BindView(R.id.layout_param4)
    CarDetailParamItemView mLayoutParam4;
    @BindView(R.id.layout_param5)
    CarDetailParamItemView mLayoutParam5;
    @BindView(R.id.layout_param6)
    CarDetailParamItemView mLayoutParam6;

    /**
     * Hidden by setupDetailImages when there is neither a video nor any detail image; no code here
     * makes it visible again.
     */
    @BindView(R.id.ll_detail_layout)
    ViewGroup mDetailLayout;

    @BindView(R.id.videoPlayer_container)
    ViewGroup videoPlayerContainer;
    @BindView(R.id.videoPlayer)
    VideoPlayerStandard videoPlayer;

    @BindView(R.id.rv_detail_image)
    RecyclerView mDetailImageRecyclerView;
    @BindView(R.id.tv_car_promotion_tips)
    TextView mTvPromotionTips;
    @BindView(R.id.tv_tel)
    TextView mTvTel;
    @BindView(R.id.layout_gotonext)
    View mLayoutGoNext;
    @BindView(R.id.fl_chat)
    ViewGroup mFlChat;
    @BindView(R.id.tv_gotonext)
    TextView mTvGoNext;

    //集合数据
    private HomeCarPromotionEntity promotion;
    // 1: regular car detail; any other value: promotion detail
    private int entryType = 1;
    /**
     * Set only by onCarListLoaded, whose request is sent only when entryType is 1. It stays null
     * for promotions, or if booking happens before the list arrives, and is passed as is to
     * CarConfirmUseActivity.
     */
    private ArrayList<HomeCarEntity> carList;

    private DetailImageAdapter detailImageAdapter;
    /**
     * Absolute URLs of the banner images, used by OnBannerClick. The list is rebuilt only when the
     * loaded promotion has images, so a load without images keeps the previous URLs.
     */
    private List<String> bannerImages = new ArrayList<>();

    /**
     * Cleared on every setupDetailImages call, so repeated loads do not pile up duplicate URLs.
     */
    private List<String> detailImageUrls = new ArrayList<>();

    @Override
    public CarDetailPresenter newP() {
        // Delegates to createPresenter, so each call yields a new CarDetailPresenter.
        return createPresenter();
    }

    public static void start(Activity act, int type, HomeCarPromotionEntity carPromotionEntity) {
        // The extra keys "type" and "entity" must match the keys initData reads; pass 1 for a
        // regular car detail.
        Router.with(act)
                .to(CarDetailActivity.class)
                .putInt("type", type)
                .putParcelable("entity", carPromotionEntity)
                .launch();
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        // A missing type extra falls back to 1, the regular car detail.
        entryType = getIntent().getIntExtra("type", 1);
        // Must be non-null, because loadCarDetail calls getId on it straight away and would throw
        // a NullPointerException.
        promotion = getIntent().getParcelableExtra("entity");
        loadCarDetail();
    }

    private void loadCarDetail() {
        //先更新最新的用户信息
        if (UserManager.getInstance().isLoggedIn()) {
            // For a logged-in user, the user info is refreshed before the detail request. The call
            // passes no callback and true here, while the booking click passes a callback and
            // false.
            UserManager.getInstance().observeUserInfo(null, true);
        }

        // Type 1 loads the car together with its promotion, and any other type loads the promotion
        // alone; both use the id of the promotion from the intent.
        if (entryType == 1) {
            getP().loadCarWithPromotion(promotion.getId());
        } else {
            getP().loadCarPromotion(promotion.getId());
        }
        // The loading view is shown after the request is sent and is dismissed by whichever result
        // callback runs.
        showLoadingView();
    }


    public void onDetailLoadFailed(int entryType) {
        // Dismisses the loading view with false, as onLoadError does.
        dismissLoadingView(false);
    }

    public void onDetailLoaded(final int entryType, HomeCarPromotionEntity promotionEntity) {
        // Replaces the launch promotion with the loaded one, so later share, booking and viewer
        // actions use the loaded copy. For entry type 1 the car list is also requested, and the
        // loading view is dismissed both here and again in onCarListLoaded.
        this.promotion = promotionEntity;

        //显示车辆详情
        showCarDetail(entryType, promotionEntity);

        //List详情
        if (this.entryType == 1) {
            getP().loadCarList(promotionEntity.getId());
        }
        dismissLoadingView(true);
    }

    public void onCarListLoaded(ArrayList<HomeCarEntity> list) {
        carList = list;
        dismissLoadingView(true);
    }

    public void onLoadError() {
        dismissLoadingView(false);
    }

    public void share(ShareEntity shareEntity) {
        // A null entity is ignored. Otherwise the logo path is made absolute, and the popup is
        // anchored to the root content view with this activity as its share callback.
        if (shareEntity != null) {
            SharePopup.create(mActivity)
                    .setWebUrl(shareEntity.getUrl())
                    .setTitle(shareEntity.getTitle())
                    .setImageUrl(CommonUtils.toAbsoluteUrl(shareEntity.getLogo()))
                    .setDescription(shareEntity.getComment())
                    .setShareCallback(this)
                    .setAnchor(findViewById(R.id.contentview_main))
                    .show();
        }
    }

    @OnClick({R.id.iv_title_back, R.id.iv_title_share, R.id.tv_tel, R.id.fl_chat, R.id.tv_gotonext})
    public void onClick(View v) {
        Logger.log(TAG, "onClick");

        // Clicks flagged by CommonUtils.isFastClick return before the switch; this is in addition
        // to the debouncing listener the binding installs.
        if (CommonUtils.isFastClick()) {
            Logger.log(TAG, "isFastDoubleClick");
            return;
        }

        switch (v.getId()) {
            case R.id.iv_title_back:
                finish();
                break;

            case R.id.tv_tel: {
                // Dials the configured global phone number, or the fallback number when none is
                // stored; showCarDetail displays the same value.
                String phone = SharedPrefsHelper.getInstance().getString(SpKeys.CONFIG_GLOBAL_PHONE, "400 000 0000");
                CommonUtils.dialPhone(mActivity, phone);
            }
            break;
            case R.id.iv_title_share:
                // Sends the current promotion id and entryType; showing the popup is left to
                // share(), which needs a non-null ShareEntity.
                getP().loadShareInfo(promotion.getId(), entryType);
                break;

            case R.id.fl_chat:
                CommonUtils.openCustomerService(mActivity);
                break;

            //预定车辆
            case R.id.tv_gotonext: {
                // Guests are sent to login and the booking stops here, so they must tap again
                // after logging in.
                if (!UserManager.getInstance().isLoggedIn()) {
                    LoginActivity.start(this, 0);
                    return;
                }
                // Booking continues in checkVerifyAndConfirm once observeUserInfo delivers the
                // user info.
                UserManager.getInstance().observeUserInfo(userInfoEntity -> checkVerifyAndConfirm(userInfoEntity), false);
            }
            break;

            default:
                break;
        }
    }

    private void checkVerifyAndConfirm(UserInfoEntity userInfoEntity) {
        // Only verifyStatus 1 proceeds. For example, status 1 launches CarConfirmUseActivity with
        // the entry type, promotion and car list and closes this screen, while status 0 or a null
        // user shows GotoVerifyIdInfoDialog.
        if (userInfoEntity != null && userInfoEntity.getVerifyStatus() == 1) {
            CarConfirmUseActivity.launch(mActivity, entryType, promotion, carList);
            finish();
        } else {//showTips
            new GotoVerifyIdInfoDialog(mActivity).show();
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_cardetail;
    }

    @Override
    public void bindUI(View rootView) {
        super.bindUI(rootView);
        // Pads the root content view by the status bar height so the title bar sits below the
        // status bar.
        setMainViewPaddingTop(findViewById(R.id.contentview_main), ScreenUtils.getStatusBarHeight());

        // Must be set before any banner or detail image click, because both viewer handlers call
        // it.
        transferImage = i.a(this);

        // Initializes the Universal Image Loader singleton with its default configuration for this
        // context each time the UI is bound.
        ImageLoader.getInstance().init(ImageLoaderConfiguration.createDefault(this));

        detailImageAdapter = new DetailImageAdapter(this);
        detailImageAdapter.setOnImageClickListener(this);

        //列表数据
        LinearLayoutManager simpleLayout = new LinearLayoutManager(this);
        mDetailImageRecyclerView.setLayoutManager(simpleLayout);
        simpleLayout.setOrientation(LinearLayoutManager.VERTICAL);
        mDetailImageRecyclerView.setAdapter(detailImageAdapter);
        mDetailImageRecyclerView.setItemAnimator(new DefaultItemAnimator());
        // The list scrolls with its parent instead of on its own, and is kept from taking focus.
        mDetailImageRecyclerView.setNestedScrollingEnabled(false);
        mDetailImageRecyclerView.setHasFixedSize(true);
        mDetailImageRecyclerView.setFocusable(false);

    }

    public void showCarDetail(int entryType, HomeCarPromotionEntity promotion) {
        // A null promotion, or an mVBack cleared by the binding's unbind, makes this a no-op, so
        // results that arrive after unbind touch no views.
        if (promotion == null || mVBack == null) {
            return;
        }

        //Banner
        if (promotion.getImages() != null && !promotion.getImages().isEmpty()) {
            bannerImages.clear();
            for (String image : promotion.getImages()) {
                bannerImages.add(CommonUtils.toAbsoluteUrl(image));
            }
            // The banner receives the raw image paths, and the loader below makes each one
            // absolute before Glide loads it; bannerImages keeps the absolute copies for the
            // viewer.
            mBvBannerView.b(promotion.getImages())
                    .setImageLoader(new com.youth.banner.loader.ImageLoader() {
                        @SuppressLint("CheckResult")
                        @Override
                        public void displayImage(Context context, final Object path, ImageView imageView) {
                            try {
                                // Tapping a banner image shows its path as a toast.
                                imageView.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        ToastUtils.getInstance().show("" + path);
                                    }
                                });
                                // Images get 5-unit rounded corners and a center crop, skip the
                                // memory cache, and show the default car background while loading
                                // and on error. Any failure is printed, not thrown.
                                RequestOptions options = new RequestOptions();
                                options.transform(new GlideRoundTransform(mActivity, 5))
                                        .skipMemoryCache(true)
                                        .centerCrop()
                                        .error(R.mipmap.bg_default_car_detail)
                                        .placeholder(R.mipmap.bg_default_car_detail);
                                Glide.with(mActivity).load(CommonUtils.toAbsoluteUrl((String) path)).apply(options).into(imageView);
                            } catch (Throwable e) {
                                e.printStackTrace();
                            }
                        }
                    })
                    .a(this)
                    .c(1)
                    .a(false).a();
        }

        // The brand is prefixed with a space only when it is present: brand "A" and name "B" give
        // "A B", and an empty brand gives "B".
        mTvCarName.setText((!TextUtils.isEmpty(promotion.getBrandName()) ? (promotion.getBrandName() + " ") : "") + promotion.getName());

        // Branches on the field read from the intent, not on the entryType argument. Type 1 shows
        // the VIP price per day in gold and a fixed title. Other types show the promotion days (3
        // becomes "3天特惠"), the promotion price in red and the promotion title. The tips text is
        // hidden in both branches.
        if (this.entryType == 1) {
            mTvPromotionDay.setVisibility(View.GONE);
            mTvCarPrice.setTextColor(Color.parseColor("#E0B53A"));
            mTvCarPrice.setText(CommonUtils.formatCurrency(promotion.getVip1Price()) + "/天");

            mTvPromotionTips.setVisibility(View.GONE);

            mTvTitleText.setText("车辆详情");

        } else {
            mTvPromotionDay.setVisibility(View.VISIBLE);
            mTvPromotionDay.setText(promotion.getDays() + "天特惠");

            mTvCarPrice.setTextColor(Color.parseColor("#FF5150"));
            mTvCarPrice.setText(CommonUtils.formatCurrency(promotion.getPromotionPrice()));

            mTvPromotionTips.setVisibility(View.GONE);

            mTvTitleText.setText(promotion.getTitle());
        }

        mLayoutParam1.setText2String(promotion.getYears());
        mLayoutParam2.setText2String(promotion.getModel());
        mLayoutParam3.setText2String(CommonUtils.formatTenThousand(promotion.getPrice()));
        mLayoutParam4.setText2String(promotion.getColor());
        mLayoutParam5.setText2String(promotion.getSweptVolume());
        mLayoutParam6.setText2String(promotion.getAcceleration());

        // Uses the same key and fallback as the phone click, so the number shown is the number
        // dialed.
        String phone = SharedPrefsHelper.getInstance().getString(SpKeys.CONFIG_GLOBAL_PHONE, "400 000 0000");
        mTvTel.setText(phone);

        setupVideo(promotion);

        setupDetailImages(promotion);
    }

    private void setupVideo(HomeCarPromotionEntity promotion) {
        // The video block appears only when there is a video URL; the cover and video paths are
        // made absolute, and the cover loads into the player's thumbnail.
        if (!TextUtils.isEmpty(promotion.getVideoUrl())) {
            videoPlayerContainer.setVisibility(View.VISIBLE);

            String coverUrl = CommonUtils.toAbsoluteUrl(promotion.getCoverUrl());
            String videoUrl = CommonUtils.toAbsoluteUrl(promotion.getVideoUrl());

            videoPlayer.setUp(videoUrl, "", 0);

            Glide.with(this)
                    .load(coverUrl)
                    .into(videoPlayer.thumbImageView);
        } else {
            videoPlayerContainer.setVisibility(View.GONE);
        }
    }

    private void setupDetailImages(HomeCarPromotionEntity promotion) {
        // Detail image URLs are made absolute and passed to the adapter, and the list is hidden
        // when there are none. The parent layout is hidden only when both the video URL and the
        // refilled detailImageUrls are empty.
        List<HomeCarDetailImageEntity> detailImages = promotion.getDetailImages();

        detailImageUrls.clear();

        if (detailImages != null && detailImages.size() > 0) {
            for (HomeCarDetailImageEntity image : detailImages) {
                detailImageUrls.add(CommonUtils.toAbsoluteUrl(image.getUrl()));
            }

            detailImageAdapter.setImageUrls(detailImageUrls);

            mDetailImageRecyclerView.setVisibility(View.VISIBLE);
        } else {
            mDetailImageRecyclerView.setVisibility(View.GONE);
        }

        if (TextUtils.isEmpty(promotion.getVideoUrl()) && detailImageUrls.isEmpty()) {
            mDetailLayout.setVisibility(View.GONE);
        }
    }


    public CarDetailPresenter createPresenter() {
        return new CarDetailPresenter();
    }


    ////////////////////BannerClick
    @Override
    public void OnBannerClick(int position) {
        //普通用法，传入图片控件，和图片地址列表
        f config = f.a()
                .a(position)
                .a(bannerImages)
                .a(new com.hitomi.tilibrary.b.b.b())
                .a(new com.hitomi.tilibrary.b.a.a_2())
                .a(true).a(mTransferView, bannerImages);
        // Passes a config built from the clicked position, bananerImages and mTransferView to the
        // transferImage set in bindUI; onImageClick below follows the same steps for the detail
        // list.
        transferImage.a(config).c();
    }

    /**
     * Created in bindUI and shared by both image click handlers.
     */
    private i transferImage;
    @BindView(R.id.iv_transfer)
    ImageView mTransferView;

    @Override
    protected void onDestroy() {
        // Clears the Glide requests on each banner indicator image before teardown. A failure on
        // one image is printed, and the loop moves on to the next.
        List<ImageView> imageViews = mBvBannerView.getIndicatorImages();
        if (imageViews != null) {
            for (int i = 0; i < imageViews.size(); i++) {
                ImageView imageView = imageViews.get(i);
                try {
                    Glide.with(mActivity).clear(imageView);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
        super.onDestroy();
    }

    @Override
    public void onImageClick(String url, int position) {
        // Starts at the tapped position over the adapter's own URL list, with the image views
        // found by R.id.iv_image inside the detail list.
        f config = f.a()
                .a(position)
                .a(detailImageAdapter.getImageUrls())
                .a(new com.hitomi.tilibrary.b.b.b())
                .a(new com.hitomi.tilibrary.b.a.a_2())
                .a(true).a(mDetailImageRecyclerView, R.id.iv_image);
        transferImage.a(config).c();
    }


    @Override
    protected void onResume() {
        super.onResume();
        // Lets the Jzvd player continue playback when the screen comes back.
        Jzvd.goOnPlayOnResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Hands playback to Jzvd's pause handling while the activity is paused.
        Jzvd.goOnPlayOnPause();
    }

    @Override
    public void onBackPressed() {
        // When the player handles the back press itself, the activity stays open.
        if (Jzvd.backPress()) {
            return;
        }
        super.onBackPressed();
    }

    public void onRetry() {

    }

    @Override
    public void onUpdate(int status) {

    }
}
