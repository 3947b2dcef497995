/*
 * Channel helpers: createGcmChannel builds a new default-importance channel with id
 * GcmIntentService and the given display name, and getAvailabilityChannel looks up the channel
 * registered under com.google.android.gms.availability.
 */
package com.alsabex.selfcare.data.service;

import android.app.NotificationChannel;
import android.app.NotificationManager;

public final class NotificationChannels {

    public static NotificationChannel createGcmChannel(String channelName) {
        return new NotificationChannel("GcmIntentService", channelName, NotificationManager.IMPORTANCE_DEFAULT);
    }

    public static NotificationChannel getAvailabilityChannel(NotificationManager notificationManager) {
        return notificationManager.getNotificationChannel("com.google.android.gms.availability");
    }

}
