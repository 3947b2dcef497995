/* Part of the Conviva app tracker that the shrinker merged into the app's packages (the tracker is not served); written from its callers. */
package api;

/** A session that the tracker started: its id and its index among the app's sessions. */
public final class SessionEvent {
    public final String sessionId;
    public final int sessionIndex;

    public SessionEvent(String sessionId, int sessionIndex) {
        this.sessionId = sessionId;
        this.sessionIndex = sessionIndex;
    }
}
