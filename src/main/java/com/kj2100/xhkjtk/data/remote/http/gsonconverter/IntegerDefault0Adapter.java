/*
 * Gson deserializer for Integer that returns 0 for an empty JSON string and otherwise reads the
 * element as an int. It fails with JsonSyntaxException on non-numeric text.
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
 * 创建类名：IntegerDefault0Adapter
 * 类的功能描述：不允许出现 null 及非数字。
 */

public class IntegerDefault0Adapter implements JsonSerializer<Integer>, JsonDeserializer<Integer> {

    @Override
    public Integer deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext
            context) throws JsonParseException {
        // Unlike the Double and Float adapters, this one swallows any exception from getAsString,
        // so elements that getAsString cannot read still reach getAsInt below.
        try {
            if (TextUtils.isEmpty(json.getAsString())) {
                return 0;
            }
        } catch (Exception e) {
        }

        try {
            // Example: "" gives 0, "42" gives 42, and "4x" throws.
            return json.getAsInt();
        } catch (NumberFormatException e) {
            throw new JsonSyntaxException(e);
        }
    }

    @Override
    public JsonElement serialize(Integer src, Type typeOfSrc, JsonSerializationContext context) {
        return new JsonPrimitive(src);
    }
}
