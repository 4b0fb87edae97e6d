/*
 * Interstitial ad listener with empty default hooks; only createNewInterstitialAd is abstract, so
 * every subclass must supply it and may override the other events as needed.
 */
package com.example.playernew.free.global;

import com.google.android.gms.ads.InterstitialAd;

public abstract class OnInterstitialAdCallBack {
    public void onAdLoaded() {
    }

    public void onAdFailedToLoad() {
    }

    public void onAdOpened() {
    }

    public void onAdClicked() {
    }

    public abstract void createNewInterstitialAd(InterstitialAd interstitialAd);

    public void onAdClosed() {
    }

    public void onAdImpression() {
    }

    public void onAdLeftApplication() {
    }

}
