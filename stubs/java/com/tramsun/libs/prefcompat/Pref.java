/*
 * Stand-in for prefcompat's Pref, which no registry serves. Only the members the app calls;
 * values live in the app's default SharedPreferences.
 */
package com.tramsun.libs.prefcompat;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

public final class Pref {

    private static SharedPreferences _preferences;

    private Pref() {
    }

    public static void init(Context context) {
        _preferences = PreferenceManager.getDefaultSharedPreferences(context.getApplicationContext());
    }

    public static boolean getBoolean(String key, boolean defaultValue) {
        return _preferences.getBoolean(key, defaultValue);
    }

    public static void putBoolean(String key, boolean value) {
        _preferences.edit().putBoolean(key, value).apply();
    }

    public static long getLong(String key, long defaultValue) {
        return _preferences.getLong(key, defaultValue);
    }

    public static void putLong(String key, long value) {
        _preferences.edit().putLong(key, value).apply();
    }
}
