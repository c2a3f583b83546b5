/*
 * Fetches an upload token for UploadManager, which serves as this presenter's view. Unlike the
 * other presenters, the reply is accepted when its StatusCode field equals 200. The whole reply
 * object, not a d member, is then mapped to UploadTokenEntity and passed to upload. Any other
 * status, any exception and the override c call release on the view, so the upload is always
 * either started or released once the reply is handled.
 */
package com.oblafen.app.presenter;

import com.a.a.b_2;
import com.a.a.j.c;
import com.a.a.j.f;
import com.a.a.k.b;
import com.oblafen.app.entity.UploadTokenEntity;
import com.oblafen.app.manager.UploadManager;
import com.oblafen.app.net.ApiUrls;
import com.oblafen.app.net.BaseParamsRequest;
import com.oblafen.app.util.ToastUtils;
import com.google.gson.Gson;
import com.jkl.mymvp.mvp.BasePresenter;

import org.json.JSONObject;

public class UploadTokenPresenter extends BasePresenter<UploadManager> {

    /**
     * 请求上传Token
     */
    public void loadUploadToken() {
        c params = new c();

        b request = b_2.a(ApiUrls.uploadTokenUrl)
                .a(params);

        request.b(new BaseParamsRequest() {
            @Override
            public void a(f<String> response) {
                try {
                    JSONObject object = new JSONObject(response.e());
                    // optInt gives 0 for a missing StatusCode, so such a reply fails this check
                    // and leads to release.
                    if (object.optInt("StatusCode") != 200) {
                        ToastUtils.getInstance().show("获取上传Token失败！");
                        if (getView() != null)
                            getView().release();
                        return;
                    }

                    UploadTokenEntity token = new Gson().fromJson(object.toString(), UploadTokenEntity.class);
                    if (getView() != null)
                        getView().upload(token);
                } catch (Exception e) {
                    if (getView() != null)
                        getView().release();
                }
            }

            @Override
            public void c(f<String> response) {
                super.c(response);

                if (getView() != null)
                    getView().release();
            }

            @Override
            public void b(f<String> response) {
            }
        });
    }

}
