// Stand-in for the Google Mobile Ads service, which serves no ad here: only the members this app calls.
package com.google.android.gms.ads;

public final class AdSize {
    public static final AdSize BANNER = new AdSize(320, 50);

    public AdSize(int width, int height) {
    }
}
