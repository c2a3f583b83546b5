package com.oblafen.app.manager;

import android.net.Uri;
import android.os.Bundle;
import android.text.format.DateFormat;
import android.view.View;

import com.alibaba.sdk.android.oss.ClientConfiguration;
import com.alibaba.sdk.android.oss.OSSClient;
import com.alibaba.sdk.android.oss.common.OSSLog;
import com.alibaba.sdk.android.oss.common.auth.OSSStsTokenCredentialProvider;
import com.oblafen.app.App;
import com.oblafen.app.entity.UploadTokenEntity;
import com.oblafen.app.manager.upload.ImageUploader;
import com.oblafen.app.manager.upload.OssConstants;
import com.oblafen.app.manager.upload.UploadCallback;
import com.oblafen.app.presenter.UploadTokenPresenter;
import com.oblafen.app.util.FileUtils;
import com.oblafen.app.util.TaskUtils;
import com.jkl.mymvp.log.Logger;
import com.jkl.mymvp.mvp.IView;

import java.io.File;
import java.util.Date;

/**
 * Singleton bridge between two roles. As an IView it lets the token presenter attach to it, and as
 * an UploadCallback it relays uploader events to the callback passed to setTarget with the file.
 * Each setTarget call gets a manager of its own, so targets set one after the other keep apart.
 */
public class UploadManager implements UploadCallback, IView {

    public final String TAG = getClass().getSimpleName();
    private static UploadManager instance;
    private String filePath = "";
    private UploadCallback callback;
    private UploadTokenPresenter presenter;

    public UploadManager() {
        presenter = new UploadTokenPresenter();
        presenter.attachView(this);
    }

    public static UploadManager getInstance() {
        if (instance == null) {
            synchronized (UploadManager.class) {
                if (instance == null) {
                    instance = new UploadManager();
                }
            }
        }
        return instance;
    }

    private static String buildObjectKey(String filePath) {
        File file = new File(filePath);
        String fileName = FileUtils.getFileKey(file);
        return String.format("image/%s/%s.jpg", currentYearMonth(), fileName);
    }

    private static String currentYearMonth() {
        return DateFormat.format("yyyyMM",new Date()).toString();
    }

    /**
     * filePath is read when the queued task runs; it is the file of this manager's own target.
     */
    public void upload(UploadTokenEntity tokenEntity) {
        TaskUtils.execute(() -> startUpload(tokenEntity), true);
    }

    private void startUpload(UploadTokenEntity tokenEntity) {
        // A fresh client and uploader are built for every upload because each token entity carries
        // its own temporary STS credentials.
        uploader = createUploader(tokenEntity, OssConstants.ENDPOINT, OssConstants.BUCKET);
        String objectKey = buildObjectKey(this.filePath);
        uploader.upload(objectKey, this.filePath);
    }

    private ImageUploader uploader;

    public ImageUploader createUploader(UploadTokenEntity tokenEntity, String endpoint, String bucket) {
        OSSStsTokenCredentialProvider credentialProvider = new OSSStsTokenCredentialProvider(
                tokenEntity.getAccessKeyId(), tokenEntity.getAccessKeySecret(), tokenEntity.getSecurityToken());

        ClientConfiguration conf = new ClientConfiguration();
        conf.setConnectionTimeout(15 * 1000); // connection timeout 15s
        conf.setSocketTimeout(15 * 1000); // socket timeout 15s
        conf.setMaxConcurrentRequest(5); // max concurrent requests
        conf.setMaxErrorRetry(2); // max retries
        conf.setIpWithHeader(Uri.parse(endpoint).getEncodedAuthority()); // Host header the SDK sends to an IP endpoint
        OSSLog.enableLog(); // log enable
        OSSClient client = new OSSClient(App.getContext(), endpoint, credentialProvider, conf);

        // Passes this manager rather than the caller's callback, so results pass through the relay
        // below before they reach the caller.
        return new ImageUploader(client, bucket, this);
    }

    /**
     * Nothing is uploaded here. This only stores the target and requests a token, and the transfer
     * starts when upload(tokenEntity) is called.
     */
    public void setTarget(String filePath, UploadCallback callback) {
        UploadManager target = new UploadManager();
        target.filePath = filePath;
        target.callback = callback;
        target.presenter.loadUploadToken();
    }

    @Override
    public void onUploadSuccess(String filename) {
        Logger.debug(TAG,"uploadComplete");
        if (callback != null) {
            // The uploader reports the bare object key. Callers always receive it with a leading
            // slash, e.g. image/x.jpg becomes /image/x.jpg.
            if (!filename.startsWith("/")) {
                filename = "/" + filename;
            }
            // Success is the target's last event: the details reported after it are only logged.
            UploadCallback target = callback;
            callback = null;
            target.onUploadSuccess(filename);
        }
    }

    @Override
    public void onUploadFail(String info) {
        Logger.debug(TAG,"uploadFail info:" + info);
        if (callback != null) {
            callback.onUploadFail(info);
        }
    }

    @Override
    public void onProgress(int progress) {
        Logger.debug(TAG,"updateProgress progress:" + progress);
        if (callback != null) {
            callback.onProgress(progress);
        }
    }

    @Override
    public void onInfo(String info) {
        Logger.debug(TAG,"displayInfo info:" + info);
        if (callback != null) {
            callback.onInfo(info);
        }
    }

    /**
     * An upload already in flight still completes, but its events are only logged from then on.
     * Each target's own manager drops its callback by itself once the upload has succeeded.
     */
    public void clearCallback() {
        callback = null;
    }

    @Override
    public void bindEvent() {

    }

    @Override
    public void initData(Bundle savedInstanceState) {

    }

    @Override
    public void bindUI(View rootView) {

    }

    @Override
    public int getOptionsMenuId() {
        return 0;
    }

    @Override
    public Object newP() {
        return null;
    }

    @Override
    public int getLayoutId() {
        return 0;
    }

    @Override
    public boolean useEventBus() {
        return false;
    }

    public void release() {

    }
}
