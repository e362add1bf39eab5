/*
 * Distinct integer codes identifying the two payment methods, WEIXIN_PAY and ALIPAY_PAY.
 */
package com.kj2100.xhkjtk.api2;

public class Codes {
    public static final int WEIXIN_PAY = 932428;

    public static final int ALIPAY_PAY = 254729;
}
