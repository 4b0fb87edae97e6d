/*
 * Requests one interstitial on each call and shows it from the load callback. No failure callback
 * is overridden, so a failed load shows nothing.
 */
package com.example.playernew.network;

import android.app.Activity;
import android.view.WindowManager;

import com.example.playernew.free.global.AdConfig;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;

public class AdsClassnewOne {
    /**
     * Sets the window fullscreen and asks for an interstitial, shown once it loads while the
     * screen is still open.
     */
    public static void ShowADS(final Activity activity) {
        activity.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        final InterstitialAd interstitialAd = new InterstitialAd(activity);
        interstitialAd.setAdUnitId(AdConfig.INTERSTITIAL);
        interstitialAd.setAdListener(new AdListener() {
            @Override
            public void onAdLoaded() {
                // An activity that is closing gets no interstitial, even when the load completes.
                if (!activity.isFinishing()) {
                    interstitialAd.show();
                }
            }
        });
        interstitialAd.loadAd(new AdRequest.Builder().build());
    }
}
