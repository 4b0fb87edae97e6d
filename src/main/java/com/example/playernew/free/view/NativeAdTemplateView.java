/*
 * setNativeAd rebuilds the content on every call. It removes the previous ad view, wraps a
 * TextView holding the headline in a new UnifiedNativeAdView and registers that TextView as the
 * headline asset. Only then does it hand the ad over and add the ad view as the only child.
 */
package com.example.playernew.free.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.google.android.gms.ads.formats.UnifiedNativeAd;
import com.google.android.gms.ads.formats.UnifiedNativeAdView;

/**
 * Shows one native ad: its headline inside the ad's own view.
 */
public class NativeAdTemplateView extends FrameLayout {
    public NativeAdTemplateView(Context context) {
        super(context);
    }

    public NativeAdTemplateView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setNativeAd(UnifiedNativeAd nativeAd) {
        removeAllViews();
        UnifiedNativeAdView adView = new UnifiedNativeAdView(getContext());
        TextView headline = new TextView(getContext());
        headline.setText(nativeAd.getHeadline());
        adView.addView(headline);
        // The headline asset view is registered before setNativeAd, so the ad is attached to a
        // view whose assets are already known.
        adView.setHeadlineView(headline);
        adView.setNativeAd(nativeAd);
        addView(adView);
    }
}
