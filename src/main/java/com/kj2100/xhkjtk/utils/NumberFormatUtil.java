package com.kj2100.xhkjtk.utils;

public class NumberFormatUtil {
    private static String[] units = {"", "十", "百", "千", "万", "十", "百", "千", "亿", "十", "百", "千", "万"};
    private static char[] numArray = {'零', '一', '二', '三', '四', '五', '六', '七', '八', '九'};

    public static String formatDecimal(double number) {
        // Values at or above 1e7 or below 1e-3 print in exponent form, e.g. "1.0E7", which the
        // fractional digit parse rejects.
        String strNum = String.valueOf(number);
        int decimalPointIndex = strNum.indexOf(".");
        int integer = 0;
        String decimal = "";

        integer = Integer.valueOf(strNum.substring(0, decimalPointIndex));
        // Kept as text, so the zeros that lead the fraction stay: 1.05 gives 一.零五.
        decimal = strNum.substring(decimalPointIndex + 1);

        return formatInteger(integer) + "." + formatFractionalPart(decimal);
    }

    /**
     * 单独将小数点后的数字转为汉字
     */
    public static String formatFractionalPart(String decimal) {
        // Digits are read out one by one without units: 25 gives 二五.
        char[] val = decimal.toCharArray();
        int len = val.length;
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < len; i++) {
            int n = Integer.valueOf("" + val[i]);
            sb.append(numArray[n]);
        }
        return sb.toString();
    }

    /**
     * 将整数部分转为汉字
     */
    public static String formatInteger(int num) {
        char[] val = String.valueOf(num).toCharArray();
        int len = val.length;
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < len; i++) {
            int n = Integer.valueOf("" + val[i]);
            boolean isZero = n == 0;
            // Units count from the rightmost digit: for 1005 the '1' takes units[3], 千; from the
            // 万 and 亿 places on they repeat within each group of four: 123456 gives 一十二万三千四百五十六.
            int place = (len - 1) - i;
            String unit = units[place];
            if (isZero) {
                // A zero in the 万 or 亿 place still closes its group when the group has digits: 120000
                // gives 一十二万.
                if (place % 4 == 0 && place > 0 && num / (int) Math.pow(10, place) % 10000 > 0) {
                    sb.append(unit);
                }
                // A run of zeros yields one 零 before the next digit, so 1005 becomes 一千零五, and
                // none at the end, so 100 becomes 一百.
                if (i > 0 && (i == len - 1 || '0' == val[i + 1])) {
                    // not need process if the next digital bit is 0 or there is none
                    continue;
                } else {
                    // no unit for 0
                    sb.append(numArray[n]);
                }
            } else {
                sb.append(numArray[n]);
                sb.append(unit);
            }
        }
        return sb.toString();
    }
}
