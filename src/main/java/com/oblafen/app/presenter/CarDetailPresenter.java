/*
 * Loads share info, a recommended-car list and two kinds of car detail for the car detail screen,
 * each as a request whose JSON reply becomes view calls. Every flow treats a "c" of 0 as success,
 * toasts the server "m" text on any other code, and parses the "d" field with Gson.
 * loadCarWithPromotion and loadCarPromotion both end in onDetailLoaded or onDetailLoadFailed. They
 * are told apart by the number passed: 1 for the plain car detail and 2 for the promotion detail.
 * The plain detail is wrapped in a HomeCarPromotionEntity so both reach the view as one type, and
 * no state is kept between calls.
 */
package com.oblafen.app.presenter;

import android.text.TextUtils;

import com.a.a.b_2;
import com.a.a.j.c;
import com.a.a.j.f;
import com.a.a.k.b;
import com.oblafen.app.entity.HomeCarEntity;
import com.oblafen.app.entity.HomeCarPromotionEntity;
import com.oblafen.app.entity.ShareEntity;
import com.oblafen.app.ui.CarDetailActivity;
import com.oblafen.app.net.ApiUrls;
import com.oblafen.app.net.BaseParamsRequest;
import com.oblafen.app.util.ToastUtils;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.jkl.mymvp.mvp.BasePresenter;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * When getView() is non-null, each load reports every failure path through the same view method: server
 * code, missing data, bad JSON and transport error.
 */
public class CarDetailPresenter extends BasePresenter<CarDetailActivity> {

