package com.kj2100.xhkjtk.data.remote.http.gsonconverter;

import c.c.c.K;
import c.c.c.b.e_2;
import c.c.c.p;

import d.I;
import d.U;

import app.resolve.k;

import java.io.IOException;
import java.io.OutputStreamWriter;
import java.io.Writer;
import java.nio.charset.Charset;

import okio.Buffer;

final class GsonRequestBodyConverter<T> implements k<T, U> {
    private static final I MEDIA_TYPE = I.b("application/json; charset=UTF-8");
    private static final Charset UTF_8 = Charset.forName("UTF-8");

    private final p gson;
    private final K<T> adapter;

    GsonRequestBodyConverter(p gson, K<T> adapter) {
        this.gson = gson;
        this.adapter = adapter;
    }

    @Override
    public U a(T value) throws IOException {
        Buffer buffer = new Buffer(); //okio的高性能缓存区
        Writer writer = new OutputStreamWriter(buffer.outputStream(), UTF_8); //输出流
        e_2 jsonWriter = gson.a(writer); //Gson的writer
        adapter.a(jsonWriter, value); //转化
        jsonWriter.close();
        return U.create(MEDIA_TYPE, buffer.readByteString());
    }

}
