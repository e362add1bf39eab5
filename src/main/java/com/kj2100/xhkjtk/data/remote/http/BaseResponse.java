/*
 * Gson target for every reply, with data typed per endpoint through T.
 */
package com.kj2100.xhkjtk.data.remote.http;

import com.google.gson.annotations.SerializedName;

/**
 * 服务端统一返回格式：{"Code":"0","Msg":"...","Data":...}，Code 为 "0" 时成功
 */
public class BaseResponse<T> {
    @SerializedName("Code")
    private String code;
    @SerializedName("Msg")
    private String msg;
    @SerializedName("Data")
    private T data;

    public T getData() {
        return data;
    }

    /**
     * Throws NumberFormatException on a null or non-numeric Code, whereas isSucessed simply
     * returns false for those.
     */
    public int getCode() {
        return Integer.parseInt(code);
    }

    public String getMsg() {
        return msg;
    }

    public boolean isSucessed() {
        return "0".equals(code);
    }
}
