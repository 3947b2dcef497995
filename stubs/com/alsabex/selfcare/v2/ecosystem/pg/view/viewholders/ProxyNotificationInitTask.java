package com.alsabex.selfcare.v2.ecosystem.pg.view.viewholders;

import android.app.NotificationManager;
import android.content.Context;
import com.google.android.gms.tasks.TaskCompletionSource;

/**
 * Stand-in for Firebase Messaging's proxy-notification start-up, which the served library keeps
 * package-private, as the app's merged MainThreadTask (last branch) runs it on API 29 and above:
 * with delegation on, Google Play services posts the app's notifications, else they are taken
 * back; the start-up is recorded in Firebase Messaging's preferences and the result completes.
 */
public final class ProxyNotificationInitTask implements Runnable {
    private static final String PLAY_SERVICES = "com.google.android.gms";

    private final Context context;
    private final boolean delegationEnabled;
    private final TaskCompletionSource<Void> result;

    public ProxyNotificationInitTask(Context context, boolean delegationEnabled, TaskCompletionSource<Void> result) {
        this.context = context;
        this.delegationEnabled = delegationEnabled;
        this.result = result;
    }

    @Override
    public void run() {
        try {
            NotificationManager manager = context.getSystemService(NotificationManager.class);
            if (delegationEnabled) {
                manager.setNotificationDelegate(PLAY_SERVICES);
            } else if (PLAY_SERVICES.equals(manager.getNotificationDelegate())) {
                manager.setNotificationDelegate(null);
            }
            context.getSharedPreferences("com.google.firebase.messaging", Context.MODE_PRIVATE).edit()
                    .putBoolean("proxy_notification_initialized", true).apply();
        } finally {
            result.trySetResult(null);
        }
    }
}
