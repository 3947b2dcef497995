package analytics2;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.os.Bundle;

/**
 * Stand-in for the Conviva app tracker's video-sensor part (shrunk name), which no registry
 * serves, as the app's merged NotificationTask (last branch) calls it: b is the context that
 * registers the receiver, H the receiver of the video sensor broadcast while one is registered,
 * lastVideoEvent the extras of the last broadcast it got.
 */
public class g0_2 {
    public final Context b;

    public BroadcastReceiver H;

    public Bundle lastVideoEvent;

    public g0_2(Context b) {
        this.b = b;
    }
}
