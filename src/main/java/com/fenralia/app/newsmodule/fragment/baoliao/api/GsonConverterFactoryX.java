/*
 * A Retrofit converter factory that hands both request and response conversion to Gson's own
 * factory. That factory is built with a lenient Gson, so answers that are not strictly valid JSON
 * can still be parsed. create() is the only way to obtain one.
 */
package com.fenralia.app.newsmodule.fragment.baoliao.api;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import java.lang.annotation.Annotation;
import java.lang.reflect.Type;

import okhttp3.RequestBody;
import okhttp3.ResponseBody;
import retrofit2.Converter;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

/** Gson converter of the tip servers' answers, reading them leniently. */
public class GsonConverterFactoryX extends Converter.Factory {

    private final GsonConverterFactory delegate;

    private GsonConverterFactoryX(Gson gson) {
        delegate = GsonConverterFactory.create(gson);
    }

    public static GsonConverterFactoryX create() {
        // Lenient mode accepts, for example, unquoted names and single-quoted strings.
        return new GsonConverterFactoryX(new GsonBuilder().setLenient().create());
    }

    @Override
    public Converter<ResponseBody, ?> responseBodyConverter(Type type, Annotation[] annotations, Retrofit retrofit) {
        return delegate.responseBodyConverter(type, annotations, retrofit);
    }

    @Override
    public Converter<?, RequestBody> requestBodyConverter(Type type, Annotation[] parameterAnnotations,
                                                          Annotation[] methodAnnotations, Retrofit retrofit) {
        return delegate.requestBodyConverter(type, parameterAnnotations, methodAnnotations, retrofit);
    }
}
