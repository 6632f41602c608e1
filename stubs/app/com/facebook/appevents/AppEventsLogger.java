// Stand-in for the Facebook SDK's AppEventsLogger, written for this project (not the real SDK).
// App events are not sent anywhere.
package com.facebook.appevents;

import android.app.Application;

public final class AppEventsLogger {

    private AppEventsLogger() {
    }

    /**
     * Does nothing; the real call logs an app activation event.
     */
    public static void activateApp(Application application) {
    }
}
