/*
 * Checks IdCardUtils.isValidIdCard. It accepts 18-character numbers whose last character is a
 * digit, X or x, 15-digit numbers, and numbers with spaces, and it rejects malformed numbers and
 * null. formatCardNo trims the number, removes spaces and turns x into X.
 */
package com.oblafen.app.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.text.ParseException;

@RunWith(RobolectricTestRunner.class)
public class IdCardUtilsTest {

    @Test
    public void acceptsOnlyWellFormedIdNumbers() throws Exception {
        assertTrue(IdCardUtils.isValidIdCard("11010519491231002X"));
        // Spaces inside the number are accepted.
        assertTrue(IdCardUtils.isValidIdCard("440305 19851015 1236"));
        assertTrue(IdCardUtils.isValidIdCard("11010519491231002x"));
        // This 15-digit number passes as well.
        assertTrue(IdCardUtils.isValidIdCard("110105491231002"));
        // Wrong check digit, unknown province, birth in the future, wrong length.
        assertFalse(IdCardUtils.isValidIdCard("110105194912310021"));
        assertFalse(IdCardUtils.isValidIdCard("990105194912310023"));
        assertFalse(IdCardUtils.isValidIdCard("110105209901010020"));
        assertFalse(IdCardUtils.isValidIdCard("1101051949123100"));
        assertFalse(IdCardUtils.isValidIdCard(null));
        // The leading space and inner spaces are removed, and the final x becomes X.
        assertEquals("11010519491231002X", IdCardUtils.formatCardNo(" 110105 19491231 002x"));
    }

    /**
     * The birth date digits 19900231 give 31 February. For such a date the method throws
     * ParseException instead of returning false.
     */
    @Test(expected = ParseException.class)
    public void aBirthDateThatIsNoDateIsAnError() throws Exception {
        IdCardUtils.isValidIdCard("330106199002310012");
    }
}
