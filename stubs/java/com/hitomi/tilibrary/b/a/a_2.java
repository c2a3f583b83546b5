/* Stand-in for the image viewer's page-number indicator (obfuscated name com.hitomi.tilibrary.b.a.a_2): written from the app's callers only. */
package com.hitomi.tilibrary.b.a;

import android.graphics.Color;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

/** Shows "current/total" at the bottom of the viewer. */
public class a_2 {
    private TextView text;

    public a_2() {
    }

    public void attach(FrameLayout viewer) {
        text = new TextView(viewer.getContext());
        text.setTextColor(Color.WHITE);
        text.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
        FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL);
        lp.bottomMargin = Math.round(24 * viewer.getResources().getDisplayMetrics().density);
        viewer.addView(text, lp);
    }

    public void select(int position, int count) {
        if (text != null) {
            text.setText((position + 1) + "/" + count);
        }
    }
}
