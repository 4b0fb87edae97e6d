package com.example.playernew.network;

/**
 * Ads settings from the remote config; 0 until a reply sets them.
 */
public class AdData {
    public static int showpopup;
    public static int forcetotap;
    public static int showrate;
    public static int extraparameter = 0;
}
