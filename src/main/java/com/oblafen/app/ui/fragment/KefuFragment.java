/*
 * Shows a banner of three bundled images loaded with Glide and a button whose click goes to
 * CommonUtils.openCustomerService. bindUI gives the banner the image resource ids and a loader
 * that center-crops each image and shows a default picture while loading or on failure. The click
 * handler drops fast repeat taps, and the screen has no presenter.
 */
package com.oblafen.app.ui.fragment;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.OnClick;

import com.oblafen.app.R;
import com.oblafen.app.util.CommonUtils;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.jkl.mymvp.log.Logger;
import com.youth.banner.Banner;
import com.youth.banner.loader.ImageLoader;

import java.util.ArrayList;

public class KefuFragment extends BaseLoadingFragment {

    @BindView(R.id.banner_viewpager)
    Banner mBanner;

    public KefuFragment() {
    }

    public static KefuFragment newInstance() {
        return new KefuFragment();
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_kefu;
    }

    @Override
    public void initData(Bundle savedInstanceState) {

    }

    @Override
    public void bindUI(View rootView) {
        super.bindUI(rootView);
        // Holds drawable resource ids; displayImage casts each path back to int, so only ids
        // belong in this list.
        ArrayList images = new ArrayList<>();
        images.add(R.mipmap.kefu_meinv1);
        images.add(R.mipmap.kefu_meinv2);
        images.add(R.mipmap.kefu_meinv3);
        mBanner.b(images)
                .setImageLoader(new ImageLoader() {
                    @Override
                    public void displayImage(Context context, Object path, ImageView imageView) {
                        // The same default image serves as placeholder while loading and as
                        // fallback on error.
                        RequestOptions options = new RequestOptions()
                                .centerCrop()
                                .error(R.mipmap.bg_default_car_list)
                                .placeholder(R.mipmap.bg_default_car_list);
                        // Glide ties the request to the activity's lifecycle.
                        Glide.with(activity)
                                .load((int) path)
                                .apply(options)
                                .into(imageView);


                    }
                })
                .c(3)
                .a(false)
                .a();
    }

    @OnClick({R.id.tv_gotonext})
    public void onClick(View view) {
        Logger.debug(simpleName, "onClick");
        // Fast repeat taps are dropped, so a double tap calls openCustomerService once.
        if (CommonUtils.isFastClick()) {
            Logger.debug(simpleName, "isFastDoubleClick");
            return;
        }

        if (view.getId() == R.id.tv_gotonext) {

            CommonUtils.openCustomerService(activity);

        }

    }

    @Override
    public Object newP() {
        // No presenter is created for this screen.
        return null;
    }
}
