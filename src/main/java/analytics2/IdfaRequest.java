/* Part of the Conviva app tracker that the shrinker merged into the app's packages (the tracker is not served); written from its callers. */
package analytics2;

import android.content.Context;

import java.util.HashMap;
import java.util.Map;

import dispatch.EventTracker;

/** Looks up the advertising id for the tracker; listener is registered for its result. */
public final class IdfaRequest {
    public final Context context;
    public final EventTracker.Listener listener;
    /** The values the lookup fills in (the advertising id under "androidIdfa"). */
    public final Map<String, Object> source = new HashMap<>();

    public IdfaRequest(Context context, EventTracker.Listener listener) {
        this.context = context;
        this.listener = listener;
    }
}
