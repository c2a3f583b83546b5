/*
 * Formats an EditText as digit groups of 3, 4 and 4 separated by spaces while the user types. It
 * keeps the cursor in place and passes each non-empty result to an optional TextFillListener. The
 * setText call re-enters onTextChanged, which then stops because the text is already formatted and
 * so equals the rebuilt string.
 */
package com.oblafen.app.callback;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.widget.EditText;

public class CardNumberWatcher implements TextWatcher {

    public interface TextFillListener {
        void onTextFilled(EditText view, String content);
    }

    private EditText editText;
    private TextFillListener callback;

    public CardNumberWatcher(EditText editText) {
        this.editText = editText;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        try {
            if (s == null || s.length() == 0) {
                return;
            }

            // 按 3-4-4 分段插入空格
            StringBuilder sb = new StringBuilder();
            // Keeps indices 3 and 8 even when they hold a space and drops spaces anywhere else. A
            // space goes in before the 4th and 9th kept character unless that slot already has
            // one, so '12345678' becomes '123 4567 8'.
            for (int i = 0; i < s.length(); i++) {
                if (i == 3 || i == 8 || s.charAt(i) != ' ') {
                    sb.append(s.charAt(i));
                    if ((sb.length() == 4 || sb.length() == 9) && sb.charAt(sb.length() - 1) != ' ') {
                        sb.insert(sb.length() - 1, ' ');
                    }
                }
            }
            if (!sb.toString().equals(s.toString())) {
                // Typing '4' at start 3 of '123' gives '123 4'. The inserted space moves the
                // cursor from 4 to 5, while a one-character deletion steps it back by one.
                int index = start + 1;
                if (start < sb.length() && sb.charAt(start) == ' ') {
                    if (before == 0) {
                        index++;
                    } else {
                        index--;
                    }
                } else {
                    if (before == 1) {
                        index--;
                    }
                }
                editText.setText(sb.toString());
                editText.setSelection(Math.min(index, sb.length()));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void afterTextChanged(Editable s) {
        if (null != callback && !TextUtils.isEmpty(s.toString())) {
            callback.onTextFilled(editText, editText.getText().toString());
        }
    }

    public void setCallback(TextFillListener callback) {
        this.callback = callback;
    }

    public String getText() {
        return editText.getText().toString().trim();
    }
}
