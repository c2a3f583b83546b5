package com.oblafen.app.widget.dialog;

import android.app.Dialog;
import android.content.Context;
import android.widget.TextView;

import com.oblafen.app.R;

/**
 * Tells the user that the located city has no service and the nearest service city was chosen.
 */
public class BestCityDialog extends Dialog {

    private final TextView mMessageView;

    public BestCityDialog(Context context, int themeResId) {
        super(context, themeResId);
        DialogWindow.setUp(this, R.layout.dialog_best_city, context, 0.8f);
        mMessageView = findViewById(R.id.tv_best_city_message);
        findViewById(R.id.tv_best_city_ensure).setOnClickListener(v -> dismiss());
    }

    public void updateView(String locatedCity, String nearestCityName) {
        mMessageView.setText(getContext().getString(R.string.dialog_best_city_message, locatedCity, nearestCityName));
    }
}
