package com.torvarex.answer.api;

import com.alibaba.fastjson.JSON;

import org.json.JSONObject;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.ObservableTransformer;
import io.reactivex.functions.Function;

/**
 * Rx helpers for the server's JSON answers.
 */
public class TransUtils {

    /**
     * Turns each JSON answer into a clazz object with fastjson (a String target gets the JSON
     * text).
     */
    public static <T> ObservableTransformer<JSONObject, T> fastJSonTransform(final Class<T> clazz) {
        return new ObservableTransformer<JSONObject, T>() {
            @Override
            public ObservableSource<T> apply(Observable<JSONObject> upstream) {
                return upstream.map(new Function<JSONObject, T>() {
                    @Override
                    public T apply(JSONObject json) {
                        if (clazz == String.class) {
                            return clazz.cast(json.toString());
                        }
                        return JSON.parseObject(json.toString(), clazz);
                    }
                });
            }
        };
    }
}
