/* Part of the Conviva app tracker that the shrinker merged into the app's packages (the tracker is not served); written from its callers. */
package event;

import android.app.Activity;

/** A screen (activity) shown, with the launch that led to it when it is the first after one. */
public final class ScreenViewEvent {
    public final String name;
    public final long timestamp;
    public final long launchTime;
    public final String launchIntent;

    public ScreenViewEvent(String name, long timestamp, long launchTime, String launchIntent) {
        this.name = name;
        this.timestamp = timestamp;
        this.launchTime = launchTime;
        this.launchIntent = launchIntent;
    }

    public static ScreenViewEvent create(Activity activity, long launchTime, long timestamp, String launchIntentJson) {
        return new ScreenViewEvent(activity.getLocalClassName(), timestamp, launchTime, launchIntentJson);
    }
}
