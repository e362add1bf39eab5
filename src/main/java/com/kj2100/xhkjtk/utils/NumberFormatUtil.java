package com.kj2100.xhkjtk.utils;

public class NumberFormatUtil {
    private static String[] units = {"", "十", "百", "千", "万", "十万", "百万", "千万", "亿", "十亿", "百亿", "千亿", "万亿"};
    private static char[] numArray = {'零', '一', '二', '三', '四', '五', '六', '七', '八', '九'};

    public static String formatDecimal(double number) {
        // Values at or above 1e7 or below 1e-3 print in exponent form, e.g. "1.0E7", which the
        // fractional parse below rejects.
        String strNum = String.valueOf(number);
        int decimalPointIndex = strNum.indexOf(".");
        int integer = 0;
        int decimal = 0;

        integer = Integer.valueOf(strNum.substring(0, decimalPointIndex));
        decimal = Integer.valueOf(strNum.substring(decimalPointIndex + 1));

        return formatInteger(integer) + "." + formatFractionalPart(decimal);
    }

    /**
     * 单独将小数点后的数字转为汉字
     */
    public static String formatFractionalPart(int decimal) {
        // Digits are read out one by one without units: 25 gives 二五.
        char[] val = String.valueOf(decimal).toCharArray();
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
            // Units count from the rightmost digit: for 1005 the '1' takes units[3], 千.
            String unit = units[(len - 1) - i];
            if (isZero) {
                // A run of zeros yields one 零, so 1005 becomes 一千零五.
                if (i > 0 && '0' == val[i - 1]) {
                    // not need process if the last digital bits is 0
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
