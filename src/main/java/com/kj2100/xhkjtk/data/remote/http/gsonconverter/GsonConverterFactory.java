package com.kj2100.xhkjtk.data.remote.http.gsonconverter;

import c.c.c.K;
import c.c.c.p;
import c.c.c.q;

import d.U;
import d.X;

import g.H;
import app.resolve.k;

import java.lang.annotation.Annotation;
import java.lang.reflect.Type;

public class GsonConverterFactory extends k.a_2 {

    private final p gson;

    /**
     * Create an instance using a Gson instance with the default-0 number adapters registered.
     */
    public static GsonConverterFactory createDefault() {
        return create(new q()
                // 注册一个特定类型的实例的, 不区分泛型
                .a((Type) Integer.class, (Object) new IntegerDefault0Adapter())
                .a((Type) int.class, (Object) new IntegerDefault0Adapter())
                .a((Type) Double.class, (Object) new DoubleDefault0Adapter())
                .a((Type) double.class, (Object) new DoubleDefault0Adapter())
                .a((Type) float.class, (Object) new FloatDefault0Adapter())
                .a((Type) Float.class, (Object) new FloatDefault0Adapter())
                .a());
    }

    /**
     * Create an instance using {@code gson} for conversion. Encoding to JSON and decoding from JSON
     * (when no charset is specified by a header) will use UTF-8.
     */
    public static GsonConverterFactory create(p gson) {
        return new GsonConverterFactory(gson);
    }

    private GsonConverterFactory(p gson) {
        if (gson == null) {
            throw new NullPointerException("gson == null");
        }
        this.gson = gson;
    }

    @Override
    public k<X, ?> a(Type type, Annotation[] annotations, H retrofit) {
        K<?> adapter = gson.a(c.c.c.a.a_2.get(type));
        return new GsonResponseBodyConverter<>(gson, adapter);
    }

    @Override
    public k<?, U> a(Type type, Annotation[] parameterAnnotations,
                                                        Annotation[] methodAnnotations, H retrofit) {
        K<?> adapter = gson.a(c.c.c.a.a_2.get(type));
        return new GsonRequestBodyConverter<>(gson, adapter);
    }
}
