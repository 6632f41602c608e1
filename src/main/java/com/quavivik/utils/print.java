/*
 * Thin wrappers over Log.d: one logs under the fixed tag "print", the other under the caller's
 * tag.
 */
package com.quavivik.utils;

import android.util.Log;

/**
 * The app's log lines.
 */
public class print {

    private static final String TAG = "print";

    public static void message(String msg) {
        Log.d(TAG, msg);
    }

    public static void message(String tag, String msg) {
        Log.d(tag, msg);
    }
}
