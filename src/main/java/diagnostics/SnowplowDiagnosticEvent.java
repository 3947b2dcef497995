/* Part of the Conviva app tracker that the shrinker merged into the app's packages (the tracker is not served); written from its callers. */
package diagnostics;

/** An error the tracker reports about itself: where it happened, the message and its cause. */
public final class SnowplowDiagnosticEvent {
    public final String source;
    public final String message;
    public final Throwable throwable;

    public SnowplowDiagnosticEvent(String source, String message, Throwable throwable) {
        this.source = source;
        this.message = message;
        this.throwable = throwable;
    }
}
