package com.oblafen.app.util;

import android.text.TextUtils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Chinese resident ID numbers and the display form of mobile numbers.
 */
public class IdCardUtils {

    private static final int[] WEIGHTS = {7, 9, 10, 5, 8, 4, 2, 1, 6, 3, 7, 9, 10, 5, 8, 4, 2};
    private static final String CHECK_CODES = "10X98765432";
    private static final String PROVINCES = ",11,12,13,14,15,21,22,23,31,32,33,34,35,36,37,41,42,43,44,45,46,"
            + "50,51,52,53,54,61,62,63,64,65,71,81,82,91,";

    /**
     * True for an 18-digit number (17 digits and a check digit or X, weighted checksum mod 11) or
     * a legacy 15-digit number, with a known province code and a real birth date not in the
     * future. Spaces are ignored and x counts as X.
     *
     * @throws ParseException when the birth date part is not a calendar date (e.g. 19900231)
     */
    public static boolean isValidIdCard(String idCard) throws ParseException {
        String id = formatCardNo(idCard);
        String birth;
        if (id.matches("\\d{17}[\\dX]")) {
            int sum = 0;
            for (int i = 0; i < 17; i++) {
                sum += (id.charAt(i) - '0') * WEIGHTS[i];
            }
            if (CHECK_CODES.charAt(sum % 11) != id.charAt(17)) {
                return false;
            }
            birth = id.substring(6, 14);
        } else if (id.matches("\\d{15}")) {
            birth = "19" + id.substring(6, 12);
        } else {
            return false;
        }
        if (!PROVINCES.contains("," + id.substring(0, 2) + ",")) {
            return false;
        }
        SimpleDateFormat format = new SimpleDateFormat("yyyyMMdd", Locale.CHINA);
        format.setLenient(false);
        Date date = format.parse(birth);
        return !date.after(new Date()) && !date.before(format.parse("19000101"));
    }

    /**
     * Canonical form of an ID number: no spaces, upper-case X. It stays valid input for
     * isValidIdCard, since the screen submits the field as shown.
     */
    public static String formatCardNo(String cardNo) {
        if (cardNo == null) {
            return "";
        }
        return cardNo.replaceAll("\\s", "").toUpperCase(Locale.ROOT);
    }

    /**
     * Display form of a mobile number with the middle digits hidden: 13812345678 gives
     * 138****5678. Numbers shorter than 7 characters are returned unchanged.
     */
    public static String formatMobile(String mobile) {
        if (TextUtils.isEmpty(mobile) || mobile.length() < 7) {
            return mobile;
        }
        return mobile.substring(0, 3) + "****" + mobile.substring(mobile.length() - 4);
    }

    /** Same as formatMobile. */
    public static String maskMobile(String mobile) {
        return formatMobile(mobile);
    }
}
