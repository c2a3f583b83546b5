/*
 * Hosts the main screen, a BottomNavigationView that holds the fragments; it is set to tab 0 when
 * the screen is built and again whenever a new intent arrives. onCreate starts the Beta upgrade
 * check and tells AppManager the main activity was created. initData loads the global config, and
 * each resume refreshes the token. Exiting takes two back presses within two seconds.
 */
package com.oblafen.app.ui;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.FragmentManager;
import android.view.View;

import butterknife.BindView;

import com.oblafen.app.R;
import com.oblafen.app.manager.UserManager;
import com.oblafen.app.util.ScreenUtils;
import com.oblafen.app.util.ToastUtils;
import com.oblafen.app.widget.BottomNavigationView;
import com.jkl.mymvp.AppManager;
import com.jkl.mymvp.router.Bus;
import com.tencent.bugly.beta.Beta;

public class MainActivity extends BaseActivity {
    private FragmentManager fragmentManager;
    /**
     * Time of the last back press that showed the exit toast; 0 means there has been none yet.
     */
    private long lastBackPressTime = 0;
    @BindView(R.id.contentview_main)
    public BottomNavigationView mMainContent;

    public static void start(Activity activity) {
        Bus.with(activity).to(MainActivity.class).launch();

    }

    @Override
    public Object newP() {
        // No presenter; this screen calls UserManager directly.
        return null;
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_main;
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        AppManager.getInstance().onMainActivityCreated();
        Beta.autoCheckUpgrade = true;
        // The Beta fields are set before Beta.init is called; the values are in milliseconds.
        Beta.upgradeCheckPeriod = 60 * 1000;//设置启动时自动检查更新时间
        Beta.initDelay = 3 * 1000;
        Beta.init(getApplicationContext(), false);
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        UserManager.getInstance().loadGlobalConfig();
    }


    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every resume, so the token refresh repeats each time the screen returns. The
        // update check is set up once, in onCreate.
        UserManager.getInstance().refreshToken();
    }


    //region 两次返回退出程序
    @Override
    public void onBackPressed() {
        handleBackPress();
    }

    private void handleBackPress() {
        //点按两次退出
        if (System.currentTimeMillis() - lastBackPressTime > 2000) {
            ToastUtils.getInstance().show("再按一次退出程序");
            lastBackPressTime = System.currentTimeMillis();
        } else {
            // Finishes every activity AppManager tracks, then ends the process.
            AppManager.getInstance().finishAllActivities();
            System.exit(0);
        }
    }
    //endregion


    @Override
    public void bindUI(View rootView) {
        super.bindUI(rootView);
        //添加一个状态栏高度的PaddingTop
        setMainViewPaddingTop(findViewById(R.id.contentview_main), ScreenUtils.getStatusBarHeight());
        fragmentManager = getSupportFragmentManager();
        // The fragments must exist before switching. The tab UI, the shown fragment and the stored
        // index are then all set to tab 0 together.
        mMainContent.initFragments(fragmentManager);
        mMainContent.changeUi(0);
        mMainContent.changeFragment(0);
        mMainContent.setOldIndex(0);
    }


    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // A new intent to the running instance goes back to tab 0 using the same three steps as
        // bindUI.
        mMainContent.changeUi(0);
        mMainContent.changeFragment(0);
        mMainContent.setOldIndex(0);
    }

}
