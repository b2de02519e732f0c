/*
 * Writes and reads single string values in the app's default shared preferences.
 */
package com.bradetro.camlib.utils;

import android.content.Context;
import android.preference.PreferenceManager;

/**
 * String values kept in the app's default shared preferences.
 */
public class PrefManger {

    public static void putSharedPreferencesString(Context context, String key, String value) {
        // apply saves to disk in the background, but a later get returns the new value at once.
        PreferenceManager.getDefaultSharedPreferences(context).edit().putString(key, value).apply();
    }

    public static String getSharedPreferencesString(Context context, String key, String defValue) {
        return PreferenceManager.getDefaultSharedPreferences(context).getString(key, defValue);
    }
}
