/*
 * Turns a broadcast carrying name and msg extras into a high-importance notification; tapping it
 * brings MainActivity forward. On Android 8.0 and later it first creates the notification channel
 * the notification is posted to.
 */
package com.elnevel.mengene;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.util.Log;

import androidx.core.app.NotificationCompat;

public class MyNotificationReceiver extends BroadcastReceiver {
    private String name, msg;

    @Override
    public void onReceive(Context context, Intent intent) {
        // Read on every broadcast; a missing name extra is null, and the string concatenation
        // below then shows it as the text null.
        name = intent.getStringExtra("name");
        msg = intent.getStringExtra("msg");
        Intent openAppIntent = new Intent(context, MainActivity.class);
        // CLEAR_TOP with SINGLE_TOP reuses an existing MainActivity and closes the activities
        // above it instead of stacking a new copy.
        openAppIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
        // FLAG_IMMUTABLE is required for PendingIntents on Android 12 and later; request code 0
        // with the same intent gives the same PendingIntent each time.
        PendingIntent pendingIntent = PendingIntent.getActivity(context, 0, openAppIntent, PendingIntent.FLAG_IMMUTABLE);

        Log.d("ppppp", "onReceive: ");

        NotificationManager notificationManager =
                (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        // ID of the notification channel
        String NOTIFICATION_CHANNEL_ID = "my_channel_id_01";


        // Runs on every broadcast; creating a channel whose id already exists does not create a
        // second one.
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.O) {
            int importance = NotificationManager.IMPORTANCE_HIGH;
            NotificationChannel notificationChannel = new NotificationChannel(NOTIFICATION_CHANNEL_ID,
                    "My Notifications", importance);

            // Configure the notification channel

            notificationChannel.setDescription("Channel description");
            notificationChannel.enableLights(true);
            notificationChannel.setLightColor(Color.RED);
            notificationChannel.setVibrationPattern(new long[]{0, 1000, 500, 1000});
            notificationChannel.enableVibration(true);
            notificationManager.createNotificationChannel(notificationChannel);
        }


        NotificationCompat.Builder notificationBuilder = new NotificationCompat.Builder(context, NOTIFICATION_CHANNEL_ID);
        notificationBuilder.setAutoCancel(true)
                .setDefaults(Notification.DEFAULT_ALL)
                .setWhen(System.currentTimeMillis())
                .setSmallIcon(R.drawable.icon_m)
                .setTicker("Hearty365")
                .setContentTitle("تماس با "+name)
                .setContentText(msg)
                .setContentIntent(pendingIntent)
                .setContentInfo("Info");


        // The fixed id 1 means each new broadcast replaces the notification already shown instead
        // of adding another.
        notificationManager.notify(/*notification id*/1, notificationBuilder.build());

    }
}
