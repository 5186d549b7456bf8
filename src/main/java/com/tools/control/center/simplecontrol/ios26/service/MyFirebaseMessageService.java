/*
 * Turns each incoming Firebase message into a local notification on one shared channel. Tapping
 * the notification opens SettingActivity, with every data-payload entry copied in as a string
 * extra. When the notification payload carries a non-empty image URL, Glide downloads the image on
 * a separate thread and the notification shows it as a big picture; if the download fails, nothing
 * is posted. Otherwise a text-only notification is built at once, with null title and body for
 * data-only messages. Both paths post under id 0, and only when the notifications permission is
 * granted.
 */
package com.tools.control.center.simplecontrol.ios26.service;

import android.Manifest;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;

import androidx.core.app.ActivityCompat;
import androidx.core.app.NotificationCompat;
import androidx.core.app.NotificationManagerCompat;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.FutureTarget;
import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;
import com.tools.control.center.simplecontrol.ios26.R;
import com.tools.control.center.simplecontrol.ios26.screen.SettingActivity;

import java.util.Map;
import java.util.concurrent.ExecutionException;

public final  class MyFirebaseMessageService extends FirebaseMessagingService {

    @Override
    public final  void onMessageReceived(RemoteMessage message) {
        super.onMessageReceived(message);

        // Safely check if the image URL is present
        RemoteMessage.Notification notification = message.getNotification();
        // The notification is null for data-only messages, so it is checked before the URL is
        // read.
        Uri imageUrl = notification != null ? notification.getImageUrl() : null;
        if (imageUrl != null && !TextUtils.isEmpty(imageUrl.toString())) {
            // Create a notification channel
            final String CHANNEL_ID = "default_channel_id";
            final String CHANNEL_NAME = "Default Channel";
            final int IMPORTANCE = NotificationManager.IMPORTANCE_DEFAULT;
            // Creating a channel whose id already exists does not add a second one, so running
            // this on every message keeps a single channel.
            NotificationChannel channel = new NotificationChannel(CHANNEL_ID, CHANNEL_NAME, IMPORTANCE);
            getSystemService(NotificationManager.class).createNotificationChannel(channel);

            // Download image asynchronously
            FutureTarget<Bitmap> futureTarget =
                    Glide.with(this).asBitmap().load(message.getNotification().getImageUrl()).submit();
            // futureTarget.get() blocks until Glide finishes, so the wait runs on its own thread
            // and onMessageReceived returns without waiting for the download.
            new Thread(
                    () -> {
                        Bitmap bitmap;
                        try {
                            // On failure or interrupt the lambda returns, so no notification is
                            // posted at all, not even a text-only one.
                            bitmap = futureTarget.get();
                        } catch (ExecutionException | InterruptedException e) {
                            // Skip the notification if the image can't be loaded
                            return;
                        }

                        Intent intent = new Intent();
                        intent.setComponent(new ComponentName(this, SettingActivity.class));

                        Bundle bundle = new Bundle();
                        // Each data pair becomes a string extra, so SettingActivity receives the
                        // whole data payload.
                        if (message.getData() != null) {
                            for (Map.Entry<String, String> entry : message.getData().entrySet()) {
                                bundle.putString(entry.getKey(), entry.getValue());
                            }
                        }

                        // Add the bundle to the intent
                        intent.putExtras(bundle);

                        // Start in a new task, clearing any existing one
                        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);


                        // With request code 0, an intent that differs only in extras matches any
                        // earlier one, so FLAG_UPDATE_CURRENT replaces its extras with this
                        // message's data.
                        PendingIntent pendingIntent = PendingIntent.getActivity(
                                this,
                                0,
                                intent,
                                PendingIntent.FLAG_IMMUTABLE | PendingIntent.FLAG_UPDATE_CURRENT);


                        NotificationCompat.Builder notificationBuilder = new NotificationCompat.Builder(this, CHANNEL_ID)
                                .setSmallIcon(R.mipmap.ic_launcher)
                                .setContentTitle(notification.getTitle())
                                .setContentText(notification.getBody())
                                .setStyle(new NotificationCompat.BigPictureStyle().bigPicture(bitmap))
                                .setAutoCancel(true)
                                .setContentIntent(pendingIntent);

                        NotificationManagerCompat notificationManager = NotificationManagerCompat.from(this);
                        // Without the permission, the built notification is dropped silently.
                        if (ActivityCompat.checkSelfPermission(this, Manifest.permission.POST_NOTIFICATIONS) == PackageManager.PERMISSION_GRANTED) {
                            // The fixed id 0 means each new notification replaces the one before
                            // it.
                            notificationManager.notify(0, notificationBuilder.build());
                        }
                    }


            ).start();


        }else{
            // Create a notification channel
            final String CHANNEL_ID = "default_channel_id";
            // This text-only path is taken when there is no notification payload or its image URL
            // is null or empty.
            final String CHANNEL_NAME = "Default Channel";
            final int IMPORTANCE = NotificationManager.IMPORTANCE_DEFAULT;
            NotificationChannel channel = new NotificationChannel(CHANNEL_ID, CHANNEL_NAME, IMPORTANCE);
            getSystemService(NotificationManager.class).createNotificationChannel(channel);

            Intent intent = new Intent();
            intent.setComponent(new ComponentName(this, SettingActivity.class));

            Bundle bundle = new Bundle();
            if (message.getData() != null) {
                for (Map.Entry<String, String> entry : message.getData().entrySet()) {
                    bundle.putString(entry.getKey(), entry.getValue());
                }
            }

            // Add the bundle to the intent
            intent.putExtras(bundle);

            // Start in a new task, clearing any existing one
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);


            PendingIntent pendingIntent = PendingIntent.getActivity(
                    this,
                    0,
                    intent,
                    PendingIntent.FLAG_IMMUTABLE | PendingIntent.FLAG_UPDATE_CURRENT);

            // Unlike the image path, this sets a default priority, which only older Android
            // versions use in place of the channel importance.
            NotificationCompat.Builder notificationBuilder = new NotificationCompat.Builder(this, CHANNEL_ID)
                    .setSmallIcon(R.mipmap.ic_launcher)
                    .setContentTitle(notification != null ? notification.getTitle() : null)
                    .setContentText(notification != null ? notification.getBody() : null)
                    .setAutoCancel(true)
                    .setPriority(NotificationCompat.PRIORITY_DEFAULT)
                    .setContentIntent(pendingIntent);

            NotificationManagerCompat notificationManager = NotificationManagerCompat.from(this);
            if (ActivityCompat.checkSelfPermission(this, Manifest.permission.POST_NOTIFICATIONS) == PackageManager.PERMISSION_GRANTED) {
                notificationManager.notify(0, notificationBuilder.build());
            }
        }
    }


    /**
     * Only defers to the superclass; the new token is not stored or sent from here.
     */
    @Override
    public final  void onNewToken(String token) {
        super.onNewToken(token);
    }
}
