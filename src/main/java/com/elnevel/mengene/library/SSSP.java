package com.elnevel.mengene.library;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The app's settings store: one SharedPreferences file shared by every screen.
 */
public class SSSP {
    private final SharedPreferences preferences;

    private SSSP(Context context) {
        preferences = context.getApplicationContext().getSharedPreferences("mengene", Context.MODE_PRIVATE);
    }

    /**
     * Android keeps one SharedPreferences object per file, so each call reads the same values.
     */
    public static SSSP getInstance(Context context) {
        return new SSSP(context);
    }

    public boolean getBoolean(String key, boolean defValue) {
        return preferences.getBoolean(key, defValue);
    }

    public void putBoolean(String key, boolean value) {
        preferences.edit().putBoolean(key, value).apply();
    }

    public String getString(String key, String defValue) {
        return preferences.getString(key, defValue);
    }

    public void putString(String key, String value) {
        preferences.edit().putString(key, value).apply();
    }
}
