/* Part of the Conviva app tracker that the shrinker merged into the app's packages (the tracker is not served); written from its callers. */
package timing;

import snapshot.Snapshot;

/** Keeps the tracker's events until the emitter has sent them. */
public interface EventStore {
    void add(Snapshot payload);
}
