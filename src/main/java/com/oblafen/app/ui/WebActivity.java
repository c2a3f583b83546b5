/*
 * Opens a web page in an in-app WebView under a title bar, or sends types 2, 3 and 4 with an empty
 * URL to their native screens instead. start() packs url, title and type into intent extras.
 * bindUI() reads the title and url back, fills the title bar, turns on JavaScript and loads the
 * page. onDestroy() releases the WebView.
 */
package com.oblafen.app.ui;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import com.oblafen.app.R;

/**
 * A web page under a title bar with the page's title.
 * <p>
 * type: 1 发现, 2 用车须知, 3 城市门店, 4 事故处理, 5 车辆托管, -1 other. With an empty URL the types
 * 2, 3 and 4 open their native screens instead.
 */
public class WebActivity extends BaseActivity {

    private WebView mWebView;

    public static void start(Activity activity, String url, String title) {
        // Type -1 matches no case in the switch, so this overload always opens the web page here.
        start(activity, url, title, -1);
    }

    public static void start(Context context, String url, String title, int type) {
        // Redirects happen only for an Activity context, because the native start methods take an
        // Activity. A non-Activity context with an empty URL still opens this screen, with nothing
        // loaded.
        if (TextUtils.isEmpty(url) && context instanceof Activity) {
            Activity activity = (Activity) context;
            switch (type) {
                case 2:
                    UserCarInstructionsActivity.start(activity);
                    return;
                case 3:
                    CityStoreActivity.start(activity);
                    return;
                case 4:
                    AccidentHandlingActivity.start(activity);
                    return;
            }
        }
        Intent intent = new Intent(context, WebActivity.class)
                .putExtra("url", url)
                .putExtra("title", title)
                .putExtra("type", type);
        // Starting an activity from a context that is not an Activity, such as the application,
        // needs NEW_TASK, or the platform rejects the call.
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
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
        // A missing title extra shows as an empty title rather than as the text "null".
        String title = getIntent().getStringExtra("title");
        ((TextView) findViewById(R.id.tv_title_text)).setText(title == null ? "" : title);

        mWebView = findViewById(R.id.webview);
        WebSettings settings = mWebView.getSettings();
        settings.setJavaScriptEnabled(true);
        // Links open inside this page instead of an outside browser.
        mWebView.setWebViewClient(new WebViewClient());
        String url = getIntent().getStringExtra("url");
        // A missing or empty url loads nothing, so the WebView stays blank.
        if (!TextUtils.isEmpty(url)) {
            mWebView.loadUrl(url);
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_web;
    }

    @Override
    protected void onDestroy() {
        // mWebView stays null if bindUI() never ran. The WebView is destroyed before
        // super.onDestroy() so its resources go with the screen.
        if (mWebView != null) {
            mWebView.destroy();
        }
        super.onDestroy();
    }
}
