/* Part of the Conviva app tracker that the shrinker merged into the app's packages (the tracker is not served); written from its callers. */
package analytics2;

import android.content.Context;
import android.content.SharedPreferences;

import dispatch.EventTracker;

import java.util.HashMap;

/** Posts the install event once, on the first start after the app is installed. */
public final class InstallTracker {
    public static InstallTracker instance;
    public final boolean isNewInstall;

    public InstallTracker(Context context) {
        SharedPreferences preferences = context.getSharedPreferences("Conviva", Context.MODE_PRIVATE);
        isNewInstall = !preferences.contains("installed");
        if (isNewInstall) {
            preferences.edit().putLong("installed", System.currentTimeMillis()).apply();
            EventTracker.post("SnowplowInstallTracking", new HashMap<String, Object>());
        }
    }
}
