/*
 * Checks that DateUtil.daysBetween rounds rental time up to whole days. A part day counts in full,
 * an exact 24 hours stays one day, and a zero span still counts one. For example, 24 hours plus
 * one minute gives 2.
 */
package com.oblafen.app.util;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

public class DateUtilTest {

    private static final long HOUR = 3600 * 1000L;

    @Test
    public void everyStartedDayOfRentCountsAndAtLeastOne() {
        long start = 1_780_000_000_000L;
        assertEquals(1, DateUtil.daysBetween(start, start + HOUR));
        assertEquals(1, DateUtil.daysBetween(start, start + 24 * HOUR));
        assertEquals(2, DateUtil.daysBetween(start, start + 24 * HOUR + 60_000));
        assertEquals(3, DateUtil.daysBetween(start, start + 72 * HOUR));
        assertEquals(1, DateUtil.daysBetween(start, start));
    }
}
