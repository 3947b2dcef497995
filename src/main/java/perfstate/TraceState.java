/* Part of Firebase Performance that the shrinker merged into the app's packages (firebase-perf is not served); written from its callers. */
package perfstate;

/** Whether the performance tracer is sending its metrics. */
public enum TraceState {
    IDLE,
    SENDING
}
