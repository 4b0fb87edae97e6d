/*
 * Stores ad settings as strings in a private preferences file.
 */
package com.example.playernew.network;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Ads settings kept in the "PrefrenceADS" shared preferences.
 */
public class PrefrenceADS {
    private final SharedPreferences mPreferences;

    public PrefrenceADS(Context context) {
        mPreferences = context.getSharedPreferences("PrefrenceADS", Context.MODE_PRIVATE);
    }

    public void save_STRING(String key, String value) {
        // apply writes to disk in the background; the new value is readable at once.
        mPreferences.edit().putString(key, value).apply();
    }
}
