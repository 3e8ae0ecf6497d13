/*
 * Wraps one private SharedPreferences file with static helpers to save and read string and boolean
 * values. Each save commits synchronously before returning, and a read of an absent key falls back
 * to a default.
 */
package com.TaldeTix.utill;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The app's own private preferences file for flags and ids that outlive a logout.
 */
public class SecurePreferences {
    private static final String PREFS_NAME = "SecurePreferences";

    private static SharedPreferences prefs(Context context) {
        return context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
    }

    public static void savePreferences(Context context, String key, String value) {
        prefs(context).edit().putString(key, value).commit();
    }

    public static void savePreferences(Context context, String key, boolean value) {
        prefs(context).edit().putBoolean(key, value).commit();
    }

    public static String getStringPreference(Context context, String key) {
        // An absent key reads as the empty string, so a caller can't tell it apart from a saved
        // empty value.
        return prefs(context).getString(key, "");
    }

    public static boolean getBooleanPreference(Context context, String key) {
        return prefs(context).getBoolean(key, false);
    }
}
