package com.kj2100.xhkjtk.api2;

public class Codes {
    public static final int CODE_FIRST = 932428;

    public static final int CODE_SECOND = 254729;
}
