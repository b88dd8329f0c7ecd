// Stand-in for the Facebook SDK core (com.facebook.android:facebook-core is not served here).
// Only the members the app calls: the application context, which the real SDK remembers when it
// starts with the app. This stand-in takes it from the running application.
package com.facebook;

import android.content.Context;

public final class FacebookSdk {

    private static Context applicationContext;

    private FacebookSdk() {
    }

    /** The context of the running application. */
    public static synchronized Context getApplicationContext() {
        if (applicationContext == null) {
            try {
                Object app = Class.forName("android.app.ActivityThread")
                        .getMethod("currentApplication").invoke(null);
                if (app != null) {
                    applicationContext = ((Context) app).getApplicationContext();
                }
            } catch (ReflectiveOperationException e) {
                throw new FacebookException("The application context is not available: " + e);
            }
        }
        if (applicationContext == null) {
            throw new FacebookException("The application has not started yet");
        }
        return applicationContext;
    }
}
