/*
 * Shows a bottom popup for sharing a web page to WeChat chat or to WeChat Moments. Callers chain
 * create, the content setters, setAnchor and any callbacks, then call show, which builds the
 * popup. The shared click listener reads webUrl, title, description and imageUrl only when a
 * target is tapped, so those setters still take effect after show. Each share uses a new WXShare
 * that is registered before sharing and unregistered on success, cancel or failure. On success,
 * shareCallback receives the same scene number passed to share: 1 for Moments, 0 for chat.
 */
package com.oblafen.app.manager;

import android.app.Activity;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.oblafen.app.App;
import com.oblafen.app.R;
import com.oblafen.app.manager.listener.ProgressListener;
import com.oblafen.app.thirdparty.OnShareResponseListener;
import com.oblafen.app.thirdparty.WXShare;
import com.oblafen.app.util.CommonUtils;
import com.oblafen.app.util.ToastUtils;
import com.oblafen.app.widget.CustomPopWindow;

public class SharePopup {
    private Activity activity;
    private View anchorView;
    /**
     * Created only in showPopup, so the click listener and dismissPopup both need show to have run
     * first.
     */
    private CustomPopWindow popupWindow;
    private final String TAG = SharePopup.class.getSimpleName();
    private String webUrl;
    private String title;
    private String description;
    private String imageUrl;
    public ShareSelectListener selectListener;
    public ProgressListener shareCallback;
    /**
     * One listener serves all three buttons and picks its branch by the clicked view's id.
     */
    private View.OnClickListener clickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.wechat_circle:
                    // The popup closes before the install check, so it is dismissed even when
                    // WeChat is missing, leaving only a toast.
                    popupWindow.dissmiss();
                    if (!CommonUtils.isWeChatInstalled()) {
                        ToastUtils.getInstance().show("微信朋友圈未安装");
                    } else {
                        // A new instance on each tap keeps each share's listener apart, and
                        // unregistering in every outcome releases it once a result arrives.
                        WXShare wxShare = new WXShare(activity);
                        wxShare.register();
                        wxShare.setListener(new OnShareResponseListener() {
                            @Override
                            public void onSuccess() {
                                wxShare.unregister();
                                if (null != shareCallback) {
                                    shareCallback.onUpdate(1);
                                }
                                ToastUtils.getInstance().show("朋友圈分享成功");
                            }

                            @Override
                            public void onCancel() {
                                wxShare.unregister();
                                ToastUtils.getInstance().show("朋友圈分享取消");
                            }

                            @Override
                            public void onFail(String msg) {
                                wxShare.unregister();
                                ToastUtils.getInstance().show("朋友圈分享失败");
                            }
                        });
                        wxShare.share(1, webUrl, title,
                                description, imageUrl);
                    }
                    break;
                case R.id.wechat:
                    popupWindow.dissmiss();
                    if (!CommonUtils.isWeChatInstalled()) {
                        ToastUtils.getInstance().show("微信未安装");
                    } else {
                        WXShare wxShare = new WXShare(activity);
                        wxShare.register();
                        wxShare.setListener(new OnShareResponseListener() {
                            @Override
                            public void onSuccess() {
                                wxShare.unregister();
                                if (null != shareCallback) {
                                    shareCallback.onUpdate(0);
                                }
                                ToastUtils.getInstance().show("微信分享成功");
                            }

                            @Override
                            public void onCancel() {
                                wxShare.unregister();
                                ToastUtils.getInstance().show("微信分享取消");
                            }

                            @Override
                            public void onFail(String msg) {
                                wxShare.unregister();
                                ToastUtils.getInstance().show("微信分享失败");
                            }
                        });
                        wxShare.share(0, webUrl, title,
                                description, imageUrl);
                    }
                    break;
                case R.id.share_cancel:
                    popupWindow.dissmiss();
                    break;
            }
        }
    };

    /**
     * Private, so instances come only from create, which starts the builder chain.
     */
    private SharePopup(Activity activity) {
        this.activity = activity;
    }

    public static SharePopup create(Activity activity) {
        return new SharePopup(activity);
    }

    /**
     * Each setter stores its value and returns this for chaining. Nothing is checked, so a null
     * value is passed to share unchanged.
     */
    public SharePopup setWebUrl(String webUrl) {
        this.webUrl = webUrl;
        return this;
    }

    public SharePopup setTitle(String title) {
        this.title = title;
        return this;
    }

    public SharePopup setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
        return this;
    }

    public SharePopup setDescription(String description) {
        this.description = description;
        return this;
    }

    /**
     * Must be set before show, because showAtLocation places the popup using this view as its
     * parent.
     */
    public SharePopup setAnchor(View anchorView) {
        this.anchorView = anchorView;
        return this;
    }

    public SharePopup setShareCallback(ProgressListener shareCallback) {
        this.shareCallback = shareCallback;
        return this;
    }

    public SharePopup setSelectListener(ShareSelectListener selectListener) {
        this.selectListener = selectListener;
        return this;
    }

    public void show() {
        showPopup();
    }

    private void showPopup() {
        // The layout is inflated again on every show, so each call builds a new window and
        // replaces popupWindow.
        View contentView = LayoutInflater.from(activity).inflate(R.layout.view_dialog_share_layout, null);
        contentView.findViewById(R.id.share_line).setVisibility(View.VISIBLE);
        TextView cancelTv = contentView.findViewById(R.id.share_cancel);
        cancelTv.setVisibility(View.VISIBLE);
        contentView.findViewById(R.id.wechat).setOnClickListener(clickListener);
        contentView.findViewById(R.id.wechat_circle).setOnClickListener(clickListener);
        cancelTv.setOnClickListener(clickListener);
        popupWindow = new CustomPopWindow.PopupWindowBuilder(App.getContext())
                .size(-1, -2)
                .setView(contentView)
                .setAnimationStyle(R.style.mypopwindow_aim_style)
                .enableBackgroundDark(true)
                .setBgDarkAlpha(1f)
                .setFocusable(true)
                .setOutsideTouchable(true)
                .setOnDissmissListener(() -> {
                    dismissPopup();
                })
                .create();
        popupWindow.showAtLocation(anchorView, Gravity.BOTTOM, 0, 0);
    }

    private void dismissPopup() {
        popupWindow.dissmiss();
    }

    /**
     * Callback that takes a channel and a type, stored by setSelectListener.
     */
    public interface ShareSelectListener {
        void onSelect(int channel, int type);
    }
}
