/*
 * Dismiss handler for the forced-upgrade dialog shown by SplashActivity. It opens the
 * configuration's app URL when one is set. Otherwise it opens the store's market: page for this
 * package, and if no app handles that URI it reports the error and opens the store's web page. It
 * then finishes the splash activity.
 */
package com.telrotro.app.activities;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

import com.telrotro.app.events.CommonUtils;
import com.telrotro.app.model.Application2;
import com.telrotro.app.views.MessageDialogFragment;

class ForceUpgradeDismissListener implements MessageDialogFragment.DismissListener {
    final SplashActivity activity;
    final Application2 config;

    ForceUpgradeDismissListener(SplashActivity activity, Application2 config) {
        this.activity = activity;
        this.config = config;
    }

    @Override
    public void onDismiss() {
        if (!TextUtils.isEmpty(config.getAppUrl())) {
            // open the app url from the configuration
            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(config.getAppUrl()));
            activity.startActivity(intent);
        } else {
            try {
                activity.startActivity(new Intent(Intent.ACTION_VIEW,
                        Uri.parse("market://details?id=com.telrotro.app.primus")));
            } catch (ActivityNotFoundException e) {
                // ActivityNotFoundException here means no installed app handles market: URIs.
                CommonUtils.reportError("startActivity:market://details?id=com.telrotro.app.primus");
                activity.startActivity(new Intent(Intent.ACTION_VIEW,
                        Uri.parse("https://play.google.com/store/apps/details?id=com.telrotro.app.primus")));
            }
        }
        // Finishing here ends the splash flow rather than leaving the dialog's screen in place
        // behind the store.
        activity.finish();
    }
}
