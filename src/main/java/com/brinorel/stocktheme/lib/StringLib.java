/*
 * Provides stateless string helpers for display: truncation, date and number formatting, lenient
 * parsing that falls back to 0, MD5 hex digests, and stripping quotes and some Korean particles
 * from text. Some helpers build on others; for example, getHangulNumber uses getInt and
 * getCommaString.
 */
package com.brinorel.stocktheme.lib;

import java.math.BigInteger;
import java.security.MessageDigest;
import java.text.DecimalFormat;
import java.text.NumberFormat;

import org.apache.commons.lang3.StringUtils;

public class StringLib {
    private static volatile StringLib instance = null;
    public final String TAG = StringLib.class.getSimpleName();

    protected StringLib() {

    }

    private static String PHONE_NUMBER;

    /**
     * Same double-checked singleton as RemoteLib.getInstance; the volatile field lets the unlocked
     * check see only a fully built instance.
     */
    public static StringLib getInstance() {
        if (instance == null) {
            synchronized (StringLib.class) {
                if (instance == null) {
                    instance = new StringLib();
                }
            }
        }
        return instance;
    }

    /* 공백 및 null 체크 */
    public boolean isBlank(String str) {
        // Only null and "" count as blank. A whitespace-only string does not, unlike the
        // StringUtils.isBlank used in getTop30Rate.
        return (str == null || str.equals("")) ? true : false;
    }

    /**
     * Keeps the first 10 characters, such as the yyyy-MM-dd part of a longer timestamp. Null,
     * empty or shorter input gives "".
     */
    public String getDateYMD(String str) {
        if (!isBlank(str) && str.length() >= 10) {
            return str.substring(0, 10);
        } else {
            return "";
        }
    }


    /**
     * Null stays null, and strings of at most subCnt characters come back unchanged.
     */
    public String getSubString(String str, int subCnt) {
        if (str != null && str.length() > subCnt) {
            return str.substring(0, subCnt);
        } else {
            return str;
        }
    }

    public String getCommaString(int val) {
        NumberFormat format = new DecimalFormat("###,###");
        return format.format(val);
    }

    /**
     * For example, 135 minutes gives 135/60 = 2 hours and 135%60 = 15 minutes.
     */
    public String getHourMinutes(int minutes) {
        int hours = minutes / 60;
        int min = minutes % 60;
        return hours + "시간 " + min + "분";
    }

    /**
     * Null, blank, decimal and out-of-range input all make parseInt throw NumberFormatException
     * and yield 0, so a 0 result cannot be told apart from bad input.
     */
    public int getInt(String str) {
        int ret = 0;
        try {
            ret = Integer.parseInt(str);
        } catch (NumberFormatException e) {
            ret = 0;
        }
        return ret;
    }

    /**
     * " 3.25% " loses the % sign, is trimmed to "3.25", and parses to 3.25f. Blank or unparsable
     * input gives 0.
     */
    public float getTop30Rate(String rate) {
        if(StringUtils.isBlank(rate)) return 0.00F;
        float fRate = 0.00F;
        rate = rate.replace("%", "");
        rate = rate.trim();
        try {
            fRate = Float.parseFloat(rate);
        } catch (NumberFormatException e) {
            fRate = 0.00F;
        }
        return fRate;
    }


    /**
     * Returns 32 lowercase hex digits, or null if the MD5 algorithm is unavailable. getBytes()
     * uses the platform default charset, so the hash of non-ASCII text depends on that charset.
     */
    public String md5(String s) {
        MessageDigest digest;
        try
        {
            digest = MessageDigest.getInstance("MD5");
        }
        catch (Exception e)
        {
            return null;
        }
        digest.update(s.getBytes());
        byte messageDigest[] = digest.digest();

        // Create Hex String
        StringBuilder hexString = new StringBuilder(new BigInteger(1, messageDigest).toString(16));
        while( hexString.length() < 32)
            hexString.insert(0, '0'); // pad with leading zero if needed
        return hexString.toString();
    }


    /**
     * The input is an amount in 억 units. "12345" reaches 10000, splits into "1" and "2345", and
     * becomes "1조 2,345억", while "500" becomes "500억". Input that getInt cannot parse counts as 0
     * and gives "0억".
     */
    public String getHangulNumber(String hangulNumberStr) {
        if(getInt(hangulNumberStr) >= 10000) {
            String info = hangulNumberStr.substring(hangulNumberStr.length() - 4);
            return hangulNumberStr.substring(0, hangulNumberStr.length() - 4) + "조 " + getCommaString(getInt(info)) + "억";
        } else {
            return getCommaString(getInt(hangulNumberStr)) + "억";
        }
    }

    /**
     * The replacements run in order. '<', quotes and newlines are removed and ellipses become
     * spaces. Then each listed particle followed by a space becomes a space wherever a word ends
     * with it. Finally each pair of spaces is halved in one pass, so a run of three spaces leaves
     * two.
     */
    public String getVeryPlainText(String str) {
        return str.replaceAll("<", "").replaceAll("\"", "").replaceAll("\u201C", "")
                .replaceAll("\u201D", "").replaceAll("\u2018", "")
                .replaceAll("\u2019", "").replaceAll("'", "").replaceAll("\n", "")
                .replaceAll("\\…", " ").replaceAll("\\.\\.\\.", " ")
                .replaceAll("도 ", " ")
                .replaceAll("을 ", " ")
                .replaceAll("를 ", " ")
                .replaceAll("가 ", " ")
                .replaceAll("에 ", " ")
                .replaceAll("에게 ", " ")
                .replaceAll("으로 ", " ")
                .replaceAll("  ", " ");
    }
}
