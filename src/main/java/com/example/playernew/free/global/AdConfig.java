/*
 * Compile-time ad unit id constants; MUSIC_NATIVE_IN_LIST and NATIVE hold the same string, so both
 * slots request one unit.
 */
package com.example.playernew.free.global;

/**
 * Ad unit ids (Google's public test units).
 */
public class AdConfig {
    public static final String MUSIC_NATIVE_IN_LIST = "ca-app-pub-3940256099942544/2247696110";
    public static final String NATIVE = "ca-app-pub-3940256099942544/2247696110";
    public static final String BANNER = "ca-app-pub-3940256099942544/6300978111";
    public static final String INTERSTITIAL = "ca-app-pub-3940256099942544/1033173712";
}
