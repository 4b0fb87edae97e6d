/*
 * Holds one lazily built OkHttpClient with 15-second timeouts, a network interceptor and a 10 MiB
 * disk cache, and sends GET requests through it either asynchronously with package and certificate
 * headers or synchronously without them. Static helpers classify failures: quota responses are
 * counted against the shared YoutubeApi error counter, and cancellation messages are told apart
 * from real network errors.
 */
package com.example.playernew.free.http;

import android.text.TextUtils;

import java.io.File;
import java.util.concurrent.TimeUnit;

import okhttp3.Cache;
import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

public class OkHttp {
    /*
     * 单例模式
     * */
    public static String sPkgName;//当前包名
    public static String sSHA1;//当前应用签名证书的SHA1
    public static File sHttpCacheFile;//http得缓存文件

    private static final int TIME_OUT_SECONDS = 15;//连接时间限制
    private static final String CANCEL_EXCEPTION = "Canceled";//取消异常
    private static final String SOCKET_CLOSED = "Socket closed";//套接字关闭
    private static final String RESET_STREAM = "stream was reset: CANCEL";//流被取消重置

    private OkHttpClient mHttpClient;//OkHttpClient: 发送请求用的客户端

    private OkHttp() {
        OkHttpClient.Builder builder = new OkHttpClient.Builder();
        builder.connectTimeout(TIME_OUT_SECONDS, TimeUnit.SECONDS);
        builder.readTimeout(TIME_OUT_SECONDS, TimeUnit.SECONDS);
        builder.writeTimeout(TIME_OUT_SECONDS, TimeUnit.SECONDS);
        builder.addNetworkInterceptor(new NetworkInterceptor());//添加网络拦截器
        // 10 * 1024 * 1024 = 10485760 bytes; sHttpCacheFile must already be set when the singleton
        // is created.
        builder.cache(new Cache(sHttpCacheFile, 10 * 1024 * 1024));//添加缓存
        mHttpClient = builder.build();//构建OkHttpClient
    }

    public static boolean allKeyQuotaLimited() {//所有key的配额都已用完
        // With 3 keys this becomes true once sErrorTimes reaches 2.
        return YoutubeApi.sErrorTimes >= YoutubeApi.API_KEYS.length - 1;
    }

    public static OkHttp getInstance() {
        return OkHttpHolder.instance;
    }

    public static boolean isNetworkProblem(Exception e) {//网络连接出现问题
        // Null or empty messages count as network problems; only the three cancellation messages
        // above are excluded.
        return TextUtils.isEmpty(e.getMessage()) || !(e.getMessage().equals(CANCEL_EXCEPTION) || e.getMessage().equals(SOCKET_CLOSED) || e.getMessage().equals(RESET_STREAM));
    }

    public static boolean isQuotaLimited(Response rsp) {//请求连接上了，但是key配额超限
        int code = rsp.code();
        boolean limited = (code == 403 || code == 429);
        // Any other status, including success, clears the shared error counter.
        if (!limited) YoutubeApi.sErrorTimes = 0;
        return limited;
    }

    public static String route(String url) {//-Dplayernew.server=<stand-in base url> points the fixed hosts at it
        String server = System.getProperty("playernew.server");
        return server == null || url.startsWith(server) ? url : url.replaceFirst("^https?://", server + "/");
    }

    public void cancelAll() {//取消所有请求
        mHttpClient.dispatcher().cancelAll();
    }

    public Call connect(String url, Callback cb) {
        Request request = new Request.Builder()
                .url(route(url))
                .addHeader("X-Android-Package", sPkgName)
                .addHeader("X-Android-Cert", sSHA1)
                .build();
        Call call = mHttpClient.newCall(request);
        // Runs on the dispatcher's threads, and the returned Call lets the caller cancel it.
        call.enqueue(cb);
        return call;
    }

    public Response execute(String url) throws Exception {
        Request request = new Request.Builder()
                .url(route(url))
                .build();
        return mHttpClient.newCall(request).execute();//同步执行请求并返回应答
    }

    static class OkHttpHolder {
        /**
         * Created on first access of the holder class, which the JVM does once and thread-safely.
         */
        public static final OkHttp instance = new OkHttp();

        private OkHttpHolder() {
        }
    }
}
