/*
 * Shows the given cars in a vertical list inside a dialog 85% of the screen wide, with a close
 * button that dismisses it.
 */
package com.oblafen.app.widget.dialog;

import android.app.Dialog;
import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import com.oblafen.app.R;
import com.oblafen.app.adapter.OrderStandbyCarAdapter;
import com.oblafen.app.entity.OrderStandbyCarEntity;

import java.util.ArrayList;

/**
 * Lists the standby cars of an order (name, rent per day, picture).
 */
public class OrderRecommendCarListDialog extends Dialog {

    public OrderRecommendCarListDialog(Context context, ArrayList<OrderStandbyCarEntity> cars) {
        super(context);
        // 0.85 of the screen width, for example 918 px on a 1080 px wide screen.
        DialogWindow.setUp(this, R.layout.dialog_order_recommend_car_list, context, 0.85f);
        RecyclerView recyclerView = findViewById(R.id.rv_recommend_cars);
        recyclerView.setLayoutManager(new LinearLayoutManager(context));
        OrderStandbyCarAdapter adapter = new OrderStandbyCarAdapter(context);
        // The cars are handed over before the adapter is attached, so the first layout already
        // shows them.
        adapter.setEntities(cars);
        recyclerView.setAdapter(adapter);
        findViewById(R.id.tv_recommend_close).setOnClickListener(v -> dismiss());
    }
}
