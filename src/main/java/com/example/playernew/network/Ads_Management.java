package com.example.playernew.network;

import android.app.Activity;
import android.widget.LinearLayout;

import com.example.playernew.free.global.AdConfig;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;

public class Ads_Management {
    /**
     * Loads a banner and puts it into the container once it has loaded; until then the container
     * stays empty.
     */
    public static void loadgooglenativeAdsFragment(Activity activity, final LinearLayout container, AdSize adSize) {
        final AdView adView = new AdView(activity);
        adView.setAdSize(adSize);
        adView.setAdUnitId(AdConfig.BANNER);
        adView.setAdListener(new AdListener() {
            @Override
            public void onAdLoaded() {
                container.removeAllViews();
                container.addView(adView);
            }
        });
        adView.loadAd(new AdRequest.Builder().build());
    }
}
