// Stand-in for com.fy.okhttp (a private OkHttp3 request wrapper, not served by any registry): the
// server's response envelope, filled by Gson.
package com.fy.okhttp.utils;

public class Result<T> {
    public String Code;
    public String Msg;
    public String EnjoyDiscounts;
    public T Data;
}
