/*
 * Plugs Gson into Retrofit in both directions. Every response body except a raw ResponseBody is
 * read fully as text and passed to checkCode. checkCode throws ResultException when the body is a
 * JSON object whose integer code is not in KNOWN_CODES. String targets then get the text
 * unchanged, and other targets get Gson's adapter applied to the parsed tree. Request bodies are
 * written as UTF-8 JSON with the same Gson instance.
 */
package com.belbevik.core.net.gson;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;
import com.google.gson.TypeAdapter;
import com.google.gson.reflect.TypeToken;
import com.google.gson.stream.JsonWriter;
import com.belbevik.core.net.ResponseCode;

import java.io.IOException;
import java.io.OutputStreamWriter;
import java.io.Writer;
import java.lang.annotation.Annotation;
import java.lang.reflect.Type;
import java.nio.charset.Charset;

import okhttp3.MediaType;
import okhttp3.RequestBody;
import okhttp3.ResponseBody;
import okio.Buffer;

import retrofit2.Converter;
import retrofit2.Retrofit;

/**
 * 用 Gson 转换请求体和返回体。返回体是 {"code": ..., "errmsg": ...} 的信封且 code 不是
 * ResponseCode 中的值时抛出 ResultException。String 类型直接给出原文；ResponseBody 由 Retrofit 自己处理。
 */
public class ResponseConverterFactory extends Converter.Factory {

    /**
     * Content type of every request body this factory builds.
     */
    private static final MediaType MEDIA_TYPE = MediaType.parse("application/json; charset=UTF-8");
    private static final Charset UTF_8 = Charset.forName("UTF-8");

    /**
     * ResponseCode 中的全部状态码
     */
    private static final int[] KNOWN_CODES = {
            ResponseCode.SUCCESS, ResponseCode.FAILURE, ResponseCode.NOT_LOGIN, ResponseCode.COMMENT_ME,
            ResponseCode.BIND_PHONE, ResponseCode.APPEAL, ResponseCode.SLIDE_CODE, ResponseCode.QUANZI
    };

    private final Gson gson;

    public static ResponseConverterFactory create(Gson gson) {
        if (gson == null) {
            throw new NullPointerException("gson == null");
        }
        return new ResponseConverterFactory(gson);
    }

    private ResponseConverterFactory(Gson gson) {
        this.gson = gson;
    }

    @Override
    public Converter<ResponseBody, ?> responseBodyConverter(Type type, Annotation[] annotations, Retrofit retrofit) {
        // Returning null makes Retrofit fall back to its built-in handling of raw bodies, which
        // skips checkCode.
        if (type == ResponseBody.class) {
            return null;
        }
        if (type == String.class) {
            return new StringResponseConverter();
        }
        // Any other type, ApiResponse included, is parsed and checked before Gson binds it.
        return new GsonResponseConverter<>(gson.getAdapter(TypeToken.get(type)));
    }

    @Override
    public Converter<?, RequestBody> requestBodyConverter(Type type, Annotation[] parameterAnnotations,
                                                          Annotation[] methodAnnotations, Retrofit retrofit) {
        // No type filter: this factory converts every @Body parameter, whatever its type.
        return new GsonRequestConverter<>(gson, gson.getAdapter(TypeToken.get(type)));
    }

    /**
     * 是信封且 code 不认识时抛 ResultException
     */
    private static void checkCode(JsonElement element) throws ResultException {
        // Arrays, primitives, JSON null and non-JSON text (null here) are let through unchecked.
        if (element == null || !element.isJsonObject()) {
            return;
        }
        JsonObject object = element.getAsJsonObject();
        JsonElement codeElement = object.get("code");
        if (codeElement == null || !codeElement.isJsonPrimitive()) {
            return;
        }
        JsonPrimitive primitive = codeElement.getAsJsonPrimitive();
        int code;
        try {
            // A numeric string such as "50005" also parses. A value such as true or "abc" throws
            // NumberFormatException, and the body is let through.
            code = primitive.getAsInt();
        } catch (NumberFormatException e) {
            return;
        }
        // A linear scan over the known codes. Any match, including FAILURE, returns without
        // throwing.
        for (int known : KNOWN_CODES) {
            if (known == code) {
                return;
            }
        }
        JsonElement msgElement = object.get("errmsg");
        // errmsg is null when it is absent or not a primitive. For example, {"code":50005} throws
        // ResultException(50005, null).
        String errmsg = msgElement != null && msgElement.isJsonPrimitive() ? msgElement.getAsString() : null;
        throw new ResultException(code, errmsg);
    }

    /**
     * 不是 JSON 时返回 null
     */
    private static JsonElement parseOrNull(String text) {
        try {
            // Malformed text throws an unchecked Gson exception, which is caught here so a
            // plain-text String response still comes back as text.
            return JsonParser.parseString(text);
        } catch (RuntimeException e) {
            return null;
        }
    }

    private static final class StringResponseConverter implements Converter<ResponseBody, String> {
        @Override
        public String convert(ResponseBody value) throws IOException {
            try {
                // string() reads the whole body once. The finally block closes it even when
                // checkCode throws.
                String text = value.string();
                checkCode(parseOrNull(text));
                return text;
            } finally {
                value.close();
            }
        }
    }

    private static final class GsonResponseConverter<T> implements Converter<ResponseBody, T> {
        private final TypeAdapter<T> adapter;

        GsonResponseConverter(TypeAdapter<T> adapter) {
            this.adapter = adapter;
        }

        @Override
        public T convert(ResponseBody value) throws IOException {
            try {
                // Unlike the String path, malformed JSON is not caught here, so the unchecked
                // parse exception leaves convert.
                JsonElement element = JsonParser.parseString(value.string());
                checkCode(element);
                // Binds the tree that checkCode already inspected, so the body is not parsed a
                // second time.
                return adapter.fromJsonTree(element);
            } finally {
                value.close();
            }
        }
    }

    private static final class GsonRequestConverter<T> implements Converter<T, RequestBody> {
        private final Gson gson;
        private final TypeAdapter<T> adapter;

        GsonRequestConverter(Gson gson, TypeAdapter<T> adapter) {
            this.gson = gson;
            this.adapter = adapter;
        }

        @Override
        public RequestBody convert(T value) throws IOException {
            Buffer buffer = new Buffer();
            // The writer encodes in UTF-8 to match the charset declared in MEDIA_TYPE.
            Writer writer = new OutputStreamWriter(buffer.outputStream(), UTF_8);
            JsonWriter jsonWriter = gson.newJsonWriter(writer);
            adapter.write(jsonWriter, value);
            // Closing flushes the writer's buffered characters into the Buffer. Without it the
            // bytes read next could be incomplete.
            jsonWriter.close();
            return RequestBody.create(buffer.readByteString(), MEDIA_TYPE);
        }
    }
}
