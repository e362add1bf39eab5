/*
 * Holds the fields of a registration request. The constructor maps its six arguments onto fields
 * and fills Identification from UtdidUtil.getUid() at construction time. After that, getters and
 * setters give plain access.
 */
package com.kj2100.xhkjtk.bean;

import com.kj2100.xhkjtk.utils.UtdidUtil;

public class RequestRegisterBean {

    private String PhoneNumber;
    private String UserName;
    private String passwordagain;
    private String PassWord;
    private String UserRealName;
    private String ImageCode;
    private String Identification;

    /**
     * 注册请求参数
     *
     * @param userName        用户名
     * @param PassWord        密码
     * @param passwordagain   确认密码
     * @param UserRealName    用户真实姓名
     * @param phoneNumber     电话
     * @param imgCodepassword 图形验证码
     */
    public RequestRegisterBean(String userName, String PassWord, String passwordagain, String UserRealName, String phoneNumber, String imgCodepassword) {
        // All six arguments are Strings, so passing them in the wrong order still compiles. Each
        // line assigns by parameter name, so the order of these lines does not matter.
        this.UserName = userName;
        // The confirmation is stored as given; this class does not compare it with PassWord.
        this.passwordagain = passwordagain;
        this.UserRealName = UserRealName;
        this.PhoneNumber = phoneNumber;
        this.PassWord = PassWord;
        this.ImageCode = imgCodepassword;
        // Fetched once. A later change in what UtdidUtil returns does not reach this instance
        // unless setIdentification is called.
        this.Identification = UtdidUtil.getUid();
    }

    public void setPhoneNumber(String PhoneNumber) {
        this.PhoneNumber = PhoneNumber;
    }

    public void setUserName(String UserName) {
        this.UserName = UserName;
    }

    public void setPasswordagain(String passwordagain) {
        this.passwordagain = passwordagain;
    }

    public void setPassWord(String PassWord) {
        this.PassWord = PassWord;
    }

    public void setUserRealName(String UserRealName) {
        this.UserRealName = UserRealName;
    }

    public void setImageCode(String ImageCode) {
        this.ImageCode = ImageCode;
    }

    public void setIdentification(String Identification) {
        this.Identification = Identification;
    }

    public String getPhoneNumber() {
        return PhoneNumber;
    }

    public String getUserName() {
        return UserName;
    }

    public String getPasswordagain() {
        return passwordagain;
    }

    public String getPassWord() {
        return PassWord;
    }

    public String getUserRealName() {
        return UserRealName;
    }

    public String getImageCode() {
        return ImageCode;
    }

    public String getIdentification() {
        return Identification;
    }
}
