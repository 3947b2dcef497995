/* Part of the Conviva app tracker that the shrinker merged into the app's packages (the tracker is not served); written from its callers. */
package analytics2;

/** The state machine of the lifecycle context (foreground or background); the tracker keeps it in its StateManager while that context is on. */
public final class LifecycleStateMachine {
    public Object state;
}
