/*
 * Holds the fields of a signed request for a given user and exam class. Unlike the other beans,
 * the user ID comes from the caller rather than from stored preferences, and the bean has no
 * serializing method of its own.
 */
package com.kj2100.xhkjtk.data.requestbean;

import com.kj2100.xhkjtk.api.DeviceConstants;
import com.kj2100.xhkjtk.utils.EncryptUtil;

public class DirectorRequestBean {

    private String VersionCode;
    private String Channel;
    private String PlatformMode;
    private String Iimei;
    private String UserID;
    private String ExamClassID;
    private String Token;

    public DirectorRequestBean(String userId,String examClassId) {
        this.VersionCode = "3.0.0";
        this.Channel = "应用宝";
        this.PlatformMode = "Android";
        this.Iimei = DeviceConstants.imei;
        this.UserID = userId;
        this.ExamClassID = examClassId;
        // The token is an MD5 over version, channel, platform, device identifier, user ID and exam
        // class ID, followed by the fixed suffix, in that order.
        this.Token = EncryptUtil.encodeMD5(VersionCode+Channel+PlatformMode+Iimei+UserID+ExamClassID+"YOUR_SIGN_KEY");
    }

    public String getVersionCode() {
        return VersionCode;
    }

    public void setVersionCode(String VersionCode) {
        this.VersionCode = VersionCode;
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

    public String getUserID() {
        return UserID;
    }

    public void setUserID(String UserID) {
        this.UserID = UserID;
    }

    public String getExamClassID() {
        return ExamClassID;
    }

    public void setExamClassID(String ExamClassID) {
        this.ExamClassID = ExamClassID;
    }

    public String getToken() {
        return Token;
    }

    /**
     * Replaces the computed token. No other setter recomputes it, so later field changes are not
     * reflected in Token.
     */
    public void setToken(String Token) {
        this.Token = Token;
    }
}
