// Stand-in for Firebase Crashlytics (com.google.firebase:firebase-crashlytics is not served here):
// no crash reports leave the device. It keeps the user id that reports would carry and writes it
// to the log. Only the members the app calls.
package com.google.firebase.crashlytics;

import android.util.Log;

public class FirebaseCrashlytics {

    private static final String TAG = "FirebaseCrashlytics";

    private static FirebaseCrashlytics instance;

    private String userId;

    private FirebaseCrashlytics() {
    }

    public static synchronized FirebaseCrashlytics getInstance() {
        if (instance == null) {
            instance = new FirebaseCrashlytics();
        }
        return instance;
    }

    /** Sets the user id that later crash reports are tagged with. */
    public void setUserId(String identifier) {
        userId = identifier;
        Log.i(TAG, "user id for crash reports: " + identifier);
    }
}
