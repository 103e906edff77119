/*
 * Lets Retrofit send and receive org.json JSONObject bodies. Each factory method returns a
 * converter only when the type is exactly JSONObject. For any other type it returns null, which
 * makes Retrofit ask the next factory.
 */
package com.fenralia.app.user.net;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.IOException;
import java.lang.annotation.Annotation;
import java.lang.reflect.Type;

import okhttp3.MediaType;
import okhttp3.RequestBody;
import okhttp3.ResponseBody;
import retrofit2.Converter;
import retrofit2.Retrofit;

/**
 * Retrofit converter between org.json JSONObject and request/response bodies. Other types are left
 * to the converters added after it.
 */
public class JSONObjectConvertFactory extends Converter.Factory {

    private static final MediaType JSON = MediaType.parse("application/json; charset=UTF-8");

    public static JSONObjectConvertFactory create() {
        return new JSONObjectConvertFactory();
    }

    @Override
    public Converter<ResponseBody, ?> responseBodyConverter(Type type, Annotation[] annotations, Retrofit retrofit) {
        // The check compares classes exactly, so Object or a subclass of JSONObject does not
        // match.
        if (type != JSONObject.class) {
            return null;
        }
        return (Converter<ResponseBody, JSONObject>) body -> {
            try {
                String text = body.string();
                // An empty body gives an empty object "{}" instead of a JSONException.
                return text.isEmpty() ? new JSONObject() : new JSONObject(text);
            } catch (JSONException e) {
                // Parse errors are wrapped as IOException, so they reach the call's failure path
                // the same way network errors do.
                throw new IOException(e);
            } finally {
                // The body is closed on success and on failure alike.
                body.close();
            }
        };
    }

    @Override
    public Converter<?, RequestBody> requestBodyConverter(Type type, Annotation[] parameterAnnotations,
                                                          Annotation[] methodAnnotations, Retrofit retrofit) {
        if (type != JSONObject.class) {
            return null;
        }
        // The request body is the object's toString text, sent as UTF-8 JSON.
        return (Converter<JSONObject, RequestBody>) value -> RequestBody.create(JSON, value.toString());
    }
}
