/*
 * Creates the rent reminder channel on API 26 and later and hands out notification builders bound
 * to it. The constructor registers the channel through getManager, which fetches the system
 * NotificationManager once and caches it. getChannelNotification returns a builder with the same
 * channel id, and the caller still has to post it.
 */
package com.apps.PropertyManagerRentTracker;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Context;
import android.content.ContextWrapper;
import android.os.Build;

import androidx.core.app.NotificationCompat;

/**
 * Builds the rent reminder notification shown by AlertReceiver. From Android O a notification
 * needs a channel, so the channel is created with the helper.
 */
public class NotificationHelper extends ContextWrapper {

    /**
     * Builder and channel must share this id, because from API 26 a notification naming a channel
     * that was never created is not shown.
     */
    public static final String CHANNEL_ID = "rent_reminder_channel";
    public static final String CHANNEL_NAME = "Rent Reminder";

    private NotificationManager mManager;

    public NotificationHelper(Context base) {
        super(base);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // Creating a channel whose id already exists updates that channel rather than adding a
            // second one.
            createChannel();
        }
    }

    private void createChannel() {
        NotificationChannel channel = new NotificationChannel(CHANNEL_ID, CHANNEL_NAME,
                NotificationManager.IMPORTANCE_DEFAULT);
        getManager().createNotificationChannel(channel);
    }

    public NotificationManager getManager() {
        if (mManager == null) {
            mManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
        }
        return mManager;
    }

    public NotificationCompat.Builder getChannelNotification() {
        return new NotificationCompat.Builder(this, CHANNEL_ID)
                .setContentTitle(getString(R.string.app_name))
                .setContentText("Check your tenants' rent payments.")
                .setSmallIcon(R.mipmap.ic_launcher)
                .setPriority(NotificationCompat.PRIORITY_DEFAULT)
                .setAutoCancel(true);
    }
}
