package com.oblafen.app.ui;

import android.app.Activity;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.a.a.b_2;
import com.a.a.j.c;
import com.a.a.j.f;
import com.oblafen.app.R;
import com.oblafen.app.net.ApiUrls;
import com.oblafen.app.net.BaseParamsRequest;
import com.oblafen.app.util.Constants;
import com.jkl.mymvp.mvp.BasePresenter;
import com.jkl.mymvp.router.Router;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 会员认证: the real-name ID (type 1) and the driving licence (type 2), each with its status from
 * the server. A row opens FinishVerityIDActivity with its type and status. The statuses are
 * loaded again on every resume, so a submitted document shows as under review on return.
 */
public class VerifyIDInfoListActivity extends BaseActivity {

    /**
     * Status per card type (index 1 and 2). 0 (not submitted) until the server answers.
     */
    private final int[] status = new int[3];
    private final TextView[] statusViews = new TextView[3];

    public static void start(Activity activity) {
        Router.newIntent(activity)
                .to(VerifyIDInfoListActivity.class)
                .launch();
    }

    @Override
    public Object newP() {
        return new CardStatusPresenter();
    }

    @Override
    public void initData(Bundle savedInstanceState) {
    }

    @Override
    public void bindUI(View rootView) {
        super.bindUI(rootView);
        initTitleBar();
        statusViews[1] = findViewById(R.id.tv_verify_id_status);
        statusViews[2] = findViewById(R.id.tv_verify_driver_status);
        findViewById(R.id.layout_verify_id).setOnClickListener(this::onClick);
        findViewById(R.id.layout_verify_driver).setOnClickListener(this::onClick);
    }

    @Override
    protected void onResume() {
        super.onResume();
        ((CardStatusPresenter) getP()).loadCardStatus(1);
        ((CardStatusPresenter) getP()).loadCardStatus(2);
    }

    /**
     * -2 expired, -1 rejected, 0 not submitted, 1 under review, 2 done (as FinishVerityIDActivity).
     */
    public void onCardStatusLoaded(int cardType, int cardStatus) {
        status[cardType] = cardStatus;
        TextView view = statusViews[cardType];
        switch (cardStatus) {
            case -2:
                view.setText(R.string.ui_verify_status_expired);
                view.setTextColor(Color.parseColor("#FF5150"));
                break;
            case -1:
                view.setText(R.string.ui_verify_status_rejected);
                view.setTextColor(Color.parseColor("#FF5150"));
                break;
            case 1:
                view.setText(R.string.ui_verify_status_reviewing);
                view.setTextColor(Color.parseColor("#DAAE33"));
                break;
            case 2:
                view.setText(R.string.ui_verify_status_done);
                view.setTextColor(Color.parseColor("#00C149"));
                break;
            default:
                view.setText(R.string.ui_verify_status_none);
                view.setTextColor(Color.parseColor("#999999"));
                break;
        }
    }

    public void onClick(View view) {
        if (!acceptClick()) {
            return;
        }
        switch (view.getId()) {
            case R.id.layout_verify_id:
                FinishVerityIDActivity.start(this, 1, status[1]);
                break;
            case R.id.layout_verify_driver:
                FinishVerityIDActivity.start(this, 2, status[2]);
                break;
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_verify_id_info_list;
    }

    /**
     * Loads the status of one document (GET /user/usercard/get). IdVerifyPresenter does the same
     * request but is bound to FinishVerityIDActivity as its view.
     */
    public static class CardStatusPresenter extends BasePresenter<VerifyIDInfoListActivity> {

        public void loadCardStatus(final int cardType) {
            final c params = new c();
            params.a("cardType", cardType);
            b_2.a(ApiUrls.getUserCardUrl).a(params).b(new BaseParamsRequest() {
                @Override public void a(f<String> response) {
                    try {
                        JSONObject jsonObject = new JSONObject(response.e());
                        // On an error code or a missing d the row keeps its last status.
                        if (jsonObject.optInt("c") != Constants.CODE_0) {
                            return;
                        }
                        JSONObject jsonObjectData = jsonObject.optJSONObject("d");
                        if (jsonObjectData != null && getView() != null) {
                            getView().onCardStatusLoaded(cardType, jsonObjectData.optInt("status"));
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }

                @Override public void b(f<String> response) { }
            });
        }
    }
}
