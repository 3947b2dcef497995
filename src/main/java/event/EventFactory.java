/* Part of the Conviva app tracker that the shrinker merged into the app's packages (the tracker is not served); written from its callers. */
package event;

import java.util.Map;

import payload.SelfDescribingJson;

/** Builds the tracker's events from broadcast properties. */
public final class EventFactory {
    /** A user's click, with the clicked element's properties. */
    public static SelfDescribingEvent createClickEvent(Map<String, Object> properties) {
        return new SelfDescribingEvent(new SelfDescribingJson("iglu:com.conviva/button_click/jsonschema/1-0-0", properties));
    }
}
