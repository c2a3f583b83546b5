/* Stand-in for Android-PickerView's time-picker builder under its obfuscated name (b.b). */
package com.bigkoo.pickerview.b;

import android.content.Context;
import android.view.View;

import com.bigkoo.pickerview.builder.TimePickerBuilder;
import com.bigkoo.pickerview.d.f;
import com.bigkoo.pickerview.f.c;
import com.bigkoo.pickerview.listener.OnTimeSelectListener;

import java.util.Calendar;

/** TimePickerBuilder with the short names: wheel-change listener, wheels, dialog, range, date, cancel, build. */
public class b extends TimePickerBuilder {

    public b(Context context, OnTimeSelectListener listener) {
        super(context, listener);
    }

    public b a(f listener) {
        setTimeSelectChangeListener(listener);
        return this;
    }

    public b a(boolean[] type) {
        setType(type);
        return this;
    }

    public b a(boolean isDialog) {
        isDialog(isDialog);
        return this;
    }

    public b a(Calendar startDate, Calendar endDate) {
        setRangDate(startDate, endDate);
        return this;
    }

    public b a(Calendar date) {
        setDate(date);
        return this;
    }

    public b a(View.OnClickListener cancelListener) {
        addOnCancelClickListener(cancelListener);
        return this;
    }

    public c a() {
        return new c(context, selectListener, changeListener, type, startDate, endDate, date, cancelListener);
    }
}
