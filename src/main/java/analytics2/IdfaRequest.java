/* Part of the Conviva app tracker that the shrinker merged into the app's packages (the tracker is not served); written from its callers. */
package analytics2;

import android.content.Context;

import dispatch.EventTracker;

/** Looks up the advertising id for the tracker; listener is registered for its result. */
public final class IdfaRequest {
    public final Context context;
    public final EventTracker.Listener listener;

    public IdfaRequest(Context context, EventTracker.Listener listener) {
        this.context = context;
        this.listener = listener;
    }
}
