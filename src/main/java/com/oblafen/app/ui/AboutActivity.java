/*
 * Shows the about screen: the app version and a service phone number read from shared preferences,
 * which a tap on item 3 dials. bindUI pads the main view below the status bar and fills both
 * texts. onClick, reached through the binding class, drops rapid repeat taps before acting, and
 * only the back arrow and item 3 lead to an action.
 */
package com.oblafen.app.ui;

import android.app.Activity;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.oblafen.app.R;
import com.oblafen.app.prefs.SharedPrefsHelper;
import com.oblafen.app.prefs.SpKeys;
import com.oblafen.app.presenter.ChangeMobilePresenter;
import com.oblafen.app.util.CommonUtils;
import com.oblafen.app.util.ScreenUtils;
import com.oblafen.app.widget.ITETIView;
import com.jkl.mymvp.log.Logger;
import com.jkl.mymvp.router.Router;

public class AboutActivity extends BaseActivity  {
    @BindView(R.id.layout_item3)
    ITETIView mViewLayout3;
    @BindView(R.id.tv_versionname)
    TextView  mTvVersionName;

    /**
     * Opens the screen through the Router with no extras; nothing is read from the intent here.
     */
    public static void start(Activity activity) {
       Router.with(activity)
               .to(AboutActivity.class)
               .launch();
    }

    @OnClick({R.id.iv_title_back,
            R.id.layout_item3,
            R.id.layout_item1,
            R.id.layout_item2,
            R.id.layout_item4,
            R.id.layout_item5
           })
    public void onClick(View view) {
        Logger.log(TAG, "onClick");
        // A tap that CommonUtils.isFastClick judges too soon after the previous one is logged and
        // dropped.
        if (CommonUtils.isFastClick()) {
            Logger.log(TAG, "isFastDoubleClick");
            return;
        }
        int id = view.getId();
        switch (id) {
            case R.id.iv_title_back:
                finish();
                break;
            case R.id.layout_item3:
                // Uses the same key and fallback as bindUI, so the number dialled matches the one
                // displayed; with no stored value both are "400 000 0000".
                String configPhone = SharedPrefsHelper.getInstance().getString(SpKeys.CONFIG_GLOBAL_PHONE, "400 000 0000");
                CommonUtils.dialPhone(mActivity, configPhone);
                break;

        }
    }
    @Override
    public Object newP() {
        return createPresenter();
    }

    @Override
    public void bindUI(View rootView) {
        super.bindUI(rootView);
        setMainViewPaddingTop(findViewById(R.id.contentview_main), ScreenUtils.getStatusBarHeight());
        // Prefixes the version name with V, e.g. 1.2.0 is shown as V1.2.0.
        mTvVersionName.setText("V" + CommonUtils.getVersionName(this));

        String configPhone = SharedPrefsHelper.getInstance().getString(SpKeys.CONFIG_GLOBAL_PHONE, "400 000 0000");
        mViewLayout3.setRightTitleString(Color.parseColor("#0096FF"), 0, configPhone);
    }

    @Override
    public void initData(Bundle savedInstanceState) {

    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_about;
    }

    public ChangeMobilePresenter createPresenter() {
        return new ChangeMobilePresenter();
    }
 }
