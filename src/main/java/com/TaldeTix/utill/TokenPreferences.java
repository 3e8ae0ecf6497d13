/*
 * Keeps string values in a private preferences file of its own. Saves commit synchronously, and
 * clearing empties only this file, leaving SecurePreferences as it was.
 */
package com.TaldeTix.utill;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The logged-in member: user_email, user_password, userId and the sign-in Token.
 */
public class TokenPreferences {
    private static final String PREFS_NAME = "TokenPreferences";

    private static SharedPreferences prefs(Context context) {
        return context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
    }

    public static void savePreferences(Context context, String key, String value) {
        prefs(context).edit().putString(key, value).commit();
    }

    /** "" for a missing key. */
    public static String getStringPreference(Context context, String key) {
        return prefs(context).getString(key, "");
    }

    public static void clearSecurepreference(Context context) {
        // Removes every key in this file at once, and commit writes before returning, so a read
        // right after finds only the "" default.
        prefs(context).edit().clear().commit();
    }
}
