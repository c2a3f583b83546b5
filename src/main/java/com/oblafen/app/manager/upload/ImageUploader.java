/*
 * Puts one local file into a bucket under a given key with an OSS client, asynchronously, and
 * reports progress, success and failure to one UploadCallback. upload checks the key and the file
 * before it builds the request, turns on a CRC64 check, and adds a server callback only when
 * callbackUrl is set. Each SDK event is then turned into a callback call followed by an onInfo
 * message.
 */
package com.oblafen.app.manager.upload;

import com.alibaba.sdk.android.oss.ClientException;
import com.alibaba.sdk.android.oss.OSS;
import com.alibaba.sdk.android.oss.ServiceException;
import com.alibaba.sdk.android.oss.callback.OSSCompletedCallback;
import com.alibaba.sdk.android.oss.callback.OSSProgressCallback;
import com.alibaba.sdk.android.oss.common.OSSLog;
import com.alibaba.sdk.android.oss.model.OSSRequest;
import com.alibaba.sdk.android.oss.model.PutObjectRequest;
import com.alibaba.sdk.android.oss.model.PutObjectResult;
import com.jkl.mymvp.log.Logger;

import java.io.File;
import java.util.HashMap;

public class ImageUploader {
    public OSS client;

    private String bucket;

    private UploadCallback callback;

    private String callbackUrl;

    public ImageUploader(OSS client, String bucket, UploadCallback callback) {
        this.client = client;
        this.bucket = bucket;
        this.callback = callback;
    }

    public void setBucket(String bucket) {
        this.bucket = bucket;
    }

    public void setClient(OSS client) {
        this.client = client;
    }

    public void setCallbackUrl(String url) {
        this.callbackUrl = url;
    }

    public void upload(String objectKey, String filePath) {
        final long upload_start_time = System.currentTimeMillis();
        OSSLog.logDebug("upload start");
        // A null or empty key or a missing file ends the call with only an error log, so the
        // callback never hears of it.
        if (objectKey == null || objectKey.equals("")) {
            Logger.error("AsyncPutImage", "ObjectNull");
            return;
        }

        File file = new File(filePath);
        if (!file.exists()) {
            Logger.error("AsyncPutImage", "FileNotExist");
            Logger.error("LocalFile", filePath);
            return;
        }

        OSSLog.logDebug("create PutObjectRequest ");
        // 文件存在，开始上传
        PutObjectRequest put = new PutObjectRequest(bucket, objectKey, filePath);
        // Asks the SDK to check the transferred data with a CRC64 checksum.
        put.setCRC64(OSSRequest.CRC64Config.YES);
        if (callbackUrl != null) {
            // "${object}" stays literal here; the storage service replaces it with the object key
            // when it posts to callbackUrl.
            put.setCallbackParam(new HashMap<String, String>() {
                {
                    put("callbackUrl", callbackUrl);
                    put("callbackBody", "filename=${object}");
                }
            });
        }

        put.setProgressCallback(new OSSProgressCallback<PutObjectRequest>() {
            @Override
            public void onProgress(PutObjectRequest request, long currentSize, long totalSize) {
                Logger.debug("PutObject", "currentSize: " + currentSize + " totalSize: " + totalSize);

                // The multiplication is done in long before the division, so 250 of 1000 bytes
                // gives 100*250/1000 = 25.
                int progress = (int) (100 * currentSize / totalSize);
                callback.onProgress(progress);
                callback.onInfo("上传进度: "+progress+"%");
            }
        });


        OSSLog.logDebug(" asyncPutObject ");
        client.asyncPutObject(put, new OSSCompletedCallback<PutObjectRequest, PutObjectResult>() {
            @Override
            public void onSuccess(PutObjectRequest request, PutObjectResult result) {
                Logger.debug("PutObject", "UploadSuccess");
                Logger.debug("ETag", result.getETag());
                Logger.debug("RequestId", result.getRequestId());
                OSSLog.logDebug("upload cost: " + (System.currentTimeMillis() - upload_start_time) / (float) 1000);

                // The object key is reported as the success value, and the details message follows
                // it.
                callback.onUploadSuccess(request.getObjectKey());
                callback.onInfo("Bucket: "+bucket+"\nObject: "+request.getObjectKey()+"\nETag: "+result.getETag()+
                        "\nRequestId: "+result.getRequestId()+"\nCallback: "+result.getServerCallbackReturnBody());
            }

            @Override
            public void onFailure(PutObjectRequest request, ClientException clientExcepion, ServiceException serviceException) {
                // 请求异常
                String info = "";
                if (clientExcepion != null) {
                    // 本地异常
                    clientExcepion.printStackTrace();
                    info = clientExcepion.toString();
                }
                // When both exceptions are present, the service exception's text overrides the
                // client one because it is assigned last.
                if (serviceException != null) {
                    // 服务异常
                    Logger.error("ErrorCode", serviceException.getErrorCode());
                    Logger.error("RequestId", serviceException.getRequestId());
                    Logger.error("HostId", serviceException.getHostId());
                    Logger.error("RawMessage", serviceException.getRawMessage());
                    info = serviceException.toString();
                }
                callback.onUploadFail(info);
                callback.onInfo(info);
            }
        });
    }
}
