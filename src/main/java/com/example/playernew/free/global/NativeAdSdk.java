/*
 * Builds a one-shot AdLoader on MyApp.getContext() for the given unit and forwards each loaded
 * unified native ad to the callback. A failure reaches onAdFailedToLoad with its error code
 * dropped; count goes to loadAds unchanged.
 */
package com.example.playernew.free.global;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdLoader;
import com.google.android.gms.ads.AdRequest;

/**
 * Asks for count native ads; the callback gets one onUnifiedNativeAdLoaded per ad that arrives.
 */
public class NativeAdSdk {
    public static void loadNativeAd(String adUnitId, int count, final OnNativeAdCallBack callBack) {
        AdLoader adLoader = new AdLoader.Builder(MyApp.getContext(), adUnitId)
                .forUnifiedNativeAd(callBack::onUnifiedNativeAdLoaded)
                .withAdListener(new AdListener() {
                    @Override
                    public void onAdFailedToLoad(int errorCode) {
                        callBack.onAdFailedToLoad();
                    }
                })
                .build();
        adLoader.loadAds(new AdRequest.Builder().build(), count);
    }
}
