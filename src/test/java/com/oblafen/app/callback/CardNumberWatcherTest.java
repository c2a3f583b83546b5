/*
 * Drives CardNumberWatcher through an EditText the way a keyboard would: digits appended one at a
 * time, deletions, a deletion in the middle with the cursor placed, and a paste. Each step checks
 * the field's text against 3-4-4 digit grouping. The watcher's callback adds every text it reports
 * to a list, so the last one can be checked.
 */
package com.oblafen.app.callback;

import static org.junit.Assert.assertEquals;

import android.widget.EditText;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class CardNumberWatcherTest {

    @Test
    public void keepsTheMobileInThreeFourFourGroups() {
        EditText field = new EditText(RuntimeEnvironment.getApplication());
        CardNumberWatcher watcher = new CardNumberWatcher(field);
        List<String> filled = new ArrayList<>();
        watcher.setCallback((view, text) -> filled.add(text));
        field.addTextChangedListener(watcher);

        // Appending 1, 3, 9 and 0 one at a time gives "139 0". The space goes in after the third
        // digit, and the cursor ends at 5, after the 0.
        for (char c : "1390".toCharArray()) {
            field.append(String.valueOf(c));
        }
        assertEquals("139 0", field.getText().toString());
        assertEquals(5, field.getSelectionEnd());
        // Deleting the 0 at index 4 keeps the space before it, so the text is "139 " and not
        // "139".
        field.getText().delete(4, 5);
        assertEquals("139 ", field.getText().toString());
        field.append("0070001");
        assertEquals("139 0070 001", field.getText().toString());
        field.append("1");
        assertEquals("139 0070 0011", filled.get(filled.size() - 1));

        // A digit deleted in the middle moves the rest up, the cursor stays where it was.
        field.setSelection(2);
        // The digits were 13900700011. Deleting index 1 drops the 3, and the ten digits left,
        // 1900700011, regroup as 190 0700 011.
        field.getText().delete(1, 2);
        assertEquals("190 0700 011", field.getText().toString());
        assertEquals(1, field.getSelectionEnd());

        // A pasted number with other spacing is regrouped.
        field.setText("1 3900 7000 11");
        assertEquals("139 0070 0011", field.getText().toString());
    }
}
