package com.google.firebase.messaging;

import android.content.Intent;
import android.os.Bundle;

/**
 * Stand-in for Firebase Messaging's notification-open hook under its shrunk name, as the app's
 * merged MultiActionRunnable (kind 6) calls it with the intent that opened an activity: a
 * notification open is handed to the served MessagingAnalytics when the message asks for it.
 */
public final class n_2 {
    private n_2() {
    }

    public static void a(Intent intent) {
        Bundle extras = intent == null ? null : intent.getExtras();
        if (extras != null && MessagingAnalytics.shouldUploadScionMetrics(extras)) {
            MessagingAnalytics.logNotificationOpen(extras);
        }
    }
}
