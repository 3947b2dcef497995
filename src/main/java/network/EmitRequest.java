/* Part of the Conviva app tracker that the shrinker merged into the app's packages (the tracker is not served); written from its callers. */
package network;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import snapshot.Snapshot;

/** One request of the emitter: its events' payloads and the stored ids of those events. */
public final class EmitRequest {
    public final List<Snapshot> payloads;
    public final List<Long> eventIds;
    public final boolean oversize;

    public EmitRequest(Snapshot payload, Long eventId, boolean oversize) {
        this.payloads = Collections.singletonList(payload);
        this.eventIds = Collections.singletonList(eventId);
        this.oversize = oversize;
    }

    public EmitRequest(ArrayList<Snapshot> payloads, List<Long> eventIds) {
        this.payloads = payloads;
        this.eventIds = eventIds;
        this.oversize = false;
    }
}
