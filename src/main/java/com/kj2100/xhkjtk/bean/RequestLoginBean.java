/*
 * Carries the parameters of a login request. The constructor fills the two caller-supplied values,
 * a fixed limit flag of "0", the platform name, the app version name, and the device identifier
 * from DeviceConstants. All fields have plain getters and setters.
 */
package com.kj2100.xhkjtk.bean;

import com.kj2100.xhkjtk.api.DeviceConstants;
import com.kj2100.xhkjtk.utils.TDevice;

public class RequestLoginBean {
    private String PRM1;
    private String PRM2;
    private String WhetherLimit;
    private String VersioNumber;
    private String IsOS;
    private String Identification;

    /**
     * The version and identifier are read once, here, so later changes to DeviceConstants.imei
     * reach an existing bean only through setIdentification.
     */
    public RequestLoginBean(String prm1, String prm2) {
        PRM1 = prm1;
        PRM2 = prm2;
        WhetherLimit = "0";
        VersioNumber = TDevice.getVersionName();
        IsOS = "Android";
        Identification = DeviceConstants.imei;
    }

    public String getIdentification() {
        return Identification;
    }

    public String getIsOS() {
        return IsOS;
    }

    public String getPRM1() {
        return PRM1;
    }

    public String getPRM2() {
        return PRM2;
    }

    public String getVersioNumber() {
        return VersioNumber;
    }

    public String getWhetherLimit() {
        return WhetherLimit;
    }

    public void setIdentification(String identification) {
        Identification = identification;
    }

    public void setIsOS(String isOS) {
        IsOS = isOS;
    }

    public void setPRM1(String PRM1) {
        this.PRM1 = PRM1;
    }

    public void setPRM2(String PRM2) {
        this.PRM2 = PRM2;
    }

    public void setVersioNumber(String versioNumber) {
        VersioNumber = versioNumber;
    }

    public void setWhetherLimit(String whetherLimit) {
        WhetherLimit = whetherLimit;
    }
}
