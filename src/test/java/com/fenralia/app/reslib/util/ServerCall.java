/*
 * Turns callback-based DataInvokeUtil and HTTPClient requests into blocking calls for the tests.
 * run hands the request a LoadNetworkBack that records the outcome, then idles the main looper
 * until it is set or ten seconds pass. Failures and non-JSON answers become AssertionErrors thrown
 * on the test thread.
 */
package com.fenralia.app.reslib.util;

import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.fenralia.app.assembly.interfaces.IJsonParsable;
import com.fenralia.app.assembly.interfaces.LoadNetworkBack;

import java.util.function.Consumer;

/**
 * One request to the stub server, made by DataInvokeUtil (after initVariable) or the way it
 * makes them (a new HTTPClient, the answer read into the app's receiver), with the main looper
 * run until the answer is delivered.
 */
final class ServerCall {
    private ServerCall() {
    }

    /**
     * Makes a direct GET with a new HTTPClient, for endpoints the tests read without a
     * DataInvokeUtil method.
     */
    static <T extends IJsonParsable> T get(String url, T receiver, RequestParamsX params) {
        return run(receiver, back -> new HTTPClient().getNetData(back, url, receiver, params));
    }

    /**
     * Takes alternating keys and values, turning each into a string, so ("type", 1) puts "1"; the
     * i + 1 bound drops a trailing key that has no value.
     */
    static RequestParamsX params(Object... keyValues) {
        RequestParamsX params = new RequestParamsX();
        for (int i = 0; i + 1 < keyValues.length; i += 2) params.put(String.valueOf(keyValues[i]), String.valueOf(keyValues[i + 1]));
        return params;
    }

    static <T extends IJsonParsable> T run(T receiver, Consumer<LoadNetworkBack<T>> request) {
        // Holds either the delivered result or an AssertionError built by the failure callbacks.
        final Object[] outcome = new Object[1];
        request.accept(new LoadNetworkBack<T>() {
            @Override
            public void Suceess(T result) {
                outcome[0] = result;
            }

            @Override
            public void Failure(Object error) {
                outcome[0] = new AssertionError("request failed: " + error);
            }

            @Override
            public void otherData(String data) {
                outcome[0] = new AssertionError("answer is not JSON: " + data);
            }
        });
        long end = System.currentTimeMillis() + 10_000;
        while (outcome[0] == null && System.currentTimeMillis() < end) {
            // Idling runs whatever was posted to the main looper, where the callback is delivered;
            // yield gives the request's own thread room to finish.
            shadowOf(Looper.getMainLooper()).idle();
            Thread.yield();
        }
        // Throws here rather than inside the callback, so the error fails the test instead of the
        // looper task.
        if (outcome[0] instanceof AssertionError) throw (AssertionError) outcome[0];
        assertNotNull("no answer within 10 s", outcome[0]);
        // Returns the receiver passed in, which the request filled, not the value handed to
        // Suceess.
        return receiver;
    }
}
