/* Part of the Conviva app tracker that the shrinker merged into the app's packages (the tracker is not served); written from its callers. */
package event;

import payload.SelfDescribingJson;

/** An event whose data carries its own schema. */
public final class SelfDescribingEvent {
    public final SelfDescribingJson payload;

    public SelfDescribingEvent(SelfDescribingJson payload) {
        this.payload = payload;
    }
}
