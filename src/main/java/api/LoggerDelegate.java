/* Part of the Conviva app tracker that the shrinker merged into the app's packages (the tracker is not served); written from its callers. */
package api;

/** Receives the tracker's diagnostic messages. */
public interface LoggerDelegate {
    void error(String tag, String message);

    void debug(String tag, String message);

    void verbose(String tag, String message);
}
