/*
 * Builds a registration request. The constructor records the phone number, verification code and
 * password, fills the fixed client fields and the device identifier, and signs the set with an MD5
 * token. getRequestStr then serializes the bean with Gson.
 */
package com.kj2100.xhkjtk.data.requestbean;

import com.google.gson.Gson;

import com.kj2100.xhkjtk.api.DeviceConstants;
import com.kj2100.xhkjtk.utils.EncryptUtil;

public class RegisterRequestBean {

    private String PhoneNumber;
    private String PhoneCode;
    private String UserPassWord;
    private String Channel;
    private String PlatformMode;
    private String Imei;
    private String VersionCode;
    private String Token;
    private String Identification;
    private transient String Key; // 签名密钥：只参与计算 Token，不随请求发送

    public RegisterRequestBean(String phoneNumber, String phoneCode, String userPassWord) {
        this.PhoneNumber = phoneNumber;
        this.PhoneCode = phoneCode;
        this.UserPassWord = userPassWord;
        this.VersionCode = "3.0.0";
        this.Channel = "应用宝";
        this.PlatformMode = "Android";
        this.Imei = DeviceConstants.imei;
        // Imei and Identification both take the same device value, so the JSON carries it under
        // both keys.
        this.Identification=DeviceConstants.imei;
        // Key must be assigned before the token line reads it. If this line moved below, the hash
        // would take the text null in its place.
        this.Key = "YOUR_SIGN_KEY";
        // The hash order is version, channel, platform, device identifier, phone number, code,
        // password, then the key.
        this.Token=EncryptUtil.encodeMD5(VersionCode+Channel+PlatformMode+Imei+PhoneNumber+PhoneCode+UserPassWord+Key);
    }
    public String getRequestStr(){
        return new Gson().toJson(this);
    }
    public String getPhoneNumber() {
        return PhoneNumber;
    }

    public void setPhoneNumber(String PhoneNumber) {
        this.PhoneNumber = PhoneNumber;
    }

    public String getPhoneCode() {
        return PhoneCode;
    }

    public void setPhoneCode(String PhoneCode) {
        this.PhoneCode = PhoneCode;
    }

    public String getUserPassWord() {
        return UserPassWord;
    }

    public void setUserPassWord(String UserPassWord) {
        this.UserPassWord = UserPassWord;
    }

    public String getChannel() {
        return Channel;
    }

    public void setChannel(String Channel) {
        this.Channel = Channel;
    }

    public String getPlatformMode() {
        return PlatformMode;
    }

    public void setPlatformMode(String PlatformMode) {
        this.PlatformMode = PlatformMode;
    }

    public String getImei() {
        return Imei;
    }

    public void setImei(String Imei) {
        this.Imei = Imei;
    }

    public String getVersionCode() {
        return VersionCode;
    }

    public void setVersionCode(String VersionCode) {
        this.VersionCode = VersionCode;
    }

    public String getToken() {
        return Token;
    }

    public void setToken(String Token) {
        this.Token = Token;
    }

    public String getIdentification() {
        return Identification;
    }

    public void setIdentification(String Identification) {
        this.Identification = Identification;
    }

    public String getKey() {
        return Key;
    }

    /**
     * Assigning a key after construction does not recompute Token, and Gson skips this field, so
     * the new value never reaches the serialized request.
     */
    public void setKey(String Key) {
        this.Key = Key;
    }
}
