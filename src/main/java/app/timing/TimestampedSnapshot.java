/*
 * Pairs a snapshot with a timestamp, and neither field can change after construction.
 */
package app.timing;

import snapshot.Snapshot;
import snapshot.SnapshotSource;

public final class TimestampedSnapshot {

    public final Snapshot snapshot;
    public final long timestampMillis;

    public TimestampedSnapshot(SnapshotSource snapshotSource, long timestampMillis) {
        // The assignment compiles because SnapshotSource is a Snapshot type.
        this.snapshot = snapshotSource;
        this.timestampMillis = timestampMillis;
    }
}
