/*
 * Checks the response converter that GsonConverterFactory.createDefault builds, by feeding it JSON
 * envelopes of Code, Msg and Data. A numeric Data sent as an empty string reads as zero, a numeric
 * string is parsed, and other text throws JsonSyntaxException. A Code other than "0" makes the
 * converter throw ApiException instead of returning. The helper data wraps one JSON fragment in a
 * success envelope and hands back only the parsed Data.
 */
package com.kj2100.xhkjtk.data.remote.http.gsonconverter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertThrows;

import com.google.gson.JsonSyntaxException;
import com.google.gson.reflect.TypeToken;
import com.kj2100.xhkjtk.data.remote.http.BaseResponse;

import java.lang.annotation.Annotation;
import java.lang.reflect.Type;

import okhttp3.MediaType;
import okhttp3.ResponseBody;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The default-0 number adapters that the app's Retrofit converter registers. */
@RunWith(RobolectricTestRunner.class)
public class GsonConverterFactoryTest {

    /**
     * The type must be a BaseResponse type because of the cast below. The data text is spliced in
     * as raw JSON, so a string value must carry its own quotes, as in "\"12\"".
     */
    private static Object data(Type type, String data) throws Exception {
        ResponseBody body = ResponseBody.create(MediaType.parse("application/json"),
                "{\"Code\":\"0\",\"Msg\":\"\",\"Data\":" + data + "}");
        BaseResponse<?> response = (BaseResponse<?>) GsonConverterFactory.createDefault()
                .responseBodyConverter(type, new Annotation[0], null).convert(body);
        return response.getData();
    }

    @Test
    public void numbersDefaultToZeroAndRejectText() throws Exception {
        Type ints = new TypeToken<BaseResponse<Integer>>() {}.getType();
        Type doubles = new TypeToken<BaseResponse<Double>>() {}.getType();
        Type floats = new TypeToken<BaseResponse<Float>>() {}.getType();
        // The expected literals are boxed to Integer, Double and Float to match the runtime type
        // of Data, because assertEquals(Object, Object) compares with equals, and Integer 0 does
        // not equal Double 0.0.
        assertEquals(0, data(ints, "\"\""));
        assertEquals(12, data(ints, "\"12\""));
        assertEquals(0.0, data(doubles, "\"\""));
        assertEquals(2.5, data(doubles, "\"2.5\""));
        assertEquals(0f, data(floats, "\"\""));
        assertEquals(0.5f, data(floats, "\"0.5\""));
        assertThrows(JsonSyntaxException.class, () -> data(ints, "\"x\""));
        assertThrows(JsonSyntaxException.class, () -> data(doubles, "\"x\""));
        assertThrows(JsonSyntaxException.class, () -> data(floats, "\"x\""));
    }

    @Test
    public void failedResponseBecomesApiException() {
        ResponseBody body = ResponseBody.create(MediaType.parse("application/json"),
                "{\"Code\":\"1031\",\"Msg\":\"此手机号已注册\",\"Data\":null}");
        // The Code "1031" arrives as a string and is read back as the int 1031 from the exception.
        ApiException e = assertThrows(ApiException.class, () -> GsonConverterFactory.createDefault()
                .responseBodyConverter(String.class, new Annotation[0], null).convert(body));
        assertEquals(1031, e.getmErrorCode());
        assertEquals("此手机号已注册", e.getMsg());
    }
}
