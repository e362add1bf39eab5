/*
 * Returns the device identifier UTDevice produces for the application instance.
 */
package com.kj2100.xhkjtk.utils;

import com.kj2100.xhkjtk.app.BaseApplication;
import com.ut.device.UTDevice;

public class UtdidUtil {

    public static String getUid() {
        return UTDevice.getUtdid(BaseApplication.getInstance());
    }
}
