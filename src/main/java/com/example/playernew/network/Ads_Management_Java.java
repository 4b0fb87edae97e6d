/*
 * Builds a native ad request and, when an ad arrives, wraps it in a template view sized in dp and
 * puts it into the given container.
 */
package com.example.playernew.network;

import android.app.Activity;
import android.util.TypedValue;
import android.widget.FrameLayout;

import com.example.playernew.free.global.AdConfig;
import com.example.playernew.free.view.NativeAdTemplateView;
import com.google.android.gms.ads.AdLoader;
import com.google.android.gms.ads.AdRequest;

public class Ads_Management_Java {
    /**
     * Loads one native ad into the container, heightDp high; without an ad the container stays
     * empty.
     */
    public static void refreshAd(final Activity activity, final FrameLayout container, final int heightDp) {
        AdLoader adLoader = new AdLoader.Builder(activity, AdConfig.NATIVE)
                .forUnifiedNativeAd(unifiedNativeAd -> {
                    // An ad that arrives after the screen is destroyed is released and never
                    // added.
                    if (activity.isDestroyed()) {
                        unifiedNativeAd.destroy();
                        return;
                    }
                    NativeAdTemplateView adView = new NativeAdTemplateView(activity);
                    adView.setNativeAd(unifiedNativeAd);
                    // Converts dp to pixels with the screen density; for example, 100 dp at
                    // density 2.0 gives 200 px.
                    int height = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, heightDp,
                            activity.getResources().getDisplayMetrics());
                    // Clearing first keeps only the newest ad when refreshAd is called again for
                    // the same container.
                    container.removeAllViews();
                    container.addView(adView, FrameLayout.LayoutParams.MATCH_PARENT, height);
                })
                .build();
        adLoader.loadAd(new AdRequest.Builder().build());
    }
}
