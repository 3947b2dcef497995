/* Part of the Conviva app tracker that the shrinker merged into the app's packages (the tracker is not served); written from its callers. */
package dispatch;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/** The tracker's notice board: listeners register for a name and get every map posted under it. */
public final class EventTracker {
    /** Gets the maps posted under the name it registered for. */
    public interface Listener {
        void onEvent(Map<String, Object> data);
    }

    private static final Map<String, List<Listener>> listeners = new HashMap<>();

    public static synchronized void register(String name, Listener listener) {
        List<Listener> list = listeners.get(name);
        if (list == null) listeners.put(name, list = new ArrayList<>());
        list.add(listener);
    }

    public static synchronized void unregister(Listener listener) {
        for (List<Listener> list : listeners.values()) list.remove(listener);
    }

    public static void post(String name, Map<String, Object> data) {
        List<Listener> list;
        synchronized (EventTracker.class) {
            list = listeners.containsKey(name) ? new ArrayList<>(listeners.get(name)) : new ArrayList<Listener>();
        }
        for (Listener listener : list) listener.onEvent(data);
    }
}
