/* Stand-in for Android-PickerView's OnTimeSelectListener: written from the app's callers only. */
package com.bigkoo.pickerview.listener;

import android.view.View;

import java.util.Date;

/** Told the chosen date when the picker's confirm button is pressed; v is the view the picker was shown for. */
public interface OnTimeSelectListener {
    void onTimeSelect(Date date, View v);
}
