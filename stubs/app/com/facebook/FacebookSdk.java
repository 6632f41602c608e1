// Stand-in for the Facebook SDK's FacebookSdk, written for this project (not the real SDK). No
// Facebook service is used here, so there is nothing to set up.
package com.facebook;

import android.content.Context;

/**
 * Empty here; the real FacebookSdk.sdkInitialize sets the SDK up from the app's settings.
 */
public final class FacebookSdk {

    private FacebookSdk() {
    }

    public static void sdkInitialize(Context applicationContext) {
    }
}
