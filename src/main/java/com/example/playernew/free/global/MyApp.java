/*
 * Sets up process-wide state when the application starts: it keeps the application context in a
 * static field, resolves the region code, and fills the static settings that OkHttp and YoutubeApi
 * read later, such as the cache directory, the starting key index and the package/signature
 * headers. onCreate fixes the order, and these statics must be set before the OkHttp singleton is
 * first built.
 */
package com.example.playernew.free.global;

import android.annotation.SuppressLint;
import android.app.Application;
import android.content.Context;
import android.os.StrictMode;
import android.telephony.TelephonyManager;
import android.text.TextUtils;

import com.bumptech.glide.Glide;
import com.example.playernew.free.bean.LocalArtistBean;
import com.example.playernew.free.glide.LocalArtistModelLoaderFactory;
import com.example.playernew.free.http.OkHttp;
import com.example.playernew.free.http.YoutubeApi;
import com.example.playernew.free.model.helper.SPHelper;
import com.example.playernew.free.model.holder.MusicDataHolder;
import com.example.playernew.free.model.holder.VideoDataHolder;
import com.example.playernew.free.util.ComponentUtils;

import java.io.File;
import java.io.InputStream;
import java.util.Locale;
import java.util.Random;

public class MyApp extends Application {//全局要用的参数

    public static boolean sIsCN;//当前用户所在地区是否为"IN"
    public static boolean sColdStart = true;//App是否刚刚初始化，即是冷启动方式打开

    public static String sRegionCode;//当前用户所在地区的代码
    @SuppressLint("StaticFieldLeak")
    private static Context sContext;

    public static Context getContext() {
        return sContext;
    }


    private void initApiKey() {//初始化api Key 随机取一个key
        // Picks an index from 0 to length-1, so each launch starts on a random key, and the error
        // counter restarts at zero.
        YoutubeApi.sCurrentKeySerial = new Random().nextInt(YoutubeApi.API_KEYS.length);
        YoutubeApi.sErrorTimes = 0;
    }

    private void initHttpCacheFile() {//初始化Http缓存文件
        // The OkHttp constructor reads this, so it must be set before OkHttp.getInstance is first
        // called.
        OkHttp.sHttpCacheFile = new File(getExternalCacheDir(), "http_cache");
    }

    private void initRegionCode() {
        sRegionCode = ((TelephonyManager) getSystemService(TELEPHONY_SERVICE)).getSimCountryIso().toUpperCase();
        // Falls back from the SIM country to the default locale's country, then to "IN"; for
        // example, an empty SIM country with a device locale of en_US gives "US", so sIsCN is
        // false.
        if (TextUtils.isEmpty(sRegionCode)) {
            sRegionCode = Locale.getDefault().getCountry().toUpperCase();
            if (TextUtils.isEmpty(sRegionCode)) sRegionCode = "IN";
        }
        sIsCN = sRegionCode.equals("IN");
        sRegionCode = sIsCN ? "IN" : sRegionCode;
    }

    private void initSHA1() {//获取APP包名和签名证书的SHA1，用于请求头
        OkHttp.sPkgName = getPackageName();
        OkHttp.sSHA1 = ComponentUtils.getSHA1(this);
    }

    @Override
    public void onCreate() {//Application初始化时所做操作
        super.onCreate();
        // Assigned first so getContext works for anything the later init calls touch.
        sContext = this;
        StrictMode.setVmPolicy(new StrictMode.VmPolicy.Builder().build());//设置空的VM策略，不做任何检测
        SPHelper.init(this);
        initRegionCode();
        initHttpCacheFile();
        initApiKey();
        initSHA1();
        VideoDataHolder.init(this);
        MusicDataHolder.init(this);
        // No Glide annotation processor runs, so the LocalArtistBean loader is registered here.
        Glide.get(this).getRegistry().prepend(LocalArtistBean.class, InputStream.class, new LocalArtistModelLoaderFactory());
    }

}
