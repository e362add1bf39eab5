/*
 * Groups four int constants so callers compare against names instead of raw numbers.
 */
package com.kj2100.xhkjtk.data.bean;

/**
 * Int codes 0-3.
 */
public class BeanContract {
    public static final int HEADER = 0;
    public static final int LEVEL_1 = 1;
    public static final int LEVEL_2 = 2;
    public static final int LEVEL_3 = 3;
}
