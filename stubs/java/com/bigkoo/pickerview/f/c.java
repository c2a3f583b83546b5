/* Stand-in for Android-PickerView's TimePickerView under its obfuscated name (f.c). */
package com.bigkoo.pickerview.f;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.bigkoo.pickerview.listener.OnTimeSelectChangeListener;
import com.bigkoo.pickerview.listener.OnTimeSelectListener;
import com.bigkoo.pickerview.view.TimePickerView;

import java.util.Calendar;

/** TimePickerView with the short names: k() the dialog, j() its container, a(View) shows it. */
public class c extends TimePickerView {

    public c(Context context, OnTimeSelectListener selectListener, OnTimeSelectChangeListener changeListener,
             boolean[] type, Calendar startDate, Calendar endDate, Calendar date, View.OnClickListener cancelListener) {
        super(context, selectListener, changeListener, type, startDate, endDate, date, cancelListener);
    }

    public Dialog k() {
        return getDialog();
    }

    public ViewGroup j() {
        return getDialogContainerLayout();
    }

    public void a(View v) {
        show(v);
    }
}
