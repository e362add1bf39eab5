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
 * 创建类名：FloatDefault0Adapter
 * 类的功能描述：不允许出现 null 及非数字。
 */

public class FloatDefault0Adapter implements D<Float>, u<Float> {

    @Override
    public Float a(v json, Type typeOfT, t
            context) throws z {
        if (TextUtils.isEmpty(json.r())) {
            return 0f;
        }
        try {
            return json.i();
        } catch (NumberFormatException e) {
            throw new F(e);
        }
    }

    @Override
    public v a(Float src, Type typeOfSrc, C context) {
        return new B(src);
    }
}
