/*
 * Plain mutable holder for a user's ID, names, mobile number and an update flag. All are kept as
 * strings that stay null until their setters run.
 */
package com.kj2100.xhkjtk.bean;

public class UserBean {

    private String UserID;
    private String UserName;
    private String UserRealName;
    private String Mobile;
    /**
     * A string, not a boolean. Code reading it compares text and must decide how to treat null or
     * unexpected values.
     */
    private String IsUpdateUserName;

    public void setUserID(String UserID) {
        this.UserID = UserID;
    }

    public void setUserName(String UserName) {
        this.UserName = UserName;
    }

    public void setUserRealName(String UserRealName) {
        this.UserRealName = UserRealName;
    }

    public void setMobile(String Mobile) {
        this.Mobile = Mobile;
    }

    public void setIsUpdateUserName(String IsUpdateUserName) {
        this.IsUpdateUserName = IsUpdateUserName;
    }

    public String getUserID() {
        return UserID;
    }

    public String getUserName() {
        return UserName;
    }

    public String getUserRealName() {
        return UserRealName;
    }

    public String getMobile() {
        return Mobile;
    }

    public String getIsUpdateUserName() {
        return IsUpdateUserName;
    }
}
