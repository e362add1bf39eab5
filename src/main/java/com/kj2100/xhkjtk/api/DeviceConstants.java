/*
 * Two names for one device id, both taken from UtdidUtil when the class is first used.
 */
package com.kj2100.xhkjtk.api;

import com.kj2100.xhkjtk.utils.UtdidUtil;

/**
 * 设备标识：imei 与 deviceId 是同一个设备 id，类加载时取一次
 */
public class DeviceConstants {
    public static final String imei = UtdidUtil.getUid();
    public static final String deviceId = imei;
}
