/*
 * The static start and stop methods build an explicit Intent for this service. start goes through
 * ContextCompat.startForegroundService, which obliges onStartCommand to call startForeground soon
 * after. onStartCommand rebuilds the channel and notification each time it runs, labelled with the
 * app's name and icon.
 */
package com.ralmelia.line.service;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.IBinder;

import androidx.core.app.NotificationCompat;
import androidx.core.content.ContextCompat;

/**
 * Keeps the app's process alive while it is in the background, as a foreground service with an
 * ongoing notification.
 */
public class WhiteService extends Service {
    private static final String CHANNEL_ID = "white_service";
    private static final int NOTIFICATION_ID = 1001;

    public static void start(Context context) {
        ContextCompat.startForegroundService(context, new Intent(context, WhiteService.class));
    }

    public static void stop(Context context) {
        context.stopService(new Intent(context, WhiteService.class));
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        CharSequence appName = getApplicationInfo().loadLabel(getPackageManager());
        // NotificationChannel exists only from API 26, and earlier versions ignore the channel id
        // given to the builder. Creating an existing channel again on later starts does not
        // duplicate it.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            NotificationChannel channel = new NotificationChannel(CHANNEL_ID, appName, NotificationManager.IMPORTANCE_LOW);
            getSystemService(NotificationManager.class).createNotificationChannel(channel);
        }
        Notification notification = new NotificationCompat.Builder(this, CHANNEL_ID)
                .setSmallIcon(getApplicationInfo().icon)
                .setContentTitle(appName)
                .setOngoing(true)
                .build();
        // Must follow startForegroundService promptly, or the system stops the app. Reusing
        // NOTIFICATION_ID on each start replaces the same notification rather than adding another.
        startForeground(NOTIFICATION_ID, notification);
        // Asks the system to recreate the service after killing it. The restart intent may then be
        // null, which this method never reads.
        return START_STICKY;
    }

    @Override
    public IBinder onBind(Intent intent) {
        // Returns null, so the service can only be started, not bound.
        return null;
    }
}
