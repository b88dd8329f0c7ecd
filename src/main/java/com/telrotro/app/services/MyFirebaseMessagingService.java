/*
 * Turns each incoming push message that carries a notification payload into a status-bar
 * notification that opens SplashActivity when tapped. The message's data map is copied into that
 * activity's intent as extras. On Android O and later, a "default" channel is registered first,
 * and the notification is posted to it. Every notification uses id 0, so a newer one replaces the
 * one before it. Messages without a notification payload are only logged.
 */
package com.telrotro.app.services;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Build;

import androidx.core.app.NotificationCompat;

import com.telrotro.app.activities.SplashActivity;
import com.telrotro.app.primus.R;
import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;

import java.util.Map;

import timber.log.Timber;

public class MyFirebaseMessagingService extends FirebaseMessagingService {

  /**
   * Called when message is received.
   *
   * @param remoteMessage Object representing the message received from Firebase Cloud Messaging.
   */
  @Override public void onMessageReceived(RemoteMessage remoteMessage) {
    Timber.d("From: %s", remoteMessage.getFrom());
    // The data map is read once here and used below. A key that is absent from the payload becomes
    // a null extra.
    Map<String, String> data = remoteMessage.getData();

    // Check if message contains a notification payload.
    if (remoteMessage.getNotification() != null) {
      Timber.d("Message Notification Body: %s", remoteMessage.getNotification().getBody());
      String title = remoteMessage.getNotification().getTitle();
      String messageBody = remoteMessage.getNotification().getBody();

      NotificationManager notificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
      // Channels exist only from Android O on. The channel is registered again for every message
      // under the same id "default", which the builder below posts to.
      if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
        String descriptionLabel = getString(R.string.alert_three_min_text);
        String channelId = "default";
        String channelName = "alert";
        NotificationChannel channel = new NotificationChannel(channelId, channelName, NotificationManager.IMPORTANCE_DEFAULT);
        channel.setDescription(descriptionLabel);
        // Register the channel with the system. You can't change the importance
        // or other notification behaviors after this.
        notificationManager.createNotificationChannel(channel);
      }
      // The six data fields travel as extras so SplashActivity can tell which campaign, run and
      // message the tap belongs to.
      Intent intent = new Intent(MyFirebaseMessagingService.this, SplashActivity.class);
      if (data != null) {
        intent.putExtra("campaignId", data.get("campaignId"));
        intent.putExtra("runId", data.get("runId"));
        intent.putExtra("messageId", data.get("messageId"));
        intent.putExtra("organizationId", data.get("organizationId"));
        intent.putExtra("userId", data.get("userId"));
        intent.putExtra("deliveryMethodLookupKey", data.get("deliveryMethodLookupKey"));
      }
      // If SplashActivity is already in the task, CLEAR_TOP closes the activities above it instead
      // of stacking another copy.
      intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
      // Request code 0 is the same for every message, so FLAG_UPDATE_CURRENT swaps the extras of
      // the existing PendingIntent for this message's extras. FLAG_ONE_SHOT lets the intent fire
      // only once.
      PendingIntent pendingIntent =
          PendingIntent.getActivity(MyFirebaseMessagingService.this, 0 /* Request code */, intent,
              PendingIntent.FLAG_ONE_SHOT | PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);

      Uri defaultSoundUri = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);
      NotificationCompat.Builder notificationBuilder =
          new NotificationCompat.Builder(MyFirebaseMessagingService.this, "default");

      notificationBuilder.setSmallIcon(R.drawable.status_bar_icon);
      notificationBuilder.setContentTitle(title);
      NotificationCompat.BigTextStyle bigTextStyle = new NotificationCompat.BigTextStyle();
      bigTextStyle.bigText(messageBody);
      notificationBuilder.setStyle(bigTextStyle);
      notificationBuilder.setAutoCancel(true);
      notificationBuilder.setSound(defaultSoundUri);
      notificationBuilder.setContentIntent(pendingIntent);

      // Using the fixed id 0 means only the latest pushed notification is ever shown.
      notificationManager.notify(0 /* ID of notification */, notificationBuilder.build());
    }
  }

  @Override public void onNewToken(String s) {
  }
}
