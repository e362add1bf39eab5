package com.kj2100.xhkjtk.data.remote.http.gsonconverter;

import android.text.TextUtils;

import c.c.c.B;
import c.c.c.C;
import c.c.c.D;
import c.c.c.F;
import c.c.c.t;
import c.c.c.u;
import c.c.c.v;
import c.c.c.z;

import java.lang.reflect.Type;

/**
 * 创建类名：IntegerDefault0Adapter
 * 类的功能描述：不允许出现 null 及非数字。
 */

public class IntegerDefault0Adapter implements D<Integer>, u<Integer> {

    @Override
    public Integer a(v json, Type typeOfT, t
            context) throws z {
        try {
            if (TextUtils.isEmpty(json.r())) {
                return 0;
            }
        } catch (Exception e) {
        }

        try {
            return json.j();
        } catch (NumberFormatException e) {
            throw new F(e);
        }
    }

    @Override
    public v a(Integer src, Type typeOfSrc, C context) {
        return new B(src);
    }
}
