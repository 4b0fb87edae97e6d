/*
 * Native ad listener whose hooks all default to doing nothing; onUnifiedNativeAdLoaded hands over
 * the loaded UnifiedNativeAd to subclasses that override it.
 */
package com.example.playernew.free.global;

import com.google.android.gms.ads.formats.UnifiedNativeAd;

public abstract class OnNativeAdCallBack {
    public void onUnifiedNativeAdLoaded(UnifiedNativeAd ad) {
    }

    public void onAdClicked() {
    }

    public void onAdLoaded() {
    }

    public void onAdFailedToLoad() {
    }

    public void onAdOpened() {
    }

    public void onAdClosed() {
    }

    public void onAdImpression() {
    }

    public void onAdLeftApplication() {
    }

}
