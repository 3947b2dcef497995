/* Part of the Conviva app tracker that the shrinker merged into the app's packages (the tracker is not served); written from its callers. */
package receivers;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import util.EventLogger;

/** Starts sending the stored events again when the device comes back online. */
public final class ConnectivityReceiver extends BroadcastReceiver {
    public final Runnable onOnline;

    public ConnectivityReceiver(Runnable onOnline) {
        this.onOnline = onOnline;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        if (EventLogger.isOnline(context)) onOnline.run();
    }
}
