/*
 * Carries a password reset request. The caller supplies the phone number, new password and
 * verification code, and the constructor adds the fixed client fields and an MD5 token over them.
 * getRequestStr turns the bean into a JSON string with Gson.
 */
package com.kj2100.xhkjtk.data.requestbean;

import com.google.gson.Gson;

import com.kj2100.xhkjtk.api.DeviceConstants;
import com.kj2100.xhkjtk.utils.EncryptUtil;

public class FindPwdRequestBean {

    private String PhoneNumber;
    private String NewPassWord;
    private String PhoneCode;
    private String Channel;
    private String PlatformMode;
    private String Iimei;
    private String VersionCode;
    private String Token;

    public FindPwdRequestBean(String phoneNumber,  String newPassWord, String phoneCode) {
        this.PhoneNumber = phoneNumber;
        this.NewPassWord = newPassWord;
        this.PhoneCode = phoneCode;
        this.Channel = "应用宝";
        this.PlatformMode = "Android";
        this.Iimei = DeviceConstants.imei;
        this.VersionCode = "3.0.0";
        // The hash takes phone number, then phone code, then new password, which is not the field
        // declaration order. Only this concatenation order decides the token.
        this.Token=EncryptUtil.encodeMD5(VersionCode+Channel+PlatformMode+Iimei+PhoneNumber+PhoneCode+NewPassWord+"YOUR_SIGN_KEY");
    }
    public String getRequestStr(){
        // Each call builds a new Gson with default settings, so null fields are left out and the
        // keys are the capitalized field names as written.
        return new Gson().toJson(this);
    }

    public String getPhoneNumber() {
        return PhoneNumber;
    }

    public void setPhoneNumber(String PhoneNumber) {
        this.PhoneNumber = PhoneNumber;
    }

    public String getNewPassWord() {
        return NewPassWord;
    }

    /**
     * Changing the password after construction leaves Token computed from the old one.
     */
    public void setNewPassWord(String NewPassWord) {
        this.NewPassWord = NewPassWord;
    }

    public String getPhoneCode() {
        return PhoneCode;
    }

    public void setPhoneCode(String PhoneCode) {
        this.PhoneCode = PhoneCode;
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

    public String getIimei() {
        return Iimei;
    }

    public void setIimei(String Iimei) {
        this.Iimei = Iimei;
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
}
