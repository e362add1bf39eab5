/*
 * Unchecked, so callers need no throws clause. getMsg returns the message given to super, and
 * getmErrorCode returns the code.
 */
package com.kj2100.xhkjtk.data.remote.http.gsonconverter;

/**
 * 服务端返回 Code 不为 "0" 时抛出，携带服务端的 Code 和 Msg
 */
public class ApiException extends RuntimeException {
    //与 TokenInterceptor 的 stateCode 3 相同：token 失效
    private static final int TOKEN_EXPIRED = 3;

    private final int mErrorCode;

    public ApiException(int code, String msg) {
        super(msg);
        this.mErrorCode = code;
    }

    public String getMsg() {
        return getMessage();
    }

    public int getmErrorCode() {
        return mErrorCode;
    }

    /**
     * Example: new ApiException(3, msg).isTokenExpried() is true, and every other code gives
     * false.
     */
    public boolean isTokenExpried() {
        return mErrorCode == TOKEN_EXPIRED;
    }
}
