package vg;

import analytics2.g0_2;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * Stand-in for the Conviva app tracker's video sensor receiver (shrunk name), which no registry
 * serves: each com.conviva.apptracker.VIDEO_SENSOR_INTENT broadcast hands its extras to the
 * tracker that registered it.
 */
public class n_2 extends BroadcastReceiver {
    private final g0_2 tracker;

    public n_2(g0_2 tracker) {
        this.tracker = tracker;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        tracker.lastVideoEvent = intent.getExtras();
    }
}
