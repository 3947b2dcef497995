// Stand-in for Firebase Performance's session (firebase-perf is not on Maven Central): a session id.
package com.google.firebase.perf.session;

import java.util.UUID;

public final class PerfSession {
    private final String sessionId = UUID.randomUUID().toString().replace("-", "");

    public String sessionId() {
        return sessionId;
    }
}
