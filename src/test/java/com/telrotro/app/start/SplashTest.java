/*
 * Tests of the splash: the forced upgrade when the back end's minimum version is above the app's,
 * routing of a stored session whether the token is valid, refused or for an unknown user, and a
 * push notification whose tap opens the splash. Each case builds a new splash from an intent and
 * waits for its buttons, a dialog or a started activity.
 */
package com.telrotro.app.start;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.google.firebase.messaging.RemoteMessage;
import com.telrotro.app.AppTest;
import com.telrotro.app.Session;
import com.telrotro.app.activities.MainActivity;
import com.telrotro.app.activities.SplashActivity;
import com.telrotro.app.primus.R;
import com.telrotro.app.services.MyFirebaseMessagingService;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** The splash: forced upgrade, routing of a stored session, and the push notification it opens. */
public class SplashTest extends AppTest {

    /**
     * A null intent starts the splash as a plain launch.
     */
    private static SplashActivity splash(Intent intent) {
        return Robolectric.buildActivity(SplashActivity.class, intent).setup().get();
    }

    /**
     * The log-in button becoming visible marks the splash as done and showing its buttons.
     */
    private static void waitForButtons(Activity splash) {
        waitUntil("the splash buttons",
                () -> splash.findViewById(R.id.splash_login_button).getVisibility() == View.VISIBLE);
    }

    @Test
    public void forcesTheUpgradeWhenTheConfigAsksForANewerApp() {
        // A minimum of 2.79.0, the version the support page shows, lets the splash show its
        // buttons; 9.0.0 is higher and forces the upgrade.
        backend.setMinVersion("2.79.0");
        waitForButtons(splash(null));

        backend.setMinVersion("9.0.0");
        SplashActivity splash = splash(null);
        waitForDialog(splash, "Please update to continue.");
        clickInDialog(splash, "OK");
        Intent store = shadowOf(splash).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, store.getAction());
        // OK opens the store listing, finishes the splash and keeps the buttons hidden.
        assertEquals("market://details?id=com.telrotro.app", store.getDataString());
        assertTrue(splash.isFinishing());
        assertEquals(View.GONE, splash.findViewById(R.id.splash_login_button).getVisibility());
    }

    @Test
    public void routesAStoredSession() {
        Context app = RuntimeEnvironment.getApplication();
        // A user id, a valid one-hour token and a Firebase token go straight to MainActivity.
        Session.setUserId(app, "5000");
        Session.setToken(app, backend.issueToken("5000", 3600));
        Session.setFirebaseToken(app, "firebase-token");
        SplashActivity verified = splash(null);
        waitUntil("the main screen", () -> shadowOf(verified).peekNextStartedActivity() != null);
        assertEquals(MainActivity.class.getName(),
                shadowOf(verified).getNextStartedActivity().getComponent().getClassName());

        // A token the server refuses: the error is shown, the session cleared, the buttons shown.
        Session.setToken(app, "not-a-token");
        SplashActivity refused = splash(null);
        waitUntil("the toast", () -> ShadowToast.getLatestToast() != null);
        assertEquals("jwt malformed", ShadowToast.getTextOfLatestToast());
        assertTrue(!Session.isLoggedIn(app));

        // A session whose user can't be loaded: the restart dialog resets the session.
        Session.setUserId(app, "4999");
        Session.setToken(app, backend.issueToken("5000", 3600));
        Session.setFirebaseToken(app, "firebase-token");
        SplashActivity lost = splash(null);
        waitForDialog(lost, "Please restart it to continue.");
        clickInDialog(lost, "OK");
        assertTrue(!Session.isLoggedIn(app));
    }

    /**
     * Two pushes arrive, the second with campaign 78; the notification's intent opens the splash,
     * which reports an Open for the newer campaign.
     */
    @Test
    public void aPushNotificationOpensTheSplashThatPostsTheCampaignOpen() {
        Bundle push = new Bundle();
        push.putString("gcm.n.e", "1");
        push.putString("gcm.n.title", "Laundry day");
        push.putString("gcm.n.body", "Washers are free now");
        push.putString("campaignId", "77");
        push.putString("runId", "r1");
        push.putString("messageId", "m1");
        push.putString("organizationId", "1");
        push.putString("userId", "5000");
        push.putString("deliveryMethodLookupKey", "PUSH");
        MyFirebaseMessagingService service = Robolectric.setupService(MyFirebaseMessagingService.class);
        service.onMessageReceived(new RemoteMessage(push));
        push.putString("campaignId", "78"); // a second notification while the first is pending
        service.onMessageReceived(new RemoteMessage(push));

        NotificationManager manager = (NotificationManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.NOTIFICATION_SERVICE);
        // The notification is read by id 0, the one the second push left in place.
        Notification notification = shadowOf(manager).getNotification(0);
        assertNotNull(notification);
        assertEquals("Laundry day", shadowOf(notification).getContentTitle().toString());
        Intent open = shadowOf(notification.contentIntent).getSavedIntent();
        assertEquals(SplashActivity.class.getName(), open.getComponent().getClassName());

        // The splash is opened with the notification's saved intent, as a tap on it would.
        waitForButtons(splash(open));
        waitUntil("the campaign stats", () -> !backend.campaignStats().isEmpty());
        String stats = backend.campaignStats().get(0);
        // The first reported stat must name campaign 78, an Open and run r1.
        assertTrue(stats, stats.contains("\"campaignId\":\"78\"") && stats.contains("Open")
                && stats.contains("\"runId\":\"r1\""));
    }
}
