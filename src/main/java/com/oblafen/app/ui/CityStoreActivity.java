/*
 * Shows the city-store layout, and the only control it handles is the title back button, which
 * closes the screen. No presenter is created because newP returns null.
 */
package com.oblafen.app.ui;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;

import butterknife.BindView;
import butterknife.OnClick;

import com.oblafen.app.R;
import com.oblafen.app.util.CommonUtils;
import com.oblafen.app.util.ScreenUtils;
import com.jkl.mymvp.log.Logger;
import com.jkl.mymvp.router.Router;

public class CityStoreActivity extends BaseActivity {
    @BindView(R.id.iv_title_back)
    View mVBack;

    public static void start(Activity aty) {
        Router.from(aty).to(CityStoreActivity.class).launch();
    }

    @OnClick({R.id.iv_title_back})
    public void onClick(View v) {
        Logger.debug(TAG, "onClick");
        // A fast repeat tap is ignored before the switch.
        if (CommonUtils.isFastClick()) {
            Logger.debug(TAG, "isFastDoubleClick");
            return;
        }
        switch (v.getId()) {
            case R.id.iv_title_back:
                finish();
                break;
            default:
                break;
        }
    }

    @Override
    public void bindUI(View rootView) {
        super.bindUI(rootView);
        // Pushes the content down by the status bar height.
        setMainViewPaddingTop(findViewById(R.id.contentview_main), ScreenUtils.getStatusBarHeight());
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_city_store;
    }

    @Override
    public void initData(Bundle savedInstanceState) {
    }

    @Override
    public Object newP() {
        return null;
    }
}
