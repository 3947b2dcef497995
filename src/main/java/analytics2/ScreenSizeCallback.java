/* Part of the Conviva app tracker that the shrinker merged into the app's packages (the tracker is not served); written from its callers. */
package analytics2;

import android.content.Context;

import com.conviva.apptracker.internal.tracker.SubjectConfigurationUpdate;

import java.util.HashMap;
import java.util.Map;

import snapshot.Snapshot;

/**
 * The tracker's subject: the user id and the screen size that go with every event, and custom
 * data that the app adds (ConvivaUtils puts the user id under "uid").
 */
public final class ScreenSizeCallback {
    public final Map<String, Object> customData = new HashMap<>();
    public String userId;
    public String screenResolution;

    public ScreenSizeCallback(Context context, SubjectConfigurationUpdate subjectConfig) {
        if (subjectConfig != null) {
            userId = subjectConfig.userIdUpdated || subjectConfig.sourceConfig == null
                ? subjectConfig.userId : subjectConfig.sourceConfig.userId;
        }
        if (context != null) {
            new DispatchRunnable(this, 0, context).run();
        }
    }

    public void onSizeChanged(int width, int height) {
        screenResolution = width + "x" + height;
    }

    /** Adds the subject's values to an event's payload. */
    public void addTo(Snapshot payload) {
        if (userId != null) payload.add("uid", userId);
        if (screenResolution != null) payload.add("res", screenResolution);
        if (!customData.isEmpty()) payload.add("cd", new HashMap<>(customData));
    }
}
