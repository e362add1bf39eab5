/*
 * Builds the body of a login-by-code request. The constructor fills fixed client values and copies
 * the device ID into both identity fields. It then computes Token as an MD5 digest over device ID,
 * phone number, code and Key. getRequestStr turns the instance into JSON with Gson.
 */
package com.kj2100.xhkjtk.bean;

import com.google.gson.Gson;

import com.kj2100.xhkjtk.api.DeviceConstants;
import com.kj2100.xhkjtk.utils.EncryptUtil;

public class RequestLoginByCodeBean {

    private String PhoneNumber;
    private String VersionCode;
    private String Channel;
    private String PlatformMode;
    private String Identification;
    private String Iimei;
    private String PhoneCode;
    private transient String Key; // 签名密钥：只参与计算 Token，不随请求发送
    private String Token;

    public RequestLoginByCodeBean(String PhoneNumber, String PhoneCode) {
        this.PhoneNumber = PhoneNumber;
        this.VersionCode = "3.0.0";
        this.Channel = "应用宝";
        this.PlatformMode = "Android";
        // Read once here. If DeviceConstants.deviceId is null, Identification and Iimei are null,
        // and the string concatenation feeding Token uses the text "null" in its place.
        this.Identification = DeviceConstants.deviceId;
        this.Iimei = Identification;
        this.PhoneCode = PhoneCode;
        // Assigned before Token because the digest input reads Key. For example, Identification
        // "d1", PhoneNumber "138", PhoneCode "42" and Key "k" give the digest input "d113842k".
        this.Key = "YOUR_API_KEY";
        // Token = MD5(device id + phone number + verification code + key)
        this.Token = EncryptUtil.encodeMD5(Identification + PhoneNumber
                + PhoneCode + Key);
    }

    /**
     * Like every setter here, this does not recompute Token. A Token built in the constructor
     * keeps reflecting the original values after a change.
     */
    public void setPhoneNumber(String PhoneNumber) {
        this.PhoneNumber = PhoneNumber;
    }

    public void setVersionCode(String VersionCode) {
        this.VersionCode = VersionCode;
    }

    public void setChannel(String Channel) {
        this.Channel = Channel;
    }

    public void setPlatformMode(String PlatformMode) {
        this.PlatformMode = PlatformMode;
    }

    public void setIdentification(String Identification) {
        this.Identification = Identification;
    }

    public void setIimei(String Iimei) {
        this.Iimei = Iimei;
    }

    public void setPhoneCode(String PhoneCode) {
        this.PhoneCode = PhoneCode;
    }

    public void setKey(String Key) {
        this.Key = Key;
    }

    public void setToken(String Token) {
        this.Token = Token;
    }

    public String getPhoneNumber() {
        return PhoneNumber;
    }

    public String getVersionCode() {
        return VersionCode;
    }

    public String getChannel() {
        return Channel;
    }

    public String getPlatformMode() {
        return PlatformMode;
    }

    public String getIdentification() {
        return Identification;
    }

    public String getIimei() {
        return Iimei;
    }

    /**
     * getImei and setImei are aliases of getIimei and setIimei and act on the same Iimei field.
     * Gson reads fields rather than getters, so the JSON key stays Iimei.
     */
    public String getImei() {
        return Iimei;
    }

    public void setImei(String imei) {
        this.Iimei = imei;
    }

    public String getPhoneCode() {
        return PhoneCode;
    }

    public String getKey() {
        return Key;
    }

    public String getToken() {
        return Token;
    }

    /**
     * Creates a new Gson on each call and serializes fields under their declared names, so
     * renaming a field changes its JSON key.
     */
    public String getRequestStr() {
        return new Gson().toJson(this);
    }
}
