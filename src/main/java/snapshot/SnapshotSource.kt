package snapshot

/** A snapshot that can be taken again, as TimestampedSnapshot keeps it. */
interface SnapshotSource : Snapshot