    /** 获取分享信息 */
    public void loadShareInfo(int id, int isPromotion) {
        // The id is appended straight to the base URL: id 42 gives shareCarUrl followed by "42".
        // No parameter object is sent.
        StringBuffer urlSb = new StringBuffer(ApiUrls.shareCarUrl);
        urlSb.append(id);

        // An isPromotion of 2 replaces the whole buffer with the promotion share URL plus the id.
        // Any other value, including 0 or 1, keeps the plain car URL.
        if (isPromotion == 2) {
            urlSb = new StringBuffer(ApiUrls.sharePromotionUrl);
            urlSb.append(id);
        }

        b request = b_2.a(urlSb.toString());
        request.b(new BaseParamsRequest() {

                    @Override
                    public void a(f<String> response) {
                        try {
                            JSONObject jsonObject = new JSONObject(response.e());

                            int errorCode = jsonObject.optInt("c");
                            if (errorCode != 0) {
                                // Here the server text is only toasted; onRetry receives no
                                // message.
                                ToastUtils.getInstance().showToast(jsonObject.optString("m"));
                                if (getView() != null) {
                                    getView().onRetry();
                                }
                                return;
                            }

                            // 解析数据
                            JSONObject dataObject = jsonObject.optJSONObject("d");
                            // dataObject is null when "d" is absent or not an object, which leads
                            // to onRetry.
                            if (dataObject != null && !TextUtils.isEmpty(dataObject.toString())) {
                                ShareEntity dataEntity = new Gson().fromJson(dataObject.toString(), ShareEntity.class);
                                if (getView() != null) {
                                    getView().share(dataEntity);
                                }
                            } else {
                                if (getView() != null) {
                                    getView().onRetry();
                                }
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();

                            if (getView() != null) {
                                getView().onRetry();
                            }
                        }
                    }

                    @Override
                    public void b(f<String> response) {}

                    @Override
                    public void c(f<String> response) {
                        super.c(response);

                        if (getView() != null) {
                            getView().onRetry();
                        }
                    }
                });
    }

    /** 加载推荐车辆列表*/
    public void loadCarList(int id) {
        c params = new c();
        // The car id goes under "carId" here, while both detail requests send it as "id".
        params.a("carId", id);

        b request = b_2.a(ApiUrls.recommendCarUrl)
                .a(params);
        request.b(new BaseParamsRequest() {

            @Override
            public void a(f<String> response) {
                try {
                    JSONObject jsonObject = new JSONObject(response.e());

                    int errorCode = jsonObject.optInt("c");
                    if (errorCode != 0) {
                        ToastUtils.getInstance().showToast(jsonObject.optString("m"));
                        if (getView() != null) {
                            getView().onLoadError();
                        }
                        return;
                    }

                    // 解析数据
                    JSONArray jsonArray = jsonObject.optJSONArray("d");

                    // An empty array "[]" passes this check, so onCarListLoaded can receive an
                    // empty list.
                    if (jsonArray != null && !TextUtils.isEmpty(jsonArray.toString())) {
                        Gson gson = new Gson();
                        // The TypeToken keeps the HomeCarEntity element type at runtime, so Gson
                        // builds HomeCarEntity objects rather than maps. Gson creates an ArrayList
                        // for a List target, which matches the declared ArrayList.
                        ArrayList<HomeCarEntity> dataArray = gson.fromJson(jsonArray.toString(), new TypeToken<List<HomeCarEntity>>() {}.getType());

                        // 推荐车辆列表
                        if (getView() != null) {
                            getView().onCarListLoaded(dataArray);
                        }
                    } else {
                        if (getView() != null) {
                            getView().onLoadError();
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();

                    if (getView() != null) {
                        getView().onLoadError();
                    }
                }
            }

            @Override
            public void b(f<String> response) {}

            @Override
            public void c(f<String> response) {
                super.c(response);

                if (getView() != null) {
                    getView().onLoadError();
                }
            }
        });
    }

    /**
     * 加载车辆详情
     */
    public void loadCarWithPromotion(int carId) {
        c params = new c();
        params.a("id", carId);

        b request = b_2.a(ApiUrls.carDetailUrl)
                .a(params);
        request.b(new BaseParamsRequest() {

            @Override
            public void a(f<String> response) {
                try {
                    JSONObject jsonObject = new JSONObject(response.e());

                    int errorCode = jsonObject.optInt("c");
                    if (errorCode != 0) {
                        ToastUtils.getInstance().showToast(jsonObject.optString("m"));

                        if (getView() != null) {
                            // The 1 tells the view which detail request failed; loadCarPromotion
                            // passes 2.
                            getView().onDetailLoadFailed(1);
                        }
                        return;
                    }

                    JSONObject dataObject = jsonObject.optJSONObject("d");
                    if (dataObject != null && !TextUtils.isEmpty(dataObject.toString())) {
                        HomeCarEntity entity = new Gson().fromJson(dataObject.toString(), HomeCarEntity.class);
                        // Wrapping the plain car lets onDetailLoaded take one entity type for both
                        // kinds of detail.
                        HomeCarPromotionEntity promotionEntity = new HomeCarPromotionEntity(entity);

                        if (getView() != null) {
                            getView().onDetailLoaded(1, promotionEntity);
                        }

                    } else {
                        if (getView() != null) {
                            getView().onDetailLoadFailed(1);
                        }
                    }

                } catch (JSONException e) {
                    e.printStackTrace();

                    if (getView() != null) {
                        getView().onDetailLoadFailed(1);
                    }
                }
            }

            @Override
            public void b(f<String> response) {}

            @Override
            public void c(f<String> response) {
                super.c(response);

                if (getView() != null) {
                    getView().onDetailLoadFailed(1);
                }
            }
        });
    }

    /** 加载活动车辆详情 */
    public void loadCarPromotion(int carId) {
        c params = new c();
        params.a("id", carId);

        b request = b_2.a(ApiUrls.promotionDetailUrl)
                .a(params);
        request.b(new BaseParamsRequest() {

            @Override
            public void a(f<String> response) {
                try {
                    JSONObject jsonObject = new JSONObject(response.e());

                    int errorCode = jsonObject.optInt("c");
                    if (errorCode != 0) {
                        ToastUtils.getInstance().showToast(jsonObject.optString("m"));

                        if (getView() != null) {
                            getView().onDetailLoadFailed(2);
                        }
                        return;
                    }

                    JSONObject dataObject = jsonObject.optJSONObject("d");
                    if (dataObject != null && !TextUtils.isEmpty(dataObject.toString())) {
                        // Unlike loadCarWithPromotion, "d" is parsed directly as
                        // HomeCarPromotionEntity with no HomeCarEntity step.
                        HomeCarPromotionEntity entity = new Gson().fromJson(dataObject.toString(), HomeCarPromotionEntity.class);

                        if (getView() != null) {
                            // The 2 is the only thing that marks this result as the promotion
                            // detail. That matters when both detail requests are in flight and
                            // their replies arrive in either order.
                            getView().onDetailLoaded(2, entity);
                        }

                    } else {
                        if (getView() != null) {
                            getView().onDetailLoadFailed(2);
                        }
                    }

                } catch (JSONException e) {
                    e.printStackTrace();

                    if (getView() != null) {
                        getView().onDetailLoadFailed(2);
                    }
                }
            }

            @Override
            public void b(f<String> response) {}

            @Override
            public void c(f<String> response) {
                super.c(response);

                if (getView() != null) {
                    // The c path reports the same code 2 as every other failure in this method.
                    getView().onDetailLoadFailed(2);
                }
            }
        });
    }
}
