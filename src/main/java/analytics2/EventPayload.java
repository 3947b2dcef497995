/* Part of the Conviva app tracker that the shrinker merged into the app's packages (the tracker is not served); written from its callers. */
package analytics2;

/** The type of a value that goes into an event's payload (NamedValue). */
public interface EventPayload {
}
