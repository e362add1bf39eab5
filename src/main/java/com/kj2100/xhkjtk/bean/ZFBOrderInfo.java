/*
 * Gson fills OrderString from the JSON key of the same name.
 */
package com.kj2100.xhkjtk.bean;

/**
 * 支付宝下单返回的订单串，原样交给 PayTask
 */
public class ZFBOrderInfo {

    private String OrderString;

    public String getOrderString() {
        return OrderString;
    }
}
