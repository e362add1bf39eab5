/*
 * Holds a login request. The two caller values go into PRM1 and PRM2, and the remaining fields are
 * fixed client values plus the device identifier. getRequestStr serializes them as JSON with Gson,
 * and no token is computed for this request.
 */
package com.kj2100.xhkjtk.data.requestbean;

import com.google.gson.Gson;

import com.kj2100.xhkjtk.api.DeviceConstants;

public class RequestLoginBean {

    private String PRM1;
    private String PRM2;
    private String WhetherLimit;
    private String VersioNumber;
    private String IsOS;
    private String Identification;

    public RequestLoginBean(String prm1, String prm2) {
        this.PRM1 = prm1;
        this.PRM2 = prm2;
        // This constructor always sets WhetherLimit to "0", and only setWhetherLimit can change
        // it.
        this.WhetherLimit = "0";
        // The version is stored under VersioNumber, and Gson uses that exact spelling as the JSON
        // key, unlike the VersionCode key in the other beans.
        this.VersioNumber = "3.0.0";
        this.IsOS = "Android";
        this.Identification = DeviceConstants.imei;
    }
    public String getRequestStr(){
        return new Gson().toJson(this);
    }

    public String getPRM1() {
        return PRM1;
    }

    public void setPRM1(String PRM1) {
        this.PRM1 = PRM1;
    }

    public String getPRM2() {
        return PRM2;
    }

    public void setPRM2(String PRM2) {
        this.PRM2 = PRM2;
    }

    public String getWhetherLimit() {
        return WhetherLimit;
    }

    public void setWhetherLimit(String WhetherLimit) {
        this.WhetherLimit = WhetherLimit;
    }

    public String getVersioNumber() {
        return VersioNumber;
    }

    public void setVersioNumber(String VersioNumber) {
        this.VersioNumber = VersioNumber;
    }

    public String getIsOS() {
        return IsOS;
    }

    public void setIsOS(String IsOS) {
        this.IsOS = IsOS;
    }

    public String getIdentification() {
        return Identification;
    }

    public void setIdentification(String Identification) {
        this.Identification = Identification;
    }
}
