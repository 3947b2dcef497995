// Stand-in for Firebase Performance's gauge manager (firebase-perf is not on Maven Central): it
// records the session and app state that gauges are collected or logged for.
package com.google.firebase.perf.session.gauges;

import com.google.firebase.perf.v1.ApplicationProcessState;

public final class GaugeManager {
    private String collectingSessionId;
    private ApplicationProcessState collectingState;
    private String loggedSessionId;
    private ApplicationProcessState loggedState;

    /** Starts collecting gauges for the session in the given app state. */
    public static void c(GaugeManager manager, String sessionId, ApplicationProcessState state) {
        manager.collectingSessionId = sessionId;
        manager.collectingState = state;
    }

    /** Logs the gauge metadata of the session in the given app state. */
    public static void d(GaugeManager manager, String sessionId, ApplicationProcessState state) {
        manager.loggedSessionId = sessionId;
        manager.loggedState = state;
    }
}
