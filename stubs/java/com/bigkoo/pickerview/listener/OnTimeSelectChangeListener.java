/* Stand-in for Android-PickerView's OnTimeSelectChangeListener: written from the app's callers only. */
package com.bigkoo.pickerview.listener;

import java.util.Date;

/** Told the picker's date each time the user turns a wheel. */
public interface OnTimeSelectChangeListener {
    void onTimeSelectChanged(Date date);
}
