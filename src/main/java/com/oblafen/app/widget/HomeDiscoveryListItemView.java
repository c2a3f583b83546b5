/*
 * Shows one discovery entry as a cover image. When built from XML attributes, the view inflates
 * its item layout into itself and binds the child views once inflation finishes. It loads an
 * entity's cover image through Glide when updateDiscoveryInfo is called. mIvCover is only set
 * after onFinishInflate, so updates must come after that.
 */
package com.oblafen.app.widget;

import android.content.Context;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.Unbinder;

import com.oblafen.app.R;
import com.oblafen.app.entity.HomeDiscoveryEntity;
import com.oblafen.app.util.CommonUtils;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.jkl.mymvp.kit.KnifeKit;
import com.jkl.mymvp.imageloader.GlideRoundTransform;

public class HomeDiscoveryListItemView extends LinearLayout{
    private final String TAG = "HomeDiscoveryListItemView";
    private Context mContext;
    private Unbinder unbinder;
    private HomeDiscoveryEntity mHomeDiscoveryEntity;

    @BindView(R.id.iv_discovery_cover)
    ImageView mIvCover;

    @BindView(R.id.tv_discovery_detail)
    TextView mTvGoDetail;

    /**
     * Unlike the other two constructors, this one does not call init, so no layout is inflated and
     * no child views exist.
     */
    public HomeDiscoveryListItemView(Context context) {
        super(context);
        this.mContext = context;
    }

    public HomeDiscoveryListItemView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init(context,attrs);
        this.mContext = context;
    }

    public HomeDiscoveryListItemView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context,attrs);
        this.mContext = context;
    }

    private void init(Context context, AttributeSet attrs){
        mContext = context;
        // With attachToRoot set to true, the inflated layout is added as a child of this
        // LinearLayout rather than returned on its own.
        LayoutInflater.from(mContext).inflate(R.layout.item_homediscovery_banner_item,this,true);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        //初始化控件
        unbinder = KnifeKit.bind(this, this);
    }


    public void updateDiscoveryInfo(HomeDiscoveryEntity homeDiscoveryEntity){
        this.mHomeDiscoveryEntity = homeDiscoveryEntity;
        // The same banner image serves as placeholder while loading and as the fallback on error,
        // so a failed load looks the same as one still in progress.
        RequestOptions options = new RequestOptions()
                .transform(new GlideRoundTransform(mContext, 8))
                .error(R.mipmap.bg_default_car_banner)
                .placeholder(R.mipmap.bg_default_car_banner);

        //加载封面图
        Glide.with(mContext)
                .load(CommonUtils.toAbsoluteUrl(homeDiscoveryEntity.getImageUrl()))
                .apply(options)
                .into(mIvCover);
    }

}
