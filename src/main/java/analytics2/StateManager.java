/* Part of the Conviva app tracker that the shrinker merged into the app's packages (the tracker is not served); written from its callers. */
package analytics2;

import java.util.HashMap;
import java.util.Map;

/** The tracker's state machines, by name. */
public final class StateManager {
    public final Map<String, Object> stateMachines = new HashMap<>();

    public synchronized void addStateMachine(Object stateMachine, String name) {
        stateMachines.put(name, stateMachine);
    }

    public synchronized void removeStateMachine(String name) {
        stateMachines.remove(name);
    }
}
