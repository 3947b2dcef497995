/* Part of Firebase Performance that the shrinker merged into the app's packages (firebase-perf is not served); a plain stand-in for its transport: it keeps the metrics it is given. */
package perfmonitor;

import com.google.firebase.perf.v1.ApplicationProcessState;
import com.google.firebase.perf.v1.g_2;

import java.util.ArrayList;
import java.util.List;

import perfstate.TraceState;

/** Queues performance metrics with the process state they were taken in. */
public final class PerformanceTracer {
    public static TraceState traceState = TraceState.IDLE;
    public final List<g_2> pending = new ArrayList<>();
    public final List<ApplicationProcessState> pendingStates = new ArrayList<>();

    public synchronized void enqueue(g_2.b_2 builder, ApplicationProcessState state) {
        pending.add(builder.b);
        pendingStates.add(state);
    }
}
