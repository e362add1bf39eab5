/*
 * Gson deserializer for Double that turns an empty JSON string into 0.0 and otherwise parses the
 * element as a double. GsonConverterFactory registers it for both Double and double.
 */
package com.kj2100.xhkjtk.data.remote.http.gsonconverter;

import android.text.TextUtils;

import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonParseException;
import com.google.gson.JsonPrimitive;
import com.google.gson.JsonSerializationContext;
import com.google.gson.JsonSerializer;
import com.google.gson.JsonSyntaxException;

import java.lang.reflect.Type;

/**
 * 创建类名：DoubleDefault0Adapter
 * 类的功能描述：不允许出现 null 及非数字。
 */

public class DoubleDefault0Adapter implements JsonSerializer<Double>, JsonDeserializer<Double> {

    @Override
    public Double deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext
            context) throws JsonParseException {
        // Example: "" yields 0.0, while "3.5" or 3.5 yields 3.5.
        if (TextUtils.isEmpty(json.getAsString())) {
            return 0.0;
        }
        try {
            return json.getAsDouble();
        } catch (NumberFormatException e) {
            // Non-numeric text such as "abc" is rethrown as JsonSyntaxException, so Gson reports
            // it as malformed JSON.
            throw new JsonSyntaxException(e);
        }
    }

    @Override
    public JsonElement serialize(Double src, Type typeOfSrc, JsonSerializationContext context) {
        return new JsonPrimitive(src);
    }
}
