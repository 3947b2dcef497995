/*
 * A Runnable that builds a screen view event for a resumed activity and posts it through
 * EventTracker. It attaches any launch time and intent JSON that IntentExtrasTask left in
 * ActivityTracker.
 */
package analytics2;

import android.app.Activity;

import dispatch.EventTracker;
import event.ScreenViewEvent;

import java.util.HashMap;

public final class ScreenViewTask implements Runnable {
    public final Activity activity;
    public final long timestamp;

    public ScreenViewTask(long timestamp, Activity activity) {
        this.activity = activity;
        this.timestamp = timestamp;
    }

    @Override
    public final void run() {
        Activity activity = this.activity;
        long timestamp = this.timestamp;
        try {
            DiagnosticLogger.debug("i", "onActivityResumed : " + activity.getLocalClassName());
            ScreenViewEvent screenViewEvent = ScreenViewEvent.create(activity, ActivityTracker.launchTime, timestamp, ActivityTracker.launchIntentJson);
            HashMap hashMap = new HashMap();
            hashMap.put("event", screenViewEvent);
            EventTracker.post("SnowplowScreenView", hashMap);
        } catch (Exception e) {
            DiagnosticLogger.error("i", "Method onActivityResumed raised an exception: %s", e);
        }
        // Cleared even when building or posting fails, so a later resume without a new create
        // sends 0 and null for the launch data.
        ActivityTracker.launchTime = 0;
        ActivityTracker.launchIntentJson = null;
    }
}
