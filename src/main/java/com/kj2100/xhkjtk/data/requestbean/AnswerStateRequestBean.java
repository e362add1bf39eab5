/*
 * Holds request fields and fills the identity fields at construction. The user ID and QPID come
 * from SharedPreferencesUtil and the device identifier from DeviceConstants.imei, while channel,
 * platform and version are fixed strings.
 */
package com.kj2100.xhkjtk.data.requestbean;

import com.kj2100.xhkjtk.api.DeviceConstants;
import com.kj2100.xhkjtk.utils.SharedPreferencesUtil;

public class AnswerStateRequestBean {

    /**
     * The constructor gives Token no value, so it stays null until setToken is called.
     */
    private String Token;
    private String Channel;
    private String Iimei;
    private String PlatformMode;
    private String QPID;
    private String UserID;
    private String VersionCode;

    /**
     * The stored values are read once, when the bean is built, so a bean created before the user
     * ID or QPID is saved keeps whatever the preferences returned at that moment.
     */
    public AnswerStateRequestBean() {
        this.UserID = SharedPreferencesUtil.getUserId();
        this.Channel = "应用宝";
        this.PlatformMode = "Android";
        this.Iimei = DeviceConstants.imei;
        this.VersionCode = "3.0.0";
        this.QPID = SharedPreferencesUtil.getQPID();
    }

    public String getToken() {
        return Token;
    }

    public void setToken(String Token) {
        this.Token = Token;
    }

    public String getChannel() {
        return Channel;
    }

    public void setChannel(String Channel) {
        this.Channel = Channel;
    }

    public String getIimei() {
        return Iimei;
    }

    public void setIimei(String Iimei) {
        this.Iimei = Iimei;
    }

    public String getPlatformMode() {
        return PlatformMode;
    }

    public void setPlatformMode(String PlatformMode) {
        this.PlatformMode = PlatformMode;
    }

    public String getQPID() {
        return QPID;
    }

    public void setQPID(String QPID) {
        this.QPID = QPID;
    }

    public String getUserID() {
        return UserID;
    }

    public void setUserID(String UserID) {
        this.UserID = UserID;
    }

    public String getVersionCode() {
        return VersionCode;
    }

    public void setVersionCode(String VersionCode) {
        this.VersionCode = VersionCode;
    }

}
