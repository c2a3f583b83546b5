/*
 * Shows a static accident-handling page whose only action is the back arrow, which closes the
 * screen unless the tap follows the last one too quickly.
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

public class AccidentHandlingActivity extends BaseActivity {

    @BindView(R.id.iv_title_back)
    View mVBack;
    public static void start(Activity activity) {
        Router.with(activity)
                .to(AccidentHandlingActivity.class)
                .launch();
    }

    @OnClick({R.id.iv_title_back})
    public void onClick(View view) {
        Logger.log(TAG, "onClick");
        if (CommonUtils.isFastClick()) {
            // 快速点击钩子函数
            Logger.log(TAG, "isFastDoubleClick");

            return;
        }
        int id = view.getId();
        if (id == R.id.iv_title_back) {
            finish();
        }
    }

    @Override
    public Object newP() {
        // No presenter is created for this screen, and nothing in it calls getP.
        return null;
    }

    @Override
    public void bindUI(View rootView) {
        super.bindUI(rootView);
        // Pushes contentview_main down by the status-bar height, because the base class lays the
        // window out under a translucent status bar.
        setMainViewPaddingTop(findViewById(R.id.contentview_main), ScreenUtils.getStatusBarHeight());
    }

    @Override
    public void initData(Bundle savedInstanceState) {

    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_accident_handling;
    }
}
