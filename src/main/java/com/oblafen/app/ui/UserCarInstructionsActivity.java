package com.oblafen.app.ui;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;

import com.oblafen.app.R;
import com.jkl.mymvp.router.Router;

/**
 * 用车须知 as a native page, used when no notice URL is configured. The texts are in the layout.
 */
public class UserCarInstructionsActivity extends BaseActivity {

    public static void start(Activity activity) {
        Router.newIntent(activity)
                .to(UserCarInstructionsActivity.class)
                .launch();
    }

    @Override
    public Object newP() {
        // This screen has no presenter.
        return null;
    }

    @Override
    public void initData(Bundle savedInstanceState) {
    }

    @Override
    public void bindUI(View rootView) {
        super.bindUI(rootView);
        initTitleBar();
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_user_car_instructions;
    }
}
