/* Part of the Conviva app tracker that the shrinker merged into the app's packages (the tracker is not served); written from its callers. */
package event;

import payload.SelfDescribingJson;

/** An event whose data carries its own schema. */
public final class SelfDescribingEvent {
    public final SelfDescribingJson payload;
    /** When the event happened, in ms since the epoch; 0 leaves it to the tracker. */
    public long timestamp;

    public SelfDescribingEvent(SelfDescribingJson payload) {
        this.payload = payload;
    }
}
