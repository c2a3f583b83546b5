/* Stand-in for Android-PickerView's TimePickerView: written from the app's callers only. */
package com.bigkoo.pickerview.view;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.NumberPicker;
import android.widget.TextView;

import com.bigkoo.pickerview.listener.OnTimeSelectChangeListener;
import com.bigkoo.pickerview.listener.OnTimeSelectListener;

import java.util.Calendar;
import java.util.Locale;

/**
 * A date/time picker in a Dialog: a bar with 取消 (cancel) and 确定 (confirm) over one wheel per
 * shown field (year, month, day, hour, minute, second). The date never leaves the range; turning
 * a wheel reports the new date to the change listener, confirming reports it to the select
 * listener together with the view the picker was shown for. Both buttons close the dialog.
 */
public class TimePickerView {
    private static final int[] FIELDS = {Calendar.YEAR, Calendar.MONTH, Calendar.DAY_OF_MONTH,
            Calendar.HOUR_OF_DAY, Calendar.MINUTE, Calendar.SECOND};
    private static final String[] LABELS = {"年", "月", "日", "时", "分", "秒"};

    private final Dialog dialog;
    private final LinearLayout container;
    private final NumberPicker[] wheels = new NumberPicker[6];
    private final Calendar current = Calendar.getInstance();
    private final Calendar startDate;
    private final Calendar endDate;
    private final OnTimeSelectListener selectListener;
    private final OnTimeSelectChangeListener changeListener;
    private View shownFor;

    public TimePickerView(Context context, OnTimeSelectListener selectListener, OnTimeSelectChangeListener changeListener,
                          boolean[] type, Calendar startDate, Calendar endDate, Calendar date,
                          final View.OnClickListener cancelListener) {
        this.selectListener = selectListener;
        this.changeListener = changeListener;
        this.startDate = startDate == null ? null : (Calendar) startDate.clone();
        this.endDate = endDate == null ? null : (Calendar) endDate.clone();

        FrameLayout root = new FrameLayout(context);
        container = new LinearLayout(context);
        container.setOrientation(LinearLayout.VERTICAL);
        container.setBackgroundColor(Color.WHITE);
        root.addView(container, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.BOTTOM));

        LinearLayout bar = new LinearLayout(context);
        bar.setBackgroundColor(0xFFF5F5F5);
        TextView cancel = button(context, "取消");
        TextView confirm = button(context, "确定");
        bar.addView(cancel);
        bar.addView(new View(context), new LinearLayout.LayoutParams(0, 1, 1f));
        bar.addView(confirm);
        container.addView(bar, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));

        LinearLayout row = new LinearLayout(context);
        row.setGravity(Gravity.CENTER);
        for (int i = 0; i < FIELDS.length; i++) {
            if (type == null || !type[i]) {
                continue;
            }
            // Each wheel is a platform NumberPicker, where Android-PickerView draws its own
            // WheelView.
            NumberPicker wheel = new NumberPicker(context);
            wheel.setDescendantFocusability(ViewGroup.FOCUS_BLOCK_DESCENDANTS);
            if (i > 0) {
                wheel.setFormatter(value -> String.format(Locale.US, "%02d", value));
            }
            wheel.setOnValueChangedListener((picker, oldValue, newValue) -> onWheelTurned());
            wheels[i] = wheel;
            row.addView(wheel);
            TextView label = new TextView(context);
            label.setText(LABELS[i]);
            label.setPadding(0, 0, dp(context, 6), 0);
            row.addView(label);
        }
        container.addView(row, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));

        dialog = new Dialog(context);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(root);
        dialog.setCanceledOnTouchOutside(true);
        Window window = dialog.getWindow();
        if (window != null) {
            window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        }
        cancel.setOnClickListener(v -> {
            if (cancelListener != null) {
                cancelListener.onClick(v);
            }
            dialog.dismiss();
        });
        confirm.setOnClickListener(v -> {
            if (this.selectListener != null) {
                this.selectListener.onTimeSelect(current.getTime(), shownFor);
            }
            dialog.dismiss();
        });
        setDate(date);
    }

    /** Moves the wheels to the date (kept inside the range); null means now. */
    public void setDate(Calendar date) {
        current.setTimeInMillis(clamp(date == null ? System.currentTimeMillis() : date.getTimeInMillis()));
        showCurrent();
    }

    public Dialog getDialog() {
        return dialog;
    }

    /** The picker's panel, a child of a FrameLayout filling the dialog. */
    public ViewGroup getDialogContainerLayout() {
        return container;
    }

    /** Shows the picker; v is passed back to the select listener. */
    public void show(View v) {
        shownFor = v;
        dialog.show();
        Window window = dialog.getWindow();
        if (window != null) {
            window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        }
    }

    private void onWheelTurned() {
        Calendar c = (Calendar) current.clone();
        c.set(Calendar.DAY_OF_MONTH, 1);
        if (wheels[0] != null) {
            c.set(Calendar.YEAR, wheels[0].getValue());
        }
        if (wheels[1] != null) {
            c.set(Calendar.MONTH, wheels[1].getValue() - 1);
        }
        int day = wheels[2] != null ? wheels[2].getValue() : current.get(Calendar.DAY_OF_MONTH);
        c.set(Calendar.DAY_OF_MONTH, Math.min(day, c.getActualMaximum(Calendar.DAY_OF_MONTH)));
        for (int i = 3; i < FIELDS.length; i++) {
            if (wheels[i] != null) {
                c.set(FIELDS[i], wheels[i].getValue());
            }
        }
        current.setTimeInMillis(clamp(c.getTimeInMillis()));
        showCurrent();
        if (changeListener != null) {
            changeListener.onTimeSelectChanged(current.getTime());
        }
    }

    private long clamp(long time) {
        if (startDate != null && time < startDate.getTimeInMillis()) {
            return startDate.getTimeInMillis();
        }
        if (endDate != null && time > endDate.getTimeInMillis()) {
            return endDate.getTimeInMillis();
        }
        return time;
    }

    private void showCurrent() {
        setWheel(wheels[0], startDate != null ? startDate.get(Calendar.YEAR) : 1900,
                endDate != null ? endDate.get(Calendar.YEAR) : 2100, current.get(Calendar.YEAR));
        // Month and day wheels always span the whole year or month, and a pick past the start or
        // end date is pulled back by clamp after the turn; Android-PickerView instead narrows
        // those wheels in the range's first and last year and month.
        setWheel(wheels[1], 1, 12, current.get(Calendar.MONTH) + 1);
        setWheel(wheels[2], 1, current.getActualMaximum(Calendar.DAY_OF_MONTH), current.get(Calendar.DAY_OF_MONTH));
        setWheel(wheels[3], 0, 23, current.get(Calendar.HOUR_OF_DAY));
        setWheel(wheels[4], 0, 59, current.get(Calendar.MINUTE));
        setWheel(wheels[5], 0, 59, current.get(Calendar.SECOND));
    }

    private static void setWheel(NumberPicker wheel, int min, int max, int value) {
        if (wheel == null) {
            return;
        }
        wheel.setMinValue(0);
        wheel.setMaxValue(Math.max(min, max));
        wheel.setMinValue(min);
        wheel.setValue(value);
    }

    private static TextView button(Context context, String text) {
        TextView button = new TextView(context);
        button.setText(text);
        button.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
        button.setTextColor(0xFF057DFF);
        int padding = dp(context, 14);
        button.setPadding(padding, padding, padding, padding);
        return button;
    }

    private static int dp(Context context, int value) {
        return Math.round(value * context.getResources().getDisplayMetrics().density);
    }
}
