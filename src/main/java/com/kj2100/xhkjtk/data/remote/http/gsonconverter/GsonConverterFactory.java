/*
 * Takes the place of Retrofit's stock Gson factory. Its request converters write JSON, and its
 * response converters first check the BaseResponse status before decoding the declared type.
 * createDefault builds the Gson instance with the default-0 number adapters, so empty numeric
 * strings in replies decode as zero.
 */
package com.kj2100.xhkjtk.data.remote.http.gsonconverter;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.TypeAdapter;
import com.google.gson.reflect.TypeToken;

import okhttp3.RequestBody;
import okhttp3.ResponseBody;

import retrofit2.Converter;
import retrofit2.Retrofit;

import java.lang.annotation.Annotation;
import java.lang.reflect.Type;

public class GsonConverterFactory extends Converter.Factory {

    private final Gson gson;

    /**
     * Create an instance using a Gson instance with the default-0 number adapters registered.
     */
    public static GsonConverterFactory createDefault() {
        // Gson matches registered adapters by exact type, so the boxed and primitive forms are
        // each registered. Without that, int, double or float fields would bypass the adapters.
        return create(new GsonBuilder()
                // 注册一个特定类型的实例的, 不区分泛型
                .registerTypeAdapter(Integer.class, new IntegerDefault0Adapter())
                .registerTypeAdapter(int.class, new IntegerDefault0Adapter())
                .registerTypeAdapter(Double.class, new DoubleDefault0Adapter())
                .registerTypeAdapter(double.class, new DoubleDefault0Adapter())
                .registerTypeAdapter(float.class, new FloatDefault0Adapter())
                .registerTypeAdapter(Float.class, new FloatDefault0Adapter())
                .create());
    }

    /**
     * Create an instance using {@code gson} for conversion. Encoding to JSON and decoding from JSON
     * (when no charset is specified by a header) will use UTF-8.
     */
    public static GsonConverterFactory create(Gson gson) {
        return new GsonConverterFactory(gson);
    }

    private GsonConverterFactory(Gson gson) {
        // Null is rejected here so that a missing Gson fails at setup rather than on the first
        // request.
        if (gson == null) {
            throw new NullPointerException("gson == null");
        }
        this.gson = gson;
    }

    @Override
    public Converter<ResponseBody, ?> responseBodyConverter(Type type, Annotation[] annotations, Retrofit retrofit) {
        // The TypeAdapter is resolved when Retrofit asks for a converter, then held by the
        // converter and reused for each body it converts.
        TypeAdapter<?> adapter = gson.getAdapter(TypeToken.get(type));
        return new GsonResponseBodyConverter<>(gson, adapter);
    }

    @Override
    public Converter<?, RequestBody> requestBodyConverter(Type type, Annotation[] parameterAnnotations,
                                                        Annotation[] methodAnnotations, Retrofit retrofit) {
        TypeAdapter<?> adapter = gson.getAdapter(TypeToken.get(type));
        return new GsonRequestBodyConverter<>(gson, adapter);
    }
}
