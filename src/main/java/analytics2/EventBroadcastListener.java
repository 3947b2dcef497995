/*
 * Receives broadcast events and moves each one onto the background executor as an
 * EventDispatchTask bound to the owning Tracker, so onEvent returns without doing any tracking
 * itself.
 */
package analytics2;

import broadcast.EventBroadcaster;
import java.util.HashMap;
import tracker.emitter.BackgroundExecutor;

public final class EventBroadcastListener implements EventBroadcaster.EventListener2 {
    public final Tracker owner;

    public EventBroadcastListener(Tracker tracker) {
        owner = tracker;
    }

    @Override
    public final void onEvent(String key, HashMap properties) {
        Tracker tracker = owner;
        BackgroundExecutor.submit("EventBroadcaster.onEvent", false, new EventDispatchTask(tracker, key, properties));
    }
}
