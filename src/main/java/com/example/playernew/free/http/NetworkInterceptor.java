package com.example.playernew.free.http;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.Response;

/**
 * Network interceptor for OkHttp's 10 MB cache: successful responses are marked cacheable for
 * MAX_AGE_SECONDS whatever the server said, so a repeated request within that time is answered
 * from the cache.
 */
public class NetworkInterceptor implements Interceptor {
    private static final int MAX_AGE_SECONDS = 60;

    @Override
    public Response intercept(Chain chain) throws IOException {
        Response response = chain.proceed(chain.request());
        if (!response.isSuccessful()) return response;
        return response.newBuilder()
                .removeHeader("Pragma")
                .header("Cache-Control", "public, max-age=" + MAX_AGE_SECONDS)
                .build();
    }
}
