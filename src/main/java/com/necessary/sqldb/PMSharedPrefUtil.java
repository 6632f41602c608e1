/*
 * Static helpers that read and write single values in the default SharedPreferences for the given
 * Context. Each call fetches the preferences object again, so nothing is cached between calls.
 */
package com.necessary.sqldb;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

/**
 * Settings kept in the app's default shared preferences.
 */
public class PMSharedPrefUtil {

    private static SharedPreferences prefs(Context context) {
        return PreferenceManager.getDefaultSharedPreferences(context);
    }

    /**
     * Returns the stored string, or "" when the key is absent.
     */
    public static String getSetting(Context context, String key) {
        return prefs(context).getString(key, "");
    }

    public static void setSetting(Context context, String key, String value) {
        // commit() writes synchronously and blocks until the write is done; its success flag is
        // not passed back to the caller.
        prefs(context).edit().putString(key, value).commit();
    }

    public static void setSetting(Context context, String key, boolean value) {
        prefs(context).edit().putBoolean(key, value).commit();
    }

    /**
     * defaultValue is returned when the key is absent.
     */
    public static boolean getBooleanSetting(Context context, String key, boolean defaultValue) {
        return prefs(context).getBoolean(key, defaultValue);
    }
}
