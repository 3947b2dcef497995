// Stand-in for Firebase Performance's session manager (firebase-perf is not on Maven Central): it
// keeps the app context and the session that gauge collection was set up for.
package com.google.firebase.perf.session;

import android.content.Context;

public final class SessionManager {
    private Context appContext;
    private PerfSession session;

    /** Sets up gauge collection for the session with the app's context (the task the app posts). */
    public static void a(SessionManager manager, Context context, PerfSession session) {
        manager.appContext = context == null ? null : context.getApplicationContext();
        manager.session = session;
    }

    public PerfSession perfSession() {
        return session;
    }
}
