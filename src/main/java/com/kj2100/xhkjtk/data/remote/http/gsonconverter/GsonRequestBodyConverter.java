/*
 * Serializes a request argument into a JSON body. The value is written with the shared Gson
 * settings into an in-memory okio buffer as UTF-8, and those bytes become a RequestBody labelled
 * application/json.
 */
package com.kj2100.xhkjtk.data.remote.http.gsonconverter;

import com.google.gson.Gson;
import com.google.gson.TypeAdapter;
import com.google.gson.stream.JsonWriter;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import retrofit2.Converter;

import java.io.IOException;
import java.io.OutputStreamWriter;
import java.io.Writer;
import java.nio.charset.Charset;

import okio.Buffer;

final class GsonRequestBodyConverter<T> implements Converter<T, RequestBody> {
    private static final MediaType MEDIA_TYPE = MediaType.parse("application/json; charset=UTF-8");
    private static final Charset UTF_8 = Charset.forName("UTF-8");

    private final Gson gson;
    private final TypeAdapter<T> adapter;

    GsonRequestBodyConverter(Gson gson, TypeAdapter<T> adapter) {
        this.gson = gson;
        this.adapter = adapter;
    }

    @Override
    public RequestBody convert(T value) throws IOException {
        Buffer buffer = new Buffer(); //okio的高性能缓存区
        Writer writer = new OutputStreamWriter(buffer.outputStream(), UTF_8); //输出流
        // newJsonWriter applies this Gson instance's own settings, such as null serialization and
        // HTML escaping.
        JsonWriter jsonWriter = gson.newJsonWriter(writer); //Gson的writer
        adapter.write(jsonWriter, value); //转化
        // Closing flushes the OutputStreamWriter into the buffer; reading the buffer before this
        // could miss the tail of the JSON.
        jsonWriter.close();
        return RequestBody.create(MEDIA_TYPE, buffer.readByteString());
    }

}
