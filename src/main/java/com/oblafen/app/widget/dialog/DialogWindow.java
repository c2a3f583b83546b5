package com.oblafen.app.widget.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.ViewGroup;
import android.view.Window;

/**
 * The window set-up the app's own dialogs share: no title, their layout and a transparent window
 * background.
 */
final class DialogWindow {

    private DialogWindow() {
    }

    /** Returns the window, for the dialog to size and place it. */
    static Window setUp(Dialog dialog, int layoutId) {
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(layoutId);
        Window window = dialog.getWindow();
        window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        return window;
    }

    /** A centred dialog widthPart of the screen wide, as high as its content. */
    static void setUp(Dialog dialog, int layoutId, Context context, float widthPart) {
        setUp(dialog, layoutId).setLayout((int) (context.getResources().getDisplayMetrics().widthPixels * widthPart),
                ViewGroup.LayoutParams.WRAP_CONTENT);
    }
}
