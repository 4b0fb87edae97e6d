/*
 * Checks reachability of a URL with one shared OkHttpClient whose connect, read and write timeouts
 * are each 5 seconds. testNetwork sends the request asynchronously and calls back only when a
 * success status arrives. A non-success status, or a failure that isNetworkProblem counts as a
 * network fault, sends the same request again. A cancellation ends the chain silently, so
 * cancelAll stops any check in progress. The single instance is built lazily through the holder
 * class.
 */
package com.example.playernew.free.service;

import android.text.TextUtils;

import java.io.IOException;
import java.util.concurrent.TimeUnit;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

class OkHttp {
    private static final int TIME_OUT_SECONDS = 5;
    /**
     * Exception messages produced by cancelling a call or closing its connection, as opposed to a
     * network fault.
     */
    private static final String CANCEL_EXCEPTION = "Canceled";
    private static final String SOCKET_CLOSED = "Socket closed";
    private static final String RESET_STREAM = "stream was reset: CANCEL";

    private OkHttpClient mHttpClient;

    private OkHttp() {
        OkHttpClient.Builder builder = new OkHttpClient.Builder();

        builder.connectTimeout(TIME_OUT_SECONDS, TimeUnit.SECONDS);
        builder.readTimeout(TIME_OUT_SECONDS, TimeUnit.SECONDS);
        builder.writeTimeout(TIME_OUT_SECONDS, TimeUnit.SECONDS);
        mHttpClient = builder.build();
    }

    static OkHttp getInstance() {
        return OkHttpHolder.instance;
    }

    static boolean isNetworkProblem(Exception e) {
        // A null or empty message counts as a network problem. For example, "Canceled" gives false
        // and "timeout" gives true.
        if (TextUtils.isEmpty(e.getMessage())) {
            return true;
        } else {
            return !e.getMessage().equals(CANCEL_EXCEPTION)
                    && !e.getMessage().equals(SOCKET_CLOSED)
                    && !e.getMessage().equals(RESET_STREAM);
        }
    }

    public void cancelAll() {
        mHttpClient.dispatcher().cancelAll();
    }

    public void testNetwork(final String url,
                            final ICallback callback) {
        Request request = new Request.Builder().url(url).build();
        Call call = mHttpClient.newCall(request);

        call.enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                if (isNetworkProblem(e)) {
                    // Retries at once, with no delay or limit, on OkHttp's callback thread.
                    testNetwork(url, callback);
                }
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                // Only the status is read, so the body is released at once.
                response.close();
                if (response.isSuccessful()) {
                    // Called on OkHttp's callback thread, not the main thread.
                    callback.onSuccessful();
                } else {
                    testNetwork(url, callback);
                }
            }
        });
    }

    interface ICallback {
        void onSuccessful();
    }

    /**
     * Loaded on the first getInstance call, so the JVM builds the client lazily and only once.
     */
    static class OkHttpHolder {
        public static final OkHttp instance = new OkHttp();

        private OkHttpHolder() {}
    }
}
