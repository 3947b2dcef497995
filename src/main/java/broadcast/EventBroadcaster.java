/* Part of the Conviva app tracker that the shrinker merged into the app's packages (the tracker is not served); written from its callers. */
package broadcast;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/** Hands the app's network and click events (by key, with their properties) to the tracker's listeners. */
public final class EventBroadcaster {
    /** Hears each broadcast event. */
    public interface EventListener2 {
        void onEvent(String key, HashMap properties);
    }

    private static final List<EventListener2> listeners = new ArrayList<>();

    public static synchronized void register(EventListener2 listener) {
        if (!listeners.contains(listener)) listeners.add(listener);
    }

    public static synchronized void unregister(EventListener2 listener) {
        listeners.remove(listener);
    }

    public static void broadcast(String key, HashMap properties) {
        List<EventListener2> current;
        synchronized (EventBroadcaster.class) {
            current = new ArrayList<>(listeners);
        }
        for (EventListener2 listener : current) listener.onEvent(key, properties);
    }
}
