/*
 * Banner ad listener whose hooks are all empty, so a subclass overrides only the events it needs.
 */
package com.example.playernew.free.global;

public abstract class OnBannerAdsCallBack {
    public void onAdLoaded() {
    }

    public void onAdFailedToLoad() {
    }

    public void onAdOpened() {
    }

    public void onAdClicked() {
    }

    public void onAdClosed() {
    }

    public void onAdImpression() {
    }

    public void onAdLeftApplication() {
    }

}
