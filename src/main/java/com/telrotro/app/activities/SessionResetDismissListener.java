/*
 * Dismiss handler for SplashActivity's restart dialog: clears the stored session, then recreates
 * the activity so onCreate and onStart run again.
 */
package com.telrotro.app.activities;

import com.telrotro.app.Session;
import com.telrotro.app.views.MessageDialogFragment;

class SessionResetDismissListener implements MessageDialogFragment.DismissListener {
    final SplashActivity activity;

    SessionResetDismissListener(SplashActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onDismiss() {
        Session.clearSession(this.activity);
        activity.recreate();
    }
}
