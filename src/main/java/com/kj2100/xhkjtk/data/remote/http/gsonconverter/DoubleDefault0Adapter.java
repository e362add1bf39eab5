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
 * 创建类名：DoubleDefault0Adapter
 * 类的功能描述：不允许出现 null 及非数字。
 */

public class DoubleDefault0Adapter implements D<Double>, u<Double> {

    @Override
    public Double a(v json, Type typeOfT, t
            context) throws z {
        if (TextUtils.isEmpty(json.r())) {
            return 0.0;
        }
        try {
            return json.h();
        } catch (NumberFormatException e) {
            throw new F(e);
        }
    }

    @Override
    public v a(Double src, Type typeOfSrc, C context) {
        return new B(src);
    }
}
