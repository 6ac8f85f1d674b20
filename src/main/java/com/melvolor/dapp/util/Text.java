/*
 * Small string checks for phone numbers and Chinese ID numbers; both ID checks use isDate to
 * validate the birth date.
 */
package com.melvolor.dapp.util;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Locale;

/**
 * 文字工具
 */
public class Text {

    // 身份证前 17 位的加权因子 (ISO 7064 MOD 11-2)
    private static final int[] ID_WEIGHTS = {7, 9, 10, 5, 8, 4, 2, 1, 6, 3, 7, 9, 10, 5, 8, 4, 2};
    // 余数 0-10 对应的校验码
    private static final String ID_CHECK = "10X98765432";

    public static String format(String format, Object... args) {
        return String.format(format, args);
    }

    public static boolean isEmpty(CharSequence text) {
        return text == null || text.length() == 0;
    }

    /**
     * 简单校验手机号: 1 开头的 11 位数字
     */
    public static boolean isPhoneSimple(String phone) {
        return phone != null && phone.matches("1\\d{10}");
    }

    /**
     * 18 位身份证: 17 位数字加校验码, 出生日期有效, 校验码正确
     */
    public static boolean isIDCard18(String card) {
        // The pattern rules out everything but digits before the final character, so the
        // arithmetic below sees only digits; the birth date sits at indexes 6 to 13 as yyyyMMdd.
        if (card == null || !card.matches("\\d{17}[0-9Xx]")) return false;
        if (!isDate(card.substring(6, 14))) return false;
        int sum = 0;
        for (int i = 0; i < 17; i++) {
            // Each of the first 17 digits is multiplied by its weight and summed, and sum % 11
            // selects the check character: a sum of 189 gives 2, so the last character must be X
            // or x.
            sum += (card.charAt(i) - '0') * ID_WEIGHTS[i];
        }
        return ID_CHECK.charAt(sum % 11) == Character.toUpperCase(card.charAt(17));
    }

    /**
     * 15 位身份证: 15 位数字, 出生日期 (19yyMMdd) 有效
     */
    public static boolean isIDCard15(String card) {
        // The 15-digit form stores a two-digit year starting at index 6, so "900101" is checked as
        // 19900101.
        return card != null && card.matches("\\d{15}") && isDate("19" + card.substring(6, 12));
    }

    // yyyyMMdd 是否为有效日期
    private static boolean isDate(String date) {
        SimpleDateFormat format = new SimpleDateFormat("yyyyMMdd", Locale.CHINA);
        // Non-lenient parsing rejects dates such as 19990230 instead of rolling them over into
        // March.
        format.setLenient(false);
        try {
            format.parse(date);
            return true;
        } catch (ParseException e) {
            return false;
        }
    }
}
